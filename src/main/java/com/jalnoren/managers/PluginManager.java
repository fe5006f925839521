package com.jalnoren.managers;

import android.os.Bundle;

import com.jalnoren.base.BasePlugin;
import com.jalnoren.utils.LogUtil;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 插件管理：清单中每个 meta-data "plugin_名称" 的值是插件类名，按名称注册
 */
public class PluginManager {
    private static final String PREFIX = "plugin_";
    private static PluginManager instance;

    private final Map<String, BasePlugin> plugins = new LinkedHashMap<>();

    public static PluginManager get() {
        if (instance == null) {
            synchronized (PluginManager.class) {
                if (instance == null) {
                    instance = new PluginManager();
                }
            }
        }
        return instance;
    }

    /**
     * Replaces the registry with one new instance of each plugin named in the meta-data; a class
     * that cannot be created is logged and left out.
     */
    public void createPlugins(Bundle metaData) {
        plugins.clear();
        for (String key : metaData.keySet()) {
            if (!key.startsWith(PREFIX)) {
                continue;
            }
            String name = key.substring(PREFIX.length());
            try {
                plugins.put(name, (BasePlugin) Class.forName(metaData.getString(key)).newInstance());
            } catch (Exception e) {
                LogUtil.e("PluginManager", "create plugin " + name + " failed: " + e);
            }
        }
    }

    public Map<String, BasePlugin> getPlugins() {
        return plugins;
    }

    public void onKeyChainInit() {
        for (BasePlugin plugin : plugins.values()) {
            plugin.onKeyChainInit();
        }
    }
}
