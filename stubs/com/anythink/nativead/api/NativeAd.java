/*
 * Stand-in for the TopOn ad SDK (not served by any registry here): only what this project calls.
 */
package com.anythink.nativead.api;

import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATSDK;
import com.anythink.nativead.unitgroup.api.CustomNativeAd;

/**
 * One loaded native ad. Rendering goes through the app's renderer and adds a close button.
 */
public class NativeAd {
    public final ATAdInfo info;
    public final CustomNativeAd customNativeAd = new CustomNativeAd();
    public ATNativeEventListener eventListener;
    public ATNativeDislikeListener dislikeListener;

    public NativeAd(String unitId) {
        info = new ATAdInfo(unitId);
    }

    public void setNativeEventListener(ATNativeEventListener listener) {
        eventListener = listener;
    }

    public void setDislikeCallbackListener(ATNativeDislikeListener listener) {
        dislikeListener = listener;
    }

    public void renderAdView(final ATNativeAdView view, ATNativeAdRenderer<CustomNativeAd> renderer) {
        view.removeAllViews();
        customNativeAd.clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (eventListener != null) {
                    eventListener.onAdClicked(view, info);
                }
            }
        };
        // The network type is always 0 here, whereas the real SDK passes the id of the ad network
        // that filled the ad.
        View adView = renderer.createView(view.getContext(), 0);
        renderer.renderAdView(adView, customNativeAd);
        view.addView(adView);
        Button close = new Button(view.getContext());
        close.setText("Close");
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dislikeListener != null) {
                    dislikeListener.onAdCloseButtonClick(view, info);
                }
            }
        });
        view.addView(close, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
    }

    /**
     * Unlike the real SDK, prepare tracks no views; it only reports one impression on the main
     * looper.
     */
    public void prepare(final ATNativeAdView view) {
        ATSDK.post(new Runnable() {
            @Override
            public void run() {
                if (eventListener != null) {
                    eventListener.onAdImpressed(view, info);
                }
            }
        });
    }
}
