/*
 * Loads rewarded videos from each configured network and plays one on request. Networks are
 * plugins found by platform name; one shared callback is passed to every network at load time and
 * is also returned by getCallback. That callback only logs, except that a show also reports a
 * rewarded show event to RewardedVideoManager. Playback picks the first loaded item in list order,
 * with no time gate between plays.
 */
package com.jalnoren.plugin.rewardedvideo;

import com.jalnoren.base.BasePlugin;
import com.jalnoren.bean.AdConfigItemBean;
import com.jalnoren.interfaces.IRewardedVideo;
import com.jalnoren.managers.RewardedVideoManager;
import com.jalnoren.utils.LogUtil;
import com.jalnoren.utils.PluginUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 激励视频插件：按列表加载各网络插件（以 platform 为插件名），按列表顺序播放第一个加载好的视频
 */
public class PluginRewardedVideo extends BasePlugin implements com.jalnoren.plugins.interfaces.IRewardedVideo {

    private List<AdConfigItemBean> rewardedVideoList = new ArrayList<>();

    /**
     * The same instance serves every network, so events are told apart only by the name and ad id
     * passed in.
     */
    private final IRewardedVideo.Callback callback = new IRewardedVideo.Callback() {
        @Override
        public void loadSuccess(String name, String adId) {
            LogUtil.biapLog("rv loadSuccess " + name + " " + adId);
        }

        @Override
        public void loadFailure(String name, String adId, String msg) {
            LogUtil.biapLog("rv loadFailure " + name + " " + adId + " " + msg);
        }

        @Override
        public void sendShow(String name, String adId) {
            LogUtil.biapLog("rv show " + name + " " + adId);
            RewardedVideoManager.INSTANCE.sendShowEvent("rewarded", name, adId);
        }

        @Override
        public void sendClose(String name, String adId, boolean rewarded) {
            LogUtil.biapLog("rv close " + name + " " + adId + " rewarded " + rewarded);
        }

        @Override
        public void sendClick(String name, String adId) {
            LogUtil.biapLog("rv click " + name + " " + adId);
        }

        @Override
        public void sendCancelAd(String name, String adId) {
            LogUtil.biapLog("rv cancel " + name + " " + adId);
        }
    };

    private static IRewardedVideo network(AdConfigItemBean item) {
        Object plugin = PluginUtil.INSTANCE.getPlugin(item.getPlatform());
        return plugin instanceof IRewardedVideo ? (IRewardedVideo) plugin : null;
    }

    @Override
    public IRewardedVideo.Callback getCallback() {
        return callback;
    }

    /**
     * Starts a load on each listed network whose plugin is present and accepts the ids.
     */
    @Override
    public void initRewardedVideoAd(List<AdConfigItemBean> listRewardVideo) {
        // Null becomes an empty list; otherwise the caller's list replaces the previous one, and
        // nothing here cancels loads the old list started.
        rewardedVideoList = listRewardVideo == null ? new ArrayList<AdConfigItemBean>() : listRewardVideo;
        for (AdConfigItemBean item : rewardedVideoList) {
            IRewardedVideo network = network(item);
            // A missing plugin or a failed checkRv skips the item with a log line, and the loop
            // goes on.
            if (network == null || !network.checkRv(item.getAppId(), item.getAdId())) {
                LogUtil.biapLog("rv skip " + item.getPlatform() + " " + item.getAdId());
                continue;
            }
            network.initRv(callback, item.getAdType(), item.getAppId(), item.getAdId());
        }
    }

    @Override
    public List<AdConfigItemBean> getRewardedVideoAdList() {
        return rewardedVideoList;
    }

    private AdConfigItemBean firstLoaded() {
        // The first loaded entry in list order wins; if items 1 and 3 are loaded, item 1 plays.
        for (AdConfigItemBean item : rewardedVideoList) {
            IRewardedVideo network = network(item);
            if (network != null && network.isRvLoaded(item.getAdId())) {
                return item;
            }
        }
        return null;
    }

    @Override
    public boolean isPlayRewardedVideo() {
        // Scans the list on each call and is true as soon as any listed network reports
        // isRvLoaded.
        return firstLoaded() != null;
    }

    /**
     * Plays the first loaded network in list order; with none loaded it only logs.
     */
    @Override
    public void playRewardedVideo() {
        AdConfigItemBean item = firstLoaded();
        if (item == null) {
            LogUtil.biapLog("rv nothing to play");
            return;
        }
        network(item).showRv(item.getAdId());
    }
}
