/*
 * Forwards banner ad calls to the plugin registered under "BannerManager", so every method does
 * nothing and returns null when that plugin cannot be obtained.
 */
package com.jalnoren.plugins.pao

import android.view.View
import com.jalnoren.bean.AdConfigItemBean
import com.jalnoren.interfaces.IBannerCallback
import com.jalnoren.plugins.interfaces.IBannerManager
import com.jalnoren.utils.PluginUtil

object BannerManagerPao {
    private const val PLUGIN_NAME = "BannerManager"

    /**
     * Resolved again on each access rather than cached; any exception from the lookup or the cast
     * is printed and becomes null.
     */
    private val plugin: IBannerManager?
        get() {
            try {
                return PluginUtil.getPlugin(PLUGIN_NAME) as IBannerManager?
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return null
        }

    /**
     * 初始化广告
     */
    fun initAd(adConfigItemList: List<AdConfigItemBean>?) {
        plugin?.initAd(adConfigItemList)
    }

    /**
     * 创建Banner视图
     */
    fun createBannerView(): View? {
        return plugin?.createBannerView()
    }

    /**
     * 创建Banner
     */
    fun createBannerView(
        adItemBean: AdConfigItemBean,
        callback: IBannerCallback
    ): View? {
        return plugin?.createBannerView(adItemBean, callback)
    }
}
