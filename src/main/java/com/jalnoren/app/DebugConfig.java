package com.jalnoren.app;

/**
 * 调试开关：在调试插件读取设置之前全部关闭
 */
public class DebugConfig {
    private boolean openAppLog;
    private boolean openAiolosLog;
    private boolean openUmengLog;

    public boolean isOpenAppLog() {
        return openAppLog;
    }

    public void setOpenAppLog(boolean openAppLog) {
        this.openAppLog = openAppLog;
    }

    public boolean isOpenAiolosLog() {
        return openAiolosLog;
    }

    public void setOpenAiolosLog(boolean openAiolosLog) {
        this.openAiolosLog = openAiolosLog;
    }

    public boolean isOpenUmengLog() {
        return openUmengLog;
    }

    public void setOpenUmengLog(boolean openUmengLog) {
        this.openUmengLog = openUmengLog;
    }
}
