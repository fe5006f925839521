/*
 * Shows app log entries from LogAppManager with the message as text and the level letter, time and
 * tag as tags. A keyword change reruns updateData, which filters the full log off the main thread
 * and replaces the adapter's list on the main thread. Tapping a row opens ContentActivity with the
 * time, tag and message.
 */
package com.jalnoren.plugin.debugsystem.ui.fragment;

import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalnoren.base.BaseAdapter;
import com.jalnoren.base.BaseViewHolder;
import com.jalnoren.plugin.debugsystem.R;
import com.jalnoren.plugin.debugsystem.base.BaseMenuFragment;
import com.jalnoren.plugin.debugsystem.bean.AppLogBean;
import com.jalnoren.plugin.debugsystem.manage.LogAppManager;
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
 * Describe：App日志面板
 */
public class AppLogFragment extends BaseMenuFragment {
    private LinearLayoutManager layoutManager;
    private RecyclerView rvLog;
    private BaseAdapter mAdapter;

    @Override
    public void initView() {
        rvLog = mView.findViewById(R.id.rv_log);
        initRecyclerView();
    }

    private void initRecyclerView() {
        // Empty until updateData has run.
        mAdapter = new BaseAdapter<AppLogBean>(R.layout.item_list, null) {

            @Override
            protected void convert(BaseViewHolder holder, AppLogBean appLogBean) {
                TextView tvMsg = holder.getView(R.id.tv_msg);
                TagManager.initKeyword(tvMsg, appLogBean.getMsg(), mKeyWord);
                RecyclerView rvTag = holder.getView(R.id.rv_tag);
                // getLogType turns the numeric priority into a letter, e.g. Log.ERROR shows as
                // "e".
                TagManager.initTagRv(rvTag, tagListener, TagManager.getLogType(appLogBean.getType()), sdf.format(new Date(appLogBean.getTime())), appLogBean.getTag());
            }
        };
        mAdapter.setItemDataClickListner(new BaseAdapter.OnRecyclerViewItemDataClickListener<AppLogBean>() {
            @Override
            public void onItemClick(AppLogBean appLogBean, int position) {
                // Unlike the row, the level letter is not passed on.
                ContentActivity.Companion.toActivity(getActivity(), sdf.format(new Date(appLogBean.getTime())), appLogBean.getTag(), appLogBean.getMsg());
            }
        });
        layoutManager = new LinearLayoutManager(getContext());
        // The layout flag is the inverse of isStackFromEnd.
        layoutManager.setStackFromEnd(!isStackFromEnd);
        rvLog.setLayoutManager(layoutManager);
        rvLog.setAdapter(mAdapter);
    }

    @Override
    public int getLayoutResID() {
        return R.layout.fragment_app_log;
    }

    @Override
    public void changeKeyWord(String keyword) {
        // Always refilters the full log rather than the list on screen.
        updateData();
    }

    @Override
    public void changeStackFromEnd(boolean stackFromEnd) {
        // No effect before initView creates the layout manager.
        if (layoutManager != null) {
            layoutManager.setStackFromEnd(!stackFromEnd);
        }
    }


    private void updateData() {
        Observable.from(LogAppManager.INSTANCE.getLogs())
                .subscribeOn(Schedulers.io())
                .filter(new Func1<AppLogBean, Boolean>() {
                    @Override
                    public Boolean call(AppLogBean appLogBean) {
                        // The level letter is searched too, so a one-letter keyword like "w" keeps
                        // every warning plus any entry whose message or tag contains a w; an empty
                        // keyword keeps all entries.
                        return TagManager.isContains(mKeyWord, appLogBean.getMsg(), appLogBean.getTag(), TagManager.getLogType(appLogBean.getType()));
                    }
                }).toList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<AppLogBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {

                    }

                    @Override
                    public void onNext(List<AppLogBean> appLogBeanList) {
                        // Runs on the main thread after toList has gathered every match.
                        mAdapter.setData(appLogBeanList);
                    }
                });
    }


}
