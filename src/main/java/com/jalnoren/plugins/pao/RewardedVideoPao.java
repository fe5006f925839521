/*
 * Static facade that looks up the plugin registered as "RewardedVideo" on every call and delegates
 * to it. When the lookup returns null, the getters return null, isPlayRewardedVideo returns false
 * and the void methods do nothing. The lookup result is cast to the plugins-package interface,
 * while getCallback returns the Callback type from the other IRewardedVideo interface.
 */
package com.jalnoren.plugins.pao;

import com.jalnoren.bean.AdConfigItemBean;
import com.jalnoren.interfaces.IRewardedVideo;

import java.util.List;

/**
 * 视频广告Pao
 */

public class RewardedVideoPao extends BasePao {

    public static IRewardedVideo.Callback getCallback() {
        // The cast throws ClassCastException if the registered object does not implement this
        // interface.
        com.jalnoren.plugins.interfaces.IRewardedVideo iRewardAd = (com.jalnoren.plugins.interfaces.IRewardedVideo) BasePao.getPlugin("RewardedVideo");
        if (iRewardAd == null) {
            return null;
        }
        return iRewardAd.getCallback();
    }

    public static List<AdConfigItemBean> getRewardedVideoAdList() {
        com.jalnoren.plugins.interfaces.IRewardedVideo iRewardAd = (com.jalnoren.plugins.interfaces.IRewardedVideo) BasePao.getPlugin("RewardedVideo");
        if (iRewardAd == null) {
            return null;
        }
        return iRewardAd.getRewardedVideoAdList();
    }

    public static void initRewardedVideoAd(List<AdConfigItemBean> listRewardVideo) {
        com.jalnoren.plugins.interfaces.IRewardedVideo iRewardAd = (com.jalnoren.plugins.interfaces.IRewardedVideo) BasePao.getPlugin("RewardedVideo");
        if (iRewardAd == null) {
            return;
        }
        iRewardAd.initRewardedVideoAd(listRewardVideo);
    }

    /**
     * False means no plugin is registered, or the plugin reports no playable video.
     */
    public static boolean isPlayRewardedVideo() {
        com.jalnoren.plugins.interfaces.IRewardedVideo iRewardAd = (com.jalnoren.plugins.interfaces.IRewardedVideo) BasePao.getPlugin("RewardedVideo");
        if (iRewardAd == null) {
            return false;
        }
        return iRewardAd.isPlayRewardedVideo();
    }

    public static void playRewardedVideo() {
        // With no registered plugin the request is dropped without any callback.
        com.jalnoren.plugins.interfaces.IRewardedVideo iRewardAd = (com.jalnoren.plugins.interfaces.IRewardedVideo) BasePao.getPlugin("RewardedVideo");
        if (iRewardAd == null) {
            return;
        }
        iRewardAd.playRewardedVideo();
    }
}
