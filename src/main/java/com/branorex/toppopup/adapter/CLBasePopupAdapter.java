/*
 * Maps a list to row views inflated from one layout id and leaves the binding to subclasses.
 * getView fetches or creates a ViewHolder for the position, then calls convert with that
 * position's item, so a subclass only fills the holder. Subclasses reach the context and the
 * listener through the protected fields.
 */
package com.branorex.toppopup.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.branorex.toppopup.viewholder.ViewHolder;

import java.util.List;

public abstract class CLBasePopupAdapter<T> extends BaseAdapter {
    protected Context mContext;
    protected OnItemListener mListener;
    /**
     * Kept by reference, not copied, so later changes to the caller's list show up in getCount and
     * getItem.
     */
    private List<T> mDatas;
    private int mLayoutId;

    public CLBasePopupAdapter(Context context, List<T> datas, int layoutId) {
        this.mContext = context;
        this.mDatas = datas;
        this.mLayoutId = layoutId;
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public T getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = ViewHolder.get(mContext, convertView, parent, mLayoutId);
        convert(holder, getItem(position), position);
        return holder.getConvertView();
    }

    /**
     * Must set every view state it relies on, since a reused convertView still carries whatever
     * the previous position bound.
     */
    public abstract void convert(ViewHolder holder, T t, int position);

    public void setOnItemListener(OnItemListener listener) {
        this.mListener = listener;
    }

    public interface OnItemListener {
        void onItemClick(int position);

        void onItemInputText(String text);
    }
}
