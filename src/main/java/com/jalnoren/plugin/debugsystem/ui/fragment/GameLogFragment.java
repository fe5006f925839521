/*
 * Shows game log entries in a one-column vertical list, built once from LogGameManager's log list
 * with no keyword filtering.
 */
package com.jalnoren.plugin.debugsystem.ui.fragment;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.jalnoren.plugin.debugsystem.R;
import com.jalnoren.plugin.debugsystem.adapter.GameLogAdapter;
import com.jalnoren.plugin.debugsystem.base.BaseFragment;
import com.jalnoren.plugin.debugsystem.manage.LogGameManager;

/**
 * Describe：游戏日志
 */
public class GameLogFragment extends BaseFragment {
    private RecyclerView rvGameLog;
    private GameLogAdapter adapter;

    @Override
    public int getLayoutResID() {
        return R.layout.fragment_game_log;
    }

    @Override
    public void initView() {
        rvGameLog = mView.findViewById(R.id.rv_gamelog);
        initRecyclerView();
    }

    private void initRecyclerView() {
        // The adapter receives the list returned by getLogs() when the view is set up; it is not
        // reloaded here.
        adapter = new GameLogAdapter(getContext(), LogGameManager.INSTANCE.getLogs());
        rvGameLog.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));
        rvGameLog.setAdapter(adapter);
    }


}
