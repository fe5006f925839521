/*
 * Controls playback of a video loaded from a path and reports its position, duration and playing
 * state.
 */
package com.jalnoren.plugin.startupview.player.video

/**
 * 视频播放器
 */
interface VideoPlayer {
    fun load(path: String)

    fun start()

    fun pause()

    fun stop()

    fun getCurrentPosition(): Int

    fun getDuration(): Int

    fun isPlaying(): Boolean
}
