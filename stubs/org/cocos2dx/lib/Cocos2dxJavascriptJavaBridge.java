// Stand-in for the Cocos2d-x engine's bridge to the game's JavaScript: it keeps and logs each
// string, in order, instead of running it.
package org.cocos2dx.lib;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class Cocos2dxJavascriptJavaBridge {
    /** What the game's JavaScript would have run, oldest first. */
    public static final List<String> EVALUATED = new ArrayList<>();

    public static void evalString(String value) {
        EVALUATED.add(value);
        Log.i("Cocos2dxJavascriptJavaBridge", value);
    }
}
