/*
 * A SurfaceView that plays one video through MediaPlayer and reports its progress to the
 * VideoPlayer callback. load and loadFromAssets only record the source until a surface exists;
 * surfaceCreated then replays the recorded source, and surfaceDestroyed stops playback. Each real
 * load releases the current player, builds a fresh one with the shared listeners and prepares it
 * asynchronously. The prepared listener restores any position saved by pause, attaches the display
 * and starts playback. pause, stop and the query methods act on whichever player is current and
 * tolerate there being none.
 */
package com.jalnoren.plugin.startupview.widget

import android.content.Context
import android.media.AudioManager
import android.media.MediaPlayer
import android.text.TextUtils
import android.util.AttributeSet
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View
import androidx.annotation.IdRes
import com.jalnoren.plugin.startupview.player.video.VideoPlayer
import com.jalnoren.plugin.startupview.player.video.VideoPlayerCallback
import java.util.HashMap

class StartupADVideoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : SurfaceView(context, attrs, defStyle), VideoPlayer {
    companion object {
        const val SOURCE_URI = 1
        const val SOURCE_ASSET = 2
        const val SOURCE_PATH = 3
        /**
         * Marker for no saved position; the prepared listener seeks only when savedPosition is
         * above zero.
         */
        const val NO_POSITION = -1
    }

    /**
     * 视频播放状态回调
     */
    var callback: VideoPlayerCallback? = null
    /**
     * The last requested source, kept so that surfaceCreated can load it once the surface arrives.
     */
    private var dataPath = ""
    private var surfaceHolder: SurfaceHolder? = null
    private var savedPosition = NO_POSITION
    /**
     * Starts as a bare player with no listeners or source; the first real load releases it through
     * stop and replaces it.
     */
    private var mediaPlayer: MediaPlayer? = MediaPlayer()
    private var sourceType = SOURCE_PATH
    private lateinit var mContext: Context
    private val completionListener: MediaPlayer.OnCompletionListener by lazy {
        MediaPlayer.OnCompletionListener {
            callback?.onCompletion()
        }
    }
    private val preparedListener: MediaPlayer.OnPreparedListener by lazy {
        // For example, a pause at 4200 ms saves 4200; the next prepared player seeks to 4200, then
        // the value resets so later preparations start from the beginning.
        MediaPlayer.OnPreparedListener { mp ->
            if (savedPosition > 0 && mp != null) {
                mp.seekTo(savedPosition)
                savedPosition = NO_POSITION
            }
            mp?.setDisplay(surfaceHolder)
            mp?.start()
        }
    }
    private val errorListener: MediaPlayer.OnErrorListener by lazy {
        MediaPlayer.OnErrorListener { mp, what, extra ->
            callback?.onError(mp, what, extra)
            // Returning true marks the error as handled, so MediaPlayer does not also call the
            // completion listener.
            true
        }
    }
    private val infoListener: MediaPlayer.OnInfoListener by lazy {
        MediaPlayer.OnInfoListener { mp, what, extra ->
            if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                callback?.onStart()
                callback?.onRenderingStart()
            }
            true
        }
    }
    private val surfaceCallback = object : SurfaceHolder.Callback {
        override fun surfaceCreated(holder: SurfaceHolder) {
            surfaceHolder = holder
            // If load was called before the surface existed, this is when the source is actually
            // opened.
            loadSource(dataPath, sourceType)
        }

        override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
        }

        override fun surfaceDestroyed(holder: SurfaceHolder) {
            stop()
        }
    }

    /**
     * The lazy listeners are created once and shared by every player built here.
     */
    private fun initMediaPlayer() {
        mediaPlayer = MediaPlayer().also {
            it.setScreenOnWhilePlaying(true)
            it.setAudioStreamType(AudioManager.STREAM_MUSIC)
            it.setOnCompletionListener(completionListener)
            it.setOnErrorListener(errorListener)
            it.setOnPreparedListener(preparedListener)
            it.setOnInfoListener(infoListener)
        }
    }

    private fun loadSource(path: String, sourceType: Int) {
        dataPath = path
        this.sourceType = sourceType
        // Loading waits until the surface has been created
        if (TextUtils.isEmpty(path) || surfaceHolder == null) return
        // Releases the previous player before a new one is built, so only one player holds the
        // surface.
        stop()
        try {
            initMediaPlayer()
            when (sourceType) {
                SOURCE_URI ->
                    mediaPlayer?.setDataSource(path)
                SOURCE_ASSET -> {
                    // openFd works only on assets stored uncompressed and throws otherwise, which
                    // lands in the catch below; offset and length select the asset's bytes within
                    // the package.
                    val afd = mContext.assets.openFd(path)
                    mediaPlayer?.setDataSource(
                        afd.fileDescriptor,
                        afd.startOffset,
                        afd.length
                    )
                    afd.close()
                }
                SOURCE_PATH ->
                    mediaPlayer?.setDataSource(path)
            }
            // Returns immediately; playback begins in preparedListener.
            mediaPlayer?.prepareAsync()
        } catch (e: Exception) {
            e.printStackTrace()
            // Any failure while opening is reported as MEDIA_ERROR_UNKNOWN with extra 0.
            callback?.onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0)
        }
    }

    /**
     * Registering here ties loading and stopping to the surface lifecycle from construction on.
     */
    init {
        mContext = context
        registerSurfaceCallback()
    }

    private fun registerSurfaceCallback() {
        holder?.addCallback(surfaceCallback)
    }

    private var viewCache: HashMap<Int, View>? = null

    fun findCachedView(@IdRes id: Int): View? {
        if (viewCache == null) viewCache = HashMap()
        // Only found views are stored, so a lookup for an absent id searches again each time.
        return viewCache!![id] ?: findViewById<View>(id)?.also {
            viewCache!![id] = it
        }
    }

    override fun load(path: String) {
        loadSource(path, SOURCE_PATH)
    }

    fun loadFromAssets(path: String) {
        loadSource(path, SOURCE_ASSET)
    }

    fun clearCachedViews() {
        viewCache?.clear()
    }

    override fun start() {
        try {
            mediaPlayer?.start()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun pause() {
        try {
            mediaPlayer?.also { mp ->
                mp.pause()
                // Read after pausing; it is used only when a newly prepared player starts.
                savedPosition = mp.currentPosition
                callback?.onPause()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun stop() {
        try {
            mediaPlayer?.also { mp ->
                mp.reset()
                // After stop, the query methods below return 0 or false until a new load succeeds.
                mp.release()
            }
            // A released player answers nothing; the next load makes a new one.
            mediaPlayer = null
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun getCurrentPosition(): Int {
        return mediaPlayer?.currentPosition ?: 0
    }

    override fun getDuration(): Int {
        return mediaPlayer?.duration ?: 0
    }

    override fun isPlaying(): Boolean {
        return mediaPlayer?.isPlaying ?: false
    }

}
