package com.jalnoren.plugins.pao;

import com.jalnoren.plugins.interfaces.IAdManager;

/**
 * 广告开关Pao
 */
public class AdManagerPao extends BasePao {

    private static final String PLUGIN_NAME = "AdManager";

    /**
     * Each method looks up the plugin on every call; when it is absent, the method returns false or
     * does nothing.
     */
    public static boolean isMediaMvReOpen() {
        // A plugin registered as AdManager that is not an IAdManager makes this cast throw.
        IAdManager plugin = (IAdManager) BasePao.getPlugin(PLUGIN_NAME);
        if (plugin == null) {
            return false;
        }
        return plugin.isMediaMvReOpen();
    }

    /**
     * Same lookup and false default as isMediaMvReOpen.
     */
    public static boolean isMediaWelcomReOpen() {
        IAdManager plugin = (IAdManager) BasePao.getPlugin(PLUGIN_NAME);
        if (plugin == null) {
            return false;
        }
        return plugin.isMediaWelcomReOpen();
    }

    public static boolean isMediaBannerOpen() {
        IAdManager plugin = (IAdManager) BasePao.getPlugin(PLUGIN_NAME);
        if (plugin == null) {
            return false;
        }
        return plugin.isMediaBannerOpen();
    }
}
