/*
 * Keeps one entry per SDK name in a shared list.
 */
package com.jalnoren.plugin.debugsystem.manage

import com.jalnoren.plugin.debugsystem.bean.SdkLogBean

/**
 * 描述：SDK 日志管理器，每个 SDK 只保留最新的状态
 */
object SdkLogManager {

    private val data: ArrayList<SdkLogBean> = sdkLogDataInitializer()

    fun getData(): ArrayList<SdkLogBean> = data

    fun addLog(name: String, version: String, status: String) {
        // Drops every entry with the same name before appending, so an update moves that SDK to
        // the end of the list.
        data.removeAll { it.name == name }
        data.add(SdkLogBean(name, version, status))
    }
}
