/*
 * Owns one rewarded video ad and two interstitials (video and image), and bridges them to the
 * JavaScript side. init is an instance method reached through getInstance; it must run before any
 * static load or play call, because it stores the activity and builds one ad object per type in
 * two maps keyed 1, 2 and 3. The load and play methods hop to the UI thread, look up the ad by key
 * and call into it. Each listener reports events back as script calls run on the GL thread, and
 * when an ad starts it builds a revenue map and sends it to SDKManager. Shared static fields hold
 * the in-game location that triggered each ad, a flag cleared while a full-screen ad is shown
 * (NEED_SPLASH), and whether the one-time eCPM report is still pending.
 */
package org.cocos2dx.javascript.TTAd;

import android.content.Context;
import android.util.Log;

import com.anythink.b.b.a_2;
import com.anythink.b.b.c;
import com.anythink.core.b.l;

import java.text.NumberFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.SDKManager;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class RewardVideoManager {
    // 视频广告

    private static final String TAG = "RewardVideoManager";
    /**
     * Holds the rewarded ad under key 1; init fills it once, and afterwards it is only read.
     */
    private static final Map<Integer, a_2> AD_MAP = new ConcurrentHashMap<>();
    /**
     * Interstitials are keyed by their adType, 2 for video and 3 for image, the same value each
     * listener uses to choose its script callbacks.
     */
    private static final Map<Integer, com.anythink.a.b.a_2> INT_AD_MAP = new ConcurrentHashMap<>();

    private static RewardVideoManager mInstance;

    /**
     * Set by init; every load, play and listener callback dereferences it, so none of them may run
     * before init or they throw a NullPointerException.
     */
    private static AppActivity mainActive;
    private static Context mainActiveContext;
    private static int errorCode = 0;
    /**
     * Cleared when a play method shows an ad, and set back to true when a full-screen ad closes or
     * fails to play.
     */
    public static boolean NEED_SPLASH = true;
    /**
     * One-shot gate for the eCPM threshold events: the first rewarded play start clears it,
     * banReportECPM clears it without reporting, and nothing in this class sets it back to true.
     */
    public static boolean CAN_REPORT_ECPM = true;

    /**
     * Each location is set by the matching play method before the ad is shown and read by the
     * listener when the ad starts; a value of 0 or less means no location key is added to the
     * event.
     */
    public static int curRVLocation = 0; // 激励视频的广告位置 - AdPosition
    public static int curVideoInterLocation = 0; // 插屏视频的广告位置常量 IntVideoPosition
    public static int curImageInterLocation = 0; // 插屏图片的广告位置常量 IntImagePosition

    public static void banReportECPM() {
        CAN_REPORT_ECPM = false;
    }

    /**
     * No grouping and up to 20 fraction digits give plain decimal text: 1234.5 becomes "1234.5",
     * and 0.00012 becomes "0.00012" where Double.toString would give "1.2E-4".
     */
    private static String formatDouble(double price) {
        NumberFormat nf = NumberFormat.getInstance(Locale.CHINA);
        nf.setMaximumFractionDigits(20);
        nf.setGroupingUsed(false);
        return nf.format(price);
    }

    public static Context getContext(){
        return mainActiveContext;
    }

    /**
     * Created on the first call and returned unchanged afterwards; every field is static, so the
     * instance only serves to reach init.
     */
    public static RewardVideoManager getInstance() {
        if (mInstance == null) {
            mInstance = new RewardVideoManager();
        }
        return mInstance;
    }
    /**
     * Builds a fresh map for each event, so callers can add location keys without affecting other
     * events; the formatted price appears under both publisher_revenue and af_revenue, and the
     * name and group-type fields are always empty strings.
     */
    private static Map<String, Object> buildRevenueEvent(com.anythink.core.b.a_2 adInfo){
        Map<String,Object> jsonObj = new HashMap<String, Object>();

        jsonObj.put("adunit_id",adInfo.h());
        jsonObj.put("adunit_name","");
        jsonObj.put("adunit_format",adInfo.i());
        jsonObj.put("currency",adInfo.g());
        jsonObj.put("publisher_revenue",formatDouble(adInfo.f()));
        jsonObj.put("af_revenue",formatDouble(adInfo.f()));
        jsonObj.put("network_name",adInfo.a());

        jsonObj.put("network_placement_id",adInfo.k());

        jsonObj.put("adgroup_name", "");
        jsonObj.put("adgroup_type", "");

        jsonObj.put("adgroup_priority",adInfo.c());
        jsonObj.put("precision",adInfo.j());
        jsonObj.put("adgroup_id",adInfo.b());

        jsonObj.put("id",adInfo.e());
        jsonObj.put("segment_id",adInfo.l());
        return jsonObj;
    }

    /**
     * Creates the rewarded ad for the given placement and attaches a listener; each callback logs
     * and then forwards one jsCallbackAd* event to the script on the GL thread.
     */
    private static a_2 initATReward(final AppActivity activity, String pos, final int adType){
        a_2 rewardAd = new a_2(activity, pos);
        rewardAd.a(new c() {

            //视频广告加载完成，视频等资源已经缓存到本地，可以展示视频广告了
            @Override
            public void a() { // onRewardedVideoAdLoaded
                Log.d(TAG, "onRewardedVideoAdLoaded");
                // 激励视频加载成功
                mainActive.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        Cocos2dxJavascriptJavaBridge.evalString("jsCallbackAdLoadFinish()");
                    }
                });
            }

            //视频广告开始播放
            @Override
            public void a(com.anythink.core.b.a_2 adInfo) { // onRewardedVideoAdPlayStart
                Log.d(TAG, "onRewardedVideoAdPlayStart");
                // The same map goes to both trackers; Location is put between the two calls, after
                // analyticsTrack has been called and before TAADEvent is.
                Map<String, Object> revenueEvent = buildRevenueEvent(adInfo);
                SDKManager.analyticsTrack("Topon_ilrd", revenueEvent);

                if (curRVLocation>0){
                    revenueEvent.put("Location", curRVLocation);
                }
                SDKManager.TAADEvent(revenueEvent);

                // The flag is cleared before the price check, so a first play whose price is 0
                // still uses up the single report.
                if (CAN_REPORT_ECPM){
                    CAN_REPORT_ECPM = false;

                    double itemPrice = adInfo.f();
                    if (itemPrice!=0){
                        // The thresholds are checked independently, so one start can send several
                        // events: a price of 0.05 gives 320 and fires all four, a price of 0.02
                        // gives 128 and fires only the over-100 event; the same empty map is
                        // passed each time.
                        double ecpm = itemPrice*6400;

                        Map<String, Object> ecpmEvent = new HashMap<String, Object>();
                        if (ecpm>=300){
                            SDKManager.analyticsTrack("topon_ilrd_over300", ecpmEvent);
                        }
                        if (ecpm>=200){
                            SDKManager.analyticsTrack("topon_ilrd_over200", ecpmEvent);
                        }
                        if (ecpm>=150){
                            SDKManager.analyticsTrack("topon_ilrd_over150", ecpmEvent);
                        }
                        if (ecpm>=100){
                            SDKManager.analyticsTrack("topon_ilrd_over100", ecpmEvent);
                        }
                    }

                }

                // 激励视频开始播放
                mainActive.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        Cocos2dxJavascriptJavaBridge.evalString("jsCallbackAdDidStart()");
                    }
                });
            }

            //视频广告加载失败
            @Override
            public void a(l adError) { // onRewardedVideoAdFailed
                Log.d(TAG, "onRewardedVideoAdFailed error:" + adError.d());
                // The code string is spliced unquoted into the script call, so the script
                // evaluates it as an expression rather than receiving it as a quoted string.
                final String code = adError.a();
                mainActive.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        Cocos2dxJavascriptJavaBridge.evalString("jsCallbackAdLoadError(" + code + ")");
                    }
                });
            }

            //视频广告结束播放
            @Override
            public void b(com.anythink.core.b.a_2 adInfo) { // onRewardedVideoAdPlayEnd
                Log.d(TAG, "onRewardedVideoAdPlayEnd");
                // 激励视频播放完成
                mainActive.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        Cocos2dxJavascriptJavaBridge.evalString("jsCallbackAdDidSucceed()");
                    }
                });
            }

            //视频广告播放失败
            @Override
            public void a(l entity, com.anythink.core.b.a_2 adInfo) { // onRewardedVideoAdPlayFailed
                Log.d(TAG, "onRewardedVideoAdPlayFailed error:" + entity.d());
                // Play failure and close both restore NEED_SPLASH, undoing the clear that
                // playVideoAd made when it showed the ad.
                NEED_SPLASH = true;

                // 激励视频播放失败
                mainActive.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        Cocos2dxJavascriptJavaBridge.evalString("jsCallbackAdDidError()");
                    }
                });
            }

            //视频广告被关闭
            @Override
            public void c(com.anythink.core.b.a_2 adInfo) { // onRewardedVideoAdClosed
                // Close is the normal end of a rewarded show; whether a reward was earned is
                // reported separately by e(adInfo) as jsCallbackAdRewardVerify.
                Log.d(TAG, "onRewardedVideoAdClosed ");

                NEED_SPLASH = true;

                // 关闭
                mainActive.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        Cocos2dxJavascriptJavaBridge.evalString("jsCallbackAdDidClose()");
                    }
                });
            }

            //视频广告被点击
            @Override
            public void d(com.anythink.core.b.a_2 adInfo) { // onRewardedVideoAdPlayClicked
                Log.d(TAG, "onRewardedVideoAdPlayClicked");
                // 激励视频点击
                mainActive.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        Cocos2dxJavascriptJavaBridge.evalString("jsCallbackAdBarClick()");
                    }
                });
            }

            //视频广告奖励验证回调接口，当您配置的奖励发放方式为"广告展示成功发放"时，不会回调该接口
            @Override
            public void e(final com.anythink.core.b.a_2 adInfo) {
                Log.d(TAG, "onReward");
                // 奖励验证
                mainActive.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        Cocos2dxJavascriptJavaBridge.evalString("jsCallbackAdRewardVerify()");
                    }
                });

            }
        });

        return rewardAd;
    }

    /**
     * adType, captured by every callback, chooses the script names: 2 uses jsCallbackFullAd*, 3
     * uses jsCallbackFullImageAd*, and any other value sends nothing to the script.
     */
    private static com.anythink.a.b.a_2 initIntAD(final AppActivity activity, String pos, final int adType){
        com.anythink.a.b.a_2 atinterstitialAD = new com.anythink.a.b.a_2(activity, pos);
        atinterstitialAD.a(new com.anythink.a.b.c() {
            @Override
            public void a() {
                Log.d(TAG, "onInterstitialAdLoaded");
                // 插屏加载成功
                mainActive.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        if (adType==2){
                            Cocos2dxJavascriptJavaBridge.evalString("jsCallbackFullAdLoadFinish()");
                        } else if (adType==3){
                            Cocos2dxJavascriptJavaBridge.evalString("jsCallbackFullImageAdLoadFinish()");
                        }
                    }
                });
            }

            @Override
            public void a(final com.anythink.core.b.a_2 adInfo) {
                // Runs for both interstitial types; the location key depends on the type
                // (Video_Location for 2, Int_Location for 3) and is added only when the stored
                // location is above 0 and only between the two tracking calls.
                Map<String, Object> revenueEvent = buildRevenueEvent(adInfo);
                SDKManager.analyticsTrack("Topon_ilrd", revenueEvent);

                if (adType==2){
                    if (curVideoInterLocation>0){
                        revenueEvent.put("Video_Location",curVideoInterLocation);
                    }
                } else if (adType==3){
                    if (curImageInterLocation>0){
                        revenueEvent.put("Int_Location",curImageInterLocation);
                    }
                }
                SDKManager.TAADEvent(revenueEvent);
                // 插屏开始播放
                mainActive.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        if (adType==2){
                            Cocos2dxJavascriptJavaBridge.evalString("jsCallbackFullAdStart()");
                        } else if (adType==3){
                            Cocos2dxJavascriptJavaBridge.evalString("jsCallbackFullImageAdStart()");
                        }
                    }
                });
            }

            @Override
            public void a(l adError) {
                Log.d(TAG, "onInterstitialAdLoadFail error:" + adError.d());
                // Like the rewarded load error, this string is inserted unquoted into the script
                // call for the matching type.
                final String message = adError.a();
                mainActive.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        if (adType==2){
                            Cocos2dxJavascriptJavaBridge.evalString("jsCallbackFullAdLoadError(" + message + ")");
                        } else if (adType==3){
                            Cocos2dxJavascriptJavaBridge.evalString("jsCallbackFullImageAdLoadError(" + message + ")");
                        }
                    }
                });
            }

            @Override
            public void b(com.anythink.core.b.a_2 adInfo) {
                Log.d(TAG, "onInterstitialAdVideoEnd");
                // 结束
                mainActive.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        if (adType==2){
                            Cocos2dxJavascriptJavaBridge.evalString("jsCallbackFullAdFinish()");
                        } else if (adType==3){
                            Cocos2dxJavascriptJavaBridge.evalString("jsCallbackFullImageAdFinish()");
                        }
                    }
                });
            }

            @Override
            public void b(l adError) {
                Log.d(TAG, "onRewardedVideoAdPlayFailed error:" + adError.d());
                // 视频播放错误
                NEED_SPLASH = true;

                // 展示错误
                mainActive.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        if (adType==2){
                            Cocos2dxJavascriptJavaBridge.evalString("jsCallbackFullAdError()");
                        } else if (adType==3){
                            Cocos2dxJavascriptJavaBridge.evalString("jsCallbackFullImageAdError()");
                        }
                    }
                });
            }

            @Override
            public void c(com.anythink.core.b.a_2 adInfo) {
                Log.d(TAG, "onInterstitialAdClose ");

                // Close restores NEED_SPLASH for both interstitial types, matching the clear done
                // in playFullVideoAd and playFullImageAd.
                NEED_SPLASH = true;

                // 关闭全屏
                mainActive.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        if (adType==2){
                            Cocos2dxJavascriptJavaBridge.evalString("jsCallbackFullAdClose()");
                        } else if (adType==3){
                            Cocos2dxJavascriptJavaBridge.evalString("jsCallbackFullImageAdClose()");
                        }
                    }
                });
            }

            @Override
            public void d(com.anythink.core.b.a_2 adInfo) {
                Log.d(TAG, "onInterstitialAdClicked");
                // 插屏点击
                mainActive.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        if (adType==2){
                            Cocos2dxJavascriptJavaBridge.evalString("jsCallbackFullAdClick()");
                        } else if (adType==3){
                            Cocos2dxJavascriptJavaBridge.evalString("jsCallbackFullImageAdClick()");
                        }
                    }
                });
            }

            @Override
            public void e(final com.anythink.core.b.a_2 adInfo) {
                Log.d(TAG, "onInterstitialAdShow");
                // For image interstitials (type 3), this callback repeats the revenue report and
                // the jsCallbackFullImageAdStart call already made in a(adInfo); for type 2 it
                // only logs.
                if (adType==3){
                    Map<String, Object> revenueEvent = buildRevenueEvent(adInfo);
                    SDKManager.analyticsTrack("Topon_ilrd", revenueEvent);
                    if (curImageInterLocation>0){
                        revenueEvent.put("Int_Location",curImageInterLocation);
                    }
                    SDKManager.TAADEvent(revenueEvent);
                    // 图片插屏开始展示
                    mainActive.runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            Cocos2dxJavascriptJavaBridge.evalString("jsCallbackFullImageAdStart()");
                        }
                    });
                }

            }
        });
        return atinterstitialAD;
    }

    /**
     * The public load entry points only log and delegate; the SDK load itself is posted to the UI
     * thread.
     */
    public static void loadAd() {
        Log.d(TAG, "===== loadAd =====");
        loadRewardAd();
    }

    public static void loadFullAd() {
        Log.d(TAG, "loadFullAd");
        loadInterAd();
    }

    // 图片插屏
    public static void loadImageFullAd() {
        Log.d(TAG, "loadFullImageAd");
        loadInterImageAd();
    }

    private static void loadInterAd() { // loadFullAd
        mainActive.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // If init has not created this instance, the load is skipped with only a log line,
                // so the script side gets no load callback.
                com.anythink.a.b.a_2 interstitialAd =  INT_AD_MAP.get(2);
                if (interstitialAd == null) {
                    Log.d(TAG, "loadFullAd no instance");
                    return;
                }

                interstitialAd.a();
            }
        });
    }
    private static void loadInterImageAd() { // loadImageFullAd
        mainActive.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                com.anythink.a.b.a_2 interstitialAd =  INT_AD_MAP.get(3);
                if (interstitialAd == null) {
                    Log.d(TAG, "loadFullImageAd no instance");
                    return;
                }

                interstitialAd.a();
            }
        });
    }

    private static void loadRewardAd() {
        mainActive.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A missing rewarded instance is only logged; no jsCallbackAdLoadError is sent.
                a_2 rewardVideoAD =  AD_MAP.get(1);
                if (rewardVideoAD == null) {
                    Log.d(TAG, "===== loadAd ======");
                    return;
                }
                rewardVideoAD.a();
            }
        });
    }

    public static void playFullImageAd(int pos) {
        // Stored on the calling thread before the show is posted, so it is already set when the
        // listener's start callbacks read it.
        curImageInterLocation = pos;
        mainActive.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                com.anythink.a.b.a_2 interstitialAd =  INT_AD_MAP.get(3);
                // When the instance exists and b() returns true, a(mainActive) is called and
                // NEED_SPLASH is cleared; otherwise jsCallbackFullImageAdError is sent at once,
                // the same call the listener makes on a play failure.
                if (interstitialAd != null && interstitialAd.b()) { // 显示插屏 isAdReady
                    interstitialAd.a(mainActive);
                    NEED_SPLASH = false;
                } else { // 广告未加载成功
                    mainActive.runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            Cocos2dxJavascriptJavaBridge.evalString("jsCallbackFullImageAdError()");
                        }
                    });
                }
            }
        });
    }
    public static void playFullVideoAd(int pos) {
        curVideoInterLocation = pos;

        mainActive.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                com.anythink.a.b.a_2 interstitialAd =  INT_AD_MAP.get(2);
                // Same path as playFullImageAd, but on key 2 with jsCallbackFullAdError as the
                // fallback.
                if (interstitialAd != null && interstitialAd.b()) { // 显示插屏 isAdReady
                    interstitialAd.a(mainActive);
                    NEED_SPLASH = false;
                } else { // 广告未加载成功
                    mainActive.runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            Cocos2dxJavascriptJavaBridge.evalString("jsCallbackFullAdError()");
                        }
                    });
                }
            }
        });
    }


    public static void playVideoAd(int pos) {
        Log.d(TAG, "===== playVideoAd ====="+pos);
        curRVLocation = pos;
        // 播放视频
        mainActive.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                a_2 rewardVideoAD =  AD_MAP.get(1);
                // The fallback sends the same jsCallbackAdDidError that the listener sends on a
                // play failure, so the script receives one error callback for both cases.
                if (rewardVideoAD != null && rewardVideoAD.b()) { // isAdReady
                    rewardVideoAD.a(mainActive);
                    NEED_SPLASH = false;

                } else { // 广告未加载成功
                    mainActive.runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            Cocos2dxJavascriptJavaBridge.evalString("jsCallbackAdDidError()"); // 回调播放失败
                        }
                    });
                }
            }
        });
    }

    /**
     * Context and activity are replaced on every call, but the ads are built only once; a second
     * call returns at the AD_MAP check, and the existing listeners then use the new mainActive
     * because they read the static field each time.
     */
    public void init(final Context context, final AppActivity activity) {
        mainActiveContext = context;
        mainActive = activity;
        if (AD_MAP.size()>0){
            return ;
        }
        AD_MAP.put(1, initATReward(activity, "YOUR_REWARD_PLACEMENT_ID", 1)); // 激励视频
        if (INT_AD_MAP.size()>0){
            return;
        }
        // Keys 2 and 3 must equal the adType passed in, since load and play look ads up by key
        // while the listeners branch on adType.
        INT_AD_MAP.put(2, initIntAD(activity, "YOUR_VIDEO_INTERSTITIAL_PLACEMENT_ID", 2)); // 视频插屏
        INT_AD_MAP.put(3, initIntAD(activity, "YOUR_IMAGE_INTERSTITIAL_PLACEMENT_ID", 3)); // 图片插屏
    }
}
