/*
 * Plain holder passed to listener callbacks. Only the future is set at construction; attachment,
 * progress and exception are filled in by whoever commits the callback, and otherwise stay null or
 * zero.
 */
package com.torbeno.android.agm.lib.base.future.core;

/**
 * What a listener callback receives: the future, its attachment, progress or exception.
 */
public class AgnettyResult {

    private AgnettyFuture mFuture;
    private Object mAttach;
    private int mProgress;
    private Exception mException;

    public AgnettyResult(AgnettyFuture future) {
        mFuture = future;
    }

    public AgnettyFuture getFuture() {
        return mFuture;
    }

    public Object getAttach() {
        return mAttach;
    }

    public void setAttach(Object attach) {
        mAttach = attach;
    }

    public int getProgress() {
        return mProgress;
    }

    public void setProgress(int progress) {
        mProgress = progress;
    }

    public Exception getException() {
        return mException;
    }

    public void setException(Exception exception) {
        mException = exception;
    }
}
