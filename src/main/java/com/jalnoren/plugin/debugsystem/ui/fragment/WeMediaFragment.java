/*
 * Lists WeMedia entries from WeMediaManager, each row showing its key with one time tag, and opens
 * a detail page on tap. The adapter is built once in initView over the manager's list, and this
 * fragment never calls setData afterwards.
 */
package com.jalnoren.plugin.debugsystem.ui.fragment;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalnoren.base.BaseAdapter;
import com.jalnoren.base.BaseViewHolder;
import com.jalnoren.plugin.debugsystem.R;
import com.jalnoren.plugin.debugsystem.base.BaseFragment;
import com.jalnoren.plugin.debugsystem.bean.WeMediaBean;
import com.jalnoren.plugin.debugsystem.manage.TagManager;
import com.jalnoren.plugin.debugsystem.manage.WeMediaManager;
import com.jalnoren.plugin.debugsystem.ui.ContentActivity;

import java.util.Date;

/**
 * Describe：自媒体日志，最新的在前
 */
public class WeMediaFragment extends BaseFragment {

    @Override
    public int getLayoutResID() {
        return R.layout.fragment_we_media;
    }

    @Override
    public void initView() {
        RecyclerView rvLog = mView.findViewById(R.id.rv_log);
        // Hands the manager's list straight to the adapter rather than a filtered copy.
        BaseAdapter<WeMediaBean> adapter = new BaseAdapter<WeMediaBean>(R.layout.item_list, WeMediaManager.getInstance().getWeMediaBeanList()) {
            @Override
            protected void convert(BaseViewHolder holder, WeMediaBean bean) {
                holder.setTvText(R.id.tv_msg, bean.getKey());
                // No tag listener is given here.
                TagManager.initTagRv(holder.getView(R.id.rv_tag), null, sdf.format(new Date(bean.getTime())));
            }
        };
        adapter.setItemDataClickListner(new BaseAdapter.OnRecyclerViewItemDataClickListener<WeMediaBean>() {
            @Override
            public void onItemClick(WeMediaBean bean, int position) {
                // The detail page gets four lines: formatted time, key, ad-data result and
                // insert-push result.
                ContentActivity.Companion.toActivity(getActivity(), sdf.format(new Date(bean.getTime())), bean.getKey(), bean.getAdDataResult(), bean.getInsertPushResult());
            }
        });
        rvLog.setLayoutManager(new LinearLayoutManager(getContext()));
        rvLog.setAdapter(adapter);
    }
}
