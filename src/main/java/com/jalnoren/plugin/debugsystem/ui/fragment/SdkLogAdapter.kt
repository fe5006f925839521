/*
 * Shows each SDK entry as its name in tv_msg, with version and status as tags in rv_tag, passing
 * the owning fragment's listener so tag taps reach it.
 */
package com.jalnoren.plugin.debugsystem.ui.fragment

import androidx.recyclerview.widget.RecyclerView
import com.jalnoren.base.BaseAdapter
import com.jalnoren.base.BaseViewHolder
import com.jalnoren.plugin.debugsystem.R
import com.jalnoren.plugin.debugsystem.bean.SdkLogBean
import com.jalnoren.plugin.debugsystem.manage.TagManager

/**
 * SDK 日志：名称一行，版本和状态为标签
 */
internal class SdkLogAdapter(
    private val fragment: SdkLogFragment,
    layoutRes: Int,
    list: MutableList<SdkLogBean>?
) : BaseAdapter<SdkLogBean>(layoutRes, list) {

    override fun convert(holder: BaseViewHolder, bean: SdkLogBean) {
        holder.setTvText(R.id.tv_msg, bean.name)
        val rvTag = holder.getView<RecyclerView>(R.id.rv_tag)
        // The tag row is rebuilt through TagManager each time a row is bound.
        TagManager.initTagRv(rvTag, fragment.listener, bean.version, bean.status)
    }
}
