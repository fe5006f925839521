/*
 * Holds one ad log line: its kind, text, optional extra tags and creation time, set only through
 * the constructor and read through getters.
 */
package com.jalnoren.plugin.debugsystem.bean;

/**
 * 广告日志：type 是日志种类（ad、inter、biap、t），tag 是附加标签
 */
public class AdLogBean {
    private String type;
    private String log;
    private String[] tag;
    private long time;

    public AdLogBean(String type, String log, String[] tag, long time) {
        this.type = type;
        this.log = log;
        this.tag = tag;
        this.time = time;
    }

    public String getType() {
        return type;
    }

    public String getLog() {
        return log;
    }

    /**
     * Returns the array itself, not a copy; entries added by LogAdManager.addLog carry null here.
     */
    public String[] getTag() {
        return tag;
    }

    public long getTime() {
        return time;
    }
}
