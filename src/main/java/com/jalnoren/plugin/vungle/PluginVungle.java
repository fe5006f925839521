/*
 * Adapts the Vungle SDK to the app's interstitial and rewarded-video plugin interfaces. A load
 * request checks ad type and IDs, sets a requested flag, then on a posted task stores a loader as
 * a pending init callback and calls Vungle.init. The shared init listener forwards results to
 * whichever pending callbacks exist. Load results return through the notify methods, which report
 * once per request by clearing the flag before posting the app callback to the UI thread.
 */
package com.jalnoren.plugin.vungle;

import android.text.TextUtils;

import com.jalnoren.app.App;
import com.jalnoren.base.BasePlugin;
import com.jalnoren.interfaces.IInterstitial;
import com.jalnoren.interfaces.IInterstitialCallback;
import com.jalnoren.interfaces.IRewardedVideo;
import com.jalnoren.utils.LogUtil;
import com.jalnoren.utils.UIUtil;
import com.vungle.warren.InitCallback;
import com.vungle.warren.PlayAdCallback;
import com.vungle.warren.Vungle;
import com.vungle.warren.error.VungleException;

public class PluginVungle extends BasePlugin implements IInterstitial, IRewardedVideo {
    private static final String platformName = "Vungle";

    /**
     * Set by init and replaced by show; the notify runnables read it when they run, not when they
     * are posted.
     */
    IInterstitialCallback interstitialCallback;

    /**
     * Each flag is true from an accepted load request until the first notify call for that type;
     * later SDK results are then dropped.
     */
    private boolean interstitialRequested = false;
    private boolean rewardedRequested = false;

    /**
     * Pending one-shot callbacks, cleared after init success or error so each loader hears that
     * outcome once.
     */
    private InitCallback initCallback;
    private InitCallback rewardedInitCallback;
    private Callback rewardedCallback;

    /**
     * 初始化SDK
     */
    private void initSdk(String appId) {
        // A fresh listener is passed on every load, but it reads both fields when the SDK calls
        // it, so a pending callback of the other ad type also receives this result.
        Vungle.init(appId, App.get(), new InitCallback() {
            @Override
            public void onSuccess() {
                LogUtil.t("vungle init onSuccess");
                if (initCallback != null) {
                    initCallback.onSuccess();
                    initCallback = null;
                }
                if (rewardedInitCallback != null) {
                    rewardedInitCallback.onSuccess();
                    rewardedInitCallback = null;
                }
            }

            @Override
            public void onError(VungleException exception) {
                LogUtil.t("vungle init onError");
                if (initCallback != null) {
                    initCallback.onError(exception);
                    initCallback = null;
                }
                if (rewardedInitCallback != null) {
                    rewardedInitCallback.onError(exception);
                    rewardedInitCallback = null;
                }
            }

            @Override
            public void onAutoCacheAdAvailable(String placementId) {
                LogUtil.t("vungle init onAutoCacheAdAvailable " + placementId);
                // Not cleared here, so auto-cache notices can reach a pending callback any number
                // of times until success or error clears it.
                if (initCallback != null) {
                    initCallback.onAutoCacheAdAvailable(placementId);
                }
                if (rewardedInitCallback != null) {
                    rewardedInitCallback.onAutoCacheAdAvailable(placementId);
                }
            }
        });
    }

    @Override
    public boolean check(String appId, String adId) {
        if (TextUtils.isEmpty(appId)) {
            return false;
        }
        if (TextUtils.isEmpty(adId)) {
            return false;
        }
        return true;
    }

    @Override
    public boolean checkRv(String appId, String adId) {
        if (TextUtils.isEmpty(appId)) {
            return false;
        }
        if (TextUtils.isEmpty(adId)) {
            return false;
        }
        return true;
    }

    @Override
    public void init(IInterstitialCallback interstitialCallback, String adType, final String appId, final String placementId) {
        this.interstitialCallback = interstitialCallback;
        // Only ad type "2" is accepted; for example "4" reports loadFailure with key
        // "Vungle_<placementId>".
        if (!TextUtils.equals("2", adType)) {
            interstitialCallback.sendUmAdKey(platformName, "无对应广告类型:" + adType);
            interstitialCallback.loadFailure(platformName + "_" + placementId, "无对应广告类型:" + adType);
            return;
        }
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(placementId)) {
            interstitialCallback.loadFailure(platformName + "_" + placementId, "ID is empty");
            interstitialCallback.sendUmAdKey(platformName, "key为空");
            return;
        }

        interstitialCallback.sendUmAdKey(platformName, "正常");

