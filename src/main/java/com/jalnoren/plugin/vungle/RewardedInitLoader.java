/*
 * Acts as the Vungle SDK init callback for one rewarded placement. Once the SDK is ready, it loads
 * that placement with a RewardedLoadCallback that holds this loader. An init error goes to the
 * biap ad log and is reported to the plugin as a failed load. An auto-cached ad counts as loaded
 * only when its id equals this placement.
 */
package com.jalnoren.plugin.vungle;

import android.text.TextUtils;

import com.jalnoren.utils.LogUtil;
import com.vungle.warren.InitCallback;
import com.vungle.warren.Vungle;
import com.vungle.warren.error.VungleException;

/**
 * Waits for the SDK init, then loads the rewarded placement it was created for.
 */
final class RewardedInitLoader implements InitCallback {
    final PluginVungle plugin;
    final String placementId;

    RewardedInitLoader(PluginVungle plugin, String placementId) {
        this.plugin = plugin;
        this.placementId = placementId;
    }

    @Override
    public void onSuccess() {
        Vungle.loadAd(placementId, new RewardedLoadCallback(this));
    }

    @Override
    public void onError(VungleException exception) {
        LogUtil.biapLog("rv vungle init onError " + exception);
        plugin.notifyRewardedFailed(placementId, exception.toString());
    }

    @Override
    public void onAutoCacheAdAvailable(String id) {
        if (TextUtils.equals(id, placementId)) {
            plugin.notifyRewardedLoaded(placementId);
        }
    }
}
