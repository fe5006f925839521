package com.jalnoren.plugin.babybusinterstitial.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.View
import com.superdo.magina.autolayout.AutoLayout

/**
 * Description：倒计时圆环，每秒前进一步，走满 max 步后完成
 */
class TimerCircleBarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : View(context, attrs, defStyle) {

    interface ProgressListener {
        fun onProgress(progress: Int)

        fun onCompleted()
    }

    private val handler = Handler(Looper.getMainLooper())
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        color = Color.WHITE
    }
    private val oval = RectF()
    private var max = 1
    private var progress = 0
    private var listener: ProgressListener? = null

    private val step = object : Runnable {
        override fun run() {
            progress++
            invalidate()
            if (progress >= max) {
                listener?.onCompleted()
            } else {
                listener?.onProgress(progress)
                handler.postDelayed(this, 1000)
            }
        }
    }

    /**
     * Width, height and stroke are in AutoLayout units.
     */
    fun setup(width: Float, height: Float, stroke: Float, max: Int, listener: ProgressListener) {
        val unit = AutoLayout.getUnitSize()
        layoutParams = layoutParams.apply {
            this.width = (width * unit).toInt()
            this.height = (height * unit).toInt()
        }
        paint.strokeWidth = stroke * unit
        this.max = max
        this.listener = listener
    }

    /**
     * Reports the current step, then goes on from it; a second start does not double the pace.
     */
    fun start() {
        handler.removeCallbacks(step)
        listener?.onProgress(progress)
        handler.postDelayed(step, 1000)
    }

    fun pause() {
        handler.removeCallbacks(step)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val half = paint.strokeWidth / 2
        oval.set(half, half, width - half, height - half)
        canvas.drawArc(oval, -90f, 360f * (max - progress) / max, false, paint)
    }
}
