// Stand-in for the ad SDK's native ad: an image ad with a title and a line of text.
package com.anythink.nativead.api;

import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import com.anythink.core.AdNetwork;

public class h {
    private final com.anythink.core.b.a_2 info;
    private e eventListener;
    private c closeListener;
    private boolean released;

    h(String placement) {
        info = new com.anythink.core.b.a_2(placement);
    }

    /** release: no event is reported after it */
    public void a() {
        released = true;
    }

    public void a(e listener) {
        eventListener = listener;
    }

    public void a(c listener) {
        closeListener = listener;
    }

    /** render */
    public void a(ATNativeAdView view, ATNativeAdRenderer renderer) {
        // This stub always renders the same fixed title and text, whereas the SDK's native ad
        // renders the material the network served.
        view.addView(renderer.createView("Stand-in ad", "A native ad from the stand-in network"));
    }

    /** prepare: clicks, the close button and the impression */
    public void a(final ATNativeAdView view, View clickView, FrameLayout.LayoutParams closeParams) {
        clickView.setOnClickListener(v -> report(() -> eventListener.b(view, info)));
        Button closeButton = new Button(view.getContext());
        closeButton.setId(android.R.id.closeButton);
        closeButton.setText("Close");
        closeButton.setOnClickListener(v -> report(() -> closeListener.a(view, info)));
        view.addView(closeButton, closeParams != null ? closeParams
                : new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        report(() -> eventListener.a(view, info));
    }

    private void report(Runnable event) {
        AdNetwork.post(() -> {
            if (!released) {
                event.run();
            }
        });
    }
}
