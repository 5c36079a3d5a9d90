/*
 * Starts ATSDK with an app id and key, after setting its network debug logging from isLogEnable
 * and running its integration check on the application context.
 */
package com.yb.adsdk.topon;

import android.content.Context;

import androidx.annotation.Keep;

import com.anythink.core.api.ATSDK;
import com.yb.adsdk.polyutils.LogUtil;

@Keep
public class Interface {

    public static void init(Context context, boolean isLogEnable, String appid, String appKey, String appName){
        LogUtil.d("topnon init");
        ATSDK.setNetworkLogDebug(isLogEnable);
        ATSDK.integrationChecking(context.getApplicationContext());
        ATSDK.init(context,
                appid,
                appKey
        );
    }
}