        // Must be set before the task is posted, or the notify methods would discard the result.
        interstitialRequested = true;
        UIUtil.postTaskSafely(new Runnable() {
            @Override
            public void run() {
                loadInterstitialAd(appId, placementId);
            }
        });
    }

    void notifyInterstitialFailed(final String placementId, final String msg) {
        // The flag is cleared on the calling thread, before posting, so a second result arriving
        // before the runnable runs is ignored.
        if (interstitialCallback == null || !interstitialRequested) return;
        interstitialRequested = false;
        UIUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                interstitialCallback.loadFailure(platformName + "_" + placementId, msg);
            }
        });
    }

    void notifyInterstitialLoaded(final String placementId) {
        if (interstitialCallback == null || !interstitialRequested) return;
        interstitialRequested = false;
        UIUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Success passes platform and placement separately, while failure passes the
                // joined "Vungle_<placementId>" key.
                interstitialCallback.loadSuccess(platformName, placementId);
            }
        });
    }

    private void loadInterstitialAd(String appId, String placementId) {
        // Overwrites any interstitial init callback still pending from an earlier load.
        initCallback = new InterstitialInitLoader(this, placementId);
        initSdk(appId);
    }

    @Override
    public void initRv(Callback rvCallback, String adType, final String appId, final String placementId) {
        this.rewardedCallback = rvCallback;

        // Only ad type "4" is accepted for rewarded video.
        if (!TextUtils.equals("4", adType)) {
            if (rewardedCallback != null) {
                rewardedCallback.loadFailure(platformName, placementId, "无对应广告类型:" + adType);
            }
            return;
        }
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(placementId)) {
            rvCallback.loadFailure(platformName, placementId, "ID is empty");
            return;
        }

        // Same ordering rule as the interstitial flag: set before posting so notifyRewarded calls
        // are accepted.
        rewardedRequested = true;
        UIUtil.postTaskSafely(new Runnable() {
            @Override
            public void run() {
                loadRewardedAd(appId, placementId);
            }
        });
        LogUtil.biapLog("rv vungle init " + appId + " " + placementId);
    }

    /**
     * Mirrors notifyInterstitialFailed, but the failure key is the platform and placement passed
     * separately.
     */
    void notifyRewardedFailed(final String placementId, final String msg) {
        if (rewardedCallback == null || !rewardedRequested) return;
        rewardedRequested = false;
        UIUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                rewardedCallback.loadFailure(platformName, placementId, msg);
            }
        });
    }

    void notifyRewardedLoaded(final String placementId) {
        if (rewardedCallback == null || !rewardedRequested) return;
        rewardedRequested = false;
        UIUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                rewardedCallback.loadSuccess(platformName, placementId);
            }
        });
    }

    private void loadRewardedAd(String appId, String placementId) {
        // Overwrites any rewarded init callback still pending from an earlier load.
        rewardedInitCallback = new RewardedInitLoader(this, placementId);
        initSdk(appId);
    }

    @Override
    public boolean isLoaded(String adId) {
        if (TextUtils.isEmpty(adId)) {
            return false;
        }
        try {
            return Vungle.canPlayAd(adId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean isRvLoaded(String adId) {
        if (TextUtils.isEmpty(adId)) {
            return false;
        }
        boolean isRvLoaded = false;
        try {
            isRvLoaded = Vungle.canPlayAd(adId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogUtil.biapLog("rv vungle isRvLoaded " + isRvLoaded);
        return isRvLoaded;
    }

    @Override
    public void show(String adId, IInterstitialCallback interstitialCallback) {
        if (TextUtils.isEmpty(adId)) {
            return;
        }
        this.interstitialCallback = interstitialCallback;
        UIUtil.postTaskSafely(new InterstitialShower(this, adId));
    }

    @Override
    public void showRv(final String adId) {
        if (TextUtils.isEmpty(adId)) {
            return;
        }
        // Events are reported with the requested adId captured here, not the id the SDK passes.
        Vungle.playAd(adId, null, new PlayAdCallback() {
            @Override
            public void onAdStart(String id) {
                LogUtil.biapLog("rv vungle playAd onAdStart " + id);
                if (rewardedCallback != null) {
                    rewardedCallback.sendShow(platformName, adId);
                }
            }

            @Override
            public void onAdEnd(String id, boolean completed, boolean isCTAClicked) {
                LogUtil.biapLog("rv vungle playAd onAdEnd " + id + " " + completed + " " + isCTAClicked);
                if (rewardedCallback != null) {
                    rewardedCallback.sendClose(platformName, adId, completed);
                }
            }

            @Override
            public void onError(String id, VungleException exception) {
                LogUtil.biapLog("rv vungle playAd onError " + id + " " + exception.toString());
                if (rewardedCallback != null) {
                    // A playback error is reported as a close with completed false.
                    rewardedCallback.sendClose(platformName, adId, false);
                }
            }
        });
    }
}
