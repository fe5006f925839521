/*
 * Hosts the debug console: a search field kept in step with MenuViewModel's keyword LiveData, and
 * a tabbed ViewPager of log and command fragments. ConsoleSearchRunnable writes the typed keyword
 * into the view model. The observer here pushes it back into the field only when it differs.
 * onCreate must inflate the layout before initView and initViewPage, because both use the
 * synthetic view references.
 */
package com.jalnoren.plugin.debugsystem.ui

import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.util.Pair
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.jalnoren.plugin.debugsystem.R
import com.jalnoren.plugin.debugsystem.adapter.TabFragmentPageAdapter
import com.jalnoren.plugin.debugsystem.manage.CommandManager
import com.jalnoren.plugin.debugsystem.ui.fragment.ActivityFragment
import com.jalnoren.plugin.debugsystem.ui.fragment.AdInfoFragment
import com.jalnoren.plugin.debugsystem.ui.fragment.AnalyticsFragment
import com.jalnoren.plugin.debugsystem.ui.fragment.AppLogFragment
import com.jalnoren.plugin.debugsystem.ui.fragment.CommandFragment
import com.jalnoren.plugin.debugsystem.ui.fragment.GameLogFragment
import com.jalnoren.plugin.debugsystem.ui.fragment.NetworkFragment
import com.jalnoren.plugin.debugsystem.ui.fragment.SdkLogFragment
import com.jalnoren.plugin.debugsystem.ui.fragment.WeMediaFragment
import com.jalnoren.plugin.debugsystem.viewmodel.MenuViewModel
import kotlinx.android.synthetic.main.activity_console.*

/**
 * 描述：控制台 Activity
 */
class ConsoleActivity : AppCompatActivity() {
    // A no-argument Handler binds to the looper of the creating thread, here the main thread. It
    // is internal so helpers in this module can schedule work on it.
    internal val handler = Handler()
    internal var run: Runnable? = null
    private var mAdapter: TabFragmentPageAdapter? = null
    internal var menuViewModel: MenuViewModel? = null


    private val observer = Observer<String> { s ->
        if (!TextUtils.equals(s, et_search.text)) {
            et_search.setText(s)
        }
    }
    private fun initView() {
        menuViewModel =
            ViewModelProvider(viewModelStore, MenuViewModel.MenuViewModelFactory()).get(
                MenuViewModel::class.java
            )
        menuViewModel?.keyWordData?.observe(this, observer)
        et_search.addTextChangedListener(ConsoleSearchWatcher(this))
    }

    private fun initViewPage() {
        val fragmentList = ArrayList<Pair<String, Fragment>>()
        // The first command page always becomes the first tab, so at least one command page must
        // exist.
        CommandManager.getInstance().getCommandPages().get(0).title.let {
            fragmentList.add(Pair<String, Fragment>(it, CommandFragment.newInstance(0)))
        }

        fragmentList.add(Pair<String, Fragment>("应用日志", AppLogFragment()))
        fragmentList.add(Pair<String, Fragment>("统计日志", AnalyticsFragment()))
        fragmentList.add(Pair<String, Fragment>("广告日志", AdInfoFragment()))
        fragmentList.add(Pair<String, Fragment>("网络日志", NetworkFragment()))
        fragmentList.add(Pair<String, Fragment>("游戏日志", GameLogFragment()))

        // The remaining command pages, from index 1, sit between the fixed log tabs and the last
        // three. With three pages the order is page 0, five log tabs, page 1, page 2, then SDK,
        // 自媒体 and 路由, eleven tabs in all.
        for (i in 1 until CommandManager.getInstance().getCommandPages().size) {
            CommandManager.getInstance().getCommandPages().get(i).title.let {
                fragmentList.add(Pair<String, Fragment>(it, CommandFragment.newInstance(i)))
            }
        }
        fragmentList.add(Pair<String, Fragment>("SDK日志", SdkLogFragment()))
        fragmentList.add(Pair<String, Fragment>("自媒体日志", WeMediaFragment()))
        fragmentList.add(Pair<String, Fragment>("路由相关", ActivityFragment()))

        mAdapter = TabFragmentPageAdapter(supportFragmentManager, fragmentList)
        tab_vp.adapter = mAdapter
        // Up to five pages on each side of the current one stay alive, so their fragments keep
        // state while swiping.
        tab_vp.offscreenPageLimit = 5
        tab_layout.setupWithViewPager(tab_vp)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_console)
        initView()
        initViewPage()

    }
}
