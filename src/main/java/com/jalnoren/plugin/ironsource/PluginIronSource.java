/*
 * Adapts the IronSource demand-only SDK to the app's interstitial and rewarded-video interfaces.
 * init and initRv check the ad type and that key and adId are non-empty. They then initialise the
 * SDK for the matching ad unit, register a listener that captures the adId, and start a load. That
 * listener forwards ready, failure, click, close and show-failure events to whichever callback
 * field is current. The callback fields are reassigned by init, show and initRv, and loadReported
 * limits interstitial load reporting to one result per init.
 */
package com.jalnoren.plugin.ironsource;

import android.text.TextUtils;

import com.jalnoren.app.App;
import com.jalnoren.base.BasePlugin;
import com.jalnoren.interfaces.IInterstitial;
import com.jalnoren.interfaces.IInterstitialCallback;
import com.jalnoren.interfaces.IRewardedVideo;
import com.jalnoren.plugins.pao.DebugSystemPao;
import com.jalnoren.utils.LogUtil;
import com.jalnoren.utils.UIUtil;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.ISDemandOnlyInterstitialListener;
import com.ironsource.mediationsdk.sdk.ISDemandOnlyRewardedVideoListener;

public class PluginIronSource extends BasePlugin implements IInterstitial, IRewardedVideo {

    private static final String providerName = "IronSource";
    private IInterstitialCallback interstitialCallback;
    private Callback rewardedCallback;
    /**
     * Set false by each init of type "2" and set true by the first ready or load-failure event, so
     * later ready or failure events for the same load are dropped and the debug log gets one
     * result per init.
     */
    private boolean loadReported = false;

    /**
     * Sends the load outcome to DebugSystemPao under the SDK name and version; only the
     * interstitial ready and load-failure paths call it.
     */
    private void reportResult(String result) {
        DebugSystemPao.sendSDKLog("mediationsdk", "6.8.4", result);
    }

    /**
     * Events are reported with the adId captured here rather than the instanceId the SDK passes to
     * each method.
     */
    private void registerRewardedListener(String adId){
        ISDemandOnlyRewardedVideoListener listener = new ISDemandOnlyRewardedVideoListener() {
            @Override
            public void onRewardedVideoAdOpened(String instanceId) {
                LogUtil.biapLog("rv IronSource onRewardedVideoAdOpened "+instanceId);
            }

            @Override
            public void onRewardedVideoAdClosed(String instanceId) {
                LogUtil.biapLog("rv IronSource onRewardedVideoAdClosed "+instanceId);
                if (rewardedCallback != null){
                    rewardedCallback.sendClose(providerName,adId,true);
                }
            }

            @Override
            public void onRewardedVideoAdLoadSuccess(String instanceId) {
                LogUtil.biapLog("rv IronSource onRewardedVideoAdLoadSuccess "+instanceId);
                if (rewardedCallback != null){
                    rewardedCallback.loadSuccess(providerName,adId);
                }
            }

            @Override
            public void onRewardedVideoAdClicked(String instanceId) {
                LogUtil.biapLog("rv IronSource onRewardedVideoAdClicked "+instanceId);
                if (rewardedCallback != null){
                    rewardedCallback.sendClick(providerName,adId);
                }
            }

            // A granted reward is only logged; the reward outcome reaches the callback through
            // sendClose, true on close and false on show failure.
            @Override
            public void onRewardedVideoAdRewarded(String instanceId) {
                LogUtil.biapLog("rv IronSource onRewardedVideoAdRewarded "+instanceId);
            }

            @Override
            public void onRewardedVideoAdShowFailed(String instanceId, IronSourceError ironSourceError) {
                LogUtil.biapLog("rv IronSource onRewardedVideoAdShowFailed "+instanceId+" "+ironSourceError);
                if (rewardedCallback != null){
                    rewardedCallback.sendClose(providerName,adId,false);
                }
            }

            @Override
            public void onRewardedVideoAdLoadFailed(String instanceId, IronSourceError ironSourceError) {
                LogUtil.biapLog("rv IronSource onRewardedVideoAdLoadFailed "+ironSourceError);
                if (rewardedCallback != null){
                    rewardedCallback.loadFailure(providerName,adId,ironSourceError+"");
                }
            }
        };

        IronSource.setISDemandOnlyRewardedVideoListener(listener);
    }

