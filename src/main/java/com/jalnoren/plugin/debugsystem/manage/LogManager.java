/*
 * Restores the log levels saved in SettingConfig and supplies the level choices offered for them.
 * getLogTypes pairs each label with the matching android.util.Log priority constant. initLogType
 * reads the five entries stored under the KEY_LOG_* constants and passes each one that is set to
 * its LogUtil setter.
 */
package com.jalnoren.plugin.debugsystem.manage;

import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import com.jalnoren.plugin.debugsystem.config.SettingConfig;
import com.jalnoren.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 日志管理
 */
public class LogManager {

    /**
     * Keys under which one value per log level is stored as a decimal string.
     */
    public static final String KEY_LOG_VERBOSE = "KEY_LOG_VERBOSE"; // 全部日志
    public static final String KEY_LOG_DEBUG = "KEY_LOG_DEBUG"; // 调试日志
    public static final String KEY_LOG_INFO = "KEY_LOG_INFO"; // 详细信息
    public static final String KEY_LOG_WARN = "KEY_LOG_WARN"; // 警告日志
    public static final String KEY_LOG_ERROR = "KEY_LOG_ERROR"; // 错误日志

    private static LogManager instance;

    public static LogManager getInstance() {
        if (instance == null) {
            synchronized (LogManager.class) {
                if (instance == null) {
                    instance = new LogManager();
                }
            }
        }
        return instance;
    }

    /**
     * Builds a new list on each call, ordered from the lowest priority (VERBOSE, 2) to the highest
     * (ERROR, 6).
     */
    public static List<Pair<String, Integer>> getLogTypes() {
        List<Pair<String, Integer>> typeList = new ArrayList<>();
        typeList.add(new Pair<String, Integer>("VERBOSE", Log.VERBOSE));
        typeList.add(new Pair<String, Integer>("DEBUG", Log.DEBUG));
        typeList.add(new Pair<String, Integer>("INFO", Log.INFO));
        typeList.add(new Pair<String, Integer>("WARN", Log.WARN));
        typeList.add(new Pair<String, Integer>("ERROR", Log.ERROR));
        return typeList;
    }

    /**
     * Runs the five restores in level order. If a stored value is not a whole number,
     * Integer.valueOf throws NumberFormatException and the levels after it are not restored.
     */
    public static void initLogType() {
        initLogVerboseType();
        initLogDebugType();
        initLogInfoType();
        initLogWarnType();
        initLogErrorType();
    }


    /**
     * VERBOSE 日志级别
     */
    private static void initLogVerboseType() {
        // The empty default means nothing was saved, so LogUtil keeps its current setting. A
        // stored "3", for example, is parsed to 3 and passed to setLogVerbose. The four methods
        // below follow the same pattern with their own key and setter.
        String type = SettingConfig.getInstance().getKeyChain(KEY_LOG_VERBOSE, "");
        if (!TextUtils.isEmpty(type)) {
            LogUtil.setLogVerbose(Integer.valueOf(type));
        }
    }

    /**
     * Debug 日志级别
     */
    private static void initLogDebugType() {
        String type = SettingConfig.getInstance().getKeyChain(KEY_LOG_DEBUG, "");
        if (!TextUtils.isEmpty(type)) {
            LogUtil.setLogDebug(Integer.valueOf(type));
        }
    }

    /**
     * info 日志级别
     */
    private static void initLogInfoType() {
        String type = SettingConfig.getInstance().getKeyChain(KEY_LOG_INFO, "");
        if (!TextUtils.isEmpty(type)) {
            LogUtil.setLogInfo(Integer.valueOf(type));
        }
    }

    /**
     * warn 日志级别
     */
    private static void initLogWarnType() {
        String type = SettingConfig.getInstance().getKeyChain(KEY_LOG_WARN, "");
        if (!TextUtils.isEmpty(type)) {
            LogUtil.setLogWarn(Integer.valueOf(type));
        }
    }

    /**
     * error 日志级别
     */
    private static void initLogErrorType() {
        String type = SettingConfig.getInstance().getKeyChain(KEY_LOG_ERROR, "");
        if (!TextUtils.isEmpty(type)) {
            LogUtil.setLogError(Integer.valueOf(type));
        }
    }
}
