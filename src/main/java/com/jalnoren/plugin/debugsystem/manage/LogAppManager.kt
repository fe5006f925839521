/*
 * Single shared store of app log entries; each addLog call appends one record stamped with the
 * current time.
 */
package com.jalnoren.plugin.debugsystem.manage

import com.jalnoren.plugin.debugsystem.base.BaseLogManager
import com.jalnoren.plugin.debugsystem.bean.AppLogBean

/**
 * 描述：应用日志管理器
 */
object LogAppManager : BaseLogManager<AppLogBean>() {

    fun addLog(type: Int, tag: String?, msg: String?) {
        logs.add(AppLogBean(type, tag, msg, System.currentTimeMillis()))
    }
}
