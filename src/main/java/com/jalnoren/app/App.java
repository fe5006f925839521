package com.jalnoren.app;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.jalnoren.base.BasePlugin;
import com.jalnoren.managers.PluginManager;
import com.jalnoren.statistics.AiolosStatistics;
import com.jalnoren.statistics.UmentStatistics;

/**
 * 应用入口：读取清单配置，创建插件，启动统计，并跟踪 Activity 生命周期
 */
public class App extends Application {

    private static App instance;
    private static final DebugConfig debugConfig = new DebugConfig();

    /**
     * True to keep the debug settings in a file on external storage rather than in preferences.
     */
    public static boolean writeSDCard = false;

    public String channel;
    public boolean debug;
    public Bundle METADATA = new Bundle();
    public String versionName;
    public String packName;
    public Activity mainActivity;
    public Activity curActivity;

    public static App get() {
        return instance;
    }

    public static DebugConfig getDebugConfig() {
        return debugConfig;
    }

    public static PhoneConf getPhoneConf() {
        return new PhoneConf(instance.getResources().getDisplayMetrics());
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        packName = getPackageName();
        try {
            PackageManager packageManager = getPackageManager();
            versionName = packageManager.getPackageInfo(packName, 0).versionName;
            Bundle metaData = packageManager.getApplicationInfo(packName, PackageManager.GET_META_DATA).metaData;
            if (metaData != null) {
                METADATA = metaData;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        channel = METADATA.getString("CHANNEL");
        debug = METADATA.getBoolean("DEBUG");
        registerActivityLifecycleCallbacks(new LifecycleCallbacks());

        PluginManager.get().createPlugins(METADATA);

        AiolosStatistics.getInstance().init();
        UmentStatistics.getInstance().init();
    }

    /**
     * The first activity created is the main one; its pause and resume reach every plugin.
     */
    private class LifecycleCallbacks implements ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            if (mainActivity == null) {
                mainActivity = activity;
            }
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
            curActivity = activity;
            if (activity == mainActivity) {
                for (BasePlugin plugin : PluginManager.get().getPlugins().values()) {
                    plugin.onResume();
                }
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {
            if (activity == mainActivity) {
                for (BasePlugin plugin : PluginManager.get().getPlugins().values()) {
                    plugin.onPause();
                }
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
