// Stand-in for the ad SDK's interstitial ad, served by the stand-in AdNetwork as video or image.
package com.anythink.a.b;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.AdNetwork;
import com.anythink.core.b.l;

public class a_2 {
    private final Context context;
    private final String placement;
    private c listener;
    private boolean ready;

    public a_2(Context context, String placement) {
        this.context = context;
        this.placement = placement;
    }

    public void a(c listener) {
        this.listener = listener;
    }

    /** load */
    public void a() {
        AdNetwork.load(context, () -> {
            ready = true;
            listener.a();
        }, error -> listener.a(error));
    }

    /** is an ad ready */
    public boolean b() {
        return ready;
    }

    /** show */
    public void a(Activity activity) {
        ready = false;
        if (activity.isFinishing()) {
            AdNetwork.post(() -> listener.b(new l(AdNetwork.SHOW_FAILED, "activity is finishing")));
            return;
        }
        final com.anythink.core.b.a_2 info = new com.anythink.core.b.a_2(placement);
        final boolean video = AdNetwork.PLACEMENTS.get(placement).video;
        AdNetwork.show(activity, video, () -> listener.d(info), () -> {
            if (video) {
                listener.b(info);
            }
            listener.c(info);
        });
        AdNetwork.post(() -> {
            listener.e(info);
            if (video) {
                listener.a(info);
            }
        });
    }
}
