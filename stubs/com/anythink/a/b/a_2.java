// Stand-in for the ad SDK's interstitial ad, served by the stand-in AdNetwork as video or image.
package com.anythink.a.b;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.AdNetwork;
import com.anythink.core.FullScreenAd;
import com.anythink.core.b.l;

public class a_2 extends FullScreenAd<c> {
    public a_2(Context context, String placement) {
        super(context, placement);
    }

    /** load */
    public void a() {
        load(() -> listener.a(), error -> listener.a(error));
    }

    /** show */
    public void a(Activity activity) {
        useUp();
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
