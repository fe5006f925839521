/*
 * Adapts the Unity Ads SDK to the app's interstitial and rewarded-video interfaces. Each init or
 * initRv with a non-empty key and adId marks a load pending and builds a per-format listener bound
 * to that adId. It then initialises the SDK with one shared listener that fans every event out to
 * both per-format listeners, requests the placement, and schedules an 8000 ms timeout. A matching
 * ready event, any error while pending, or the timeout settles the load. The pending flag makes
 * later ready and error events for that load be ignored. Shows call UnityAds.show, and finish
 * events report closes through the current callback.
 */
package com.jalnoren.plugin.unityads;

import android.text.TextUtils;

import com.jalnoren.app.App;
import com.jalnoren.base.BasePlugin;
import com.jalnoren.interfaces.IInterstitial;
import com.jalnoren.interfaces.IInterstitialCallback;
import com.jalnoren.interfaces.IRewardedVideo;
import com.jalnoren.plugins.pao.DebugSystemPao;
import com.jalnoren.utils.CountryUtil;
import com.jalnoren.utils.LogUtil;
import com.jalnoren.utils.UIUtil;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.metadata.MetaData;

public class PluginUnityAds extends BasePlugin implements IInterstitial, IRewardedVideo {

    private static final String providerName = "UnityAds";

    private IInterstitialCallback interstitialCallback;
    /**
     * The per-format listener, replaced on every interstitial load; the shared listener forwards
     * each event to it.
     */
    private IUnityAdsListener interstitialAdsListener;
    /**
     * Created on the first initUnityAds call and passed to every UnityAds.initialize call. It
     * forwards each event to both per-format listeners and logs finishes as success and errors as
     * failure.
     */
    private IUnityAdsListener unityAdsListener;
    /**
     * True from init until a ready, error or timeout settles the interstitial load; while it is
     * false, ready and error events are ignored.
     */
    private boolean interstitialPending = false;
    private boolean rewardedPending = false;
    /**
     * Counts load requests, so that only the latest request's timeout settles a load.
     */
    private int interstitialLoads = 0;
    /**
     * The rewarded counterpart of interstitialLoads, read by checkRewardedTimeout.
     */
    private int rewardedLoads = 0;
    private Callback rewardedCallback;
    private IUnityAdsListener rewardedAdsListener;

    /**
     * Sends a result to DebugSystemPao under the SDK name and version; the shared listener calls
     * it on every finish and error, whichever format raised it.
     */
    private void reportResult(String result) {
        DebugSystemPao.sendSDKLog("unity ads", "3.2.0", result);
    }

