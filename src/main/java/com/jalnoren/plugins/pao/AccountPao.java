package com.jalnoren.plugins.pao;

import com.jalnoren.plugins.interfaces.IAccount;

/**
 * 账号Pao
 */
public class AccountPao extends BasePao {

    private static final String PLUGIN_NAME = "Account";

    /**
     * Each method looks up the plugin on every call; when it is absent, the method returns false or
     * does nothing.
     */
    public static boolean isPaid() {
        // The cast throws ClassCastException if the plugin under this name is not an IAccount.
        IAccount plugin = (IAccount) BasePao.getPlugin(PLUGIN_NAME);
        if (plugin == null) {
            return false;
        }
        return plugin.isPaid();
    }
}
