/*
 * Stand-in for the IronSource demand-only SDK (6.x API), which no registry here serves (see
 * README, "Stand-ins"): only the members the IronSource plugin calls. Loads fill on the main
 * looper unless IronSource.noFill is set (by tests and runs only); show reports open, the reward
 * where the format has one, then close.
 */
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.ISDemandOnlyInterstitialListener;
import com.ironsource.mediationsdk.sdk.ISDemandOnlyRewardedVideoListener;

import java.util.HashSet;
import java.util.Set;

/**
 * Keeps the ready instance ids in one static set per format. A load posts to the main looper,
 * where it either adds the id or fails, decided by noFill alone; this differs from the real SDK,
 * which fetches ads from its servers. A show removes the id at once, then posts open, the reward
 * for video, and close.
 */
public class IronSource {
    public enum AD_UNIT {
        INTERSTITIAL, REWARDED_VIDEO
    }

    /**
     * When set, every load fails with no ads to show.
     */
    public static boolean noFill = false;

    private static ISDemandOnlyInterstitialListener interstitialListener;
    private static ISDemandOnlyRewardedVideoListener rewardedVideoListener;
    private static final Set<String> readyInterstitials = new HashSet<>();
    private static final Set<String> readyRewardedVideos = new HashSet<>();

    private static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }

    private static IronSourceError noAds() {
        return new IronSourceError(IronSourceError.ERROR_CODE_NO_ADS_TO_SHOW, "No ads to show");
    }

    /**
     * Empty in this stub, whereas the real SDK initializes itself here with the app key and ad
     * units.
     */
    public static void initISDemandOnly(Activity activity, String appKey, AD_UNIT... adUnits) {
    }

    public static void onPause(Activity activity) {
    }

    public static void onResume(Activity activity) {
    }

    public static void setISDemandOnlyInterstitialListener(ISDemandOnlyInterstitialListener listener) {
        interstitialListener = listener;
    }

    public static void setISDemandOnlyRewardedVideoListener(ISDemandOnlyRewardedVideoListener listener) {
        rewardedVideoListener = listener;
    }

    public static void loadISDemandOnlyInterstitial(final String instanceId) {
        post(new Runnable() {
            @Override
            public void run() {
                if (noFill) {
                    interstitialListener.onInterstitialAdLoadFailed(instanceId, noAds());
                } else {
                    readyInterstitials.add(instanceId);
                    interstitialListener.onInterstitialAdReady(instanceId);
                }
            }
        });
    }

    public static boolean isISDemandOnlyInterstitialReady(String instanceId) {
        return readyInterstitials.contains(instanceId);
    }

    public static void showISDemandOnlyInterstitial(final String instanceId) {
        final boolean ready = readyInterstitials.remove(instanceId);
        post(new Runnable() {
            @Override
            public void run() {
                if (!ready) {
                    interstitialListener.onInterstitialAdShowFailed(instanceId, noAds());
                    return;
                }
                interstitialListener.onInterstitialAdOpened(instanceId);
                interstitialListener.onInterstitialAdClosed(instanceId);
            }
        });
    }

    public static void loadISDemandOnlyRewardedVideo(final String instanceId) {
        post(new Runnable() {
            @Override
            public void run() {
                if (noFill) {
                    rewardedVideoListener.onRewardedVideoAdLoadFailed(instanceId, noAds());
                } else {
                    readyRewardedVideos.add(instanceId);
                    rewardedVideoListener.onRewardedVideoAdLoadSuccess(instanceId);
                }
            }
        });
    }

    public static boolean isISDemandOnlyRewardedVideoAvailable(String instanceId) {
        return readyRewardedVideos.contains(instanceId);
    }

    public static void showISDemandOnlyRewardedVideo(final String instanceId) {
        final boolean ready = readyRewardedVideos.remove(instanceId);
        post(new Runnable() {
            @Override
            public void run() {
                if (!ready) {
                    rewardedVideoListener.onRewardedVideoAdShowFailed(instanceId, noAds());
                    return;
                }
                rewardedVideoListener.onRewardedVideoAdOpened(instanceId);
                rewardedVideoListener.onRewardedVideoAdRewarded(instanceId);
                rewardedVideoListener.onRewardedVideoAdClosed(instanceId);
            }
        });
    }
}
