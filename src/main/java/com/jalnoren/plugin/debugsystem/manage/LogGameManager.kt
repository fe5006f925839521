package com.jalnoren.plugin.debugsystem.manage

import com.jalnoren.plugin.debugsystem.base.BaseLogManager
import com.jalnoren.plugin.debugsystem.bean.AppLogBean

/**
 * 描述：游戏日志管理器
 */
object LogGameManager : BaseLogManager<AppLogBean>()
