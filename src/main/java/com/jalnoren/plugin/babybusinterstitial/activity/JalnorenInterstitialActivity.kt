/*
 * Full-screen interstitial page for the ad detail held by InterstitialController, with an image,
 * icon, app name, stars, install button and a circular countdown. initData marks the detail as
 * shown once. initView starts a 7-step timer that updates the seconds label and, on completion,
 * reports an automatic jump and closes the page. Any click finishes the page, and clicks on the
 * bottom area or the install button first report an ad click with the app key. Back is ignored, so
 * only the timer or a click closes it.
 */
package com.jalnoren.plugin.babybusinterstitial.activity

import android.os.Bundle
import android.text.TextPaint
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.jalnoren.app.App
import com.jalnoren.base.BaseActivity
import com.jalnoren.plugin.babybusinterstitial.R
import com.jalnoren.plugin.babybusinterstitial.bean.InterstitialDetailBean
import com.jalnoren.plugin.babybusinterstitial.controller.InterstitialController
import com.jalnoren.plugin.babybusinterstitial.view.TimerCircleBarView
import com.jalnoren.utils.BitmapUtil
import com.superdo.magina.autolayout.AutoLayout
import com.superdo.magina.autolayout.util.LayoutUtil

/**
 * Description：插屏页面
 */
class JalnorenInterstitialActivity : BaseActivity(), View.OnClickListener {

    /**
     * Timer step count; the countdown label derives its seconds from it.
     */
    private val MAX_PROGRESS = 7

    private var lastSecond = 0
    private var interstitialDetail: InterstitialDetailBean? = null
    private var timerCircleBarView: TimerCircleBarView? = null
    private var bottomLayout: RelativeLayout? = null
    private var installLayout: RelativeLayout? = null

    override fun initContentView(): View {
        return View.inflate(this, R.layout.plugin_jalnoren_interstitial_activity, null)
    }

    override fun initData() {
        super.initData()
        interstitialDetail = InterstitialController.instance.getDetail()
        interstitialDetail?.showOnce() //展示
    }

    override fun initListener() {
        super.initListener()
        // These views are assigned in initView only when a detail exists, so without one the ?.
        // calls attach no listeners to them.
        installLayout?.setOnClickListener(this)
        bottomLayout?.setOnClickListener(this)
        timerCircleBarView?.setOnClickListener(this)
    }

    override fun initView() {
        super.initView()
        val timerTv = findViewById<TextView>(R.id.tv_timer_num)
        LayoutUtil.adapterView4LL(timerTv, 108f, 56f)
        LayoutUtil.adapterTextSize(timerTv, 40)
        timerCircleBarView = findViewById(R.id.tcbv_timer)
        timerCircleBarView?.setup(108f, 108f, 12f, MAX_PROGRESS, object : TimerCircleBarView.ProgressListener {
            override fun onProgress(progress: Int) {
                // Progress 0 gives 6 and progress 6 gives 0; the text is rewritten only when the
                // second changes.
                var second = MAX_PROGRESS - progress - 1
                if (second != lastSecond) {
                    timerTv.text = "${second}s"
                    lastSecond = second
                }
            }

            override fun onCompleted() {
                InterstitialController.instance.jump("自动跳转")
                // Clearing the field makes later onPause and onResume skip pausing or restarting a
                // finished timer.
                timerCircleBarView = null
                finish()
            }
        })
        timerCircleBarView?.start()

        interstitialDetail?.let { detail ->
            val phoneConf = App.getPhoneConf()
            // The width used here is read from the phone config's height unit.
            val screen_width = phoneConf.getHeightUnit() * 1.0f
            // The image keeps a 938:1920 ratio, e.g. 1920 gives 938.
            val image_height = (938 * screen_width) / 1920f
            val pbimageview = findViewById<ImageView>(R.id.iv_publicity_image)
            if (!TextUtils.isEmpty(detail.localImagePath)) {
                pbimageview!!.setImageBitmap(BitmapUtil.getBitmapFromPath(detail.localImagePath))
            }
            LayoutUtil.adapterView4RL(pbimageview, screen_width, image_height)

            val ivIcon = findViewById<ImageView>(R.id.iv_icon)
            if (!TextUtils.isEmpty(detail.localIconPath)) {
                ivIcon.setImageBitmap(BitmapUtil.getBitmapFromPath(detail.localIconPath))
            }

            val iv_adtip = findViewById<ImageView>(R.id.iv_adtip)
            LayoutUtil.adapterView4RL(iv_adtip, 102f, 80f)

            installLayout = findViewById(R.id.rl_install_btn)
            bottomLayout = findViewById(R.id.rl_bottom)

            // Whatever the image leaves of the width unit goes to the bottom bar, e.g. 1080 minus
            // 938 gives 142.
            val bottomHeight = App.getPhoneConf().widthUnit - image_height
            adjustLayout(bottomHeight)
        }
    }

