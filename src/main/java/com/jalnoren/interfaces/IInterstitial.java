package com.jalnoren.interfaces;

/**
 * 插页广告网络：check 判断配置是否可用，init 加载，结果通过 IInterstitialCallback 返回
 */
public interface IInterstitial {
    boolean check(String appId, String adId);

    void init(IInterstitialCallback callback, String adType, String appId, String adId);

    boolean isLoaded(String adId);

    void show(String adId, IInterstitialCallback callback);
}
