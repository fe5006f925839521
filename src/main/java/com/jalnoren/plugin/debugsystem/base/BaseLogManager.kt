package com.jalnoren.plugin.debugsystem.base

import java.util.concurrent.CopyOnWriteArrayList

/**
 * 描述：日志存储基类
 *
 * Entries arrive from any thread while the console reads them, so the list is copy-on-write.
 */
abstract class BaseLogManager<T> {
    /**
     * Iteration reads a snapshot, so an add during a read never throws.
     */
    val logs: MutableList<T> = CopyOnWriteArrayList()
}
