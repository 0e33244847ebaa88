/*
 * Abstract BaseAdapter over a List<T>: subclasses build rows in bindView, and getView then
 * attaches click listeners to in-row child views registered by id. The list is held by reference,
 * so addAll and removeAll change it in place and then call notifyDataSetChanged.
 */
package com.norrinor.library.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 列表适配器基类：子类只需实现bindView
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {

    protected List<T> list;
    protected Activity mContext;

    //行内可点击控件id及其监听
    private Map<Integer, onInternalClickListener> canClickItem = new HashMap<>();

    public BaseListAdapter(Activity context, List<T> list) {
        this.mContext = context;
        // A null list becomes an empty ArrayList, so the other methods never see null.
        this.list = list == null ? new ArrayList<T>() : list;
    }

    /**
     * 绑定每一行的控件
     */
    public abstract View bindView(int position, View convertView, ViewGroup parent);

    public List<T> getList() {
        return list;
    }

    public void addAll(List<T> data) {
        if (data != null) {
            list.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void removeAll() {
        list.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids shift when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = bindView(position, convertView, parent);
        // Runs on every bind, so a recycled row view gets listeners carrying its new position.
        addInternalClick(view, position);
        return view;
    }

    /**
     * 为行内控件设置点击监听
     */
    public void setOnInViewClickListener(Integer id, onInternalClickListener listener) {
        canClickItem.put(id, listener);
    }

    private void addInternalClick(final View itemView, final int position) {
        for (final Integer id : canClickItem.keySet()) {
            // Ids absent from this row give null and are skipped.
            View inView = ViewHolder.get(itemView, id);
            final onInternalClickListener listener = canClickItem.get(id);
            if (inView != null && listener != null) {
                inView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The item is read from the list at click time.
                        listener.OnClickListener(itemView, v, position, list.get(position));
                    }
                });
            }
        }
    }

    public interface onInternalClickListener {
        void OnClickListener(View parentV, View v, Integer position, Object values);
    }
}
