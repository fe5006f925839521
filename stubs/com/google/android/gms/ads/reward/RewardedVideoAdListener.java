/*
 * Stand-in for the Google Mobile Ads SDK (play-services-ads 18 API), which no registry here
 * serves (see README, "Stand-ins"): only the members the AdMob plugin calls. Loads fill on the
 * main looper unless MobileAds.noFill is set (by tests and runs only); show reports open, the
 * reward where the format has one, then close.
 */
package com.google.android.gms.ads.reward;

public interface RewardedVideoAdListener {
    void onRewarded(RewardItem reward);

    void onRewardedVideoAdLeftApplication();

    void onRewardedVideoAdClosed();

    void onRewardedVideoAdFailedToLoad(int errorCode);

    void onRewardedVideoAdLoaded();

    void onRewardedVideoAdOpened();

    void onRewardedVideoStarted();

    void onRewardedVideoCompleted();
}
