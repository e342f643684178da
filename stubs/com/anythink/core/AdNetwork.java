// Stand-in for the ad network behind the ad SDK: its placements, loads that need a connected
// network, callbacks posted to the main looper, and a plain Dialog for a full-screen ad.
package com.anythink.core;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.anythink.core.b.l;

import java.util.Map;
import java.util.function.Consumer;

public final class AdNetwork {
    /** What a placement serves. A test may set another price. */
    public static final class Placement {
        public final String format;
        public final boolean video;
        public double price;

        Placement(String format, boolean video, double price) {
            this.format = format;
            this.video = video;
            this.price = price;
        }
    }

    public static final Map<String, Placement> PLACEMENTS = Map.of(
            "YOUR_REWARD_PLACEMENT_ID", new Placement("RewardedVideo", true, 0.05),
            "YOUR_VIDEO_INTERSTITIAL_PLACEMENT_ID", new Placement("Interstitial", true, 0.02),
            "YOUR_IMAGE_INTERSTITIAL_PLACEMENT_ID", new Placement("Interstitial", false, 0.01),
            "YOUR_NATIVE_PLACEMENT_ID", new Placement("Native", false, 0.005));

    public static final String NO_NETWORK = "1001";
    public static final String SHOW_FAILED = "1002";

    private AdNetwork() {
    }

    public static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /** A load is served when the device has a connected network; either answer is posted. */
    public static void load(Context context, Runnable loaded, Consumer<l> failed) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager.getActiveNetworkInfo();
        if (network != null && network.isConnected()) {
            post(loaded);
        } else {
            final l error = new l(NO_NETWORK, "no connected network");
            post(() -> failed.accept(error));
        }
    }

    /** Shows a full-screen ad: a tap on the placeholder is a click, Close ends the ad. */
    public static void show(Activity activity, boolean video, Runnable click, Runnable close) {
        final Dialog dialog = new Dialog(activity);
        View placeholder = new View(activity);
        placeholder.setId(android.R.id.icon);
        placeholder.setBackgroundColor(video ? 0xFFC62828 : 0xFF2E7D32);
        placeholder.setOnClickListener(v -> post(click));
        Button closeButton = new Button(activity);
        closeButton.setId(android.R.id.closeButton);
        closeButton.setText("Close");
        closeButton.setOnClickListener(v -> {
            dialog.dismiss();
            post(close);
        });
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(placeholder, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 600));
        layout.addView(closeButton);
        dialog.setContentView(layout);
        dialog.show();
    }
}
