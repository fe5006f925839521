/*
 * Lists game log entries, which are AppLogBean records, with every row drawn by the inherited
 * AppLogAdapter.
 */
package com.jalnoren.plugin.debugsystem.adapter;

import android.content.Context;

import com.jalnoren.plugin.debugsystem.bean.AppLogBean;

import java.util.List;

/**
 * 游戏日志适配器：游戏日志与应用日志同样绘制
 */
public class GameLogAdapter extends AppLogAdapter {

    public GameLogAdapter(Context context, List<AppLogBean> list) {
        super(context, list);
    }
}
