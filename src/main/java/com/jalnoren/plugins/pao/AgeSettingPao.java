package com.jalnoren.plugins.pao;

import com.jalnoren.plugins.interfaces.IAgeSetting;

/**
 * 年龄设置Pao
 */
public class AgeSettingPao extends BasePao {

    private static final String PLUGIN_NAME = "AgeSetting";

    /**
     * Each method looks up the plugin on every call; when it is absent, the method returns false or
     * does nothing.
     */
    public static boolean isLowAge() {
        // Throws ClassCastException if the AgeSetting plugin does not implement IAgeSetting.
        IAgeSetting plugin = (IAgeSetting) BasePao.getPlugin(PLUGIN_NAME);
        if (plugin == null) {
            return false;
        }
        return plugin.isLowAge();
    }
}
