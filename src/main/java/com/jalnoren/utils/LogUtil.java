/*
 * Writes each message to logcat and mirrors it to the debug console plugin. Each level maps to a
 * mutable Android priority that starts at the matching Log constant. e() logs under the fixed tag
 * JalnorenSDK. ad, inter, biapLog and t use their type as the tag and send an ad log every time.
 * The app-log copy goes out only when the debug config has app logging open.
 */
package com.jalnoren.utils;

import android.util.Log;

import com.jalnoren.app.App;
import com.jalnoren.plugins.pao.DebugSystemPao;

/**
 * 日志工具：每一级别输出时使用的 android 优先级可由 setLogXxx 修改（调试插件按设置覆盖）
 */
public class LogUtil {

    private static final String TAG = "JalnorenSDK";

    private static int logVerbose = Log.VERBOSE;
    private static int logDebug = Log.DEBUG;
    private static int logInfo = Log.INFO;
    private static int logWarn = Log.WARN;
    private static int logError = Log.ERROR;

    public static void setLogVerbose(int priority) {
        logVerbose = priority;
    }

    public static void setLogDebug(int priority) {
        logDebug = priority;
    }

    public static void setLogInfo(int priority) {
        logInfo = priority;
    }

    public static void setLogWarn(int priority) {
        logWarn = priority;
    }

    public static void setLogError(int priority) {
        logError = priority;
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        print(logError, tag, msg);
    }

    /**
     * 广告日志
     */
    public static void ad(String msg) {
        printAd("ad", logInfo, msg);
    }

    /**
     * 插页广告日志
     */
    public static void inter(String msg) {
        printAd("inter", logInfo, msg);
    }

    /**
     * 激励视频日志
     */
    public static void biapLog(String msg) {
        printAd("biap", logDebug, msg);
    }

    /**
     * 测试日志
     */
    public static void t(String msg) {
        printAd("t", logVerbose, msg);
    }

    /**
     * The ad log is sent whatever the app-log switch says, so with app logging open the same
     * message reaches the debug plugin twice: once as an app log, once as an ad log.
     */
    private static void printAd(String type, int priority, String msg) {
        print(priority, type, msg);
        DebugSystemPao.sendAdLog(type, msg);
    }

    private static void print(int priority, String tag, String msg) {
        // String.valueOf turns a null msg into the text "null" for logcat, while the debug plugin
        // still receives the original, possibly null, msg.
        Log.println(priority, tag, String.valueOf(msg));
        if (App.getDebugConfig().isOpenAppLog()) {
            DebugSystemPao.sendAppLog(priority, tag, msg);
        }
    }
}
