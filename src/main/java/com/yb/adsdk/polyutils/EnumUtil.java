/*
 * Groups the SDK's ad type and ad network enums, both kept by the Keep annotation because their
 * names are matched as strings.
 */
package com.yb.adsdk.polyutils;

import androidx.annotation.Keep;

@Keep
public class EnumUtil {

    /**
     * The order is AdManager.loadCounts' index (ordinal).
     */
    @Keep
    public enum AdType {
        InterVideo, RewardVideo, Banner, Splash, Native
    }

    /**
     * The names are parsed by valueOf in AdManager.init and by Gson from the waterfall JSON.
     */
    @Keep
    public enum NetWork {
        topon, bytedance, mintegral
    }
}
