/*
 * Feeds OkHttp traffic into the debug log. addLoggingInterceptor installs a LoggingInterceptor
 * whose start callback appends the request group to the shared logs and forwards it to every
 * registered Logger. Its end callback only forwards. The listeners live in a CopyOnWriteArrayList,
 * so adding or removing one during dispatch leaves the iteration already running untouched.
 */
package com.jalnoren.plugin.debugsystem.manage

import com.jalnoren.plugin.debugsystem.base.BaseLogManager
import com.jalnoren.plugin.debugsystem.bean.HttpGroup
import com.jalnoren.plugin.debugsystem.config.SettingConfig
import com.jalnoren.plugin.debugsystem.interceptor.LoggingInterceptor
import com.jalnoren.plugin.debugsystem.interceptor.LoggingInterceptor.Logger
import okhttp3.OkHttpClient
import java.util.concurrent.CopyOnWriteArrayList

/**
 * 描述：日志管理器
 *
 * 1、可以捕获 App 的网络日志。
 */
object LogNetworkManager : BaseLogManager<HttpGroup>() {

    private val loggers = CopyOnWriteArrayList<Logger>()

    fun addLogger(logger: Logger) {
        loggers.add(logger)
    }

    /**
     * Adds nothing while the 网络日志 switch is off.
     */
    fun addLoggingInterceptor(builder: OkHttpClient.Builder) {
        // The switch is read once, when the builder is configured, so turning it on later has no
        // effect on clients that are already built.
        if (!SettingConfig.getInstance().isOpenHttpLogListener) {
            return
        }
        builder.addInterceptor(LoggingInterceptor(object : Logger {
            override fun endHttp(bean: HttpGroup) {
                // One throwing listener ends the loop, and the listeners after it miss this event.
                try {
                    loggers.forEach { v ->
                        v.endHttp(bean)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun startHttp(bean: HttpGroup) {
                try {
                    logs.add(bean)
                    loggers.forEach { v ->
                        v.startHttp(bean)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }))
    }

    fun removeLogger(logger: Logger?) {
        loggers.remove(logger)
    }
}
