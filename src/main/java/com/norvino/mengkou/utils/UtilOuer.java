/*
 * Static helpers for the app's screens: short toasts, price, count and time formatting, hiding the
 * soft keyboard, and building the request header of device and app details. No state is kept; each
 * call reads system services, package data or the clock only when invoked. getOuerHeader gathers
 * its fields from Build, the package manager, secure settings, display metrics, the connectivity
 * service and the network interfaces, and falls back to empty strings where a source gives
 * nothing.
 */
package com.norvino.mengkou.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.norvino.mengkou.future.base.OuerException;
import com.norvino.mengkou.future.base.OuerHeader;
import com.torbeno.android.agm.lib.base.future.core.AgnettyResult;
import com.torbeno.android.agm.lib.base.utils.UtilDate;
import com.torbeno.android.agm.lib.ui.widget.toast.SystemTxtToast;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.text.DecimalFormat;
import java.util.Collections;
import java.util.Locale;

/**
 * @Description: 应用工具类
 */
public class UtilOuer {

    /**
     * Milliseconds in a minute, an hour and a day, used for getFormatDate's relative times.
     */
    private static final long MINUTE = 60 * 1000;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    public static void toast(Context context, int resId) {
        // A null context skips the toast here, though the String overload passes its context on
        // unchecked.
        if (context != null) {
            toast(context, context.getString(resId));
        }
    }

    public static void toast(Context context, String msg) {
        SystemTxtToast.show(context, msg, Toast.LENGTH_SHORT);
    }

    /**
     * @Description: 服务端返回的错误信息优先，没有时显示默认提示
     */
    public static void showExceptionToast(Context context, AgnettyResult result, int resId) {
        // A null result, a null exception, an exception that is not an OuerException, or an
        // OuerException whose message is blank all fall back to the resource text.
        Exception exception = result == null ? null : result.getException();
        if (exception instanceof OuerException && exception.getMessage() != null
                && exception.getMessage().trim().length() > 0) {
            toast(context, exception.getMessage());
        } else {
            toast(context, resId);
        }
    }

    public static String formatPrice(double price) {
        // Always two decimals, e.g. 5 gives "5.00" and 12.5 gives "12.50".
        return new DecimalFormat("0.00").format(price);
    }

    /**
     * @Description: 过万显示为"x.x万"
     */
    public static String formatNum(Context context, int num) {
        // 12345 gives 1.2345, shown as "1.2万"; exactly 10000 drops the decimal and gives "1万";
        // values below 10000, negatives included, are printed as they are.
        if (num >= 10000) {
            return new DecimalFormat("0.#").format(num / 10000.0) + "万";
        }
        return String.valueOf(num);
    }

    public static String formatDate(long time) {
        return UtilDate.formatDate(time, "yyyy-MM-dd");
    }

    /**
     * @Description: 一天内显示相对时间，否则按pattern格式化
     */
    public static String getFormatDate(Context context, long time, String pattern) {
        // A time in the future gives a negative diff and reads as "刚刚". Example: 150000 ms ago is
        // 2 whole minutes, so "2分钟前"; 90 minutes ago gives "1小时前".
        long diff = System.currentTimeMillis() - time;
        if (diff < MINUTE) {
            return "刚刚";
        } else if (diff < HOUR) {
            return diff / MINUTE + "分钟前";
        } else if (diff < DAY) {
            return diff / HOUR + "小时前";
        }
        return UtilDate.formatDate(time, pattern);
    }

    /**
     * @Description: 倒计时 HH:mm:ss，超过一天带天数
     */
    public static String formatCounterTime(long time) {
        // Sub-second remainders are dropped. Example: 90061000 ms is 90061 s, which is 1 day with
        // 3661 s left, giving "1天 01:01:01"; under a day only the HH:mm:ss part is returned.
        long seconds = time / 1000;
        long days = seconds / (24 * 3600);
        String hms = String.format(Locale.getDefault(), "%02d:%02d:%02d",
                (seconds % (24 * 3600)) / 3600, (seconds % 3600) / 60, seconds % 60);
        return days > 0 ? days + "天 " + hms : hms;
    }

    public static void hideInputManager(Activity activity) {
        if (activity != null) {
            // Without a focused view there is no window token to pass, so nothing is hidden.
            View view = activity.getCurrentFocus();
            if (view != null) {
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }

    public static String getLocale() {
        Locale locale = Locale.getDefault();
        // Language and country codes joined by a dash, e.g. "zh-CN"; an empty country leaves a
        // trailing dash such as "en-".
        return locale.getLanguage() + "-" + locale.getCountry();
    }

    /**
     * @Description: 统计用请求头
     */
    public static OuerHeader getOuerHeader(Context context) {
        OuerHeader header = new OuerHeader();
        header.setManufacturer(Build.MANUFACTURER);
        header.setModel(Build.MODEL);
        header.setSdk(Build.VERSION.SDK_INT);
        header.setClient("android");
        header.setDevice(Build.DEVICE);
        // These fields start empty so they are never left unset; IMEI and MAC stay empty, and the
        // others are replaced below when their source yields a value.
        header.setImei("");
        header.setMac("");
        header.setAppChannel("");
        header.setVersionName("");
        // If a package lookup throws, the stack trace is printed, the version code stays unset and
        // the version name and channel keep whatever was set before the failure; the rest of the
        // header still fills in.
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo info = pm.getPackageInfo(context.getPackageName(), 0);
            header.setVersionCode(info.versionCode);
            header.setVersionName(info.versionName);
            ApplicationInfo appInfo = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // The channel comes from a meta-data entry in the app's manifest, turned into text
            // with String.valueOf so non-string values work too.
            if (appInfo.metaData != null && appInfo.metaData.get("UMENG_CHANNEL") != null) {
                header.setAppChannel(String.valueOf(appInfo.metaData.get("UMENG_CHANNEL")));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The secure Android ID fills both the OS id and the device id, or "" for both when it is
        // null.
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        header.setOsId(androidId == null ? "" : androidId);
        header.setDeviceId(androidId == null ? "" : androidId);
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        header.setSize(dm.widthPixels + "x" + dm.heightPixels);
        header.setNetType("");
        header.setApnType("");
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no connectivity service or no active network, net type and APN type stay empty; a
        // null extra info also gives an empty APN type.
        NetworkInfo net = cm == null ? null : cm.getActiveNetworkInfo();
        if (net != null) {
            header.setNetType(net.getTypeName());
            header.setApnType(net.getExtraInfo() == null ? "" : net.getExtraInfo());
        }
        header.setIpAddress(getIpAddress());
        return header;
    }

    private static String getIpAddress() {
        try {
            // Returns the first non-loopback 4-byte (IPv4) address in interface order; 16-byte
            // addresses are skipped, and finding none or any exception gives "".
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address.getAddress().length == 4) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
