/*
 * Shows a list of strings, one per row of the given layout, each put in that layout's tv_content
 * view.
 */
package com.jalnoren.plugin.debugsystem.ui

import com.jalnoren.base.BaseAdapter
import com.jalnoren.base.BaseViewHolder
import com.jalnoren.plugin.debugsystem.R

/**
 * 描述：内容列表，一行一段内容
 */
class ContentAdapter(contents: Array<String>, layoutRes: Int, list: MutableList<String>) :
    BaseAdapter<String>(layoutRes, list) {

    /**
     * A null item is passed on to setTvText as it is.
     */
    override fun convert(holder: BaseViewHolder, s: String?) {
        holder.setTvText(R.id.tv_content, s)
    }
}
