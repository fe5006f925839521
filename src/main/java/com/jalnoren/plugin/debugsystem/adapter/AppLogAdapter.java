/*
 * Lists app log records in a RecyclerView, one row per record showing its tag, its message and a
 * one-letter level badge coloured by its android.util.Log priority. bindData fills each row, then
 * initType sets the badge, every time the RecyclerView binds a position. A row click hands that
 * record to the registered listener, and setVisibility can collapse a row view to zero size.
 */
package com.jalnoren.plugin.debugsystem.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalnoren.plugin.debugsystem.R;
import com.jalnoren.plugin.debugsystem.bean.AppLogBean;

import java.util.ArrayList;
import java.util.List;

/**
 * App 日志适配器
 */
public class AppLogAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<AppLogBean> list;
    /**
     * Read when a row is clicked, not when it is bound, so a listener set after binding still gets
     * clicks.
     */
    private OnItemClickListener onItemClickListener;

    private String mKeyWord = "";
    /**
     * Each holder from onCreateViewHolder is appended here and none is removed.
     */
    private List<MyViewHolder> viewHolders = new ArrayList<>();

    public void setKeyWord(String keyWord) {
        mKeyWord = keyWord;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onClickListener(AppLogBean appLogBean);
    }

    public AppLogAdapter(Context context, List<AppLogBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the list shows no rows until data is supplied.
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AppLogBean appLogBean = list.get(position);
        if (holder instanceof MyViewHolder) {
            ((MyViewHolder) holder).bindData(appLogBean);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_app_log, null, false);
        MyViewHolder holder = new MyViewHolder(view);
        viewHolders.add(holder);
        return holder;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView tvType;
        private TextView tvTag;
        private TextView tvMsg;

        /**
         * The record bound last; initType reads it, so it must be set before initType runs.
         */
        private AppLogBean appLogBean;

        public MyViewHolder(View itemView) {
            super(itemView);

            tvType = itemView.findViewById(R.id.tv_type);
            tvTag = itemView.findViewById(R.id.tv_tag);
            tvMsg = itemView.findViewById(R.id.tv_msg);
        }


        public void bindData(AppLogBean appLogBean) {
            this.appLogBean = appLogBean;
            // An empty tag or message is set too, so a recycled holder drops an earlier row's text.
            if (!TextUtils.isEmpty(this.appLogBean.getTag())) {
                tvTag.setText(this.appLogBean.getTag());
            } else {
                tvTag.setText("");
            }

            if (!TextUtils.isEmpty(this.appLogBean.getMsg())) {
                tvMsg.setText(this.appLogBean.getMsg());
            } else {
                tvMsg.setText("");
            }
            // Called after the field is assigned because initType switches on this record's type.
            initType();

            // A new listener is attached on every bind, so a recycled row always reports the
            // record it currently shows.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onClickListener(appLogBean);
                    }
                }
            });
        }

        /**
         * Maps the standard Log priorities, VERBOSE 2 through ASSERT 7, to a letter and colour.
         * Trace: type 6, Log.ERROR, shows "e" on the error colour; a value outside 2 to 7, such as
         * 0, takes the default branch and looks like verbose.
         */
        public void initType() {
            switch (appLogBean.getType()) {
                case Log.VERBOSE:
                    tvType.setText("v");
                    tvType.setBackgroundResource(R.color.color_log_verbose);
                    break;
                case Log.DEBUG:
                    tvType.setText("d");
                    tvType.setBackgroundResource(R.color.color_log_debug);
                    break;
                case Log.INFO:
                    tvType.setText("i");
                    tvType.setBackgroundResource(R.color.color_log_info);
                    break;
                case Log.WARN:
                    tvType.setText("w");
                    tvType.setBackgroundResource(R.color.color_log_warn);
                    break;
                case Log.ERROR:
                    tvType.setText("e");
                    tvType.setBackgroundResource(R.color.color_log_error);
                    break;
                case Log.ASSERT:
                    tvType.setText("a");
                    tvType.setBackgroundResource(R.color.color_log_assert);
                    break;
                default:
                    tvType.setText("v");
                    tvType.setBackgroundResource(R.color.color_log_verbose);
                    break;
            }
        }
    }

    /**
     * Shows or collapses a row view: visible means full width and wrapped height, hidden means a 0
     * by 0 size and GONE, so the collapsed row leaves no gap. New LayoutParams always replace the
     * view's old ones.
     */
    public void setVisibility(boolean visible, View v) {
        RecyclerView.LayoutParams param = new RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        if (visible) {
            param.height = RecyclerView.LayoutParams.WRAP_CONTENT;
            param.width = RecyclerView.LayoutParams.MATCH_PARENT;
            v.setVisibility(View.VISIBLE);
        } else {
            param.height = 0;
            param.width = 0;
            v.setVisibility(View.GONE);
        }
        v.setLayoutParams(param);
    }
}
