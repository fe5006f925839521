package com.jalnoren.utils

import com.jalnoren.app.App

/**
 * 付费开关
 */
object PayUtil {
    /**
     * Read from the manifest meta-data boolean "PAY_OPEN"; false when it is absent.
     */
    fun isPayOpen(): Boolean {
        // Also false when the meta-data value is not a boolean.
        return App.get().METADATA.getBoolean("PAY_OPEN")
    }
}