    /**
     * 加载插页广告
     */
    private void loadInterstitial(String adId) {
        // Failures are keyed by joining provider and id, so adId "abc" is reported as
        // "IronSource_abc"; rewarded failures pass the two separately instead.
        ISDemandOnlyInterstitialListener listener = new ISDemandOnlyInterstitialListener() {
            @Override
            public void onInterstitialAdReady (String instanceId) {
                //在设备上加载广告后调用
                LogUtil.inter("IronSource onInterstitialAdReady:" + instanceId);
                if (loadReported) {
                    return;
                }
                loadReported = true;
                if (interstitialCallback != null) {
                    interstitialCallback.loadSuccess(providerName, adId);
                }
                reportResult("成功");
            }

            @Override
            public void onInterstitialAdLoadFailed (String instanceId, IronSourceError ironSourceError) {
                //加载广告失败后调用
                LogUtil.inter("IronSource onInterstitialAdLoadFailed:" + ironSourceError.toString());
                if (loadReported) {
                    return;
                }
                loadReported = true;
                if (interstitialCallback != null) {
                    interstitialCallback.loadFailure(providerName + "_" + adId, ironSourceError.toString());
                }
                reportResult("失败");
            }

            @Override
            public void onInterstitialAdOpened (String instanceId) {
                //在设备上打开广告后调用
                LogUtil.inter("IronSource onInterstitialAdOpened:" + instanceId);

            }

            @Override
            public void onInterstitialAdClosed (String instanceId) {
                //在设备上关闭广告时调用
                LogUtil.inter("IronSource onInterstitialAdClosed:" + instanceId);
                if (interstitialCallback != null) {
                    interstitialCallback.sendCloseCb(providerName, adId);
                }
            }

            @Override
            public void onInterstitialAdShowFailed (String instanceId, IronSourceError ironSourceError) {
                //无法显示广告时调用
                LogUtil.inter("IronSource onInterstitialAdShowFailed:" + ironSourceError.toString());
                // A show failure goes through loadFailure with the same provider_adId key as load
                // failures, and it is not gated by loadReported.
                if (interstitialCallback != null) {
                    interstitialCallback.loadFailure(providerName + "_" + adId, ironSourceError.toString());
                }
            }

            @Override
            public void onInterstitialAdClicked (String instanceId) {
                //在设备上单击广告时调用
                LogUtil.inter("IronSource onInterstitialAdClicked");
                if (interstitialCallback != null) {
                    interstitialCallback.sendClickCb(providerName, adId);
                }
            }


        };
        // The listener is installed before the load starts, so the ready or failure event for this
        // adId finds it.
        IronSource.setISDemandOnlyInterstitialListener(listener);
        IronSource.loadISDemandOnlyInterstitial(adId);
    }

