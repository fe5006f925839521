package com.jalnoren.plugin.debugsystem.manage

import com.jalnoren.plugin.debugsystem.bean.SdkLogBean

/**
 * 描述：SDK 日志
 */

internal val sdkLogDataInitializer: () -> ArrayList<SdkLogBean> = {
    ArrayList<SdkLogBean>()
}
