/*
 * Loads interstitial ads from each configured network and shows one on request. Networks are found
 * as plugins by platform name; load starts each accepted one with this service as its callback,
 * and showNative picks the first loaded item in list order once the minimum interval has passed.
 * The callback given to the latest show receives show, click and close events, and with autoLoad a
 * closed network loads again. setInterList should come before load, since load and show read only
 * the current list.
 */
package com.jalnoren.plugin.interstitial;

import android.os.SystemClock;
import android.text.TextUtils;

import com.jalnoren.bean.AdConfigItemBean;
import com.jalnoren.interfaces.IInterstitial;
import com.jalnoren.interfaces.IInterstitialCallback;
import com.jalnoren.interfaces.IRewardedVideo;
import com.jalnoren.utils.LogUtil;
import com.jalnoren.utils.PluginUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 插页广告服务：按列表加载各网络插件（以 platform 为插件名），按列表顺序展示第一个加载好的广告
 */
final class InterstitialService implements IInterstitialCallback {

    private List<AdConfigItemBean> interList = new ArrayList<>();
    private boolean autoLoad;
    /**
     * Least time between two shows, in milliseconds.
     */
    private long intervalMillis;
    /**
     * elapsedRealtime of the last show; 0 before the first.
     */
    private long lastShowTime;
    private IRewardedVideo.Callback showCallback;

    /**
     * Clears the list, last show time and callback, but keeps autoLoad and the interval.
     */
    void reset() {
        interList = new ArrayList<>();
        lastShowTime = 0;
        showCallback = null;
    }

    List<AdConfigItemBean> getInterList() {
        return interList;
    }

    void setInterList(List<AdConfigItemBean> list) {
        // Null becomes an empty list; any other list is kept as the caller's object.
        interList = list == null ? new ArrayList<AdConfigItemBean>() : list;
    }

    void setAutoLoad(boolean autoLoad) {
        this.autoLoad = autoLoad;
    }

    void setInterval(int seconds) {
        // The 1000L literal makes the product long, so 30 gives 30000 and large values do not wrap
        // as int.
        intervalMillis = seconds * 1000L;
    }

    private static IInterstitial network(AdConfigItemBean item) {
        // Null when no plugin has that platform name or it is not an IInterstitial.
        Object plugin = PluginUtil.INSTANCE.getPlugin(item.getPlatform());
        return plugin instanceof IInterstitial ? (IInterstitial) plugin : null;
    }

    /**
     * Starts a load on each listed network whose plugin is present and accepts the ids.
     */
    void load() {
        for (AdConfigItemBean item : interList) {
            load(item);
        }
    }

    private void load(AdConfigItemBean item) {
        IInterstitial network = network(item);
        if (network == null || !network.check(item.getAppId(), item.getAdId())) {
            LogUtil.inter("Interstitial skip " + item.getPlatform() + " " + item.getAdId());
            return;
        }
        // Passing this routes the network's load and show events back to the methods below.
        network.init(this, item.getAdType(), item.getAppId(), item.getAdId());
    }

    private AdConfigItemBean firstLoaded() {
        // With intervalMillis 30000 and a show at 100000, a call at 120000 gets null because 20000
        // is under 30000; at 130000 the scan runs.
        if (lastShowTime != 0 && SystemClock.elapsedRealtime() - lastShowTime < intervalMillis) {
            return null;
        }
        // List order is priority: the earliest loaded item wins even when later ones are loaded
        // too.
        for (AdConfigItemBean item : interList) {
            IInterstitial network = network(item);
            if (network != null && network.isLoaded(item.getAdId())) {
                return item;
            }
        }
        return null;
    }

    /**
     * True when some listed network is loaded and the interval since the last show has passed.
     */
    boolean isLoaded() {
        return firstLoaded() != null;
    }

    /**
     * Shows the first loaded network in list order; its show, click and close reach the callback.
     */
    void showNative(IRewardedVideo.Callback callback) {
        AdConfigItemBean item = firstLoaded();
        if (item == null) {
            LogUtil.inter("Interstitial nothing to show");
            return;
        }
        // Set before show so events fired during show reach this callback; the interval counts
        // from this request, not from the show event.
        showCallback = callback;
        lastShowTime = SystemClock.elapsedRealtime();
        network(item).show(item.getAdId(), this);
    }

    @Override
    public void loadSuccess(String name, String adId) {
        LogUtil.inter("Interstitial loadSuccess " + name + " " + adId);
    }

    @Override
    public void loadFailure(String key, String msg) {
        LogUtil.inter("Interstitial loadFailure " + key + " " + msg);
    }

    @Override
    public void sendShowCb(String name, String adId) {
        // Events after reset, or before any show, are dropped because the callback is null.
        if (showCallback != null) {
            showCallback.sendShow(name, adId);
        }
    }

    /**
     * A closed interstitial counts as watched; with autoLoad its network loads again.
     */
    @Override
    public void sendCloseCb(String name, String adId) {
        if (showCallback != null) {
            showCallback.sendClose(name, adId, true);
        }
        if (autoLoad) {
            for (AdConfigItemBean item : interList) {
                // Reloads every item whose platform equals the reported name and whose ad id
                // matches; with no match nothing reloads.
                if (TextUtils.equals(item.getPlatform(), name) && TextUtils.equals(item.getAdId(), adId)) {
                    load(item);
                }
            }
        }
    }

    @Override
    public void sendClickCb(String name, String adId) {
        if (showCallback != null) {
            showCallback.sendClick(name, adId);
        }
    }

    @Override
    public void sendUmAdKey(String name, String msg) {
        LogUtil.inter("Interstitial key " + name + " " + msg);
    }
}
