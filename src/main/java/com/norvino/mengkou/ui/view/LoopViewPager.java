/*
 * Turns the base pager into a looping carousel that can advance on its own. A Handler drives
 * paging: message 0 moves one page forward and, while isRunning is set, queues itself again after
 * sleepTime milliseconds, while message 1 only queues the next advance. startScroll and
 * cancelScroll start and stop that chain, and touch handling pauses it on press and restarts it on
 * release. With a LoopViewPagerAdapter, positions are shifted far from zero so there are pages to
 * swipe to in both directions.
 */
package com.norvino.mengkou.ui.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class LoopViewPager extends BaseViewPager {

    public LoopViewPager(Context context) {
        super(context);
    }

    public LoopViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private float   mDownX;
    private float   mDownY;
    /**
     * Delay in milliseconds between automatic advances; 5000 gives one step every five seconds.
     */
    private int     sleepTime  = 5000;
    /**
     * When false, touches leave pending messages alone, though they still change isRunning.
     */
    private boolean autoScroll = true;
    /**
     * Per instance, so stopping or touching one pager does not affect the others'
     * rescheduling.
     */
    private boolean isRunning;
    private Handler        handler    = new Handler() {

                                          @Override
                                          public void handleMessage(
                                                  Message msg) {
                                              super.handleMessage(msg);

                                              switch (msg.what) {
                                                  case 0:
                                                      // Advances from whatever item is current, so a
                                                      // manual swipe during the wait is counted from.
                                                      setCurrentItem(getCurrentItem() + 1,
                                                              true);

                                                      if (isRunning) {
                                                          sendEmptyMessageDelayed(0,
                                                                  sleepTime);
                                                      }
                                                      break;

                                                  case 1:
                                                      // Sent on touch release so the next advance waits a
                                                      // full sleepTime after the finger lifts instead of
                                                      // firing at once.
                                                      if (isRunning) {
                                                          sendEmptyMessageDelayed(0,
                                                                  sleepTime);
                                                      }
                                                      break;

                                                  default:
                                                      break;
                                              }
                                          }
                                      };

    /**
     * 设置adapter
     */
    @Override
    public void setAdapter(BasePagerAdapter adapter) {

        super.setAdapter(adapter);

        // Each new adapter starts at logical item 0, which the setCurrentItem override shifts by
        // the loop offset.
        setCurrentItem(0);
    }

    /**
     * 无限循环的adapter
     */
    public void setInfinateAdapter(BasePagerAdapter adapter) {
        this.setAdapter(adapter);
    }

    /**
     * 开始无限循环
     */
    public void startScroll() {
        isRunning = true;
        // Only the first delayed message is queued here; each advance then queues the next while
        // isRunning holds.
        handler.sendEmptyMessageDelayed(0, sleepTime);
    }

    /**
     * 取消无限循环
     */
    public void cancelScroll() {
        // removeCallbacksAndMessages clears all pending
        // messages and runnables in the handler
        isRunning = false;
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * 设置是否自动滑动
     */
    public void setAutoScroll(boolean autoScroll) {
        this.autoScroll = autoScroll;
    }

    @Override
    public void setCurrentItem(int item) {
        // Maps a logical index onto a real position: with a plain adapter of 4 pages the offset is
        // 0 and item 6 goes to 6 % 4 = 2, while a looping adapter with getRealCount 4 adds an
        // offset of 400000.
        super.setCurrentItem(getOffsetAmount() + (item % getAdapter().getCount()));
    }

    private int getOffsetAmount() {
        if (getAdapter() instanceof LoopViewPagerAdapter) {
            LoopViewPagerAdapter infiniteAdapter = (LoopViewPagerAdapter) getAdapter();
            // The offset is a whole multiple of the real count, so a position taken modulo the
            // real count is unchanged by the shift.
            return infiniteAdapter.getRealCount() * 100000;
        } else {
            return 0;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                // Claims the gesture on press so a scrolling parent cannot take it before the
                // direction is known; ACTION_MOVE then decides.
                getParent().requestDisallowInterceptTouchEvent(true);
                // Clearing isRunning stops a message already being handled from queuing another
                // advance.
                isRunning = false;
                if (autoScroll)
                    handler.removeCallbacksAndMessages(null);
                break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                getParent().requestDisallowInterceptTouchEvent(false);
                // Release or cancel sets isRunning whatever startScroll or cancelScroll did
                // earlier; with autoScroll on, pending messages are cleared and message 1
                // schedules the next advance.
                isRunning = true;
                if (autoScroll) {
                    handler.removeCallbacksAndMessages(null);
                    handler.sendEmptyMessage(1);
                }
                break;

            case MotionEvent.ACTION_MOVE:
                float moveX = ev.getX();
                float moveY = ev.getY();
                // Mostly sideways motion keeps the gesture for paging: moving 30 px across and 10
                // px down keeps it, while 10 across and 30 down lets the parent scroll.
                if (Math.abs(moveX - mDownX) > Math.abs(moveY - mDownY)) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                } else {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;
        }

        // The event is always passed on, so the pager's own swiping still sees every touch.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void setOffscreenPageLimit(int limit) {
        super.setOffscreenPageLimit(limit);
    }
}
