/*
 * Forwards interstitial calls to the shared service from AdServiceHolder.interstitialService() and
 * keeps no state of its own; init configures that service and starts a load, and the other methods
 * read from it or act on it.
 */
package com.jalnoren.plugin.interstitial;

import com.jalnoren.base.BasePlugin;
import com.jalnoren.bean.AdConfigItemBean;
import com.jalnoren.interfaces.IRewardedVideo;
import com.jalnoren.plugins.interfaces.IInterstitial;
import com.jalnoren.plugins.interfaces.IInterstitialTest;
import com.jalnoren.plugins.interfaces.INative;
import com.jalnoren.utils.LogUtil;
import com.jalnoren.utils.NetUtil;

import java.util.List;

public class PluginInterstitial extends BasePlugin implements INative, IInterstitialTest, IInterstitial {


    @Override
    public List<AdConfigItemBean> getInterList() {
        return AdServiceHolder.interstitialService().getInterList();
    }

    @Override
    public void initInterstitialAd(int minIntervalSeconds, List<AdConfigItemBean> idList, boolean autoLoad) {
        // Reset runs before the setters, and load runs after them, so the load starts only once
        // the new list, auto-load flag and interval are set.
        AdServiceHolder.interstitialService().reset();
        AdServiceHolder.interstitialService().setInterList(idList);
        AdServiceHolder.interstitialService().setAutoLoad(autoLoad);
        AdServiceHolder.interstitialService().setInterval(minIntervalSeconds);
        AdServiceHolder.interstitialService().load();
    }


    @Override
    public boolean isLoaded() {
        return AdServiceHolder.interstitialService().isLoaded();
    }

    @Override
    public void showNative(IRewardedVideo.Callback callback) {
        // With no active network the call returns without doing anything, and the callback is
        // never invoked.
        if (NetUtil.isNetActive()) {
            LogUtil.t("Interstitial showNative");
            AdServiceHolder.interstitialService().showNative(callback);
        }
    }
}
