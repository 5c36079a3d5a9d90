/*
 * A lazily created singleton that keeps the application context and starts one ad network SDK.
 * Only TopOn is started, with AdManager's app key as the extra argument; any other network only
 * logs an error.
 */
package ybad;

import android.content.Context;
import android.util.Log;

import com.yb.adsdk.polyutils.EnumUtil;
import com.yb.adsdk.topon.Interface;

public class AdNetworkManager {
    public static AdNetworkManager instance = null;

    public String tag = "AdNetworkManager";
    public Context context;

    public static synchronized AdNetworkManager getInstance() {
        if (instance == null) {
            instance = new AdNetworkManager();
        }
        return instance;
    }

    public void init(Context context) {
        // Keeps the application context rather than the activity passed in, so the activity itself
        // is not held.
        this.context = context.getApplicationContext();
    }

    public void initNetwork(EnumUtil.NetWork netWork, Context context, String appId, String appKey, boolean logEnable) {
        if (netWork == EnumUtil.NetWork.topon) {
            Interface.init(context, logEnable, appId, appKey, AdManager.getInstance().appKey);
        } else {
            Log.e(tag, netWork + " has no adapter in this SDK, not started");
        }
    }
}
