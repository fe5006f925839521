package com.jalnoren.plugin.admob.manager;

import android.app.Activity;
import android.text.TextUtils;

import com.jalnoren.interfaces.IInterstitialCallback;
import com.jalnoren.utils.LogUtil;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * AdMob 托管插页（广告类型 "5"）：一个广告位一个插页，结果通过 init 传入的回调返回
 */
public class InterstitialManager {
    private static final String adNetworkName = "Admob";
    private static InterstitialManager instance;

    private String adUnitId;
    private InterstitialAd interstitialAd;
    private IInterstitialCallback callback;

    public static InterstitialManager getInstance() {
        if (instance == null) {
            synchronized (InterstitialManager.class) {
                if (instance == null) {
                    instance = new InterstitialManager();
                }
            }
        }
        return instance;
    }

    /**
     * Replaces any earlier unit and loads the new one.
     */
    public void init(Activity activity, String appId, final String adId, IInterstitialCallback callback) {
        this.adUnitId = adId;
        this.callback = callback;
        interstitialAd = new InterstitialAd(activity);
        interstitialAd.setAdUnitId(adId);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                LogUtil.inter("Admob manager onAdLoaded");
                InterstitialManager.this.callback.loadSuccess(adNetworkName, adId);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                LogUtil.inter("Admob manager onAdFailedToLoad:" + errorCode);
                InterstitialManager.this.callback.loadFailure(adNetworkName + "_" + adId, errorCode + "");
            }

            @Override
            public void onAdOpened() {
                InterstitialManager.this.callback.sendShowCb(adNetworkName, adId);
            }

            @Override
            public void onAdClosed() {
                InterstitialManager.this.callback.sendCloseCb(adNetworkName, adId);
            }

            @Override
            public void onAdClicked() {
                InterstitialManager.this.callback.sendClickCb(adNetworkName, adId);
            }
        });
        interstitialAd.loadAd(new AdRequest.Builder().tagForChildDirectedTreatment(true).build());
    }

    public boolean hasAdUnit(String adId) {
        return interstitialAd != null && TextUtils.equals(adUnitId, adId);
    }

    public boolean isLoaded(String adId) {
        return hasAdUnit(adId) && interstitialAd.isLoaded();
    }

    public void show() {
        if (interstitialAd != null) {
            interstitialAd.show();
        }
    }
}
