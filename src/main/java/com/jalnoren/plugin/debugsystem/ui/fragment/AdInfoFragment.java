/*
 * Shows ad log entries from LogAdManager as rows with a message line and a row of tags, filtered
 * by keyword. Each changeKeyWord call runs updateData, which filters the whole log on an IO thread
 * and hands the matching list to the adapter on the main thread. Tapping a row opens
 * ContentActivity with the entry's fields, and changeStackFromEnd flips which end the list stacks
 * from.
 */
package com.jalnoren.plugin.debugsystem.ui.fragment;

import android.text.TextUtils;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalnoren.base.BaseAdapter;
import com.jalnoren.base.BaseViewHolder;
import com.jalnoren.plugin.debugsystem.R;
import com.jalnoren.plugin.debugsystem.base.BaseMenuFragment;
import com.jalnoren.plugin.debugsystem.bean.AdLogBean;
import com.jalnoren.plugin.debugsystem.manage.LogAdManager;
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
 * Describe：广告日志页面
 */
public class AdInfoFragment extends BaseMenuFragment {

    private RecyclerView recyclerView;
    private BaseAdapter mAdapter;
    private LinearLayoutManager layoutManager;

    @Override
    public void initView() {
        recyclerView = mView.findViewById(R.id.rv_content);
        initRecyclerView();
    }

    private void initRecyclerView() {
        // Starts without data; rows appear only after the first updateData.
        mAdapter = new BaseAdapter<AdLogBean>(R.layout.item_list, null) {

            @Override
            protected void convert(BaseViewHolder holder, AdLogBean adLogBean) {
                TextView tvMsg = holder.getView(R.id.tv_msg);
                TagManager.initKeyword(tvMsg, adLogBean.getLog(), mKeyWord);
                RecyclerView rvTag = holder.getView(R.id.rv_tag);
                // Tags shown are the type and formatted time, then the entry's own tags, since
                // mergeTag puts content before tags.
                String[] mergeTag = TagManager.mergeTag(adLogBean.getTag(), adLogBean.getType(), sdf.format(new Date(adLogBean.getTime())));
                TagManager.initTagRv(rvTag, tagListener, mergeTag);
            }
        };
        mAdapter.setItemDataClickListner(new BaseAdapter.OnRecyclerViewItemDataClickListener<AdLogBean>() {
            @Override
            public void onItemClick(AdLogBean adLogBean, int position) {
                // Same order as the row's tags, with the full log text after the time: type, time,
                // log, then tags.
                String[] mergeTag = TagManager.mergeTag(adLogBean.getTag(), adLogBean.getType(), sdf.format(new Date(adLogBean.getTime())), adLogBean.getLog());
                ContentActivity.Companion.toActivity(getActivity(), mergeTag);
            }
        });
        layoutManager = new LinearLayoutManager(getContext());
        // The layout flag is the inverse of isStackFromEnd; changeStackFromEnd applies the same
        // inversion later.
        layoutManager.setStackFromEnd(!isStackFromEnd);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    public int getLayoutResID() {
        return R.layout.fragment_ad_info;
    }

    @Override
    public void changeKeyWord(String keyword) {
        // Reloads from the full log each time, so a shorter keyword widens the list again.
        updateData();
    }

    private void updateData() {
        Observable.from(LogAdManager.INSTANCE.getLogs())
                .subscribeOn(Schedulers.io())
                .filter(new Func1<AdLogBean, Boolean>() {
                    @Override
                    public Boolean call(AdLogBean adLogBean) {
                        // Entries without tags are matched on log and type only. Example: keyword
                        // "click" keeps an entry whose joined tags read "banner click" even if its
                        // log text lacks the word; an empty keyword keeps every entry.
                        if (adLogBean.getTag() != null) {
                            // The tags are matched by their joined text.
                            return TagManager.isContains(mKeyWord, adLogBean.getLog(), TextUtils.join(" ", adLogBean.getTag()), adLogBean.getType());
                        } else {
                            return TagManager.isContains(mKeyWord, adLogBean.getLog(), adLogBean.getType());
                        }
                    }
                }).toList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<AdLogBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {

                    }

                    @Override
                    public void onNext(List<AdLogBean> adLogBeanList) {
                        mAdapter.setData(adLogBeanList);
                    }
                });
    }

    @Override
    public void changeStackFromEnd(boolean stackFromEnd) {
        // Ignored until initView has created the layout manager.
        if (layoutManager != null) {
            layoutManager.setStackFromEnd(!stackFromEnd);
        }
    }
}
