/*
 * Plays one interstitial placement through Vungle and relays its events to the plugin's
 * interstitial callback under the platform name "Vungle". The callback field is read again at each
 * event, so events go to whichever callback is set at that moment and are dropped while it is
 * null. When the ad ends, a click is sent first if the call-to-action was tapped, then a close. A
 * play error is also sent as a close, so the callback sees a close whichever way playback stops.
 */
package com.jalnoren.plugin.vungle;

import com.jalnoren.utils.LogUtil;
import com.vungle.warren.PlayAdCallback;
import com.vungle.warren.Vungle;
import com.vungle.warren.error.VungleException;

/**
 * Plays an interstitial placement and reports show, click and close to the plugin's current
 * interstitial callback; a play error is reported as a close.
 */
final class InterstitialShower implements Runnable {
    private static final String platformName = "Vungle";
    private final PluginVungle plugin;
    private final String adId;

    InterstitialShower(PluginVungle plugin, String adId) {
        this.plugin = plugin;
        this.adId = adId;
    }

    @Override
    public void run() {
        Vungle.playAd(adId, null, new PlayAdCallback() {
            @Override
            public void onAdStart(String id) {
                LogUtil.t("vungle playAd onAdStart " + id);
                if (plugin.interstitialCallback != null) {
                    // The adId given to the constructor is reported, not the id the SDK passes to
                    // the callback.
                    plugin.interstitialCallback.sendShowCb(platformName, adId);
                }
            }

            @Override
            public void onAdEnd(String id, boolean completed, boolean isCTAClicked) {
                LogUtil.t("vungle playAd onAdEnd " + id);
                if (plugin.interstitialCallback != null) {
                    if (isCTAClicked) {
                        plugin.interstitialCallback.sendClickCb(platformName, adId);
                    }
                    plugin.interstitialCallback.sendCloseCb(platformName, adId);
                }
            }

            @Override
            public void onError(String id, VungleException exception) {
                LogUtil.t("vungle playAd onError " + id + " " + exception);
                if (plugin.interstitialCallback != null) {
                    plugin.interstitialCallback.sendCloseCb(platformName, adId);
                }
            }
        });
    }
}
