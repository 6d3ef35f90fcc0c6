/*
 * A dialog built in two phases. onCreate first builds a vertical frame in code: a title, a content
 * area holding a message TextView, and a row of three buttons, all of them hidden. It then calls
 * initLayout and initViews so subclasses can fill the frame. Button clicks go to whichever
 * listener is set at click time, so listeners can be set before or after the dialog is shown.
 * setMessage, setSingle and setDouble use views made in onCreate, so they work only from
 * initLayout, initViews or later; setTitle alone may be called earlier.
 */
package com.torbeno.android.agm.lib.ui.base;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.StringRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Dialog with a title, a message (or the content set in initLayout) and either one button or a
 * left and a right one; the frame is built in code before initLayout and initViews run.
 */
public abstract class BaseDialog extends Dialog {

    public interface OnSingleListener {
        void onSingle();
    }

    public interface OnLeftListener {
        void onLeft();
    }

    public interface OnRightListener {
        void onRight();
    }

    protected Context mContext;
    private TextView mTvTitle;
    /**
     * Keeps the title across onCreate, so a setTitle made before the views exist is still shown.
     */
    private CharSequence mTitle;
    private FrameLayout mContent;
    private TextView mTvMessage;
    private Button mBtnSingle;
    private Button mBtnLeft;
    private Button mBtnRight;
    private OnSingleListener mSingleListener;
    private OnLeftListener mLeftListener;
    private OnRightListener mRightListener;

    public BaseDialog(Context context) {
        super(context);
        mContext = context;
    }

    public BaseDialog(Context context, int theme) {
        super(context, theme);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requested before any content is set, as the window requires; the built-in title bar is
        // dropped in favour of mTvTitle.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 16 dp converted to pixels, e.g. 32 px at density 2.0; used for the outer padding and for
        // the content's top and bottom padding.
        int pad = (int) (16 * mContext.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(mContext);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        mTvTitle = new TextView(mContext);
        mTvTitle.setTextSize(18);
        mTvTitle.setTypeface(Typeface.DEFAULT_BOLD);
        // Hidden until a title exists, so an untitled dialog has no empty gap at the top.
        mTvTitle.setVisibility(View.GONE);
        if (mTitle != null) {
            mTvTitle.setText(mTitle);
            mTvTitle.setVisibility(View.VISIBLE);
        }
        root.addView(mTvTitle);
        mContent = new FrameLayout(mContext);
        mContent.setPadding(0, pad, 0, pad);
        mTvMessage = new TextView(mContext);
        mContent.addView(mTvMessage);
        root.addView(mContent);
        LinearLayout buttons = new LinearLayout(mContext);
        // Added in the order left, single, right, so the single button sits between the positions
        // of the pair.
        mBtnLeft = newButton(buttons);
        mBtnSingle = newButton(buttons);
        mBtnRight = newButton(buttons);
        root.addView(buttons);
        mBtnSingle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSingleListener != null) {
                    mSingleListener.onSingle();
                }
            }
        });
        mBtnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mLeftListener != null) {
                    mLeftListener.onLeft();
                }
            }
        });
        mBtnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mRightListener != null) {
                    mRightListener.onRight();
                }
            }
        });
        // Calls the platform method, because this class overrides setContentView to fill only
        // mContent.
        super.setContentView(root);
        // initLayout runs after the frame exists, so it can call setContentView or setMessage;
        // initViews runs after it.
        initLayout();
        initViews();
    }

    private Button newButton(LinearLayout parent) {
        Button button = new Button(mContext);
        button.setVisibility(View.GONE);
        // Width 0, wrap-content height and weight 1: the visible buttons share the row equally,
        // and GONE buttons take no space.
        parent.addView(button, new LinearLayout.LayoutParams(0, -2, 1));
        return button;
    }

    protected abstract void initLayout();

    protected abstract void initViews();

    /**
     * Replaces everything in the content area, including the default message TextView, with the
     * inflated layout; a later setMessage then updates a TextView that is no longer on screen.
     */
    @Override
    public void setContentView(int layoutResID) {
        mContent.removeAllViews();
        LayoutInflater.from(mContext).inflate(layoutResID, mContent, true);
    }

    /**
     * Also records the title; the view is updated only once onCreate has built it.
     */
    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        mTitle = title;
        if (mTvTitle != null) {
            mTvTitle.setText(title);
            mTvTitle.setVisibility(View.VISIBLE);
        }
    }

    public void setMessage(@StringRes int txtRes) {
        setMessage(mContext.getString(txtRes));
    }

    public void setMessage(String message) {
        mTvMessage.setText(message);
    }

    /**
     * Shows only the single button and hides the pair, so setSingle and setDouble switch the
     * dialog between two modes; the last call wins.
     */
    public void setSingle(@StringRes int txtRes) {
        mBtnSingle.setText(txtRes);
        mBtnSingle.setVisibility(View.VISIBLE);
        mBtnLeft.setVisibility(View.GONE);
        mBtnRight.setVisibility(View.GONE);
    }

    /**
     * The pair's counterpart of setSingle; the single button is hidden.
     */
    public void setDouble(@StringRes int leftRes, @StringRes int rightRes) {
        mBtnLeft.setText(leftRes);
        mBtnRight.setText(rightRes);
        mBtnLeft.setVisibility(View.VISIBLE);
        mBtnRight.setVisibility(View.VISIBLE);
        mBtnSingle.setVisibility(View.GONE);
    }

    public void setOnSingleListener(OnSingleListener listener) {
        mSingleListener = listener;
    }

    /**
     * Replaces both listeners together; passing null for one leaves its button doing nothing when
     * clicked.
     */
    public void setOnDoubleListener(OnLeftListener left, OnRightListener right) {
        mLeftListener = left;
        mRightListener = right;
    }
}
