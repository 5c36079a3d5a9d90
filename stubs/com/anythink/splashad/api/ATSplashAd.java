/*
 * Stand-in for the TopOn ad SDK (not served by any registry here): only what this project calls.
 */
package com.anythink.splashad.api;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.AdError;

/**
 * Loads on construction; once loaded it puts a placeholder into the container, reports the show,
 * then dismisses itself after SHOW_TIME.
 */
public class ATSplashAd {
    public static final long SHOW_TIME = 3000;

    /**
     * No network request is made, unlike the real SDK, which fetches the splash creative; the
     * activity serves only as the placeholder's context.
     */
    public ATSplashAd(final Activity activity, final ViewGroup container, final String unitId, final ATSplashAdListener listener) {
        ATSDK.post(new Runnable() {
            @Override
            public void run() {
                AdError error = ATSDK.loadError(unitId);
                if (error == null && container == null) {
                    error = new AdError("2004", "splash container is null");
                }
                if (error != null) {
                    listener.onNoAdError(error);
                    return;
                }
                final ATAdInfo info = new ATAdInfo(unitId);
                listener.onAdLoaded();
                container.addView(ATSDK.placeholder(activity, "Splash AD", Color.rgb(0xC6, 0x28, 0x28), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onAdClick(info);
                    }
                }), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                listener.onAdShow(info);
                listener.onAdTick(SHOW_TIME);
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        listener.onAdDismiss(info);
                    }
                }, SHOW_TIME);
            }
        });
    }
}
