/*
 * Declares the contract for a shutdown ad plugin: check an ad config, preload it with a callback,
 * query readiness, then fetch the ad view to display.
 */
package com.jalnoren.plugins.interfaces;

import android.view.View;

import com.jalnoren.bean.AdConfigItemBean;
import com.jalnoren.interfaces.IShutdownAdCallback;

public interface IShutdownAd {
    /**
     * 检查是否可以显示break广告--是否有广告
     */
    boolean checkShutdownAd(AdConfigItemBean adInfo);

    /**
     * 请求broke ad
     */
    void preloadShutdownAd(AdConfigItemBean adInfo, IShutdownAdCallback callback);

    /**
     * broke ad广告是否已经准备好
     */
    boolean isShutdownAdReady();

    /**
     * 获取广告view
     */
    View getShutdownAdView(AdConfigItemBean adInfo, IShutdownAdCallback callback);
}
