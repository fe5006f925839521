package com.jalnoren.plugins.pao;

import com.jalnoren.interfaces.IRewardedVideo;
import com.jalnoren.plugins.interfaces.IInterstitial;
import com.jalnoren.plugins.interfaces.INative;

/**
 * Appodeal Pao
 */
public class AppodealPao extends BasePao {

    private static final String PLUGIN_NAME = "Appodeal";

    /**
     * Each method looks up the plugin on every call; when it is absent, the method returns false or
     * does nothing.
     */
    public static boolean isLoaded() {
        IInterstitial plugin = (IInterstitial) BasePao.getPlugin(PLUGIN_NAME);
        if (plugin == null) {
            return false;
        }
        return plugin.isLoaded();
    }

    /**
     * Looks up the same Appodeal plugin as isLoaded but casts it to INative, so it must implement
     * both.
     */
    public static void showNative(IRewardedVideo.Callback callback) {
        INative plugin = (INative) BasePao.getPlugin(PLUGIN_NAME);
        if (plugin == null) {
            // Without the plugin, callback is never invoked.
            return;
        }
        plugin.showNative(callback);
    }
}
