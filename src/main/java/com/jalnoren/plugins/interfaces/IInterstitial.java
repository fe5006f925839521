package com.jalnoren.plugins.interfaces;

import com.jalnoren.bean.AdConfigItemBean;

import java.util.List;

/**
 * 插页广告服务
 */
public interface IInterstitial {
    /**
     * minIntervalSeconds is the least time between two shows; autoLoad loads again after a close.
     */
    void initInterstitialAd(int minIntervalSeconds, List<AdConfigItemBean> idList, boolean autoLoad);

    /**
     * InterstitialPao and AppodealPao return false when their plugin is absent.
     */
    boolean isLoaded();
}
