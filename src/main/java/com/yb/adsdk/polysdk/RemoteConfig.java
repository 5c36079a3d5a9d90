/*
 * Loads tuning values and ad-unit keys from Umeng remote config into static fields. init turns off
 * automatic update mode and registers a callback. When a fetch completes, the callback activates
 * it at once; when activation completes, it runs initConfig and then notifies the listener set
 * through setListener. initConfig overwrites a field only when its key returns a non-empty value,
 * so until then each field keeps its default.
 */
package com.yb.adsdk.polysdk;

import android.util.Log;

import androidx.annotation.Keep;

import com.umeng.cconfig.RemoteConfigSettings;
import com.umeng.cconfig.UMRemoteConfig;
import com.umeng.cconfig.listener.OnConfigStatusChangedListener;
import com.yb.adsdk.listener.RemoteConfigChangeListener;
import com.yb.adsdk.polybridge.SDKBridge;
import com.yb.adsdk.polyutils.LogUtil;

import ybad.AnalysisManager;

@Keep
public class RemoteConfig {
    public static int COOL_DOWN = 0;
    /**
     * Defaults to Integer.MAX_VALUE, and initConfig ignores a remote "0", so this stays at the
     * maximum until a non-zero value arrives.
     */
    public static int INTER_AD_GAP = Integer.MAX_VALUE;
    public static int HAPPY_TIMES = 0;

    public static String NETWORK_APP_KEY = "";
    public static String INTER_VIDEO_KEY = "";
    public static String REWARD_VIDEO_KEY = "";
    public static String SPLASH_KEY = "";
    public static String NATIVE_KEY = "";
    public static String BANNER_KEY = "";

    /**
     * Holds the string of the key read most recently; each read in initConfig replaces it.
     */
    public static String value;

    public static RemoteConfigChangeListener listener;

    public static void init() {
        Log.i("RemoteConfig", "init");
        UMRemoteConfig.getInstance().setConfigSettings(new RemoteConfigSettings.Builder().setAutoUpdateModeEnabled(false).build());
        // Because automatic update mode is off, onFetchComplete activates each fetched config
        // explicitly.
        UMRemoteConfig.getInstance().setOnNewConfigfecthed(new OnConfigStatusChangedListener() {
            @Override
            public void onFetchComplete() {
                Log.i("RemoteConfig", "onFetchComplete");
                UMRemoteConfig.getInstance().activeFetchConfig();
            }

            @Override
            public void onActiveComplete() {
                Log.i("RemoteConfig", "onActiveComplete");
                // Fields are refreshed before the listener runs, so the listener sees the new
                // values.
                initConfig();
                if (listener != null) {
                    listener.onActiveComplete();
                }
            }
        });
    }

    /**
     * Keys are read in a fixed order inside one try block. A non-numeric COOL_DOWN, INTER_AD_GAP
     * or HAPPY_TIMES makes Integer.valueOf throw, and every key after it keeps its old value. For
     * example, a COOL_DOWN of "abc" leaves all eight later fields unchanged.
     */
    public static void initConfig() {
        try {
            //COOL_DOWN
            value = UMRemoteConfig.getInstance().getConfigValue("COOL_DOWN");
            if (value != null) {
                if (!value.equals("")) {
                    COOL_DOWN = Integer.valueOf(value);
                }
            }
            //INTER_AD_GAP
            value = UMRemoteConfig.getInstance().getConfigValue("INTER_AD_GAP");
            if (value != null) {
                // "0" is skipped for this key only, so a zero gap cannot be set remotely.
                if (!value.equals("") && !value.equals("0")) {
                    INTER_AD_GAP = Integer.valueOf(value);
                }
            }
            //HAPPY_TIMES
            value = UMRemoteConfig.getInstance().getConfigValue("HAPPY_TIMES");
            if (value != null) {
                if (!value.equals("")) {
                    HAPPY_TIMES = Integer.valueOf(value);
                }
            }
            value = UMRemoteConfig.getInstance().getConfigValue("NAK");
            if (value != null) {
                if (!value.equals("")) {
                    NETWORK_APP_KEY = value;
                }
            }
            //IVK
            value = UMRemoteConfig.getInstance().getConfigValue("IVK");
            if (value != null) {
                if (!value.equals("")) {
                    INTER_VIDEO_KEY = value;
                }
            }
            //RVK
            value = UMRemoteConfig.getInstance().getConfigValue("RVK");
            if (value != null) {
                if (!value.equals("")) {
                    REWARD_VIDEO_KEY = value;
                }
            }
            //SK
            value = UMRemoteConfig.getInstance().getConfigValue("SK");
            if (value != null) {
                if (!value.equals("")) {
                    SPLASH_KEY = value;
                }
            }
            //BK
            value = UMRemoteConfig.getInstance().getConfigValue("BK");
            if (value != null) {
                if (!value.equals("")) {
                    BANNER_KEY = value;
                }
            }
            //NK
            value = UMRemoteConfig.getInstance().getConfigValue("NK");
            if (value != null) {
                if (!value.equals("")) {
                    NATIVE_KEY = value;
                }
            }
            // These log lines fetch the raw strings again through SDKBridge, so they show what the
            // service returned rather than the parsed fields.
            LogUtil.d("CD:" + SDKBridge.getConfigValue("COOL_DOWN"));
            LogUtil.d("GAP:" + SDKBridge.getConfigValue("INTER_AD_GAP"));
            LogUtil.d("HAPPY:" + SDKBridge.getConfigValue("HAPPY_TIMES"));
            LogUtil.d("NAK:" + SDKBridge.getConfigValue("NAK"));
            LogUtil.d("IVK:" + SDKBridge.getConfigValue("IVK"));
            LogUtil.d("RVK:" + SDKBridge.getConfigValue("RVK"));
            LogUtil.d("SK:" + SDKBridge.getConfigValue("SK"));
            LogUtil.d("BK:" + SDKBridge.getConfigValue("BK"));
            LogUtil.d("NK:" + SDKBridge.getConfigValue("NK"));
        } catch (Exception e) {
            // A failure is reported as a RemoteConfigError event with the exception message and is
            // also logged.
            AnalysisManager.customEvent("RemoteConfigError", e.getMessage());
            Log.e("RemoteConfig", e.toString());
            e.printStackTrace();
        }
    }

    public static void setListener(RemoteConfigChangeListener listener) {
        RemoteConfig.listener = listener;
    }
}
