package com.jalnoren.plugin.debugsystem;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.jalnoren.app.App;
import com.jalnoren.base.BasePlugin;
import com.jalnoren.plugin.debugsystem.config.SettingConfig;
import com.jalnoren.plugin.debugsystem.manage.LogAdManager;
import com.jalnoren.plugin.debugsystem.manage.LogAnalyticsManager;
import com.jalnoren.plugin.debugsystem.manage.LogAppManager;
import com.jalnoren.plugin.debugsystem.manage.LogManager;
import com.jalnoren.plugin.debugsystem.manage.SdkLogManager;
import com.jalnoren.plugins.interfaces.IDebugSystem;

/**
 * 调试控制台插件：启动时读取保存的开关，并在主 Activity 上显示控制台入口
 */
public class PluginDebugSystem extends BasePlugin implements IDebugSystem {

    private ConsoleLayout consoleLayout;

    public PluginDebugSystem() {
        SettingConfig config = SettingConfig.getInstance();
        App.getDebugConfig().setOpenAppLog(config.isOpenAppLog());
        App.getDebugConfig().setOpenAiolosLog(config.isOpenAiolosLog());
        App.getDebugConfig().setOpenUmengLog(config.isOpenUmengLog());
        // Only the switch shown for this build counts: debug builds can be forced to release, and
        // release builds to debug.
        if (App.get().METADATA.getBoolean("DEBUG")) {
            if (config.isOpenReleaseModel()) {
                App.get().debug = false;
            }
        } else if (config.isOpenDebugModel()) {
            App.get().debug = true;
        }
        LogManager.initLogType();
    }

    /**
     * The overlay goes on the main activity the first time it resumes.
     */
    @Override
    public void onResume() {
        Activity activity = App.get().mainActivity;
        if (activity == null || (consoleLayout != null && consoleLayout.getContext() == activity)) {
            return;
        }
        consoleLayout = new ConsoleLayout(activity);
        ViewGroup content = activity.findViewById(android.R.id.content);
        content.addView(consoleLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
    }

    @Override
    public void sendAiolosLog(String... msg) {
        LogAnalyticsManager.INSTANCE.addAiolos(msg);
    }

    @Override
    public void sendSDKLog(String name, String version, String status) {
        SdkLogManager.INSTANCE.addLog(name, version, status);
    }

    @Override
    public void sendAppLog(int level, String tag, String msg) {
        LogAppManager.INSTANCE.addLog(level, tag, msg);
    }

    @Override
    public void sendAdLog(String type, String msg) {
        LogAdManager.INSTANCE.addLog(type, msg);
    }
}
