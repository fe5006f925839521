package com.jalnoren.plugins.interfaces;

import com.jalnoren.bean.AdConfigItemBean;

import java.util.List;

/**
 * 视频广告
 */

public interface IRewardedVideo {
    /**
     * 是否有广告可以播放
     */
    boolean isPlayRewardedVideo();

    /**
     * 视频广告回调
     */
    com.jalnoren.interfaces.IRewardedVideo.Callback getCallback();

    /**
     * 初始化
     */
    void initRewardedVideoAd(List<AdConfigItemBean> listRewardVideo);

    /**
     * 获取视频列表
     */
    List<AdConfigItemBean> getRewardedVideoAdList();

    /**
     * 播放视频
     */
    void playRewardedVideo();
}
