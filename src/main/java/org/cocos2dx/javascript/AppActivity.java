package org.cocos2dx.javascript;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.flower.defense.carrot.fantasy.R;

import org.cocos2dx.javascript.TTAd.NativeAdManager;
import org.cocos2dx.javascript.TTAd.RewardVideoManager;
import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The app's start. It lays the native ad's view over the game and hands itself to both ad
 * managers, whose static methods the game's JavaScript then calls.
 */
public class AppActivity extends Cocos2dxActivity {
    public static Handler mUIHandler;
    public static View nativeAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mUIHandler = new Handler(Looper.getMainLooper());
        nativeAdView = getLayoutInflater().inflate(R.layout.native_ad_view, null);
        addContentView(nativeAdView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        RewardVideoManager.getInstance().init(this, this);
        NativeAdManager.initNativeAd(this, this);
    }
}
