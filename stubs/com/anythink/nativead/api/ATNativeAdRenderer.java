// Stand-in for the ad SDK's native ad renderer type: builds the ad's view from its material.
package com.anythink.nativead.api;

import android.view.View;

public interface ATNativeAdRenderer {
    View createView(String title, String text);
}
