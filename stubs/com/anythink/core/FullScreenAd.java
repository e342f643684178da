// Part of the ad SDK stand-in: what its rewarded video and interstitial ads share.
package com.anythink.core;

import android.content.Context;

import com.anythink.core.b.l;

import java.util.function.Consumer;

public abstract class FullScreenAd<L> {
    private final Context context;
    protected final String placement;
    protected L listener;
    private boolean ready;

    protected FullScreenAd(Context context, String placement) {
        this.context = context;
        this.placement = placement;
    }

    public void a(L listener) {
        this.listener = listener;
    }

    protected void load(Runnable loaded, Consumer<l> failed) {
        AdNetwork.load(context, () -> {
            ready = true;
            loaded.run();
        }, failed);
    }

    /** is an ad ready */
    public boolean b() {
        return ready;
    }

    /** a shown ad is used up */
    protected void useUp() {
        ready = false;
    }
}
