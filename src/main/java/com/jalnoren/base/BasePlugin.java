package com.jalnoren.base;

/**
 * 插件基类：由 PluginManager 按清单创建，主 Activity 的生命周期会转发到这里
 */
public abstract class BasePlugin {

    public void onPause() {
    }

    public void onResume() {
    }

    /**
     * Called when the debug settings file has just been created.
     */
    public void onKeyChainInit() {
    }
}
