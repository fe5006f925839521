/*
 * Receives video playback events (start, rendering start, pause, completion) and errors that carry
 * the MediaPlayer's what and extra codes, with a player that may be null.
 */
package com.jalnoren.plugin.startupview.player.video

import android.media.MediaPlayer

/**
 * 视频播放状态回调
 */
interface VideoPlayerCallback {
    fun onStart()

    fun onRenderingStart()

    fun onPause()

    fun onCompletion()

    fun onError(mp: MediaPlayer?, what: Int, extra: Int)
}
