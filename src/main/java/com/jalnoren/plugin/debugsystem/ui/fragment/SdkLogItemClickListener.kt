/*
 * Opens ContentActivity showing the tapped tag text, started from the app's current activity
 * rather than from a fragment.
 */
package com.jalnoren.plugin.debugsystem.ui.fragment

import com.jalnoren.app.App
import com.jalnoren.base.BaseAdapter
import com.jalnoren.plugin.debugsystem.ui.ContentActivity

/**
 * SDK 日志标签点击：在内容页显示该标签
 */
internal object SdkLogItemClickListener : BaseAdapter.OnRecyclerViewItemDataClickListener<String> {

    override fun onItemClick(s: String, position: Int) {
        ContentActivity.toActivity(App.get().curActivity, s)
    }
}
