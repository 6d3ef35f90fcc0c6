/*
 * Runs its handler with no network step. It runs once through the base start, or on the shared
 * pool at a fixed rate once setSchedule has been called. Each run adds to a count, commits start
 * only on the first run, and passes a new event with the same data to process.
 */
package com.torbeno.android.agm.lib.base.future.local;

import android.content.Context;

import com.torbeno.android.agm.lib.base.future.core.AgnettyFuture;
import com.torbeno.android.agm.lib.base.future.core.AgnettyFutureListener;
import com.torbeno.android.agm.lib.base.future.core.AgnettyHandler;
import com.torbeno.android.agm.lib.base.future.core.AgnettyManager;

import java.util.concurrent.TimeUnit;

/**
 * Runs its handler once after the delay, or on a schedule: first after initDelay, then every
 * period (milliseconds), maxNum times in all (no limit when maxNum is not positive).
 */
public class LocalFuture extends AgnettyFuture {

    private boolean mSchedule;
    private int mPeriod;
    private int mMaxNum;
    private int mRuns;

    public LocalFuture(Context context) {
        super(context);
    }

    @Override
    protected AgnettyFuture start() {
        if (!mSchedule) {
            return super.start();
        }
        // The task is kept so run can cancel it. Delays below 0 become 0 and periods below 1
        // become 1, because scheduleAtFixedRate rejects a period of 0 or less.
        mTask = AgnettyManager.getInstance(mContext).getExecutor().scheduleAtFixedRate(this,
                Math.max(mDelay, 0), Math.max(mPeriod, 1), TimeUnit.MILLISECONDS);
        return this;
    }

    @Override
    public void run() {
        // With maxNum 3, runs 0 to 2 do the work and the fourth call cancels, one period after the
        // last real run.
        if (mMaxNum > 0 && mRuns >= mMaxNum) {
            if (mTask != null) {
                mTask.cancel(false);
            }
            return;
        }
        // Post-increment tests the count before raising it, so only the first run commits start.
        if (mRuns++ == 0) {
            commitStart(null);
        }
        process(new LocalEvent(this, mData));
    }

    public static class Builder {

        private LocalFuture mFuture;

        public Builder(Context context) {
            mFuture = new LocalFuture(context);
        }

        public Builder setHandler(Class<? extends AgnettyHandler> clazz) {
            mFuture.mHandlerClazz = clazz;
            return this;
        }

        public Builder setData(Object data) {
            mFuture.mData = data;
            return this;
        }

        public Builder setDelay(int delay) {
            mFuture.mDelay = delay;
            return this;
        }

        public Builder setSchedule(int initDelay, int period, int maxNum) {
            mFuture.mSchedule = true;
            mFuture.mDelay = initDelay;
            mFuture.mPeriod = period;
            mFuture.mMaxNum = maxNum;
            return this;
        }

        public Builder setListener(AgnettyFutureListener listener) {
            mFuture.mListener = listener;
            return this;
        }

        public AgnettyFuture execute() {
            return mFuture.start();
        }
    }
}
