// Stand-in for the ad SDK's native ad loader, served by the stand-in AdNetwork.
package com.anythink.nativead.api;

import android.content.Context;

import com.anythink.core.AdNetwork;

import java.util.Map;

public class a_2 {
    private final Context context;
    private final String placement;
    private final f listener;
    private h loaded;

    public a_2(Context context, String placement, f listener) {
        this.context = context;
        this.placement = placement;
        this.listener = listener;
    }

    /** the request's settings; the stand-in serves one size and reads none */
    public void a(Map<String, Object> settings) {
    }

    /** request */
    public void a() {
        AdNetwork.load(context, () -> {
            loaded = new h(placement);
            listener.a();
        }, error -> listener.a(error));
    }

    /** the loaded ad, handed out once, or null */
    public h b() {
        h ad = loaded;
        loaded = null;
        return ad;
    }
}