    private fun adjustLayout(height: Float) {
        var h = height
        // The bottom bar is never shorter than 142, so the scale below is at least 1.
        if (h < 142f) {
            h = 142f
        }

        LayoutUtil.adapterView4RL(bottomLayout, 0f, h)

        // 缩放比例以 142 为基准，高度最多按 210 计算
        var unit: Float
        // For example, h = 142 gives 1.0, and any h above 210 is capped at about 1.48.
        if (h > 210f) {
            unit = 210f / 142f
        } else {
            unit = h / 142f
        }

        var iv_icon = findViewById<ImageView>(R.id.iv_icon)
        LayoutUtil.adapterView4RL(iv_icon, 114 * unit, 114 * unit, 24 * unit, 0f, 0f, 0f)

        var tv_app_name = findViewById<TextView>(R.id.tv_app_name)
        // adjustLayout is only called inside the detail let block, so the detail is non-null here.
        tv_app_name!!.text = interstitialDetail!!.appName
        LayoutUtil.adapterTextSize(tv_app_name, (42 * unit).toInt())
        LayoutUtil.adapterView4LL(tv_app_name, 0f, 0f, 0f, 0f, 0f, 0f)

        var iv_free = findViewById<ImageView>(R.id.iv_free)
        LayoutUtil.adapterView4LL(iv_free, 92 * unit, 42 * unit, 18 * unit, 0f, 0f, 0f)

        val star_ll = findView(R.id.ll_stars) as LinearLayout
        LayoutUtil.adapterView4LL(star_ll, 0f, 42 * unit, 0f, 8 * unit, 0f, 0f)
        for (i in 0 until star_ll.childCount) {
            val imageView = star_ll.getChildAt(i)
            LayoutUtil.adapterView4LL(imageView, 44 * unit, 42 * unit, 0f, 0f, 12 * unit, 0f)
        }

        val tv_install_text = findViewById<TextView>(R.id.tv_install_text)
        LayoutUtil.adapterTextSize(tv_install_text, (48 * unit).toInt())
        val tv_text = tv_install_text!!.text.toString()
        val paint = TextPaint()
        paint.textSize = tv_install_text!!.textSize
        // The measured pixel width is turned into layout units, so the install button grows by the
        // text width on top of its scaled base of 158.
        val tv_text_width = paint.measureText(tv_text) / AutoLayout.getUnitSize()

        LayoutUtil.adapterView4RL(installLayout, 158 * unit + tv_text_width, 114 * unit, 0f, 0f, 24 * unit, 0f)
        LayoutUtil.adapterView4RL(findViewById<ImageView>(R.id.iv_download_icon), 44 * unit, 42 * unit, 48 * unit, 0f, 28 * unit, 0f)
    }

    /**
     * Left empty so the back key cannot close the ad.
     */
    override fun onBackPressed() {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onPause() {
        super.onPause()
        timerCircleBarView?.pause()
    }

    override fun onResume() {
        super.onResume()
        if (timerCircleBarView != null) {
            // Restarts the countdown after a pause, unless completion already cleared the timer.
            timerCircleBarView!!.start()
        }
    }

    override fun onClick(view: View?) {
        if (view == bottomLayout) {
            // Both ad-click branches rely on the detail being non-null, which holds because these
            // views get listeners only when a detail was present.
            InterstitialController.instance.onClickAd(interstitialDetail!!.appKey, "左下角区域点击")
        } else if (view == installLayout) {
            InterstitialController.instance.onClickAd(interstitialDetail!!.appKey, "右下角按钮点击")
        } else if (view == timerCircleBarView) {
            InterstitialController.instance.jump("点击跳转")
        }
        // Every click closes the page, including one on a view that matched no branch.
        finish()
    }

}
