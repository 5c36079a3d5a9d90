/*
 * Holds process-wide switches for debug logging and toasts, which other classes read before
 * writing to logcat or showing a toast. d and showToast do nothing while their switch is off.
 */
package com.yb.adsdk.polyutils;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.Keep;

@Keep
public class LogUtil {
    public static boolean logEnable = false;
    public static boolean toastEnable = false;
    public static String TAG = "GBLog";

    public static boolean isLogEnable() {
        return logEnable;
    }

    public static boolean isToastEnable() {
        return toastEnable;
    }

    public static void setLogEnable(boolean logEnable) {
        LogUtil.logEnable = logEnable;
    }

    public static void setLogEnable(String buildType) {
        // Only the exact, case-sensitive values "debug" or "beta" turn logging on. Any other
        // value, such as "release", turns it off, and a null buildType throws
        // NullPointerException.
        LogUtil.logEnable = buildType.equals("debug") || buildType.equals("beta");
    }

    public static void setToastEnable(boolean toastEnable) {
        LogUtil.toastEnable = toastEnable;
    }

    public static void showToast(Context context, String text) {
        if (LogUtil.toastEnable) {
            Toast.makeText(context, text, Toast.LENGTH_LONG).show();
        }
    }

    public static void d(String msg) {
        if (logEnable) {
            Log.d(TAG, msg);
        }
    }
}