    @Override
    public void init(IInterstitialCallback callback, String type, String key, String adId) {
        interstitialCallback = callback;
        // Only type "2" is handled; any other type reports the key status and a load failure, and
        // leaves loadReported unchanged.
        if (!TextUtils.equals("2", type)) {
            callback.sendUmAdKey(providerName, "无对应广告类型:" + type);
            callback.loadFailure(providerName + "_" + adId, "无对应广告类型:" + type);
            return;
        }
        // Reset before the load starts, so this load's first outcome is reported even if an
        // earlier load already reported one.
        loadReported = false;
        // An empty key or adId fails at once without calling the SDK, reporting the failure first
        // and the key status second.
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(adId)) {
            callback.sendUmAdKey(providerName, "正常");
            LogUtil.inter("IronSource init:" + key + "==" + adId);
            // The SDK is initialised for the interstitial unit with the app's main activity on
            // every valid init, before the load.
            IronSource.initISDemandOnly(App.get().mainActivity, key, IronSource.AD_UNIT.INTERSTITIAL);
            this.loadInterstitial(adId);
        } else {
            callback.loadFailure(providerName + "_" + adId, "ID is empty");
            callback.sendUmAdKey(providerName, "key为空");
        }
    }

    @Override
    public boolean check(String type, String id) {
        // Passes for any non-empty type and id; the type value itself is checked only in init.
        return !TextUtils.isEmpty(type) && !TextUtils.isEmpty(id);
    }

    @Override
    public boolean isLoaded(String adId) {
        // An empty id and any exception from the SDK readiness query both give false.
        if (TextUtils.isEmpty(adId)) {
            return false;
        }
        try {
            return IronSource.isISDemandOnlyInterstitialReady(adId);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

    }

    @Override
    public void onPause() {
        // Lifecycle events are forwarded to IronSource with the main activity after the base class
        // handles them.
        super.onPause();
        IronSource.onPause(App.get().mainActivity);
    }

    @Override
    public void onResume() {
        super.onResume();
        IronSource.onResume(App.get().mainActivity);
    }

    @Override
    public void show(String adId, IInterstitialCallback callback) {
        LogUtil.inter("IronSource show");
        // The callback passed here replaces the one from init, so later close, click and
        // show-failure events go to it. sendShowCb fires before the adId check, so an empty adId
        // still reports a show although nothing is displayed.
        interstitialCallback = callback;
        if (interstitialCallback != null) {
            interstitialCallback.sendShowCb(providerName, adId);
        }
        if (TextUtils.isEmpty(adId)) {
            return;
        }
        IronSource.showISDemandOnlyInterstitial(adId);
    }

    @Override
    public void initRv(Callback callback, String type, String key, String adId) {
        rewardedCallback = callback;
        // Only type "4" is handled; any other type reports a load failure if a callback was given,
        // and then stops.
        if (!TextUtils.equals("4", type)) {
            if (rewardedCallback != null){
                rewardedCallback.loadFailure(providerName, adId, "无对应广告类型:" + type);
            }
            return;
        }

        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(adId)) {
            // The SDK is initialised for the rewarded unit, the listener is registered, and only
            // then is the load started, so load events find the listener.
            IronSource.initISDemandOnly(App.get().mainActivity, key, IronSource.AD_UNIT.REWARDED_VIDEO);
            registerRewardedListener(adId);
            IronSource.loadISDemandOnlyRewardedVideo(adId);
            LogUtil.biapLog("rv IronSource init "+key+" "+adId);
        }else{
            callback.loadFailure(providerName, adId, "ID is empty");
        }
    }

    @Override
    public boolean checkRv(String type, String id) {
        return !TextUtils.isEmpty(type) && !TextUtils.isEmpty(id);
    }

    @Override
    public boolean isRvLoaded(String adId) {
        if (TextUtils.isEmpty(adId)){
            return false;
        }

        // Starts false so that an exception from the availability query reads as not loaded; the
        // result is logged either way.
        boolean isLoaded = false;
        try {
            isLoaded = IronSource.isISDemandOnlyRewardedVideoAvailable(adId);
        }catch (Exception e){
            e.printStackTrace();
        }
        LogUtil.biapLog("rv IronSource isLoaded "+isLoaded);
        return isLoaded;
    }

    @Override
    public void showRv(String adId) {
        if (TextUtils.isEmpty(adId)) {
            return;
        }
        // The show call and the sendShow report run in one task posted through
        // UIUtil.postTaskSafely, so any sendShow comes after the show request.
        UIUtil.postTaskSafely(new Runnable() {
            @Override
            public void run() {
                IronSource.showISDemandOnlyRewardedVideo(adId);
                if (rewardedCallback != null){
                    rewardedCallback.sendShow(providerName,adId);
                }
            }
        });

    }
}
