/*
 * Single shared store of ad log entries; addLog stamps each with the current time and no tags.
 */
package com.jalnoren.plugin.debugsystem.manage

import com.jalnoren.plugin.debugsystem.base.BaseLogManager
import com.jalnoren.plugin.debugsystem.bean.AdLogBean

/**
 * 描述：广告日志管理器
 */
object LogAdManager : BaseLogManager<AdLogBean>() {

    fun addLog(type: String?, log: String?) {
        logs.add(AdLogBean(type, log, null, System.currentTimeMillis()))
    }
}
