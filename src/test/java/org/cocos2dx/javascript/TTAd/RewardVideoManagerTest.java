/*
 * Tests the three full-screen ad kinds (rewarded video, video interstitial and image interstitial)
 * against the SDK stubs. Each one is loaded, played, tapped and closed, and the test checks the
 * callbacks sent to JavaScript and the events that SDKManager logs. A second play after a close is
 * expected to fail, because a shown ad is used up. Each test runs on a fresh activity with an
 * emptied bridge record.
 */
package org.cocos2dx.javascript.TTAd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.anythink.core.AdNetwork;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RewardVideoManagerTest {
    private static final String REWARD = "YOUR_REWARD_PLACEMENT_ID";
    private Activity activity;

    @Before
    public void launch() {
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        Cocos2dxJavascriptJavaBridge.EVALUATED.clear();
    }

    @After
    public void restorePrice() {
        // Prices live in a static map whose entries can be changed, so any price a test sets is
        // undone here and later tests see 0.05 again.
        AdNetwork.PLACEMENTS.get(REWARD).price = 0.05;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the shown ad, then closes it. */
    private static void tapAndClose() {
        // Tapping the placeholder posts a click. The close button dismisses the dialog and posts
        // the close, which carries the play-end and reward callbacks for a rewarded ad.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.icon).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(android.R.id.closeButton).performClick();
        idle();
    }

    private static void playRewarded() {
        RewardVideoManager.loadAd();
        idle();
        RewardVideoManager.playVideoAd(1);
        idle();
        tapAndClose();
    }

    /** What SDKManager logged for the events whose name starts with prefix, one line each. */
    private static List<String> events(String prefix) {
        // SDKManager logs each event as its name, a space and the properties map, so a prefix
        // ending in a space matches one event name exactly.
        List<String> found = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("SDKManager")) {
            if (item.msg.startsWith(prefix)) {
                found.add(item.msg);
            }
        }
        return found;
    }

    @Test
    public void rewardedVideoLoadsPlaysAndReportsRevenue() {
        RewardVideoManager.loadAd();
        idle();
        RewardVideoManager.playVideoAd(3);
        // The splash flag drops as soon as a play is asked for, and rises again once the ad is
        // closed.
        assertFalse(RewardVideoManager.NEED_SPLASH);
        idle();
        tapAndClose();
        assertTrue(RewardVideoManager.NEED_SPLASH);
        // the shown ad is used up
        RewardVideoManager.playVideoAd(3);
        idle();

        assertEquals(Arrays.asList("jsCallbackAdLoadFinish()", "jsCallbackAdDidStart()", "jsCallbackAdBarClick()",
                "jsCallbackAdDidSucceed()", "jsCallbackAdRewardVerify()", "jsCallbackAdDidClose()",
                "jsCallbackAdDidError()"), Cocos2dxJavascriptJavaBridge.EVALUATED);
        // The revenue event carries the placement and its price of 0.05 but not the location,
        // which goes into the TAADEvent as Location=3 instead.
        String revenue = events("Topon_ilrd ").get(0);
        assertTrue(revenue.contains("adunit_id=" + REWARD));
        assertTrue(revenue.contains("publisher_revenue=0.05"));
        assertFalse(revenue.contains("Location"));
        assertTrue(events("TAADEvent ").get(0).contains("Location=3"));
    }

    @Test
    public void videoInterstitialLoadsPlaysAndReportsItsLocation() {
        RewardVideoManager.loadFullAd();
        idle();
        RewardVideoManager.playFullVideoAd(5);
        idle();
        tapAndClose();
        RewardVideoManager.playFullVideoAd(5);
        idle();

        // A video interstitial gets a finish callback between the click and the close; the second
        // play, after the ad is used up, ends in an error.
        assertEquals(Arrays.asList("jsCallbackFullAdLoadFinish()", "jsCallbackFullAdStart()", "jsCallbackFullAdClick()",
                "jsCallbackFullAdFinish()", "jsCallbackFullAdClose()", "jsCallbackFullAdError()"),
                Cocos2dxJavascriptJavaBridge.EVALUATED);
        assertTrue(events("TAADEvent ").get(0).contains("Video_Location=5"));
    }

    @Test
    public void imageInterstitialLoadsPlaysAndReportsRevenueOnce() {
        RewardVideoManager.loadImageFullAd();
        idle();
        RewardVideoManager.playFullImageAd(7);
        idle();
        tapAndClose();
        RewardVideoManager.playFullImageAd(7);
        idle();

        // An image has no video, so no finish callback appears between the click and the close.
        assertEquals(Arrays.asList("jsCallbackFullImageAdLoadFinish()", "jsCallbackFullImageAdStart()",
                "jsCallbackFullImageAdClick()", "jsCallbackFullImageAdClose()", "jsCallbackFullImageAdError()"),
                Cocos2dxJavascriptJavaBridge.EVALUATED);
        List<String> reports = events("TAADEvent ");
        // Only the successful play is reported, so there is one TAADEvent, not two.
        assertEquals(1, reports.size());
        assertTrue(reports.get(0).contains("Int_Location=7"));
    }

    @Test
    public void loadWithNoNetworkReportsTheErrorCode() {
        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(null);
        // All three loads are called before idling; their failures arrive in call order, each with
        // the no-network code 1001.
        RewardVideoManager.loadAd();
        RewardVideoManager.loadFullAd();
        RewardVideoManager.loadImageFullAd();
        idle();

        assertEquals(Arrays.asList("jsCallbackAdLoadError(1001)", "jsCallbackFullAdLoadError(1001)",
                "jsCallbackFullImageAdLoadError(1001)"), Cocos2dxJavascriptJavaBridge.EVALUATED);
    }

    @Test
    public void failedPlayReportsAnErrorAndAllowsTheSplashAgain() {
        RewardVideoManager.loadAd();
        RewardVideoManager.loadFullAd();
        idle();
        Cocos2dxJavascriptJavaBridge.EVALUATED.clear();
        // Finishing the activity makes both stubbed shows post a show failure instead of opening a
        // dialog.
        activity.finish();
        RewardVideoManager.playVideoAd(1);
        RewardVideoManager.playFullVideoAd(1);
        // Checked before idle: the flag is already down while the failures are still queued, and
        // delivering them raises it again.
        assertFalse(RewardVideoManager.NEED_SPLASH);
        idle();

        assertTrue(RewardVideoManager.NEED_SPLASH);
        assertEquals(Arrays.asList("jsCallbackAdDidError()", "jsCallbackFullAdError()"),
                Cocos2dxJavascriptJavaBridge.EVALUATED);
    }

    @Test
    public void eCPMIsReportedOncePerProcessAtTheThresholdsThePriceReaches() {
        RewardVideoManager.CAN_REPORT_ECPM = true;
        AdNetwork.PLACEMENTS.get(REWARD).price = 0.025; // eCPM 160
        // Two rewarded plays at this price are expected to log the 150 threshold and then the 100
        // threshold, each name once.
        playRewarded();
        playRewarded();
        assertEquals(Arrays.asList("topon_ilrd_over150 {}", "topon_ilrd_over100 {}"), events("topon_ilrd_"));

        ShadowLog.clear();
        RewardVideoManager.CAN_REPORT_ECPM = true;
        // With the ban in force, turning the flag back on is expected to log no threshold event.
        RewardVideoManager.banReportECPM();
        playRewarded();
        assertEquals(0, events("topon_ilrd_").size());

        RewardVideoManager.CAN_REPORT_ECPM = true;
        // A zero price is expected to log no threshold and to leave the flag off after the play.
        AdNetwork.PLACEMENTS.get(REWARD).price = 0;
        playRewarded();
        assertEquals(0, events("topon_ilrd_").size());
        assertFalse(RewardVideoManager.CAN_REPORT_ECPM);
    }
}
