// Stand-in for the ad SDK's interstitial listener.
package com.anythink.a.b;

import com.anythink.core.b.a_2;
import com.anythink.core.b.l;

public interface c {
    /** loaded */
    void a();

    /** video start */
    void a(a_2 adInfo);

    /** load failed */
    void a(l error);

    /** video end */
    void b(a_2 adInfo);

    /** show failed */
    void b(l error);

    /** closed */
    void c(a_2 adInfo);

    /** clicked */
    void d(a_2 adInfo);

    /** shown */
    void e(a_2 adInfo);
}
