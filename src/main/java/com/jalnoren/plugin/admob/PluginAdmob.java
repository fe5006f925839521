/*
 * Bridges the AdMob SDK to the app's interstitial and rewarded-video interfaces. init and initRv
 * check the ad type and ids, store the caller's callback, then post SDK initialization and loading
 * as a UI task. Interstitial type "5" is handed to InterstitialManager, type "2" loads this
 * class's own InterstitialAd, and rewarded type "4" uses the single RewardedVideoAd instance. SDK
 * listener events are forwarded to whichever callback was stored last. The flags loadPending,
 * rewardedLoadPending and rewarded are shared between the setup methods and the listeners, so a
 * load result is forwarded only once per init and close events can tell rewarded from cancelled
 * views.
 */
package com.jalnoren.plugin.admob;

import android.os.Bundle;
import android.text.TextUtils;

import com.jalnoren.app.App;
import com.jalnoren.base.BasePlugin;
import com.jalnoren.interfaces.IInterstitial;
import com.jalnoren.interfaces.IInterstitialCallback;
import com.jalnoren.interfaces.IRewardedVideo;
import com.jalnoren.plugin.admob.manager.InterstitialManager;
import com.jalnoren.plugins.pao.AgeSettingPao;
import com.jalnoren.plugins.pao.DebugSystemPao;
import com.jalnoren.utils.LogUtil;
import com.jalnoren.utils.PluginUtil;
import com.jalnoren.utils.UIUtil;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

public class PluginAdmob extends BasePlugin implements IInterstitial, IRewardedVideo {

    /**
     * Passed as the network label to the callbacks, or joined with "_" and the ad id for
     * interstitial load failures.
     */
    private static final String adNetworkName = "Admob";
    /**
     * Ad unit id from the latest init; isLoaded and show consult interstitialAd only when the
     * caller's id matches it.
     */
    private String adId;
    private InterstitialAd interstitialAd;
    private IInterstitialCallback interstitialCallback;
    private IRewardedVideo.Callback rewardedVideoCallback;
    private RewardedVideoAd rewardedVideoAd;
    /**
     * Set by init on the type "2" path and cleared by the first load result, so later onAdLoaded
     * or onAdFailedToLoad events are logged but not forwarded.
     */
    private boolean loadPending = false;
    /**
     * Same role as loadPending for the rewarded ad: set in initRv, cleared by the first load
     * result that arrives.
     */
    private boolean rewardedLoadPending = false;
    /**
     * Set by onRewarded, read and then reset in onRewardedVideoAdClosed, and also reset before
     * each show, so a reward from an earlier view cannot carry over.
     */
    private boolean rewarded;

    private void logSdk(String log) {
        DebugSystemPao.sendSDKLog("firebase_ads", "18.3.0", log);
    }

