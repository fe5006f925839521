package com.jalnoren.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over one item layout; subclasses draw a row in convert. A null list shows
 * nothing.
 */
public abstract class BaseAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    private final int layoutRes;
    private List<T> list;
    private OnRecyclerViewItemDataClickListener<T> itemDataClickListener;
    private OnRecyclerViewItemClickListener itemClickListener;

    public BaseAdapter(int layoutRes, List<T> list) {
        this.layoutRes = layoutRes;
        this.list = list == null ? new ArrayList<T>() : list;
    }

    protected abstract void convert(BaseViewHolder holder, T t);

    public void setData(List<T> list) {
        this.list = list == null ? new ArrayList<T>() : list;
        notifyDataSetChanged();
    }

    public void setItemDataClickListner(OnRecyclerViewItemDataClickListener<T> listener) {
        this.itemDataClickListener = listener;
    }

    public void setItemClickListner(OnRecyclerViewItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false));
    }

    @Override
    public void onBindViewHolder(final BaseViewHolder holder, int position) {
        final T t = list.get(position);
        convert(holder, t);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int index = holder.getAdapterPosition();
                if (itemDataClickListener != null) {
                    itemDataClickListener.onItemClick(t, index);
                }
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(view, index);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public interface OnRecyclerViewItemDataClickListener<T> {
        void onItemClick(T t, int position);
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
    }
}
