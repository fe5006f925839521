/*
 * Shows analytics entries from LogAnalyticsManager with the JSON text as the message and the type,
 * time and first msg element as tags. changeKeyWord reruns updateData, which filters the full log
 * on an IO thread and passes the matches to the adapter on the main thread; changeStackFromEnd
 * flips the stacking end. Tapping a row opens ContentActivity with the time, type, first msg
 * element and JSON.
 */
package com.jalnoren.plugin.debugsystem.ui.fragment;

import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalnoren.base.BaseAdapter;
import com.jalnoren.base.BaseViewHolder;
import com.jalnoren.plugin.debugsystem.R;
import com.jalnoren.plugin.debugsystem.base.BaseMenuFragment;
import com.jalnoren.plugin.debugsystem.bean.AnalyticsBean;
import com.jalnoren.plugin.debugsystem.manage.LogAnalyticsManager;
import com.jalnoren.plugin.debugsystem.manage.TagManager;
import com.jalnoren.plugin.debugsystem.ui.ContentActivity;

import java.util.Date;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Describe：统计面板日志面板
 */
public class AnalyticsFragment extends BaseMenuFragment {

    private RecyclerView mRvContent;
    private BaseAdapter mAdapter;
    private LinearLayoutManager layoutManager;

    @Override
    public void initView() {
        mRvContent = mView.findViewById(R.id.rv_content);
        initRecyclerView();
    }

    private void initRecyclerView() {
        // No data until updateData first delivers a list.
        mAdapter = new BaseAdapter<AnalyticsBean>(R.layout.item_list, null) {
            @Override
            protected void convert(BaseViewHolder holder, AnalyticsBean analyticsBean) {
                TextView tvInfo = holder.getView(R.id.tv_msg);
                // The keyword is highlighted in the JSON text, the same field the filter searches.
                TagManager.initKeyword(tvInfo, analyticsBean.getMsgJson(), mKeyWord);
                RecyclerView rvTag = holder.getView(R.id.rv_tag);
                // Only the first element of getMsg() becomes a tag.
                TagManager.initTagRv(rvTag, tagListener, analyticsBean.getType(), sdf.format(new Date(analyticsBean.getTime())), analyticsBean.getMsg()[0]);
            }
        };
        mAdapter.setItemDataClickListner(new BaseAdapter.OnRecyclerViewItemDataClickListener<AnalyticsBean>() {
            @Override
            public void onItemClick(AnalyticsBean analyticsBean, int position) {
                ContentActivity.Companion.toActivity(getActivity(), sdf.format(new Date(analyticsBean.getTime())), analyticsBean.getType(), analyticsBean.getMsg()[0], analyticsBean.getMsgJson());
            }
        });
        layoutManager = new LinearLayoutManager(getContext());
        // Inverse of isStackFromEnd, matching changeStackFromEnd below.
        layoutManager.setStackFromEnd(!isStackFromEnd);
        mRvContent.setLayoutManager(layoutManager);
        mRvContent.setAdapter(mAdapter);
    }

    @Override
    public int getLayoutResID() {
        return R.layout.fragment_analytics;
    }

    @Override
    public void changeKeyWord(String keyword) {
        // Each call refilters the full log, so the result never depends on an earlier filter.
        updateData();
    }

    @Override
    public void changeStackFromEnd(boolean stackFromEnd) {
        if (layoutManager != null) {
            // Skipped before initView has built the layout manager.
            layoutManager.setStackFromEnd(!stackFromEnd);
        }
    }


    private void updateData() {
        Observable.from(LogAnalyticsManager.INSTANCE.getLogs())
                .subscribeOn(Schedulers.io())
                .filter(new Func1<AnalyticsBean, Boolean>() {
                    @Override
                    public Boolean call(AnalyticsBean analyticsBean) {
                        // Only the JSON and the type are searched, not getMsg(), so a keyword
                        // found only there drops the entry; an empty keyword keeps all. Example:
                        // keyword "login" keeps an entry of type "LOGIN", since case is ignored.
                        return TagManager.isContains(mKeyWord, analyticsBean.getMsgJson(), analyticsBean.getType());
                    }
                }).toList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<AnalyticsBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {

                    }

                    @Override
                    public void onNext(List<AnalyticsBean> analyticsBeanList) {
                        // Replaces the whole list with the filtered result.
                        mAdapter.setData(analyticsBeanList);
                    }
                });
    }


}
