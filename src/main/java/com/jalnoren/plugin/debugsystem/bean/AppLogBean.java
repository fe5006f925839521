/*
 * Holds one app or game log line, set only at construction: Log priority, tag, message and time;
 * LogAppManager stamps the time with System.currentTimeMillis.
 */
package com.jalnoren.plugin.debugsystem.bean;

/**
 * 应用日志：type 是 android.util.Log 优先级
 */
public class AppLogBean {
    private int type;
    private String tag;
    private String msg;
    private long time;

    public AppLogBean(int type, String tag, String msg, long time) {
        this.type = type;
        this.tag = tag;
        this.msg = msg;
        this.time = time;
    }

    public int getType() {
        return type;
    }

    public String getTag() {
        return tag;
    }

    public String getMsg() {
        return msg;
    }

    public long getTime() {
        return time;
    }
}
