/*
 * Stand-in for the TopOn ad SDK (not served by any registry here): only what this project calls.
 */
package com.anythink.nativead.api;

import android.content.Context;

import com.anythink.core.api.ATSDK;
import com.anythink.core.api.AdError;

import java.util.Map;

/**
 * Requests native ads; a loaded ad is handed out once by getNativeAd.
 */
public class ATNative {
    public final String unitId;
    public final ATNativeNetworkListener listener;
    public Map<String, Object> localExtra;
    public NativeAd nativeAd;

    public ATNative(Context context, String unitId, ATNativeNetworkListener listener) {
        this.unitId = unitId;
        this.listener = listener;
    }

    public void setLocalExtra(Map<String, Object> localExtra) {
        this.localExtra = localExtra;
    }

    /**
     * The real SDK fetches from the network; here success depends only on ATSDK.loadError, and
     * localExtra is ignored.
     */
    public void makeAdRequest() {
        ATSDK.post(new Runnable() {
            @Override
            public void run() {
                AdError error = ATSDK.loadError(unitId);
                if (error != null) {
                    listener.onNativeAdLoadFail(error);
                    return;
                }
                nativeAd = new NativeAd(unitId);
                listener.onNativeAdLoaded();
            }
        });
    }

    public NativeAd getNativeAd() {
        NativeAd ad = nativeAd;
        nativeAd = null;
        return ad;
    }
}
