package com.norvino.mengkou.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.wifi.WifiManager;
import android.os.IBinder;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.WrapperListAdapter;

import com.norvino.mengkou.common.DataObject;
import com.squareup.picasso.Transformation;
import com.torbeno.android.agm.lib.base.utils.UtilMD5;

import java.util.List;

import retrofit.Response;

/**
 * Helpers of the old screens: the signed-in uid, reply checks, list paging, avatars and small device calls.
 */
public class Tools {

    /**
     * Bumped when lists start again from their first page; each listener then forgets the size it last loaded at.
     */
    private static int sLoadGeneration;

    /**
     * Built on the first getTransformation call and then shared by every caller.
     */
    private static Transformation sCircle;

    /**
     * The signed-in user's id, kept in the "Login" preferences; "" when nobody is signed in.
     */
    public static String getUid(Context context) {
        // Returns "" rather than null when no uid is stored.
        return context.getSharedPreferences("Login", Context.MODE_PRIVATE).getString("uid", "");
    }

    public static boolean isResponseOk(Response<?> response) {
        return isResponseOk(response, false);
    }

    /**
     * True when the call succeeded with a body whose errorCode is "200"; with needData the body must also hold data.
     */
    public static boolean isResponseOk(Response<?> response, boolean needData) {
        // A body that is not a DataObject counts as failure, even on an HTTP success.
        if (response == null || !response.isSuccess() || !(response.body() instanceof DataObject)) {
            return false;
        }
        DataObject<?> body = (DataObject<?>) response.body();
        // The error code is compared as a string, so a null code fails.
        return "200".equals(body.getErrorCode()) && (!needData || body.getData() != null);
    }

    /**
     * Notifies the list's adapter; false when the list has none yet.
     */
    public static boolean notifyListDataSetChanged(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        // A list with header or footer views wraps its adapter, so the real one is unwrapped
        // before notifying.
        if (adapter instanceof WrapperListAdapter) {
            adapter = ((WrapperListAdapter) adapter).getWrappedAdapter();
        }
        if (adapter instanceof BaseAdapter) {
            ((BaseAdapter) adapter).notifyDataSetChanged();
            return true;
        }
        return false;
    }

    /**
     * Runs getMoreData when a scroll stops at the list's last row, once for each list size.
     */
    public static void setGetMoreDataListener(ListView listView, final Runnable getMoreData) {
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            // Starts at -1 so the first stop at the bottom always loads.
            private int mLastLoadCount = -1;
            // Captures the generation at creation. A later refreshGetMoreDataListener makes it
            // stale, which allows one load at an unchanged size.
            private int mGeneration = sLoadGeneration;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                int count = view.getCount();
                // An empty list never loads. With 20 rows, stopping at row 19 loads once, and
                // further stops at 20 rows do nothing until the count changes or the generation
                // moves.
                if (scrollState == SCROLL_STATE_IDLE && count > 0 && view.getLastVisiblePosition() == count - 1
                        && (count != mLastLoadCount || mGeneration != sLoadGeneration)) {
                    mLastLoadCount = count;
                    mGeneration = sLoadGeneration;
                    getMoreData.run();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
    }

    /**
     * Forgets the last loaded size, for a list that starts again from its first page.
     */
    public static void refreshGetMoreDataListener() {
        // Every listener sees the bump, not only the list being refreshed.
        sLoadGeneration++;
    }

    /**
     * Crops an avatar to a circle.
     */
    public static Transformation getTransformation() {
        if (sCircle == null) {
            sCircle = new Transformation() {
                @Override
                public Bitmap transform(Bitmap source) {
                    int size = Math.min(source.getWidth(), source.getHeight());
                    // Centre square crop: a 200x300 image gives size 200 at offset (0, 50).
                    Bitmap square = Bitmap.createBitmap(source, (source.getWidth() - size) / 2,
                            (source.getHeight() - size) / 2, size, size);
                    // When the crop covers the whole image, createBitmap can return source itself;
                    // it is then recycled below as square.
                    if (square != source) {
                        source.recycle();
                    }
                    Bitmap out = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
                    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                    paint.setShader(new BitmapShader(square, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
                    new Canvas(out).drawCircle(size / 2f, size / 2f, size / 2f, paint);
                    // Picasso expects the input recycled when a new bitmap is returned. Both
                    // source and square are released by this point.
                    square.recycle();
                    return out;
                }

                @Override
                public String key() {
                    // Picasso uses this key in its cache key, so it must change if the drawing
                    // changes.
                    return "circle";
                }
            };
        }
        return sCircle;
    }

    /**
     * "刚刚", minutes or hours ago within a day, else the date.
     */
    public static String getCreatedAt(long time) {
        // getFormatDate does not use the null Context.
        return UtilOuer.getFormatDate(null, time, "yyyy-MM-dd");
    }

    public static int dip2px(float dip) {
        // Rounds to the nearest pixel using the system density: 10dip at density 2.75 gives 27.5 +
        // 0.5, which becomes 28.
        return (int) (dip * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static String getMacAddress(Context context) {
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return wifi.getConnectionInfo().getMacAddress();
    }

    public static void hitSoftInputMethod(Context context, IBinder windowToken) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(windowToken, 0);
    }

    /**
     * True when the task in front shows the activity of that class name.
     */
    public static boolean isActivityForground(Context context, String className) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Only the front task is read. Newer Android versions limit this call to the caller's own
        // tasks.
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
        return tasks != null && !tasks.isEmpty() && tasks.get(0).topActivity != null
                && className.equals(tasks.get(0).topActivity.getClassName());
    }

    public static String md5(String text) {
        return UtilMD5.getStringMD5(text);
    }
}
