/*
 * Runs the app end to end under Robolectric as a printed walkthrough rather than a check. launch
 * resolves the launcher activity, and start then calls the ad managers' static methods in a fixed
 * order. step idles the main looper after each call so that posted callbacks run, then prints only
 * the log lines it has not printed before. The native steps read child views that earlier steps
 * created, so their order matters.
 */
package org.cocos2dx.javascript;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.flower.defense.carrot.fantasy.R;

import org.cocos2dx.javascript.TTAd.NativeAdManager;
import org.cocos2dx.javascript.TTAd.RewardVideoManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

/**
 * The README's start: launches the app as Android does, then plays the game's JavaScript part,
 * printing the Android log after each step: what the bridge received, the
 * analytics events and the managers' own lines.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    /**
     * Index of the first log line that step has not printed yet; start sets it to the log size
     * after launch, so launch-time lines are skipped.
     */
    private int logged;

    /** Launches the activity that the manifest names as the launcher. */
    public static Activity launch() throws ClassNotFoundException {
        // getLaunchIntentForPackage gives null when the package has no launcher activity, and the
        // next line would then throw.
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.flower.defense.carrot.fantasy");
        @SuppressWarnings("unchecked")
        Class<? extends Activity> start = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // setup takes the activity through create, start and resume, so onCreate has run and both
        // ad managers are initialised before the caller gets it.
        return Robolectric.buildActivity(start, intent).setup().get();
    }

    private void step(String what, Runnable call) {
        call.run();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("== " + what);
        List<ShadowLog.LogItem> logs = ShadowLog.getLogs();
        // Prints from logged up to the current end of the log and leaves logged there, so each
        // line appears under exactly one step.
        for (; logged < logs.size(); logged++) {
            System.out.println("   " + logs.get(logged).tag + ": " + logs.get(logged).msg);
        }
    }

    private void tapAndClose(String ad) {
        // The latest dialog is the one that AdNetwork.show opened for this ad; its icon view is
        // the tap target, and closeButton dismisses it.
        step("tap the " + ad, () -> ShadowDialog.getLatestDialog().findViewById(android.R.id.icon).performClick());
        step("close the " + ad, () -> ShadowDialog.getLatestDialog().findViewById(android.R.id.closeButton).performClick());
    }

    @Test
    public void start() throws Exception {
        Activity activity = launch();
        System.out.println("launched " + activity.getClass().getName());
        logged = ShadowLog.getLogs().size();
        ViewGroup container = activity.findViewById(R.id.native_ad_container);

        // Called before any load, so this step shows how a play with nothing loaded is handled.
        step("playVideoAd(1) before any load", () -> RewardVideoManager.playVideoAd(1));
        step("loadAd()", RewardVideoManager::loadAd);
        step("playVideoAd(2)", () -> RewardVideoManager.playVideoAd(2));
        tapAndClose("rewarded video");
        step("loadFullAd()", RewardVideoManager::loadFullAd);
        step("playFullVideoAd(3)", () -> RewardVideoManager.playFullVideoAd(3));
        tapAndClose("video interstitial");
        step("loadImageFullAd()", RewardVideoManager::loadImageFullAd);
        step("playFullImageAd(4)", () -> RewardVideoManager.playFullImageAd(4));
        tapAndClose("image interstitial");

        step("showNativeAd(0, 1) before any load", () -> NativeAdManager.showNativeAd(0, 1));
        step("loadNativeAd(300)", () -> NativeAdManager.loadNativeAd(300));
        step("showNativeAd(0, 1)", () -> NativeAdManager.showNativeAd(0, 1));
        // Read after the show step: the container's first child is the ad view, and the ad view's
        // first child is the rendered item that takes the click.
        ViewGroup adView = (ViewGroup) container.getChildAt(0);
        step("tap the native ad", () -> adView.getChildAt(0).performClick());
        step("press its close button", () -> adView.findViewById(android.R.id.closeButton).performClick());
        System.out.println("   native_ad_container holds " + container.getChildCount() + " view(s)");
        // Idling between the load and the show lets the load answer arrive first, so the show
        // finds an ad within this one step.
        step("loadNativeAd(300), showNativeAd(1, 1)", () -> {
            NativeAdManager.loadNativeAd(300);
            shadowOf(Looper.getMainLooper()).idle();
            NativeAdManager.showNativeAd(1, 1);
        });
        System.out.println("   native_ad_container holds " + container.getChildCount() + " view(s)");
        step("hideNativeAd()", NativeAdManager::hideNativeAd);
        System.out.println("   native_ad_container holds " + container.getChildCount() + " view(s)");
    }
}
