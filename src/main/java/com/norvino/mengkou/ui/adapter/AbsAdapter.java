/*
 * Keeps one list of items behind a BaseAdapter and refreshes attached views after each change;
 * subclasses only write getView and read items through getItem. Each mutator ends with
 * notifyDataSetChanged. The list may stay null until addList creates one.
 */
package com.norvino.mengkou.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter over one list of beans; subclasses write getView.
 */
public abstract class AbsAdapter<T> extends BaseAdapter {

    protected Context mContext;
    protected LayoutInflater mInflater;
    protected List<T> mList;

    public AbsAdapter(Context context) {
        this(context, null);
    }

    public AbsAdapter(Context context, List<T> list) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mList = list;
    }

    /**
     * Stores the caller's list reference itself, so changes made to it elsewhere show after the
     * next notify.
     */
    public void setList(List<T> list) {
        mList = list;
        notifyDataSetChanged();
    }

    public void addList(List<T> list) {
        if (mList == null) {
            mList = new ArrayList<T>();
        }
        if (list != null) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * Removes only the first element equal to item.
     */
    public void removeItem(T item) {
        if (mList != null) {
            mList.remove(item);
        }
        notifyDataSetChanged();
    }

    public void clearAll() {
        if (mList != null) {
            mList.clear();
        }
        notifyDataSetChanged();
    }

    public List<T> getData() {
        return mList;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public T getItem(int position) {
        // Returns null instead of throwing for positions at or past the end, e.g. position 3 in a
        // list of size 3.
        return mList != null && position < mList.size() ? mList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so an item's id changes when items before it are added or
        // removed.
        return position;
    }
}
