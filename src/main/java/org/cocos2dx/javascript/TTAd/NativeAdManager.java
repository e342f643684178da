/*
 * Manages a single native ad shown inside a container view of the Cocos activity, and reports its
 * lifecycle to the JavaScript side. initNativeAd must run first: it stores the context, activity
 * and container, and creates the loader whose callbacks forward load success or failure as script
 * calls. loadNativeAd sizes the container as a square of the given width on the UI handler and
 * starts a load with a matching size config. showNativeAd then, on the UI handler, takes a loaded
 * ad, releases any previous one, renders the new one into a fresh ATNativeAdView inside the
 * container and shifts the container by a negative bottom margin. All state is static, so the
 * process has one native ad slot.
 */
package org.cocos2dx.javascript.TTAd;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.anythink.core.b.l;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.a_2;
import com.anythink.nativead.api.c;
import com.anythink.nativead.api.e;
import com.anythink.nativead.api.f;
import com.anythink.nativead.api.h;
import com.flower.defense.carrot.fantasy.R;

import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class NativeAdManager {
    public static String TAG = NativeAdManager.class.getSimpleName();
    /**
     * Loader created in initNativeAd; while it is null, loadNativeAd skips the load request and
     * realShowNativeAd returns early.
     */
    public static a_2 atNatives;
    /**
     * The ad currently bound to the container; realShowNativeAd and hideNativeAd call its a()
     * before its views are dropped, and it is replaced only when a new ad is fetched.
     */
    public static h mNativeAd; // 单次广告
    /**
     * showNativeAd and hideNativeAd touch this container only from runnables posted to
     * AppActivity.mUIHandler.
     */
    public static FrameLayout adRootLayout; // 小的区域
    public static AppActivity appActivity; // 用这个activity来runOnGLThread
    public static Context appContext;

    public static int maxAdHeight = 0; // 当前广告的height
    /**
     * Width passed to the last loadNativeAd; it sets both container sides and, in
     * realShowNativeAd, the bottom margin.
     */
    public static int adWidth;

    // 隐藏
    public static void hideNativeAd() {
        // The work is posted to AppActivity.mUIHandler so the view changes happen on the handler's
        // thread rather than on the calling thread.
        AppActivity.mUIHandler.post(new Runnable() {
            @Override
            public void run() {
                adRootLayout.removeAllViews();
                // mNativeAd stays assigned after this, so a later realShowNativeAd calls a() on it
                // again before replacing it.
                if (mNativeAd!=null){
                    mNativeAd.a();
                }
            }
        });
    }


    /**
     * Must run before any other method here, since each of them reads appActivity, appContext or
     * adRootLayout; calling it again replaces the loader and its listener.
     */
    public static void initNativeAd(final Context context, final AppActivity activity) {

        appContext = context;
        appActivity = activity;
        adRootLayout = AppActivity.nativeAdView.findViewById(R.id.native_ad_container);

        // The listener's no-argument callback reports a finished load, and the one taking the
        // error object reports failure; each is forwarded through runOnGLThread so the script call
        // runs on the engine's GL thread.
        atNatives = new a_2(context, "YOUR_NATIVE_PLACEMENT_ID", new f() {
            @Override
            public void a() {
                Log.i(TAG,"onNativeAdLoaded");
                appActivity.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        Cocos2dxJavascriptJavaBridge.evalString("jsCallbackNativeAdLoadFinish()");
                    }
                });
            }
            @Override
            public void a(l error) {
                Log.i(TAG,"onNativeAdLoadFail:" + error.e());
                appActivity.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        // error.a() is spliced unquoted into the script text, so whatever string
                        // it returns is evaluated there as the argument expression.
                        Cocos2dxJavascriptJavaBridge.evalString("jsCallbackNativeAdLoadError(" + error.a() + ")");
                    }
                });
            }
        });

    }


    // 提前加载广告信息
    public static void loadNativeAd(final int width) {
        // Stored before the runnable is posted, so both that runnable and later shows read this
        // width.
        adWidth = width;
        Log.d(TAG, "loadNativeAd start");
        AppActivity.mUIHandler.post(new Runnable() {
            @Override
            public void run() {
                // 先设置为初始宽高
                float adHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, width,
                        appContext.getResources().getDisplayMetrics());

                // The cast requires the container's parent to be a RelativeLayout; both sides are
                // set to the width, so a width of 300 gives a 300 by 300 pixel container.
                RelativeLayout.LayoutParams mAdLayoutParams = (RelativeLayout.LayoutParams) adRootLayout.getLayoutParams();
                mAdLayoutParams.width = adWidth;
                mAdLayoutParams.height = adWidth;
                adRootLayout.setLayoutParams(mAdLayoutParams);
            }
        });
        // 这里只有在初始化正常之后才能load
        if (atNatives != null) {
            // This config step runs on the calling thread, not the UI handler, so the request can
            // go out before the sizing runnable has run; the width fills both key_width and
            // key_height to match the square container.
            Map<String,Object> config = new HashMap<>();
            config.put("key_width", width);
            config.put("key_height", width);

            config.put("tt_image_height", 0);
            config.put("gdtad_height", ViewGroup.LayoutParams.WRAP_CONTENT);

            // The config is passed before the load call a(), so the request uses these sizes.
            atNatives.a(config);
            atNatives.a();
        }

    }

    /**
     * Only posts realShowNativeAd to the UI handler; index and style are only logged.
     */
    public static void showNativeAd(final int index, final int style) {
        AppActivity.mUIHandler.post(new Runnable() {
            @Override
            public void run() {
                realShowNativeAd(index, style);
            }
        });
    }

    public static void realShowNativeAd(int index, int style) {
        Log.i(TAG, "showNativeAd        " + index + "        " + style);
        // Without initNativeAd nothing happens, and the script gets no callback.
        if (atNatives == null) {
            return;
        }
        //调用广告展示API

        final h nativeAd = atNatives.b();
        if (nativeAd != null) {
            // The old ad gets a() and the container is emptied before the new ad is bound, so
            // afterwards the container holds only the new ad view.
            if (mNativeAd != null) {
                mNativeAd.a();
                adRootLayout.removeAllViews();
            }

            // 针对之前的进行回收

            maxAdHeight = 0;
            adRootLayout.setVisibility(View.VISIBLE);

            ATNativeAdView anyThinkNativeAdView = new ATNativeAdView(appContext);


            // The event listener and the close listener are attached before the render and
            // click-view calls, and the view is added to the container last.
            mNativeAd = nativeAd; // 重新设置
            mNativeAd.a(new e() {
                //当前广告素材是视频广告时视频播放的回调，不是视频广告时不会回调
                @Override
                public void a(ATNativeAdView view) {
                    Log.i(TAG,"native ad onAdVideoStart");
                }

                @Override
                public void a(ATNativeAdView view, int progress) {
                    Log.i(TAG,"native ad onAdVideoProgress:" + progress);
                }

                @Override
                public void b(ATNativeAdView view) {
                    Log.i(TAG,"native ad onAdVideoEnd");
                }

                //广告渲染曝光成功之后的回调接口，可以在这里设置需要统计曝光的控件信息
                @Override
                public void a(ATNativeAdView view, com.anythink.core.b.a_2 entity) {
                    //广告渲染曝光成功之后的回调，会把广告数据传到这里
                    Log.i(TAG,"native ad onAdImpressed:\n" + entity.toString());
                    // Only the impression callback reaches the script; the video and click
                    // callbacks only log.
                    appActivity.runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            // 广告展示成功
                            Cocos2dxJavascriptJavaBridge.evalString("jsCallbackNativeAdShowSuccess()");
                        }
                    });
                }

                //广告点击回调接口
                @Override
                public void b(ATNativeAdView view, com.anythink.core.b.a_2 entity) {
                    //广告点击的回调，会把广告数据传到这里
                    Log.i(TAG,"native ad onAdClicked:\n" + entity.toString());
                }
            });

            mNativeAd.a(new c() {
                @Override
                public void a(ATNativeAdView view, com.anythink.core.b.a_2 adInfo) {
                    // 小关闭按钮，把渲染的内容干掉
                    Log.i(TAG,"native ad onAdCloseButtonClick");
                    // Removes the ad view from its parent but leaves mNativeAd set, so a later
                    // show or hide still calls a() on it.
                    if (view.getParent() != null) {
                        ((ViewGroup)view.getParent()).removeView(view);
                    }
                }
            });


            // 自渲染
            NativeRender nativeRender = new NativeRender(appContext);

            nativeAd.a(anyThinkNativeAdView, nativeRender);

            // 获取真实的clickview
            View clickView = nativeRender.getClickView();
            nativeAd.a(anyThinkNativeAdView, clickView, null);


            // add到广告里面
            adRootLayout.addView(anyThinkNativeAdView);

            // 获得控制的参数
            final RelativeLayout.LayoutParams adRootLayoutParams = (RelativeLayout.LayoutParams) adRootLayout.getLayoutParams();
            adRootLayoutParams.leftMargin = 0;

            DisplayMetrics dm = new DisplayMetrics();
            appActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
            // 下边距设为广告宽度的-25%
            adRootLayoutParams.bottomMargin = (int) (-adWidth * 0.25);
            // The cast truncates toward zero: a width of 300 gives -75, and a width of 250 gives
            // (int)(-62.5) = -62.
            adRootLayout.setLayoutParams(adRootLayoutParams);

        } else {

            // 没有可展示的广告
            appActivity.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    // Sent when b() yields no ad, so the script learns the show failed.
                    Cocos2dxJavascriptJavaBridge.evalString("jsCallbackNativeAdShowFail()");
                }
            });

        }
    }
}
