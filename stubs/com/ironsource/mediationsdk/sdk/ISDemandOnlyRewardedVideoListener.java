/*
 * Stand-in for the IronSource demand-only SDK (6.x API), which no registry here serves (see
 * README, "Stand-ins"): only the members the IronSource plugin calls. Loads fill on the main
 * looper unless IronSource.noFill is set (by tests and runs only); show reports open, the reward
 * where the format has one, then close.
 */
package com.ironsource.mediationsdk.sdk;

import com.ironsource.mediationsdk.logger.IronSourceError;

public interface ISDemandOnlyRewardedVideoListener {
    void onRewardedVideoAdLoadSuccess(String instanceId);

    void onRewardedVideoAdLoadFailed(String instanceId, IronSourceError error);

    void onRewardedVideoAdOpened(String instanceId);

    void onRewardedVideoAdClosed(String instanceId);

    void onRewardedVideoAdShowFailed(String instanceId, IronSourceError error);

    void onRewardedVideoAdClicked(String instanceId);

    void onRewardedVideoAdRewarded(String instanceId);
}
