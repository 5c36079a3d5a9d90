/*
 * Creates an ATSplashAd in loadAd, using the ads activity, the container from AdAgent and the unit
 * key, and acts as its listener. Show and click callbacks update AdStatus. A no-ad error or a
 * dismissal calls jumpToMainActivity, which tells the channel listener that the splash has
 * finished.
 */
package com.yb.adsdk.topon;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.splashad.api.ATSplashAd;
import com.anythink.splashad.api.ATSplashAdListener;
import com.yb.adsdk.listener.ChannelSDKListener;
import com.yb.adsdk.polysdk.AdAgent;
import com.yb.adsdk.polyutils.LogUtil;

public class SplashAdAgent extends AdAgent implements ATSplashAdListener {
    /**
     * Splash ad instance
     **/
    public ATSplashAd splashAd;

    private void jumpToMainActivity() {
        log("jumpToMainActivity");
        log(mChannelSDKListener + "");
        // The listener is read into a local once, so the null check and the call use the same
        // reference.
        ChannelSDKListener listener = mChannelSDKListener;
        if (listener != null) {
            listener.onChannelShowSplashFinished();
        }
    }

    private void log(String text) {
        if (LogUtil.isLogEnable()) {
            Log.d(TAG, text);
        }
    }

    @Override
    public void init(Activity activity) {

    }

    @Override
    public void showAd() {
    }

    @Override
    public boolean isReady() {
        return false;
    }

    @Override
    public void loadAd() {
        splashAd = new ATSplashAd(getAdsActivity(), container, mAdUnitProp.adKey, this);
    }

    @Override
    public void onAdLoaded() {
        if (LogUtil.isLogEnable()) {
            log("onAdLoaded---------");
        }
    }

    @Override
    public void onNoAdError(AdError adError) {
        if (LogUtil.isLogEnable()) {
            log("onNoAdError---------:" + adError.printStackTrace());
            Toast.makeText(mContext, "start your MainActivity.", Toast.LENGTH_SHORT).show();
        }
        setAdStatusChange(AdStatus.onLoadAdError,adError.printStackTrace());
        jumpToMainActivity();
    }

    @Override
    public void onAdShow(ATAdInfo entity) {
        if (LogUtil.isLogEnable()) {
            log("onAdShow:\n" + entity.toString());
        }
        setAdStatusChange(AdStatus.onShowAd);
    }

    @Override
    public void onAdClick(ATAdInfo entity) {
        if (LogUtil.isLogEnable()) {
            log("onAdClick:\n" + entity.toString());
        }
        setAdStatusChange(AdStatus.onClickAd);
    }

    /**
     * Dismissal leaves AdStatus unchanged and only signals that the splash has finished.
     */
    @Override
    public void onAdDismiss(ATAdInfo entity) {
        if (LogUtil.isLogEnable()) {
            log("onAdDismiss:\n" + entity.toString());
            Toast.makeText(mContext, "start your MainActivity.", Toast.LENGTH_SHORT).show();
        }
        jumpToMainActivity();
    }

    @Override
    public void onAdTick(long millisUntilFinished) {
    }
}
