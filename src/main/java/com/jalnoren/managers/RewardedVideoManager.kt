/*
 * Decides whether a rewarded-style ad can be shown and plays it, trying three sources in a fixed
 * order: rewarded video, then interstitial, then Appodeal. Both isLoaded and play first require a
 * plugin registered under "RewardedVideo". Without it, nothing is reported as loaded and nothing
 * plays. The fallback interstitial shows reuse the rewarded video callback, so their outcomes
 * reach the same listener as a real rewarded video.
 */
package com.jalnoren.managers

import com.jalnoren.plugins.pao.AppodealPao
import com.jalnoren.plugins.pao.BasePao
import com.jalnoren.plugins.pao.InterstitialPao
import com.jalnoren.plugins.pao.RewardedVideoPao
import com.jalnoren.statistics.AiolosStatistics
import com.jalnoren.utils.LogUtil

/**
 *Description:激励视频管理器.
 */
object RewardedVideoManager {

    private const val AIOLOS_EVENT_SHOW = "Y8C484668_FC92_49B2_F80B_D5353D484FCD"

    /**
     * 判断视频广告是否加载完成.
     */
    fun isLoaded(): Boolean {
        //首先判断激励视频是否加载好了.
        if (BasePao.getPlugin("RewardedVideo") == null) {
            return false
        }
        if (RewardedVideoPao.isPlayRewardedVideo()) {
            LogUtil.ad("rv RewardedVideo is loaded")
            return true
        }
        //其次判断插页是否加载好了.
        else if (InterstitialPao.isLoaded()) {
            LogUtil.ad("rv Interstitial is loaded")
            return true
        }
        // Reached only when neither earlier source is ready, so the answer then rests on Appodeal
        // alone.
        return AppodealPao.isLoaded()
    }

    /**
     * 播放视频广告.
     */
    fun play() {
        if (BasePao.getPlugin("RewardedVideo") == null) {
            return
        }
        //首先判断激励视频是否加载好了.
        if (RewardedVideoPao.isPlayRewardedVideo()) {
            LogUtil.ad("rv play RewardedVideo")
            RewardedVideoPao.playRewardedVideo()
        }
        //其次判断插页是否加载好了.
        else if (InterstitialPao.isLoaded()) {
            LogUtil.ad("rv play Interstitial")
            InterstitialPao.showNative(RewardedVideoPao.getCallback())
        }
        else if (AppodealPao.isLoaded()) {
            LogUtil.ad("rv play Interstitial")
            AppodealPao.showNative(RewardedVideoPao.getCallback())
        } else {
            // When no source reports ready, the rewarded video path is still asked to play, and
            // RewardedVideoPao decides the outcome.
            RewardedVideoPao.playRewardedVideo()
        }
    }

    /**
     * 记录广告展示事件
     */
    fun sendShowEvent(type: String, adName: String, adUnitId: String) {
        // The third field joins name and unit with an underscore, e.g. adName "A" and adUnitId
        // "42" give "A_42".
        AiolosStatistics.getInstance().recordEvent(AIOLOS_EVENT_SHOW, type, adName + "_" + adUnitId)
    }
}
