package com.jalnoren.utils

import com.jalnoren.managers.PluginManager

/**
 * 插件查找
 */
object PluginUtil {
    /**
     * The plugin registered under [name], or null when it is absent.
     */
    fun getPlugin(name: String): Any? {
        // A missing name gives null; callers cast the result to the plugin's interface.
        return PluginManager.get().plugins[name]
    }
}
