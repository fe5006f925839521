/*
 * Static forwarders to the debug console plugin stored under "DebugSystem" in the PluginManager
 * map, reached through BasePao and PluginUtil. A plugin registered after startup is used from its
 * next call on.
 */
package com.jalnoren.plugins.pao;

import com.jalnoren.plugins.interfaces.IDebugSystem;

/**
 * 调试控制台Pao
 */
public class DebugSystemPao extends BasePao {

    private static final String PLUGIN_NAME = "DebugSystem";

    /**
     * Each method looks up the plugin on every call; when it is absent, the method returns false or
     * does nothing.
     */
    public static void sendAiolosLog(String... msg) {
        // The cast throws ClassCastException if the object under this name is not an IDebugSystem;
        // a null result passes the cast and is caught just below.
        IDebugSystem plugin = (IDebugSystem) BasePao.getPlugin(PLUGIN_NAME);
        if (plugin == null) {
            return;
        }
        plugin.sendAiolosLog(msg);
    }

    public static void sendSDKLog(String name, String version, String status) {
        IDebugSystem plugin = (IDebugSystem) BasePao.getPlugin(PLUGIN_NAME);
        if (plugin == null) {
            return;
        }
        plugin.sendSDKLog(name, version, status);
    }

    public static void sendAppLog(int level, String tag, String msg) {
        IDebugSystem plugin = (IDebugSystem) BasePao.getPlugin(PLUGIN_NAME);
        if (plugin == null) {
            return;
        }
        plugin.sendAppLog(level, tag, msg);
    }

    public static void sendAdLog(String type, String msg) {
        IDebugSystem plugin = (IDebugSystem) BasePao.getPlugin(PLUGIN_NAME);
        if (plugin == null) {
            return;
        }
        plugin.sendAdLog(type, msg);
    }
}
