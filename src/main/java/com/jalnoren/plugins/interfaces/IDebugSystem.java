/*
 * Debug console plugin contract that receives log entries; LogUtil sends its app and ad logs here
 * through DebugSystemPao, and SDK status lines arrive as name, version and status.
 */
package com.jalnoren.plugins.interfaces;

/**
 * 调试控制台
 */
public interface IDebugSystem {
    void sendAiolosLog(String... msg);

    void sendSDKLog(String name, String version, String status);

    /**
     * level is an android.util.Log priority.
     */
    void sendAppLog(int level, String tag, String msg);

    void sendAdLog(String type, String msg);
}
