/*
 * Shows each string item as one centred TextView; the constructor starts with no list, so rows
 * appear only after setList or addList.
 */
package com.norvino.mengkou.ui.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * One text cell per sign-in day in the sign dialog's grid.
 */
public class SignAdapter extends AbsAdapter<String> {

    public SignAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast holds because this adapter only ever returns TextViews, so any recycled view is
        // one.
        TextView tvDay = (TextView) convertView;
        if (tvDay == null) {
            tvDay = new TextView(mContext);
            tvDay.setGravity(Gravity.CENTER);
        }
        tvDay.setText(getItem(position));
        return tvDay;
    }
}
