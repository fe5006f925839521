/*
 * Lists stack frames, one per item_content row, filling tv_content with each StackTraceElement's
 * toString text, such as the class, method, file and line of that frame.
 */
package com.jalnoren.plugin.debugsystem.adapter;

import android.content.Context;

import com.jalnoren.base.BaseAdapter;
import com.jalnoren.base.BaseViewHolder;
import com.jalnoren.plugin.debugsystem.R;

import java.util.List;

/**
 * 调用栈适配器：一行一个栈帧
 */
public class StackTraceAdapter extends BaseAdapter<StackTraceElement> {

    public StackTraceAdapter(Context context, List<StackTraceElement> list) {
        super(R.layout.item_content, list);
    }

    /**
     * Swaps in a new set of frames through the inherited setData.
     */
    public void setList(List<StackTraceElement> list) {
        setData(list);
    }

    @Override
    protected void convert(BaseViewHolder holder, StackTraceElement element) {
        holder.setTvText(R.id.tv_content, element.toString());
    }
}
