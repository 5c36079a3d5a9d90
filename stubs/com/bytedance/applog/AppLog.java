/*
 * Stand-in for the attribution SDK (not served by any registry here): only what this project calls.
 */
package com.bytedance.applog;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

import java.util.UUID;

/**
 * Makes a device id at start and writes each event to the Android log.
 */
public class AppLog {
    public static final String TAG = "AppLog";
    public static String did;
    public static String userUniqueId;

    public static void init(Context context, String appId, String channel) {
        did = UUID.randomUUID().toString();
        Log.i(TAG, "init appId:" + appId + " channel:" + channel + " did:" + did);
    }

    public static String getDid() {
        return did;
    }

    public static void setUserUniqueID(String id) {
        userUniqueId = id;
        Log.i(TAG, "user unique id:" + id);
    }

    /**
     * Events only go to the Android log here, whereas the real SDK uploads them to its service.
     */
    public static void onEventV3(String event, JSONObject params) {
        Log.i(TAG, "event:" + event + " params:" + params + " did:" + did + " user:" + userUniqueId);
    }
}
