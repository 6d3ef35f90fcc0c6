/*
 * Slides this frame layout between its resting place and a spot just past one of its own edges by
 * animating its translation, and toggles between the two on a tap. openLayer and closeLayer set
 * mOpened and call the listener's onOpen or onClose at once, then move the layer through slide,
 * whose end action calls onOpened or onClosed when the layer arrives. mStickTo picks the edge used
 * when closing, and taps toggle only while mChangeStateOnTap and mSlidingEnabled are both true.
 */
package com.norvino.mengkou.ui.view.slidinglayer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * Layer that slides in from one edge of its parent (openLayer) and back out (closeLayer),
 * reporting each step to its OnInteractListener.
 */
public class SlidingLayer extends FrameLayout {

    /**
     * Edges for closeLayer: LEFT moves the layer left by its own width, TOP and BOTTOM move it up
     * or down by its height, and RIGHT, AUTO or any other value move it right by its width.
     */
    public static final int STICK_TO_AUTO = 0;
    public static final int STICK_TO_RIGHT = -1;
    public static final int STICK_TO_LEFT = -2;
    public static final int STICK_TO_TOP = -3;
    public static final int STICK_TO_BOTTOM = -4;

    /**
     * Length of the smooth slide, in milliseconds.
     */
    private static final int DURATION = 300;

    public interface OnInteractListener {
        void onOpen();

        void onShowPreview();

        void onClose();

        void onOpened();

        void onPreviewShowed();

        void onClosed();
    }

    private int mStickTo = STICK_TO_AUTO;
    private boolean mChangeStateOnTap = true;
    private boolean mSlidingEnabled = true;
    private boolean mOpened;
    private OnInteractListener mListener;

    public SlidingLayer(Context context) {
        super(context);
    }

    public SlidingLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStickTo(int stickTo) {
        mStickTo = stickTo;
    }

    public void setChangeStateOnTap(boolean changeStateOnTap) {
        mChangeStateOnTap = changeStateOnTap;
    }

    public void setSlidingEnabled(boolean slidingEnabled) {
        mSlidingEnabled = slidingEnabled;
    }

    public void setOnInteractListener(OnInteractListener listener) {
        mListener = listener;
    }

    public void openLayer(boolean smoothAnim) {
        mOpened = true;
        if (mListener != null) {
            mListener.onOpen();
        }
        slide(0, 0, smoothAnim, new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onOpened();
                }
            }
        });
    }

    public void closeLayer(boolean smoothAnim) {
        mOpened = false;
        if (mListener != null) {
            mListener.onClose();
        }
        // The size is read when closeLayer is called, so before the first layout both are 0 and
        // closing moves to translation 0,0, the same spot as open; a 400 px wide layer stuck left
        // ends at translationX -400.
        int width = getWidth();
        int height = getHeight();
        float x = mStickTo == STICK_TO_LEFT ? -width : mStickTo == STICK_TO_TOP || mStickTo == STICK_TO_BOTTOM ? 0 : width;
        float y = mStickTo == STICK_TO_TOP ? -height : mStickTo == STICK_TO_BOTTOM ? height : 0;
        slide(x, y, smoothAnim, new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onClosed();
                }
            }
        });
    }

    private void slide(float x, float y, boolean smoothAnim, Runnable endAction) {
        // Cancelling first lets a reversed tap start from wherever the layer is now; a cancelled
        // ViewPropertyAnimator skips its end action, so the interrupted move's onOpened or
        // onClosed is not delivered.
        animate().cancel();
        if (smoothAnim) {
            animate().translationX(x).translationY(y).setDuration(DURATION).withEndAction(endAction).start();
        } else {
            setTranslationX(x);
            setTranslationY(y);
            // Without animation the end callback runs at once, on the calling thread, before slide
            // returns.
            endAction.run();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A finger lift toggles based on mOpened rather than the layer's current position, and the
        // event is consumed.
        if (mChangeStateOnTap && mSlidingEnabled && event.getAction() == MotionEvent.ACTION_UP) {
            if (mOpened) {
                closeLayer(true);
            } else {
                openLayer(true);
            }
            return true;
        }
        // Claiming ACTION_DOWN while taps toggle is what lets this view receive the later
        // ACTION_UP; other events get the usual FrameLayout handling.
        return super.onTouchEvent(event)
                || (mChangeStateOnTap && mSlidingEnabled && event.getAction() == MotionEvent.ACTION_DOWN);
    }
}
