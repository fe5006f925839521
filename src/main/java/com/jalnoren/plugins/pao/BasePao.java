package com.jalnoren.plugins.pao;

import com.jalnoren.utils.PluginUtil;

/**
 * Pao 基类：按名称查找插件
 */
public class BasePao {

    /**
     * Returns the plugin registered under name, or null when it is absent.
     */
    public static Object getPlugin(String name) {
        // The lookup runs on every call, so plugins registered later are found.
        return PluginUtil.INSTANCE.getPlugin(name);
    }
}
