/*
 * Records analytics messages in the base manager's logs. Each entry keeps a type label, the raw
 * array, a Gson JSON copy of it, the current time and the calling thread's stack. addUmeng and
 * addAiolos only choose the label and delegate to addAnalytics.
 */
package com.jalnoren.plugin.debugsystem.manage

import com.jalnoren.plugin.debugsystem.base.BaseLogManager
import com.jalnoren.plugin.debugsystem.bean.AnalyticsBean
import com.google.gson.Gson

/**
 * 描述：日志管理器
 *
 * 1、可以捕获 友盟 和 经分 的日志。
 */
object LogAnalyticsManager : BaseLogManager<AnalyticsBean>() {

    private val gson = Gson()

    fun addAiolos(msg: Array<String>?) {
        addAnalytics("经分", msg)
    }

    fun addAnalytics(type: String, msg: Array<String>?) {
        val bean = AnalyticsBean()
        bean.let {
            it.type = type
            it.msg = msg
            it.msgJson = gson.toJson(msg)
            it.time = System.currentTimeMillis()
            // The stack is captured inside this call, so it also holds the frames of addAnalytics
            // and of the labelled entry point that called it.
            it.stackTraceElements = Thread.currentThread().stackTrace
        }
        logs.add(bean)
    }

    fun addUmeng(msg: Array<String>?) {
        addAnalytics("友盟", msg)
    }
}
