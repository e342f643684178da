// Stand-in for the ad SDK's rewarded video ad, served by the stand-in AdNetwork.
package com.anythink.b.b;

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
