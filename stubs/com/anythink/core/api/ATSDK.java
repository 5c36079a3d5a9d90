/*
 * Stand-in for the TopOn ad SDK (not served by any registry here): only what this project calls.
 */
package com.anythink.core.api;

import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * Keeps the init state. Ads load only after init, with a unit id and a connected network; every
 * answer comes later on the main looper, as from a real network.
 */
public class ATSDK {
    public static final String TAG = "ATSDK";
    public static Context context;
    public static String appId;
    public static boolean logDebug;

    /**
     * The flag is only stored here, while the real SDK turns on its network debug logging.
     */
    public static void setNetworkLogDebug(boolean debug) {
        logDebug = debug;
    }

    public static void integrationChecking(Context context) {
        Log.i(TAG, "integrationChecking: stand-in SDK, nothing to check");
    }

    /**
     * The real init starts the SDK's services; this stub only keeps the application context and
     * appId, which loadError and ATAdInfo read.
     */
    public static void init(Context context, String appId, String appKey) {
        ATSDK.context = context.getApplicationContext();
        ATSDK.appId = appId;
        Log.i(TAG, "init appId:" + appId);
    }

    /**
     * Why a load of this unit cannot succeed now, or null when it can.
     */
    public static AdError loadError(String unitId) {
        if (context == null) {
            return new AdError("2001", "SDK not initialized: call ATSDK.init first");
        }
        if (unitId == null || unitId.isEmpty()) {
            return new AdError("2002", "unit id is empty");
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return new AdError("2003", "network is not connected");
        }
        return null;
    }

    public static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /**
     * A plain coloured box with a word on it, standing for an ad's creative.
     */
    public static View placeholder(Context context, String text, int color, View.OnClickListener onClick) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(color);
        view.setGravity(Gravity.CENTER);
        view.setMinimumHeight(100);
        view.setOnClickListener(onClick);
        return view;
    }
}
