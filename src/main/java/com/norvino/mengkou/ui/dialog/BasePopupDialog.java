/*
 * Builds a full-screen dim layer with a white column of text options pinned to its bottom;
 * subclasses add the options in their constructors. Options added with addOption send clicks to
 * this popup's onClick, which forwards the tapped view to the listener and then dismisses, so the
 * listener tells options apart by view id. The cancel option only dismisses.
 */
package com.norvino.mengkou.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * Full-screen popup with a column of option buttons at the bottom; a tap on an option goes to the
 * listener and closes the popup, a tap outside closes it.
 */
abstract class BasePopupDialog extends PopupWindow implements View.OnClickListener {

    protected Context mContext;
    private View.OnClickListener mListener;
    private LinearLayout mLlOptions;

    BasePopupDialog(Context context, View.OnClickListener listener) {
        super(context);
        mContext = context;
        mListener = listener;

        FrameLayout root = new FrameLayout(context);
        // Half-transparent black behind the options; a tap on it dismisses.
        root.setBackgroundColor(0x80000000);
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mLlOptions = new LinearLayout(context);
        mLlOptions.setOrientation(LinearLayout.VERTICAL);
        mLlOptions.setBackgroundColor(Color.WHITE);
        root.addView(mLlOptions, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        setContentView(root);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // PopupWindow relies on a background drawable to close on outside touches and the back key
        // on older platform versions; a transparent one keeps the dim layer visible.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * Replaces the listener given to the constructor; later taps go to the new one.
     */
    public void setOnClickListener(View.OnClickListener listener) {
        mListener = listener;
    }

    /**
     * Options stack top to bottom in the order they are added.
     */
    protected void addOption(int id, String text) {
        newOption(text, this).setId(id);
    }

    protected void addCancel() {
        newOption("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private TextView newOption(String text, View.OnClickListener listener) {
        TextView tvOption = new TextView(mContext);
        tvOption.setText(text);
        tvOption.setGravity(Gravity.CENTER);
        tvOption.setTextSize(16);
        // 14dp above and below the text, e.g. 42px at density 3.
        int padding = (int) (14 * mContext.getResources().getDisplayMetrics().density);
        tvOption.setPadding(0, padding, 0, padding);
        tvOption.setOnClickListener(listener);
        mLlOptions.addView(tvOption, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return tvOption;
    }

    @Override
    public void onClick(View v) {
        // The listener runs before dismiss; with a null listener the tap only closes the popup.
        if (mListener != null) {
            mListener.onClick(v);
        }
        dismiss();
    }
}
