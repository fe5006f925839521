package com.jalnoren.bean;

/**
 * 广告配置项：platform 是网络插件名（如 "Admob"），adType "2" 插页、"4" 激励视频、"5" AdMob 托管插页
 */
public class AdConfigItemBean {
    private String platform;
    private String adType;
    private String appId;
    private String adId;

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getAdType() {
        return adType;
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAdId() {
        return adId;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }
}
