/*
 * Stand-in for the Google Mobile Ads SDK (play-services-ads 18 API), which no registry here
 * serves (see README, "Stand-ins"): only the members the AdMob plugin calls. Loads fill on the
 * main looper unless MobileAds.noFill is set (by tests and runs only); show reports open, the
 * reward where the format has one, then close.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.reward.RewardedVideoAd;

public class MobileAds {
    /**
     * When set, every load fails with ERROR_CODE_NO_FILL.
     */
    public static boolean noFill = false;

    private static RequestConfiguration requestConfiguration = new RequestConfiguration.Builder().build();

    /**
     * Does nothing here; the real SDK starts its initialization.
     */
    public static void initialize(Context context, String applicationId) {
    }

    public static RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        return new RewardedVideoAd();
    }

    public static RequestConfiguration getRequestConfiguration() {
        return requestConfiguration;
    }

    public static void setRequestConfiguration(RequestConfiguration configuration) {
        requestConfiguration = configuration;
    }

    static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }
}
