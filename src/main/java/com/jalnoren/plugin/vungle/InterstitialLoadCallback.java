/*
 * Forwards the Vungle SDK's load result for an interstitial placement to the plugin's notify
 * methods, using the placement ID kept on the loader and not the ID the SDK passes in.
 */
package com.jalnoren.plugin.vungle;

import com.jalnoren.utils.LogUtil;
import com.vungle.warren.LoadAdCallback;
import com.vungle.warren.error.VungleException;

final class InterstitialLoadCallback implements LoadAdCallback {
    final InterstitialInitLoader loader;

    InterstitialLoadCallback(InterstitialInitLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onAdLoad(String id) {
        LogUtil.t("vungle load onAdLoad " + id);
        loader.plugin.notifyInterstitialLoaded(loader.placementId);
    }

    @Override
    public void onError(String id, VungleException exception) {
        LogUtil.t("vungle load onError " + id);
        // The message passed on is the SDK's id string; the exception is only received, never
        // forwarded or logged.
        loader.plugin.notifyInterstitialFailed(loader.placementId, id);
    }
}
