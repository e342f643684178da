// Stand-in for the ad SDK's native ad event listener. The stand-in serves images, so the video
// callbacks never come.
package com.anythink.nativead.api;

import com.anythink.core.b.a_2;

public interface e {
    /** video start */
    void a(ATNativeAdView view);

    /** video progress */
    void a(ATNativeAdView view, int progress);

    /** video end */
    void b(ATNativeAdView view);

    /** impression */
    void a(ATNativeAdView view, a_2 adInfo);

    /** clicked */
    void b(ATNativeAdView view, a_2 adInfo);
}
