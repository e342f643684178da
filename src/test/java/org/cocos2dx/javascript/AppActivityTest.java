package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.flower.defense.carrot.fantasy.R;

import org.cocos2dx.javascript.TTAd.NativeAdManager;
import org.cocos2dx.javascript.TTAd.RewardVideoManager;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
    @Test
    public void launchingTheAppInitialisesBothAdManagers() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.flower.defense.carrot.fantasy");
        @SuppressWarnings("unchecked")
        Class<? extends Activity> start = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(start, launch).setup().get();
        Cocos2dxJavascriptJavaBridge.EVALUATED.clear();

        assertSame(activity.findViewById(R.id.native_ad_container), NativeAdManager.adRootLayout);
        RewardVideoManager.loadAd();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.singletonList("jsCallbackAdLoadFinish()"), Cocos2dxJavascriptJavaBridge.EVALUATED);
    }
}
