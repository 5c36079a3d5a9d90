/*
 * Stand-in for the TopOn ad SDK (not served by any registry here): only what this project calls.
 */
package com.anythink.banner.api;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.AdError;

/**
 * A loaded banner shows a placeholder inside this view.
 */
public class ATBannerView extends FrameLayout {
    public String unitId;
    public ATBannerListener listener;

    public ATBannerView(Context context) {
        super(context);
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public void setBannerAdListener(ATBannerListener listener) {
        this.listener = listener;
    }

    /**
     * Unlike the real SDK, which fetches a creative from the ad network, this stub only consults
     * ATSDK.loadError and then shows a placeholder at once.
     */
    public void loadAd() {
        ATSDK.post(new Runnable() {
            @Override
            public void run() {
                AdError error = ATSDK.loadError(unitId);
                if (error != null) {
                    listener.onBannerFailed(error);
                    return;
                }
                final ATAdInfo info = new ATAdInfo(unitId);
                removeAllViews();
                addView(ATSDK.placeholder(getContext(), "Banner AD", Color.rgb(0x2E, 0x7D, 0x32), new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onBannerClicked(info);
                    }
                }), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                listener.onBannerLoaded();
                listener.onBannerShow(info);
            }
        });
    }
}
