package com.jalnoren.plugins.pao;

import com.jalnoren.plugins.interfaces.IFirebaseAnalytics;

/**
 * Firebase 统计Pao
 */
public class FirebaseAnalytisPao extends BasePao {

    private static final String PLUGIN_NAME = "FirebaseAnalytics";

    /**
     * Each method looks up the plugin on every call; when it is absent, the method returns false or
     * does nothing.
     */
    public static void sendEvent(String type) {
        // A plugin under this name that is not an IFirebaseAnalytics makes the cast throw.
        IFirebaseAnalytics plugin = (IFirebaseAnalytics) BasePao.getPlugin(PLUGIN_NAME);
        if (plugin == null) {
            return;
        }
        plugin.sendEvent(type);
    }

    /**
     * Each overload repeats the lookup, so all three behave alike when the plugin is absent.
     */
    public static void sendEvent(String type, String name) {
        IFirebaseAnalytics plugin = (IFirebaseAnalytics) BasePao.getPlugin(PLUGIN_NAME);
        if (plugin == null) {
            return;
        }
        plugin.sendEvent(type, name);
    }

    public static void sendEvent(String type, String name, String value) {
        IFirebaseAnalytics plugin = (IFirebaseAnalytics) BasePao.getPlugin(PLUGIN_NAME);
        if (plugin == null) {
            return;
        }
        plugin.sendEvent(type, name, value);
    }
}
