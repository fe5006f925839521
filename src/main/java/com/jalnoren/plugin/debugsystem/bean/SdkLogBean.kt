package com.jalnoren.plugin.debugsystem.bean

/**
 * 描述：Sdk版本
 */
data class SdkLogBean(
    val name: String,
    val version: String,
    val status: String,
)
