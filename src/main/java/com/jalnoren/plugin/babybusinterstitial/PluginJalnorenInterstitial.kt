/*
 * Interstitial plugin that tries a load only when the network is active and the requested ad
 * format is "2". Loading, readiness and showing are all delegated to the one shared
 * InterstitialController instance, and check accepts every app and unit.
 */
package com.jalnoren.plugin.babybusinterstitial

import android.text.TextUtils
import com.jalnoren.base.BasePlugin
import com.jalnoren.interfaces.IInterstitial
import com.jalnoren.interfaces.IInterstitialCallback
import com.jalnoren.plugin.babybusinterstitial.controller.InterstitialController
import com.jalnoren.utils.NetUtil

class PluginJalnorenInterstitial : BasePlugin(), IInterstitial {
    override fun check(appId: String, adUnit: String): Boolean {
        return true
    }

    override fun init(
        callback: IInterstitialCallback?,
        adFormat: String?,
        appId: String?,
        adUnitId: String?
    ) {
        if (!NetUtil.isNetActive()) {
            // Both the analytics key and the load failure get the same tag and reason, and the
            // early return means no load is attempted.
            callback?.sendUmAdKey("JalnorenInterstitial", "无网络")
            callback?.loadFailure("JalnorenInterstitial", "无网络")
            return
        }

        if (TextUtils.equals("2", adFormat)) {
            //加载插屏
            InterstitialController.instance.load(callback)
        } else {
            // Any format other than "2", including null, is reported as unsupported in the same
            // two-step way.
            callback?.sendUmAdKey("JalnorenInterstitial", "无对应广告类型:$adFormat")
            callback?.loadFailure("JalnorenInterstitial", "无对应广告类型:$adFormat")
        }
    }

    /**
     * adUnitId is ignored, so every unit shares the controller's single loaded state.
     */
    override fun isLoaded(adUnitId: String?): Boolean {
        return InterstitialController.instance.isLoaded()
    }

    override fun show(adUnitId: String?, callback: IInterstitialCallback?) {
        InterstitialController.instance.show(callback)
    }
}
