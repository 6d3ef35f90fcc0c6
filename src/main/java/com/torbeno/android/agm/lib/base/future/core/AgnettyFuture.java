/*
 * Base for background tasks: start schedules the task on the manager's executor, at once or after
 * mDelay through the main handler, and process runs event data through an optional handler built
 * from mHandlerClazz. Encoding, transfer, decoding and handling happen in that order, and results
 * come back through the commit methods, which post to the listener on the main thread. The
 * mCancelled flag ties these together: once cancel sets it, delayed scheduling stops, process
 * stops after transfer, and pending or later deliveries are dropped.
 */
package com.torbeno.android.agm.lib.base.future.core;

import android.content.Context;

import com.torbeno.android.agm.lib.base.future.core.event.ExceptionEvent;
import com.torbeno.android.agm.lib.base.future.core.event.MessageEvent;

import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

/**
 * A task run on the manager's worker threads after its delay (in milliseconds, counted on the main
 * looper's clock like Handler.postDelayed). Its results are committed from any thread and reach the
 * listener on the main thread; once cancelled it delivers nothing more.
 */
public abstract class AgnettyFuture implements Runnable {

    /**
     * Callback kinds carried from deliver to the main-thread switch; any value other than the
     * first four reaches onNetUnavaiable.
     */
    private static final int START = 1;
    private static final int PROGRESS = 2;
    private static final int COMPLETE = 3;
    private static final int EXCEPTION = 4;
    private static final int NET_UNAVAIABLE = 5;

    protected Context mContext;
    protected String mName;
    protected Class<? extends AgnettyHandler> mHandlerClazz;
    protected Object mData;
    protected AgnettyFutureListener mListener;
    protected int mDelay;

    /**
     * Volatile because cancel may read it on one thread while the delayed runnable in start sets
     * it on the main thread.
     */
    protected volatile Future<?> mTask;
    private volatile boolean mCancelled;

    public AgnettyFuture(Context context) {
        mContext = context;
    }

    public String getName() {
        // Falls back to the simple class name when no name was set; an anonymous subclass has an
        // empty simple name.
        return mName != null ? mName : getClass().getSimpleName();
    }

    public Object getData() {
        return mData;
    }

    public boolean isCancelled() {
        return mCancelled;
    }

    /**
     * Setting the flag first covers the delay window, when mTask is still null; a task already
     * scheduled is cancelled with interruption.
     */
    public void cancel() {
        mCancelled = true;
        Future<?> task = mTask;
        if (task != null) {
            task.cancel(true);
        }
    }

    protected AgnettyFuture start() {
        final AgnettyManager manager = AgnettyManager.getInstance(mContext);
        // A zero or negative delay goes straight to the executor. Otherwise the wait happens on
        // the main handler, so a 500 ms delay counts main-looper time and then schedules with no
        // further wait.
        if (mDelay <= 0) {
            mTask = manager.getExecutor().schedule(this, 0, TimeUnit.MILLISECONDS);
            return this;
        }
        manager.getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // A cancel during the wait leaves mTask null and the task is never scheduled.
                if (!mCancelled) {
                    mTask = manager.getExecutor().schedule(AgnettyFuture.this, 0, TimeUnit.MILLISECONDS);
                }
            }
        }, mDelay);
        return this;
    }

    protected AgnettyHandler newHandler() throws Exception {
        if (mHandlerClazz == null) {
            return null;
        }
        // The handler class needs a public constructor taking a Context; a new handler is made on
        // every process call, and a missing constructor throws into process's catch.
        return mHandlerClazz.getConstructor(Context.class).newInstance(mContext);
    }

    /**
     * The data step between encoding and decoding (a transfer for network futures).
     */
    protected Object transfer(Object data) throws Exception {
        return data;
    }

    /**
     * Runs event through the handler's steps; without a handler the data is the result.
     */
    @SuppressWarnings("unchecked")
    protected void process(MessageEvent event) {
        AgnettyHandler handler = null;
        try {
            handler = newHandler();
            // onEncode returning true means the handler has taken over, so transfer, decoding and
            // handling are skipped; onDispose still runs in finally.
            if (handler != null && handler.onEncode(event)) {
                return;
            }
            event.setData(transfer(event.getData()));
            // A cancel that lands during transfer stops here, before any result is committed.
            if (mCancelled) {
                return;
            }
            // Without a handler the transferred data is the completed result; with one, onHandle
            // runs only when onDecode returns false.
            if (handler == null) {
                commitComplete(event.getData());
            } else if (!handler.onDecode(event)) {
                handler.onHandle(event);
            }
        } catch (Exception e) {
            // If newHandler itself throws, handler is still null, so the error goes straight to
            // the listener as an exception.
            if (handler == null) {
                commitException(null, e);
            } else {
                handler.onException(new ExceptionEvent(this, e));
            }
        } finally {
            if (handler != null) {
                handler.onDispose();
            }
        }
    }

    public void commitStart(Object attach) {
        deliver(START, attach, 0, null);
    }

    public void commitProgress(Object attach, int progress) {
        deliver(PROGRESS, attach, progress, null);
    }

    public void commitComplete(Object attach) {
        deliver(COMPLETE, attach, 0, null);
    }

    public void commitException(Object attach, Exception exception) {
        deliver(EXCEPTION, attach, 0, exception);
    }

    public void commitNetUnavaiable(Object attach) {
        deliver(NET_UNAVAIABLE, attach, 0, null);
    }

    private void deliver(final int type, Object attach, int progress, Exception exception) {
        // Nothing is built or posted when there is no listener or the task is cancelled; progress
        // is 0 for every kind except PROGRESS.
        if (mCancelled || mListener == null) {
            return;
        }
        final AgnettyResult result = new AgnettyResult(this);
        result.setAttach(attach);
        result.setProgress(progress);
        result.setException(exception);
        AgnettyManager.getInstance(mContext).getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                // Checked again on the main thread, so a cancel between post and run drops a
                // result already queued.
                if (mCancelled) {
                    return;
                }
                switch (type) {
                    case START:
                        mListener.onStart(result);
                        break;
                    case PROGRESS:
                        mListener.onProgress(result);
                        break;
                    case COMPLETE:
                        mListener.onComplete(result);
                        break;
                    case EXCEPTION:
                        mListener.onException(result);
                        break;
                    default:
                        mListener.onNetUnavaiable(result);
                        break;
                }
            }
        });
    }
}
