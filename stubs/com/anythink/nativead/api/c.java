// Stand-in for the ad SDK's native ad close button listener.
package com.anythink.nativead.api;

import com.anythink.core.b.a_2;

public interface c {
    void a(ATNativeAdView view, a_2 adInfo);
}
