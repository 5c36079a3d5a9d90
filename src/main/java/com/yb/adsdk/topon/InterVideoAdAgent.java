/*
 * Wraps an ATInterstitial. init builds the ad and a listener that turns its load, show, click,
 * close and video-error callbacks into AdStatus changes. loadAd starts a load, and isReady and
 * showAd pass straight to the ad. init must run before the other methods, since they all use
 * mInterstitialAd.
 */
package com.yb.adsdk.topon;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialListener;
import com.yb.adsdk.polysdk.AdAgent;
import com.yb.adsdk.polyutils.LogUtil;

public class InterVideoAdAgent extends AdAgent {

    public ATInterstitial mInterstitialAd;

    @Override
    public void init(Activity activity) {
        // Built from mContext and the unit key in mAdUnitProp; the activity argument is not used.
        mInterstitialAd = new ATInterstitial(mContext, mAdUnitProp.adKey);
        mInterstitialAd.setAdListener(new ATInterstitialListener() {
            @Override
            public void onInterstitialAdLoaded() {
                log(TAG,"onInterstitialAdLoaded");
                setAdStatusChange(AdStatus.onLoadAdFinished);
            }

            @Override
            public void onInterstitialAdLoadFail(AdError adError) {
                log(TAG,"onInterstitialAdLoadFail:\n" + adError.printStackTrace());
                // A load failure passes the error's printed stack trace as the status detail.
                setAdStatusChange(AdStatus.onLoadAdError,adError.printStackTrace());
            }

            @Override
            public void onInterstitialAdClicked(ATAdInfo entity) {
                log(TAG,"onInterstitialAdClicked:\n" + entity.toString());
                setAdStatusChange(AdStatus.onClickAd);
            }

            @Override
            public void onInterstitialAdShow(ATAdInfo entity) {
                log(TAG,"onInterstitialAdShow:\n" + entity.toString());
                setAdStatusChange(AdStatus.onShowAd);
            }

            @Override
            public void onInterstitialAdClose(ATAdInfo entity) {
                log(TAG,"onInterstitialAdClose:\n" + entity.toString());
                setAdStatusChange(AdStatus.onCloseAd);

            }

            // Video start and end are only logged and leave the ad status unchanged.
            @Override
            public void onInterstitialAdVideoStart(ATAdInfo entity) {
                log(TAG,"onInterstitialAdVideoStart:\n" + entity.toString());
            }

            @Override
            public void onInterstitialAdVideoEnd(ATAdInfo entity) {
                log(TAG,"onInterstitialAdVideoEnd:\n" + entity.toString());
            }

            @Override
            public void onInterstitialAdVideoError(AdError adError) {
                log(TAG,"onInterstitialAdVideoError:\n" + adError.printStackTrace());
                // A video playback error is reported as a show error, not a load error.
                setAdStatusChange(AdStatus.onShowAdError,adError.printStackTrace());
            }
        });
    }

    @Override
    public void showAd() {
        mInterstitialAd.show();
    }

    @Override
    public boolean isReady() {
        return mInterstitialAd.isAdReady();
    }

    @Override
    public void loadAd() {
        // Returns early while isLoading reports a load in progress, so repeated calls don't
        // restart it. Otherwise the status becomes onLoadAdStart before load is called, so any
        // callback status is set after it.
        if(isLoading()) {
            return;
        }
        setAdStatusChange(AdStatus.onLoadAdStart);
        mInterstitialAd.load();
    }


    /**
     * The tag comes from the caller, and output depends on the global log switch.
     */
    private void log(String TAG, String text) {
        if (LogUtil.isLogEnable()) {
            Log.d(TAG, text);
        }
    }
    /**
     * Shows a short toast only when the toast switch is on.
     */
    private void makeText(String text) {
        if (LogUtil.isToastEnable()) {
            Toast.makeText(mContext,text, Toast.LENGTH_SHORT).show();
        }
    }
}
