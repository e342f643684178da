/*
 * Gives the native ad its view: createView inflates the item layout, fills in the title and text,
 * and keeps that view so that getClickView later hands the same view out as the click target.
 */
package org.cocos2dx.javascript.TTAd;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.anythink.nativead.api.ATNativeAdRenderer;
import com.flower.defense.carrot.fantasy.R;

/**
 * Builds the native ad's view from its title and text. The whole view is the click target.
 */
public class NativeRender implements ATNativeAdRenderer {
    private final Context mContext;
    /**
     * Holds the view from the latest createView call; it is null until the first call, and each
     * later call replaces it.
     */
    private View mClickView;

    public NativeRender(Context context) {
        mContext = context;
    }

    @Override
    public View createView(String title, String text) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.native_ad_item, null);
        ((TextView) view.findViewById(R.id.native_ad_title)).setText(title);
        ((TextView) view.findViewById(R.id.native_ad_text)).setText(text);
        mClickView = view;
        return view;
    }

    public View getClickView() {
        return mClickView;
    }
}
