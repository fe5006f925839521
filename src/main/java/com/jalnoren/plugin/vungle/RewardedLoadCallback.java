/*
 * Forwards the Vungle SDK's load result for a rewarded placement to the plugin's rewarded notify
 * methods, using the loader's placement ID. Unlike the interstitial version, failure carries the
 * exception's text.
 */
package com.jalnoren.plugin.vungle;

import com.jalnoren.utils.LogUtil;
import com.vungle.warren.LoadAdCallback;
import com.vungle.warren.error.VungleException;

final class RewardedLoadCallback implements LoadAdCallback {
    final RewardedInitLoader loader;

    RewardedLoadCallback(RewardedInitLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onAdLoad(String id) {
        LogUtil.biapLog("rv vungle loadAd onAdLoad " + id);
        loader.plugin.notifyRewardedLoaded(loader.placementId);
    }

    @Override
    public void onError(String id, VungleException exception) {
        LogUtil.biapLog("rv vungle loadAd onError " + id);
        // The exception's toString becomes the failure message passed to the rewarded callback.
        loader.plugin.notifyRewardedFailed(loader.placementId, exception.toString());
    }
}
