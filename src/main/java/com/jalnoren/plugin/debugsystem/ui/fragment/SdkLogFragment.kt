/*
 * Shows the SDK log entries as a vertical list. When the view is created, it finds the
 * RecyclerView, attaches a lazily built adapter and a linear layout manager, and then fills the
 * adapter with the entries currently held by SdkLogManager.
 */
package com.jalnoren.plugin.debugsystem.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalnoren.base.BaseAdapter
import com.jalnoren.plugin.debugsystem.R
import com.jalnoren.plugin.debugsystem.base.BaseFragment
import com.jalnoren.plugin.debugsystem.bean.SdkLogBean
import com.jalnoren.plugin.debugsystem.manage.SdkLogManager

/**
 * SDK 日志界面
 */
internal class SdkLogFragment : BaseFragment() {

    /**
     * Built once on first access; because lazy keeps it on the fragment, the same adapter is
     * reattached if the fragment's view is created again.
     */
    private val sdkLogAdapter: BaseAdapter<SdkLogBean> by lazy {
        SdkLogAdapter(this, R.layout.item_list, null)
    }

    override fun getLayoutResID() = R.layout.fragment_sdk_log

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<RecyclerView>(R.id.rv_log).apply {
            adapter = sdkLogAdapter
            layoutManager = LinearLayoutManager(this@SdkLogFragment.context)
        }
        // The entries are read here only, when the view is created, so entries added later do not
        // show until the view is created again.
        sdkLogAdapter.setData(SdkLogManager.getData())
    }

    val listener: BaseAdapter.OnRecyclerViewItemDataClickListener<String> by lazy {
        SdkLogItemClickListener
    }

}
