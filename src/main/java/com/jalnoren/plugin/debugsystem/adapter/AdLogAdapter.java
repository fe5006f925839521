/*
 * Lists ad log entries in a RecyclerView, showing each entry's log serialised to JSON and painting
 * the first case-insensitive match of a search keyword red. Every holder created is kept in
 * viewHolders so setKeyWord can repaint the rows at once. A row click hands that row's bean to the
 * registered listener.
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
import com.jalnoren.plugin.debugsystem.bean.AdLogBean;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告日志适配器
 */
public class AdLogAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<AdLogBean> list;
    private OnItemClickListener onItemClickListener;
    private String mKeyWord = "";
    /**
     * Each holder from onCreateViewHolder is appended here and none is ever removed; setKeyWord
     * walks this list.
     */
    private List<MyViewHolder> viewHolders = new ArrayList<>();

    /**
     * Repaints every created holder with the new keyword; an empty keyword removes the highlight
     * and shows the plain JSON text.
     */
    public void setKeyWord(String keyWord) {
        mKeyWord = keyWord;
        for (MyViewHolder holder : viewHolders) {
            holder.setContent();
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onClickListener(AdLogBean adLogBean);
    }

    public AdLogAdapter(Context context, List<AdLogBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be built before its data exists.
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AdLogBean adLogBean = list.get(position);
        if (holder instanceof MyViewHolder) {
            ((MyViewHolder) holder).bindData(adLogBean);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_adlog, null, false);
        MyViewHolder holder = new MyViewHolder(view);
        viewHolders.add(holder);
        return holder;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView tvLog;
        private AdLogBean adLogBean;

        public MyViewHolder(View itemView) {
            super(itemView);
            tvLog = itemView.findViewById(R.id.tv_log);
        }

        public void bindData(AdLogBean adLogBean) {
            this.adLogBean = adLogBean;

            // Replaced straight away by setContent, which shows the JSON form of the log instead.
            tvLog.setText(this.adLogBean.getLog());
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onClickListener(adLogBean);
                    }
                }
            });
            // Runs last so the highlight reflects the keyword current at bind time.
            setContent();
        }

        public void setContent(){
            // Gson encodes the value, so a string appears wrapped in quotes with escapes; search
            // and highlight run over that encoded text.
            String log = new Gson().toJson(adLogBean.getLog());
            if (!TextUtils.isEmpty(log) && !TextUtils.isEmpty(mKeyWord) && log.toLowerCase().contains(mKeyWord.toLowerCase())) {
                // Case-insensitive position, matching the contains() check above
                int index = log.toLowerCase().indexOf(mKeyWord.toLowerCase());
                int keyWordsLength = mKeyWord.length();

                // Slices are cut from the original string, so the match keeps its case. Trace:
                // keyword "ad" in the encoded text "Load AD" with its quotes gives index 3, head
                // is the quote and Lo, center is ad, foot is space, AD and the closing quote; only
                // this first match is wrapped.
                String head = log.substring(0, index);
                String center = log.substring(index, index + keyWordsLength);
                String foot = log.substring(index + keyWordsLength);

                Spanned text = Html.fromHtml(head + "<font color=#FF0000>" +
                        center + "</font>" + foot);

                tvLog.setText(text);
            } else {
                tvLog.setText(log);
            }
        }
    }
}
