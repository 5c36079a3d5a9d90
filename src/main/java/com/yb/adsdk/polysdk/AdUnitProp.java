/*
 * Holds the description of one ad unit (network, ad type, key, app id, position index and ECPM)
 * and formats it for logs. AdAgent keeps one and passes its type and key into click, show and load
 * analytics events.
 */
package com.yb.adsdk.polysdk;

import android.util.Log;

import androidx.annotation.Keep;

import com.yb.adsdk.polyutils.EnumUtil;

@Keep
public class AdUnitProp {

    public EnumUtil.NetWork netWork;
    public EnumUtil.AdType adType;

    public String adKey;
    public int index;
    public String appId;
    public float ECPM = 0;

    public AdUnitProp(int index, float ecpm, EnumUtil.NetWork netWork, String appId, String adKey, EnumUtil.AdType adType) {
        this.index = index;
        this.appId = appId;
        this.ECPM = ecpm;
        this.netWork = netWork;
        this.adKey = adKey;
        this.adType = adType;
    }

    public void dump(String tag) {
        Log.d(tag, netWork.toString() + "/" + adType + ":" + adKey);
    }

    public String dump() {
        return "[netWork:" + netWork.toString() + "]" + "[adType:" + adType + "]" + "[index:" + index + "]" + "[adKey:" + adKey + "]";
    }
}
