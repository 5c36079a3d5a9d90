/*
 * Static fan-out for analytics: init stores the context and the app labels, and each initX call
 * starts one backend and raises its flag. The event helpers wrap their value in a map, and
 * sendEvent forwards it to every backend whose flag is up. Nothing in this class lowers a flag
 * again, so the tests reset the flags by hand.
 */
package ybad;

import android.content.Context;

import com.bytedance.applog.AppLog;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.yb.adsdk.polysdk.AdUnitProp;
import com.yb.adsdk.polyutils.LogUtil;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends each event to every sink that is on: Umeng, the attribution SDK and the GB log. With none
 * on, events are dropped.
 */
public class AnalysisManager {
    public static Context context;
    public static String appName;
    public static String channel;
    public static String platform;

    public static boolean umEnable = false;
    public static boolean ttEnable = false;
    public static boolean gbEnable = false;

    /**
     * Must run before initUMAnalysis and initTTAnalysis, which pass context and channel on; if it
     * has not run, those calls would pass null.
     */
    public static void init(Context context, String appName, String channel, String platform) {
        AnalysisManager.context = context.getApplicationContext();
        AnalysisManager.appName = appName;
        AnalysisManager.channel = channel;
        AnalysisManager.platform = platform;
    }

    public static void initUMAnalysis(String appKey) {
        UMConfigure.init(context, appKey, channel, UMConfigure.DEVICE_TYPE_PHONE, "");
        umEnable = true;
    }

    public static void initTTAnalysis(String appKey) {
        AppLog.init(context, appKey, channel);
        ttEnable = true;
    }

    public static void initGBAnalysis() {
        gbEnable = true;
    }

    /**
     * With customEvent("win", "boss"), ServicesTest sees params:{label=boss} in the GB log.
     */
    public static void customEvent(String eventId, String label) {
        Map<String, Object> params = new HashMap<>();
        params.put("label", label);
        sendEvent(eventId, params);
    }

    public static void trackGameEvent(String name, String value) {
        Map<String, Object> params = new HashMap<>();
        params.put("value", value);
        sendEvent(name, params);
    }

    /**
     * String.valueOf turns a null adType or netWork into "null" instead of throwing.
     */
    public static void trackAdEvent(AdUnitProp unitProp, String event, String code) {
        Map<String, Object> params = new HashMap<>();
        params.put("adType", String.valueOf(unitProp.adType));
        params.put("netWork", String.valueOf(unitProp.netWork));
        params.put("adKey", unitProp.adKey);
        params.put("code", code);
        sendEvent(event, params);
    }

    public static void sendEvent(String event, Map<String, Object> params) {
        if (umEnable) {
            MobclickAgent.onEventObject(context, event, params);
        }
        if (ttEnable) {
            // The map is converted to a JSONObject for the attribution SDK, whose event call takes
            // JSON rather than a map.
            AppLog.onEventV3(event, new JSONObject(params));
        }
        if (gbEnable) {
            LogUtil.d("event:" + event + " params:" + params + " appName:" + appName + " channel:" + channel + " platform:" + platform);
        }
    }
}
