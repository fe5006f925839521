/*
 * Lists recorded HTTP requests filtered by the console search keyword, and opens a detail page for
 * a tapped request. While resumed it registers a logger with LogNetworkManager whose start and end
 * callbacks both rebuild the list; onPause removes it. refresh is the one path to the adapter: it
 * filters the manager's logs by URL and method, then hands the result to the adapter on the UI
 * thread. Keyword changes and resume also go through refresh.
 */
package com.jalnoren.plugin.debugsystem.ui.fragment;

import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalnoren.base.BaseAdapter;
import com.jalnoren.base.BaseViewHolder;
import com.jalnoren.plugin.debugsystem.R;
import com.jalnoren.plugin.debugsystem.base.BaseMenuFragment;
import com.jalnoren.plugin.debugsystem.bean.HttpGroup;
import com.jalnoren.plugin.debugsystem.interceptor.LoggingInterceptor;
import com.jalnoren.plugin.debugsystem.manage.LogNetworkManager;
import com.jalnoren.plugin.debugsystem.manage.TagManager;
import com.jalnoren.plugin.debugsystem.ui.ContentActivity;
import com.jalnoren.utils.UIUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Describe：网络日志面板；显示期间登记一个日志监听，新的请求会刷新列表
 */
public class NetworkFragment extends BaseMenuFragment {

    private BaseAdapter<HttpGroup> mAdapter;

    /**
     * Both callbacks ignore the request passed in and rebuild the whole list from
     * LogNetworkManager.
     */
    private final LoggingInterceptor.Logger logger = new LoggingInterceptor.Logger() {
        @Override
        public void startHttp(HttpGroup httpGroup) {
            refresh();
        }

        @Override
        public void endHttp(HttpGroup httpGroup) {
            refresh();
        }
    };

    @Override
    public int getLayoutResID() {
        return R.layout.fragment_network;
    }

    @Override
    public void initView() {
        RecyclerView rvLog = mView.findViewById(R.id.rv_log);
        // Starts with no data; rows arrive only through refresh.
        mAdapter = new BaseAdapter<HttpGroup>(R.layout.item_list, null) {
            @Override
            protected void convert(BaseViewHolder holder, HttpGroup httpGroup) {
                TextView tvMsg = holder.getView(R.id.tv_msg);
                TagManager.initKeyword(tvMsg, httpGroup.getUrl(), mKeyWord);
                // Tags show method, state name, duration and formatted start time, for example
                // GET, 成功, 120ms and the time.
                TagManager.initTagRv(holder.getView(R.id.rv_tag), tagListener, httpGroup.getMethod(),
                        stateName(httpGroup.getState()), httpGroup.getTimeConsuming() + "ms", sdf.format(new Date(httpGroup.getStartTime())));
            }
        };
        mAdapter.setItemDataClickListner(new BaseAdapter.OnRecyclerViewItemDataClickListener<HttpGroup>() {
            @Override
            public void onItemClick(HttpGroup httpGroup, int position) {
                // Six lines go to ContentActivity: method and URL, protocol with state and
                // duration, then labelled headers, request, response with its size, and errors;
                // null fields print as null.
                ContentActivity.Companion.toActivity(getActivity(), httpGroup.getMethod() + " " + httpGroup.getUrl(),
                        httpGroup.getProtocol() + " " + stateName(httpGroup.getState()) + " " + httpGroup.getTimeConsuming() + "ms",
                        "headers:" + httpGroup.getHeaders(), "request:" + httpGroup.getRequestParameters(),
                        "response(" + httpGroup.getResponseSize() + "):" + httpGroup.getResponseContent(), "errors:" + httpGroup.getErrors());
            }
        });
        rvLog.setLayoutManager(new LinearLayoutManager(getContext()));
        rvLog.setAdapter(mAdapter);
    }

    private static String stateName(int state) {
        // 1 maps to 成功, 2 to 失败, and every other value, 0 included, to 请求中.
        return state == 1 ? "成功" : state == 2 ? "失败" : "请求中";
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registering before refresh means a request that ends after the snapshot still triggers
        // another refresh; this refresh also picks up requests logged while paused.
        LogNetworkManager.INSTANCE.addLogger(logger);
        refresh();
    }

    @Override
    public void onPause() {
        super.onPause();
        LogNetworkManager.INSTANCE.removeLogger(logger);
    }

    @Override
    public void changeKeyWord(String keyword) {
        // Rebuilds the list with mKeyWord through refresh.
        refresh();
    }

    /**
     * Loggers are called on the request's thread, so the list is filtered there and set on the main
     * thread.
     */
    private void refresh() {
        final List<HttpGroup> list = new ArrayList<>();
        for (HttpGroup httpGroup : LogNetworkManager.INSTANCE.getLogs()) {
            if (TagManager.isContains(mKeyWord, httpGroup.getUrl(), httpGroup.getMethod())) {
                list.add(httpGroup);
            }
        }
        UIUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Skips the update while no adapter has been built.
                if (mAdapter != null) {
                    mAdapter.setData(list);
                }
            }
        });
    }
}
