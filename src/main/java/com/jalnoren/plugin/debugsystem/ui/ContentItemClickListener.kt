/*
 * Copies the tapped row's tv_content text to the system clipboard under the label content, then
 * shows a short 已复制 toast.
 */
package com.jalnoren.plugin.debugsystem.ui

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.widget.TextView
import com.jalnoren.base.BaseAdapter
import com.jalnoren.plugin.debugsystem.R
import com.jalnoren.utils.ToastUtil

/**
 * 描述：点击内容行，复制该行内容
 */
object ContentItemClickListener : BaseAdapter.OnRecyclerViewItemClickListener {

    override fun onItemClick(view: View, position: Int) {
        // With no tv_content in the row the text is null, and it is still put on the clipboard.
        val text = view.findViewById<TextView>(R.id.tv_content)?.text
        val clipboard = view.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText("content", text))
        ToastUtil.showToastShort("已复制")
    }
}
