package com.jalnoren.interfaces;

/**
 * 插页广告回调
 */
public interface IInterstitialCallback {
    void loadSuccess(String name, String adId);

    /**
     * key is the network name, often joined to the ad id as "Name_adId".
     */
    void loadFailure(String key, String msg);

    void sendShowCb(String name, String adId);

    void sendCloseCb(String name, String adId);

    void sendClickCb(String name, String adId);

    /**
     * Reports the state of the network's key for statistics, e.g. "正常" or "key为空".
     */
    void sendUmAdKey(String name, String msg);
}
