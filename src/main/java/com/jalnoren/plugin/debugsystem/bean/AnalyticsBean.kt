/*
 * Mutable holder of one analytics event: type, messages, JSON text, time and call stack.
 */
package com.jalnoren.plugin.debugsystem.bean

/**
 * 描述：统计日志
 */
class AnalyticsBean {
    var type: String? = null
    var msg: Array<String>? = null
    var msgJson: String? = null
    var time: Long = 0
    var stackTraceElements: Array<StackTraceElement>? = null
}
