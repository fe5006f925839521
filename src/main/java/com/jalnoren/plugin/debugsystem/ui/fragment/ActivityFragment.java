/*
 * Lists the fully qualified class name of each activity the host app declares, read from the
 * package manager, in a one-column vertical list.
 */
package com.jalnoren.plugin.debugsystem.ui.fragment;

import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.jalnoren.app.App;
import com.jalnoren.base.BaseAdapter;
import com.jalnoren.base.BaseViewHolder;
import com.jalnoren.plugin.debugsystem.R;
import com.jalnoren.plugin.debugsystem.base.BaseFragment;

import java.util.Arrays;

/**
 * Describe：显示所有页面
 */
public class ActivityFragment extends BaseFragment {
    private RecyclerView rvContent;
    private BaseAdapter adapter;

    @Override
    public int getLayoutResID() {
        return R.layout.fragment_activity;
    }

    @Override
    public void initView() {
        try {
            // Receivers, services and meta-data are requested too, but only the activities array
            // is used.
            PackageInfo packageInfo = App.get().getPackageManager().getPackageInfo(App.get().getPackageName(), PackageManager.GET_ACTIVITIES | PackageManager.GET_RECEIVERS | PackageManager.GET_SERVICES | PackageManager.GET_META_DATA);
            ActivityInfo[] activities = packageInfo.activities;
            // With no activities declared the method returns before the RecyclerView is set up, so
            // the page stays empty.
            if (activities == null || activities.length == 0) {
                return;
            }
            rvContent = mView.findViewById(R.id.rv_content);
            rvContent.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));
            // Arrays.asList wraps the PackageInfo array as the adapter's list.
            adapter = new BaseAdapter<ActivityInfo>(R.layout.item_activity, Arrays.asList(activities)) {
                @Override
                protected void convert(BaseViewHolder holder, ActivityInfo activityInfo) {
                    holder.setTvText(R.id.tv_name, activityInfo.name);
                }
            };
            rvContent.setAdapter(adapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