    /**
     * Must run before loadRewardedVideo, which returns early while rewardedVideoAd is null; the
     * instance is bound to the app's main activity.
     */
    private void setupRewardedVideo(final String adId) {
        rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(App.get().mainActivity);
        rewardedVideoAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
            @Override
            public void onRewarded(RewardItem rewardItem) {
                LogUtil.biapLog("rv admob onRewarded");
                rewarded = true;
            }

            @Override
            public void onRewardedVideoAdLeftApplication() {
                LogUtil.biapLog("rv admob onRewardedVideoAdLeftApplication");
                if (rewardedVideoCallback != null) {
                    // Leaving the app during a rewarded video is reported as a click.
                    rewardedVideoCallback.sendClick(adNetworkName, adId);
                }
            }

            @Override
            public void onRewardedVideoAdClosed() {
                LogUtil.biapLog("rv admob onRewardedVideoAdClosed");
                if (rewardedVideoCallback != null) {
                    // Close reports whether a reward arrived; without one it also reports a
                    // cancel. Example: the user closes before onRewarded fires, so sendClose gets
                    // false and sendCancelAd follows.
                    rewardedVideoCallback.sendClose(adNetworkName, adId, rewarded);
                    if (!rewarded) {
                        rewardedVideoCallback.sendCancelAd(adNetworkName, adId);
                    }
                }
                // Reset even when no callback is set, so the next view starts unrewarded.
                rewarded = false;
            }

            @Override
            public void onRewardedVideoAdFailedToLoad(int errorCode) {
                LogUtil.biapLog("rv admob onRewardedVideoAdFailedToLoad");
                // Ignores results that no pending load is waiting for, so only the first result
                // after initRv reaches the callback.
                if (!rewardedLoadPending) {
                    return;
                }
                rewardedLoadPending = false;
                if (rewardedVideoCallback != null) {
                    // The numeric error code is sent as text, e.g. 3 becomes "3".
                    rewardedVideoCallback.loadFailure(adNetworkName, adId, errorCode + "");
                }
            }

            @Override
            public void onRewardedVideoAdLoaded() {
                LogUtil.biapLog("rv admob onRewardedVideoAdLoaded");
                if (!rewardedLoadPending) {
                    return;
                }
                rewardedLoadPending = false;
                if (rewardedVideoCallback != null) {
                    rewardedVideoCallback.loadSuccess(adNetworkName, adId);
                }
            }

            @Override
            public void onRewardedVideoAdOpened() {
                LogUtil.biapLog("rv admob onRewardedVideoAdOpened");
            }

            @Override
            public void onRewardedVideoStarted() {
                LogUtil.biapLog("rv admob onRewardedVideoStarted");
            }

            @Override
            public void onRewardedVideoCompleted() {
                LogUtil.biapLog("rv admob onRewardedVideoCompleted");
            }
        });
    }

    /**
     * Creates a new InterstitialAd on each call, replacing the previous one; attaching the
     * listener and loading run in a separately posted task.
     */
    private void loadInterstitial(final String adId) {
        interstitialAd = new InterstitialAd(App.get());

        UIUtil.postTaskSafely(new Runnable() {
            @Override
            public void run() {
                interstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdOpened() {
                        LogUtil.inter("Admob onAdOpened");
                        if (interstitialCallback != null) {
                            interstitialCallback.sendShowCb(adNetworkName, adId);
                        }
                    }

                    @Override
                    public void onAdClosed() {
                        LogUtil.inter("Admob onAdClosed");
                        if (interstitialCallback != null) {
                            interstitialCallback.sendCloseCb(adNetworkName, adId);
                        }
                    }

                    @Override
                    public void onAdLoaded() {
                        LogUtil.inter("Admob onAdLoaded");
                        if (!loadPending) {
                            return;
                        }
                        loadPending = false;
                        if (interstitialCallback != null) {
                            interstitialCallback.loadSuccess(adNetworkName, adId);
                        }
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        LogUtil.inter("Admob onAdFailedToLoad:" + errorCode);
                        if (!loadPending) {
                            return;
                        }
                        loadPending = false;
                        if (interstitialCallback != null) {
                            // Unlike the other callbacks, the failure gets the network name and ad
                            // id as one string, e.g. "Admob_" followed by the id.
                            interstitialCallback.loadFailure(adNetworkName + "_" + adId, errorCode + "");
                        }
                    }

                    @Override
                    public void onAdLeftApplication() {
                        LogUtil.inter("Admob onAdLeftApplication");
                    }

                    @Override
                    public void onAdClicked() {
                        LogUtil.inter("Admob onAdClicked");
                        if (interstitialCallback != null) {
                            interstitialCallback.sendClickCb(adNetworkName, adId);
                        }
                    }

                    @Override
                    public void onAdImpression() {
                        LogUtil.inter("Admob onAdImpression");
                    }
                });

                Bundle extras = new Bundle();
                // Every interstitial request is built with child-directed treatment and the
                // under-age extra both set to true.
                extras.putBoolean("tag_for_under_age_of_consent", true);
                interstitialAd.setAdUnitId(adId);
                interstitialAd.loadAd(new AdRequest.Builder().tagForChildDirectedTreatment(true)
                        .addNetworkExtrasBundle(AdMobAdapter.class, extras).build());
            }
        });
    }

    /**
     * Initializes the SDK with the app id and logs the result; the global child-directed setting
     * is touched only when an AgeSetting plugin is registered, and otherwise the configuration is
     * left as it is.
     */
    private void initMobileAds(String id) {
        MobileAds.initialize(App.get(), id);
        logSdk("成功");

        if(PluginUtil.INSTANCE.getPlugin("AgeSetting") != null) {
            // Starts from the current configuration so that settings other than the child-directed
            // tag are kept.
            RequestConfiguration.Builder requestBuilder = MobileAds.getRequestConfiguration().toBuilder();
            if (AgeSettingPao.isLowAge()) {
                requestBuilder.setTagForChildDirectedTreatment(RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_TRUE);
                LogUtil.ad("Admob initSDK " + "RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_TRUE");
            } else {
                requestBuilder.setTagForChildDirectedTreatment(RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_FALSE);
                LogUtil.ad("Admob initSDK " + "RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_FALSE");
            }
            MobileAds.setRequestConfiguration(requestBuilder.build());
        }
    }

    /**
     * Does nothing when setupRewardedVideo has not created the ad yet; the request carries the
     * same child-directed flags as interstitial requests.
     */
    private void loadRewardedVideo(String adId) {
        if (rewardedVideoAd == null) {
            return;
        }
        Bundle extras = new Bundle();

        extras.putBoolean("tag_for_under_age_of_consent", true);
        rewardedVideoAd.loadAd(adId,
                new AdRequest.Builder().tagForChildDirectedTreatment(true)
                        .addNetworkExtrasBundle(AdMobAdapter.class, extras).build());
    }

    /**
     * TextUtils.isEmpty treats both null and "" as empty, so either id missing fails the check.
     */
    @Override
    public boolean check(String appId, String adId) {
        return !TextUtils.isEmpty(appId) && !TextUtils.isEmpty(adId);
    }

    @Override
    public boolean checkRv(String appId, String adId) {
        return !TextUtils.isEmpty(appId) && !TextUtils.isEmpty(adId);
    }

    @Override
    public void init(final IInterstitialCallback callback, String adType, final String appId, final String adId) {
        this.interstitialCallback = callback;
        this.adId = adId;

        // Only types "2" and "5" pass; any other type reports its key status and a load failure
        // and returns without touching the SDK.
        if (!TextUtils.equals("2", adType)
                && !TextUtils.equals("5", adType)) {
            callback.sendUmAdKey(adNetworkName, "无对应广告类型:" + adType);
            callback.loadFailure(adNetworkName + "_" + adId, "无对应广告类型:" + adType);
            return;
        } else {
            // Empty ids report a failure and a key status, but execution continues to the posting
            // of the load below.
            if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(adId)) {
                callback.loadFailure(adNetworkName + "_" + adId, "ID is empty");
                callback.sendUmAdKey(adNetworkName, "key为空");
            } else {
                callback.sendUmAdKey(adNetworkName, "正常");
            }
        }

        LogUtil.inter("Admob init:" + appId + "==" + adId);

        // Type "5" hands initialization and loading to InterstitialManager; loadPending is not set
        // here, so any events from this class's own listener are not forwarded.
        if ("5".equals(adType)) {
            UIUtil.postTaskSafely(new Runnable() {
                @Override
                public void run() {
                    initMobileAds(appId);
                    InterstitialManager.getInstance().init(App.get().mainActivity, appId, adId, callback);
                }
            });
        } else {
            // Set before posting, so the first result of the load started by loadInterstitial is
            // forwarded.
            loadPending = true;
            UIUtil.postTaskSafely(new Runnable() {
                @Override
                public void run() {
                    initMobileAds(appId);
                    loadInterstitial(adId);
                }
            });
        }
    }

    @Override
    public void initRv(IRewardedVideo.Callback callback, String adType, String appId, String adId) {
        // Stored before the type check, so the rewarded listener reports to this callback from now
        // on.
        this.rewardedVideoCallback = callback;
        if (!TextUtils.equals(adType, "4")) {
            if (rewardedVideoCallback != null) {
                rewardedVideoCallback.loadFailure(adNetworkName, adId, "无对应广告类型:" + adType);
            }
            return;
        }
        // Empty ids report a failure but do not return, so setup and loading are still posted.
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(adId)) {
            callback.loadFailure(adNetworkName, adId, "ID is empty");
        }

        // Set before posting, so the listener installed by setupRewardedVideo forwards the first
        // load result.
        this.rewardedLoadPending = true;
        UIUtil.postTaskSafely(new Runnable() {
            @Override
            public void run() {
                initMobileAds(appId);
                // The order matters: the SDK is initialized, then the ad and its listener are
                // created, and only then is the load requested.
                setupRewardedVideo(adId);
                loadRewardedVideo(adId);
            }
        });
        LogUtil.biapLog("rv admob init " + appId + " " + adId);
    }

    @Override
    public boolean isLoaded(String adId) {
        boolean isLoaded = false;
        try {
            if (InterstitialManager.getInstance().isLoaded(adId)) {
                isLoaded = true;
            } else {
                if (TextUtils.equals(this.adId, adId) && interstitialAd != null) {
                    if (interstitialAd.isLoaded()) {
                        isLoaded = true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isLoaded;
    }

    @Override
    public boolean isRvLoaded(String adId) {
        boolean isLoaded = false;
        try {
            if (rewardedVideoAd != null && rewardedVideoAd.isLoaded()) {
                isLoaded = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogUtil.biapLog("rv admob isLoaded " + isLoaded);
        return isLoaded;
    }

    @Override
    public void show(final String adId, final IInterstitialCallback callback) {
        // Replaces the stored callback, so open, close and click events from the own ad go to this
        // caller.
        interstitialCallback = callback;
        UIUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The manager's show takes no id and is used whenever it knows the ad unit;
                // otherwise the own ad is shown only on an id match, and any other id does
                // nothing.
                if (InterstitialManager.getInstance().hasAdUnit(adId)) {
                    InterstitialManager.getInstance().show();
                } else {
                    if (TextUtils.equals(PluginAdmob.this.adId, adId)) {
                        interstitialAd.show();
                    }
                }
            }
        });
    }

    @Override
    public void showRv(final String adId) {
        // Without a created rewarded ad, nothing is shown and no callback fires.
        if (rewardedVideoAd != null) {
            UIUtil.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // sendShow is sent right after the show request, not from
                    // onRewardedVideoAdOpened.
                    rewarded = false;
                    rewardedVideoAd.show();
                    if (rewardedVideoCallback != null) {
                        rewardedVideoCallback.sendShow(adNetworkName, adId);
                    }
                }
            });
        }
    }
}
