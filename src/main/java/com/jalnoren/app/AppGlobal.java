package com.jalnoren.app;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 全局键值存储
 */
public class AppGlobal {
    private static final String SPNAME = "AppGlobal";

    private static SharedPreferences sp() {
        return App.get().getSharedPreferences(SPNAME, Context.MODE_PRIVATE);
    }

    public static void setString(String key, String value) {
        sp().edit().putString(key, value).apply();
    }

    public static String getString(String key, String defaultValue) {
        return sp().getString(key, defaultValue);
    }
}
