package com.jalnoren.plugin.babybusinterstitial.bean

/**
 * Description：自家插屏广告详情；图片和图标下载到本地后才算加载完成，展示一次后失效
 */
class InterstitialDetailBean {
    var appKey: String? = null
    var appName: String? = null
    var imageUrl: String? = null
    var iconUrl: String? = null
    var localImagePath: String? = null
    var localIconPath: String? = null

    @Transient
    private var shown = false

    fun showOnce() {
        shown = true
    }

    fun isLoaded(): Boolean {
        return !shown && localImagePath != null && localIconPath != null
    }
}
