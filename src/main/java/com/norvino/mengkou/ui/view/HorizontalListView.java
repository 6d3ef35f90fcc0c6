/*
 * Places every adapter view side by side in a horizontal LinearLayout, the scroll view's only
 * child, and rebuilds that row from scratch whenever the adapter reports a change. A tap on an
 * item goes to an AdapterView-style listener with the item's position and id.
 */
package com.norvino.mengkou.ui.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * Horizontally scrolling row of an adapter's views.
 */
public class HorizontalListView extends HorizontalScrollView {

    private LinearLayout mLlItems;
    private ListAdapter mAdapter;
    private AdapterView.OnItemClickListener mListener;

    /**
     * Both a change and an invalidation rebuild the whole row.
     */
    private DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            fillItems();
        }

        @Override
        public void onInvalidated() {
            fillItems();
        }
    };

    public HorizontalListView(Context context) {
        super(context);
        init(context);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setHorizontalScrollBarEnabled(false);
        mLlItems = new LinearLayout(context);
        mLlItems.setOrientation(LinearLayout.HORIZONTAL);
        addView(mLlItems);
    }

    public void setAdapter(ListAdapter adapter) {
        // Detaches from the old adapter first, so its later changes no longer rebuild this row.
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mObserver);
        }
        fillItems();
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        mListener = listener;
    }

    private void fillItems() {
        mLlItems.removeAllViews();
        if (mAdapter == null) {
            return;
        }
        for (int i = 0; i < mAdapter.getCount(); i++) {
            final int position = i;
            // No view recycling: each rebuild asks for new views with a null convertView, so its
            // cost grows with the item count.
            final View item = mAdapter.getView(i, null, mLlItems);
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        // The parent argument is always null, so listeners must not use it; the id
                        // is read from the adapter at tap time.
                        mListener.onItemClick(null, item, position, mAdapter.getItemId(position));
                    }
                }
            });
            mLlItems.addView(item);
        }
    }
}