    private void loadInterstitial(String gameId, String adId) {
        interstitialAdsListener = new IUnityAdsListener() {
            @Override
            public void onUnityAdsReady(String placementId) {
                //准备好在您的应用程序中显示UnityAds广告时调用
                LogUtil.inter("UnityAds onUnityAdsReady:" + placementId);
                if (!interstitialPending) {
                    return;
                }
                // Ready events for other placements, including the rewarded one, also arrive here
                // and are skipped by this id match. Pending is cleared only when a callback
                // exists; otherwise the timeout settles the load.
                if (TextUtils.equals(placementId, adId)) {
                    if (interstitialCallback != null) {
                        interstitialCallback.loadSuccess(providerName, adId);
                        interstitialPending = false;
                    }
                }
            }

            @Override
            public void onUnityAdsStart(String placementId) {
                //在您的应用程序内开始播放UnityAds广告时调用
                LogUtil.inter("UnityAds onUnityAdsStart:" + placementId);

            }

            @Override
            public void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState) {
                //当您的应用程序内的UnityAds广告完成时调用
                LogUtil.inter("UnityAds onUnityAdsFinish:" + placementId);
                // A close is reported for any finish state of this placement, while the rewarded
                // path also passes whether the video completed.
                if (TextUtils.equals(placementId, adId)) {
                    if (interstitialCallback != null) {
                        interstitialCallback.sendCloseCb(providerName, adId);
                    }
                }
            }

            @Override
            public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String message) {
                //当UnityAds广告因错误而无法显示时调用
                LogUtil.inter("UnityAds onUnityAdsError:" + message);
                // The shared listener forwards every error to both formats, so one error while
                // both loads are pending fails both.
                if (!interstitialPending) {
                    return;
                }
                // The message is a description, not a placement id, so any error settles the load.
                if (interstitialCallback != null) {
                    interstitialCallback.loadFailure(providerName + "_" + adId, message);
                    interstitialPending = false;
                }

            }
        };
        // The per-format listener is assigned before initialize and load, so the shared listener
        // can already forward this load's events to it.
        initUnityAds(gameId);
        UnityAds.load(adId);
    }


    /**
     * After 8000 ms an unsettled load is settled by checking readiness directly: ready counts as
     * success, otherwise "加载超时", and the flag is cleared. A timeout whose request has been
     * followed by a newer one does nothing.
     */
    private void checkInterstitialTimeout(String adId) {
        final int load = ++interstitialLoads;
        UIUtil.postTaskDelay(new Runnable() {
            @Override
            public void run() {
                if (load != interstitialLoads) {
                    return;
                }
                if (interstitialPending) {
                    if (interstitialCallback != null) {
                        if (isLoaded(adId)) {
                            interstitialCallback.loadSuccess(providerName, adId);
                        } else {
                            interstitialCallback.loadFailure(providerName + "_" + adId, "加载超时");
                        }
                    }
                }
                // Cleared even when there is no callback, so later ready or error events for this
                // load are ignored.
                interstitialPending = false;
            }
        }, 8000);
    }

    private void initUnityAds(String key) {
        // Later calls reuse the shared listener. It reads the per-format listener fields each time
        // an event arrives, so it always reaches the most recently built ones.
        if (unityAdsListener == null) {
            unityAdsListener = new IUnityAdsListener() {
                @Override
                public void onUnityAdsReady(String placementId) {
                    //准备好在您的应用程序中显示UnityAds广告时调用
                    LogUtil.inter("UnityAds onUnityAdsReady:" + placementId);
                    if (interstitialAdsListener != null) {
                        interstitialAdsListener.onUnityAdsReady(placementId);
                    }
                    if (rewardedAdsListener != null) {
                        rewardedAdsListener.onUnityAdsReady(placementId);
                    }
                }

                @Override
                public void onUnityAdsStart(String placementId) {
                    //在您的应用程序内开始播放UnityAds广告时调用
                    LogUtil.inter("UnityAds onUnityAdsStart:" + placementId);
                    if (interstitialAdsListener != null) {
                        interstitialAdsListener.onUnityAdsStart(placementId);
                    }
                    if (rewardedAdsListener != null) {
                        rewardedAdsListener.onUnityAdsStart(placementId);
                    }
                }

                @Override
                public void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState) {
                    //当您的应用程序内的UnityAds广告完成时调用
                    LogUtil.inter("UnityAds onUnityAdsFinish:" + placementId);
                    if (interstitialAdsListener != null) {
                        interstitialAdsListener.onUnityAdsFinish(placementId, finishState);
                    }

                    if (rewardedAdsListener != null) {
                        rewardedAdsListener.onUnityAdsFinish(placementId, finishState);
                    }
                    reportResult("成功");
                }

                @Override
                public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {
                    //当UnityAds广告因错误而无法显示时调用
                    LogUtil.inter("UnityAds onUnityAdsError:" + message);
                    if (interstitialAdsListener != null) {
                        interstitialAdsListener.onUnityAdsError(error, message);
                    }
                    if (rewardedAdsListener != null) {
                        rewardedAdsListener.onUnityAdsError(error, message);
                    }
                    reportResult("失败");
                }
            };
        }
        // Consent metadata is committed before each initialize call, but only when
        // CountryUtil.isEuropeOrUS() returns true.
        if (CountryUtil.isEuropeOrUS()) {
            MetaData metaData = new MetaData(App.get());
            metaData.set("gdpr.consent", true);
            metaData.commit();
        }
        // initialize runs on every load request of either format, each time with the same shared
        // listener.
        UnityAds.initialize(App.get().mainActivity, key, unityAdsListener, false, true);


    }


    @Override
    public void init(IInterstitialCallback callback, String type, String key, String adId) {
        LogUtil.inter("UnityAds init");
        interstitialCallback = callback;

        // The type argument is not examined; only a non-empty key and adId are required. Pending
        // is set before the load, so a ready event from this load is accepted, and the timeout is
        // scheduled after it.
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(adId)) {
            callback.sendUmAdKey(providerName, "正常");
            interstitialPending = true;
            loadInterstitial(key, adId);
            checkInterstitialTimeout(adId);
        } else {
            // The failure key joins provider and id, so adId "p1" gives "UnityAds_p1".
            callback.loadFailure(providerName + "_" + adId, "ID is empty");
            callback.sendUmAdKey(providerName, "key为空");
        }
    }

    @Override
    public boolean check(String type, String id) {
        // Returns true for any non-empty type and id.
        return !TextUtils.isEmpty(type) && !TextUtils.isEmpty(id);
    }

    @Override
    public boolean isLoaded(String adId) {
        // An empty id and an exception from UnityAds.isReady both give false; the rewarded timeout
        // also calls this method.
        boolean isLoaded = false;
        try {
            if (TextUtils.isEmpty(adId)) {
                return false;
            }
            isLoaded = UnityAds.isReady(adId);

        } catch (Exception e) {
            e.printStackTrace();
            isLoaded = false;
        }
        return isLoaded;
    }

    @Override
    public void show(String adId, IInterstitialCallback callback) {
        // An empty adId returns before the callback is replaced, so the previous callback stays in
        // place.
        if (TextUtils.isEmpty(adId)) {
            return;
        }
        interstitialCallback = callback;
        UnityAds.show(App.get().mainActivity, adId);
        // sendShowCb follows the show request; the close is reported later by the finish event for
        // this placement.
        if (interstitialCallback != null) {
            interstitialCallback.sendShowCb(providerName, adId);
        }
    }

    @Override
    public void initRv(Callback callback, String type, String key, String adId) {
        rewardedCallback = callback;

        // As with interstitials, type is not examined; pending, listener, load and timeout follow
        // the same order as in init.
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(adId)) {
            rewardedPending = true;
            loadRewardedVideo(key, adId);
            checkRewardedTimeout(adId);
            LogUtil.biapLog("rv unityAds init "+key+" "+adId);
        } else {
            callback.loadFailure(providerName, adId, "ID is empty");
        }
    }

    @Override
    public boolean checkRv(String type, String id) {
        return !TextUtils.isEmpty(type) && !TextUtils.isEmpty(id);
    }

    @Override
    public boolean isRvLoaded(String adId) {
        if (TextUtils.isEmpty(adId)) {
            return false;
        }
        // Starts false so that an SDK exception reads as not loaded; the result is logged either
        // way.
        boolean isLoaded = false;
        try {
            isLoaded = UnityAds.isReady(adId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogUtil.biapLog("rv unityAds isRvLoaded "+isLoaded);
        return isLoaded;
    }

    @Override
    public void showRv(String adId) {
        if (TextUtils.isEmpty(adId)){
            return;
        }

        // The same UnityAds.show call serves both formats; the placement id in the finish event
        // decides which per-format listener reports the close.
        UnityAds.show(App.get().mainActivity, adId);
        if (rewardedCallback != null){
            rewardedCallback.sendShow(providerName,adId);
        }
    }

    private void loadRewardedVideo(String key, String adId) {
        // Replaced on every rewarded load; it reports ready and error events only while
        // rewardedPending is true.
        rewardedAdsListener = new IUnityAdsListener() {
            @Override
            public void onUnityAdsReady(String placementId) {
                LogUtil.biapLog("rv unityAds onUnityAdsReady "+placementId);
                if (!rewardedPending){
                    return;
                }
                // A ready event for any other placement is ignored, and pending stays set when no
                // callback exists.
                if (TextUtils.equals(placementId,adId)){
                    if (rewardedCallback != null){
                        rewardedCallback.loadSuccess(providerName,adId);
                        rewardedPending = false;
                    }
                }
            }

            @Override
            public void onUnityAdsStart(String placementId) {
                LogUtil.biapLog("rv unityAds onUnityAdsStart "+placementId);
            }

            @Override
            public void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState) {
                LogUtil.biapLog("rv unityAds onUnityAdsFinish "+placementId+" "+finishState.toString());
                // Only a video watched to the end earns the reward.
                if (TextUtils.equals(placementId,adId)){
                    if (rewardedCallback != null){
                        rewardedCallback.sendClose(providerName,adId,finishState == UnityAds.FinishState.COMPLETED);
                    }
                }
            }

            @Override
            public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {
                LogUtil.biapLog("rv unityAds onUnityAdsError "+error.toString()+" "+message);
                // Any error while pending fails the rewarded load, including an error that the
                // shared listener also forwarded to the interstitial listener.
                if (!rewardedPending){
                    return;
                }

                if (rewardedCallback != null){
                    rewardedCallback.loadFailure(providerName,adId,message);
                    rewardedPending = false;
                }
            }
        };
        initUnityAds(key);
        UnityAds.load(adId);
    }

    private void checkRewardedTimeout(String adId) {
        // Example: initRv at 0 s sets load to 1, and a second initRv at 3 s sets it to 2. At 8 s
        // the first task sees 1 ≠ 2 and returns. At 11 s the second task settles the load through
        // isLoaded, as success or as "加载超时".
        final int load = ++rewardedLoads;
        UIUtil.postTaskDelay(new Runnable() {
            @Override
            public void run() {
                if (load != rewardedLoads){
                    return;
                }
                if (rewardedPending){
                    if (rewardedCallback != null){
                        if (isLoaded(adId)){
                            rewardedCallback.loadSuccess(providerName,adId);
                            LogUtil.biapLog("rv unityAds rewardedVideoDetect loadSuccess");
                        }else {
                            rewardedCallback.loadFailure(providerName,adId,"加载超时");
                            LogUtil.biapLog("rv unityAds rewardedVideoDetect loadFailure");
                        }
                    }
                }
                // Cleared whether or not a callback exists, so late ready or error events for this
                // load are ignored.
                rewardedPending = false;
            }
        },8000);

    }
}
