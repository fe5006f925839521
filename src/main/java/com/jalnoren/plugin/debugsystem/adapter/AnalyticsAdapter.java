/*
 * Lists analytics events in a RecyclerView, showing each event's message serialised to JSON and
 * painting the first case-insensitive match of a trimmed search keyword red. Holders are collected
 * as they are created so setKeyWord can repaint them all without a rebind. A row click hands its
 * bean to the listener, and setVisibility can collapse a row view to zero size.
 */
package com.jalnoren.plugin.debugsystem.adapter;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalnoren.plugin.debugsystem.R;
import com.jalnoren.plugin.debugsystem.bean.AnalyticsBean;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户日志适配器
 */
public class AnalyticsAdapter extends RecyclerView.Adapter {
    /**
     * Every holder from onCreateViewHolder is appended and none removed, so a keyword change
     * reaches every row ever created.
     */
    private List<MyViewHolder> viewHolders = new ArrayList<>();

    private Context context;
    private List<AnalyticsBean> list;
    private OnItemClickListener onItemClickListener;
    private String mKeyWord = "";


    public void setKeyWord(String keyWord) {
        // Trimming turns a keyword of only spaces into an empty one, which switches highlighting
        // off; for example " ad " searches for "ad".
        mKeyWord = keyWord.trim();
        for (MyViewHolder holder : viewHolders) {
            holder.setContent();
        }
    }


    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onClickListener(AnalyticsBean analyticsBean);
    }

    public AnalyticsAdapter(Context context, List<AnalyticsBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, giving zero rows until data is supplied.
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AnalyticsBean analyticsBean = list.get(position);
        if (holder instanceof MyViewHolder) {
            ((MyViewHolder) holder).bindData(analyticsBean);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_analytics, null, false);
        MyViewHolder holder = new MyViewHolder(view);
        viewHolders.add(holder);
        return holder;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tvType;
        private TextView tvContent;

        /**
         * Held so setContent can redraw this row when the keyword changes, without waiting for a
         * rebind.
         */
        private AnalyticsBean analyticsBean;

        public MyViewHolder(View itemView) {
            super(itemView);

            tvType = itemView.findViewById(R.id.tv_type);
            tvContent = itemView.findViewById(R.id.tv_content);
        }

        public void bindData(AnalyticsBean analyticsBean) {
            this.analyticsBean = analyticsBean;
            // A new listener is set on each bind, so a recycled row reports the event it now
            // shows.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onClickListener(analyticsBean);
                    }
                }
            });
            setContent();
        }

        public void setContent(){
            // The message is JSON-encoded first, so searching and highlighting cover its quotes
            // and escapes as well.
            String msg = new Gson().toJson(analyticsBean.getMsg());
            if (!TextUtils.isEmpty(msg) && !TextUtils.isEmpty(mKeyWord) && msg.toLowerCase().contains(mKeyWord.toLowerCase())) {
                // Case-insensitive position, matching the contains() check above
                int index = msg.toLowerCase().indexOf(mKeyWord.toLowerCase());
                if (index == -1) {
                    return;
                }
                // The position comes from lower-cased copies, but the pieces are cut from msg so
                // the red text keeps its case. Trace: keyword "Click" in the encoded text
                // "btn_click" with its quotes gives index 5; head is the quote and btn_, center is
                // click, foot is the closing quote.
                int keyWordsLength = mKeyWord.length();

                String head = msg.substring(0, index);
                String center = msg.substring(index, index + keyWordsLength);
                String foot = msg.substring(index + keyWordsLength);

                Spanned text = Html.fromHtml(head + "<font color=#FF0000>" +
                        center + "</font>" + foot);

                tvContent.setText(text);
            } else {
                tvContent.setText(msg);
            }
        }
    }

    /**
     * Shows or collapses a row view: visible gives full width and wrapped height, hidden gives 0
     * by 0 plus GONE, so the row takes no space in the list. Fresh LayoutParams replace whatever
     * the view had before.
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
