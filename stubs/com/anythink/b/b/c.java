// Stand-in for the ad SDK's rewarded video listener.
package com.anythink.b.b;

import com.anythink.core.b.a_2;
import com.anythink.core.b.l;

public interface c {
    /** loaded */
    void a();

    /** play start */
    void a(a_2 adInfo);

    /** load failed */
    void a(l error);

    /** play end */
    void b(a_2 adInfo);

    /** play failed */
    void a(l error, a_2 adInfo);

    /** closed */
    void c(a_2 adInfo);

    /** clicked */
    void d(a_2 adInfo);

    /** reward */
    void e(a_2 adInfo);
}
