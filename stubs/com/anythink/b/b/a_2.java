// Stand-in for the ad SDK's rewarded video ad, served by the stand-in AdNetwork.
package com.anythink.b.b;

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
        final com.anythink.core.b.a_2 info = new com.anythink.core.b.a_2(placement);
        if (activity.isFinishing()) {
            AdNetwork.post(() -> listener.a(new l(AdNetwork.SHOW_FAILED, "activity is finishing"), info));
            return;
        }
        AdNetwork.show(activity, true, () -> listener.d(info), () -> {
            listener.b(info);
            listener.e(info);
            listener.c(info);
        });
        AdNetwork.post(() -> listener.a(info));
    }
}
