/*
 * Tests the native ad flow against the SDK stubs. Load sizes the container and reports to
 * JavaScript, show renders into a new ad view inside that container, and the close button or hide
 * empties it again. Each test starts a fresh AppActivity and clears the bridge record. idle must
 * follow each call, because every ad answer is posted to the main looper.
 */
package org.cocos2dx.javascript.TTAd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.anythink.nativead.api.ATNativeAdView;
import com.flower.defense.carrot.fantasy.R;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NativeAdManagerTest {
    private Activity activity;
    private FrameLayout container;

    @Before
    public void launch() {
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        container = activity.findViewById(R.id.native_ad_container);
        // Cleared after setup, so launch-time callbacks don't count in the expected lists.
        Cocos2dxJavascriptJavaBridge.EVALUATED.clear();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Loads at size 200 and shows at (0, 1), idling after each call so that the load has arrived
     * before the show and the impression is delivered; exactly one child, the ad view, is
     * expected.
     */
    private ATNativeAdView loadAndShow() {
        NativeAdManager.loadNativeAd(200);
        idle();
        NativeAdManager.showNativeAd(0, 1);
        idle();
        assertEquals(1, container.getChildCount());
        return (ATNativeAdView) container.getChildAt(0);
    }

    @Test
    public void loadSizesTheContainerAndReportsTheLoad() {
        NativeAdManager.loadNativeAd(200);
        idle();

        assertEquals(200, container.getLayoutParams().width);
        assertEquals(200, container.getLayoutParams().height);
        assertEquals(Collections.singletonList("jsCallbackNativeAdLoadFinish()"), Cocos2dxJavascriptJavaBridge.EVALUATED);
    }

    @Test
    public void showRendersThroughNativeRenderAndReportsTheImpression() {
        ATNativeAdView adView = loadAndShow();

        TextView title = adView.findViewById(R.id.native_ad_title);
        assertEquals("Stand-in ad", title.getText().toString());
        // With a load of 200 and a show at (0, 1), the container's bottom margin is expected to be
        // -50.
        assertEquals(-50, ((RelativeLayout.LayoutParams) container.getLayoutParams()).bottomMargin);
        assertEquals(Arrays.asList("jsCallbackNativeAdLoadFinish()", "jsCallbackNativeAdShowSuccess()"),
                Cocos2dxJavascriptJavaBridge.EVALUATED);

        adView.getChildAt(0).performClick(); // NativeRender's view
        idle();
        // The click is posted and reaches the manager's listener only after idle; the latest line
        // under its tag is expected to name the click.
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(NativeAdManager.TAG);
        assertTrue(logs.get(logs.size() - 1).msg.startsWith("native ad onAdClicked"));
    }

    @Test
    public void closeButtonTakesTheAdViewOutOfTheContainer() {
        ATNativeAdView adView = loadAndShow();
        adView.findViewById(android.R.id.closeButton).performClick();
        idle();

        assertEquals(0, container.getChildCount());
    }

    @Test
    public void hideEmptiesTheContainer() {
        loadAndShow();
        NativeAdManager.hideNativeAd();
        idle();

        assertEquals(0, container.getChildCount());
    }

    @Test
    public void secondShowReplacesTheFirstAdView() {
        ATNativeAdView first = loadAndShow();
        // loadAndShow checks that there is still exactly one child, so the second show must have
        // taken the first view out.
        ATNativeAdView second = loadAndShow();

        assertNotSame(first, second);
    }

    @Test
    public void showWithNoLoadedAdFailsAndLoadWithNoNetworkReportsTheCode() {
        // Show comes first, with nothing loaded. Then, with no active network, the load fails with
        // the no-network code 1001. The two callbacks arrive in call order.
        NativeAdManager.showNativeAd(0, 1);
        idle();
        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(null);
        NativeAdManager.loadNativeAd(200);
        idle();

        assertEquals(Arrays.asList("jsCallbackNativeAdShowFail()", "jsCallbackNativeAdLoadError(1001)"),
                Cocos2dxJavascriptJavaBridge.EVALUATED);
    }
}
