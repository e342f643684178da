// Stand-in for the ad SDK's native ad load listener.
package com.anythink.nativead.api;

import com.anythink.core.b.l;

public interface f {
    /** loaded */
    void a();

    /** load failed */
    void a(l error);
}
