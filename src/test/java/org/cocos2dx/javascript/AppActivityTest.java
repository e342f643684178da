/*
 * Checks that launching the app wires up both ad managers: the native one gets the overlay's
 * container, and the reward one can load.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.flower.defense.carrot.fantasy.R;

import org.cocos2dx.javascript.TTAd.NativeAdManager;
import org.cocos2dx.javascript.TTAd.RewardVideoManager;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
    @Test
    public void launchingTheAppInitialisesBothAdManagers() throws Exception {
        Activity activity = StartApp.launch();
        // Cleared after launch, so the list holds only what the load below sends to JavaScript.
        Cocos2dxJavascriptJavaBridge.EVALUATED.clear();

        assertTrue(activity instanceof AppActivity);
        assertSame(activity.findViewById(R.id.native_ad_container), NativeAdManager.adRootLayout);
        RewardVideoManager.loadAd();
        // Idling the main looper runs the posted load answer; with a network present, exactly one
        // finish callback is expected.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.singletonList("jsCallbackAdLoadFinish()"), Cocos2dxJavascriptJavaBridge.EVALUATED);
    }
}
