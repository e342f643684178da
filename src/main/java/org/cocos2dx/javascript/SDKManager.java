package org.cocos2dx.javascript;

import android.util.Log;

import java.util.Map;

/**
 * The game's analytics. No analytics service is named, so each event goes to the Android log as
 * one line: its name and its properties.
 */
public class SDKManager {
    private static final String TAG = "SDKManager";

    public static void analyticsTrack(String eventName, Map<String, Object> properties) {
        Log.i(TAG, eventName + " " + properties);
    }

    public static void TAADEvent(Map<String, Object> properties) {
        analyticsTrack("TAADEvent", properties);
    }
}
