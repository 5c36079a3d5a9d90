/*
 * Loads a native ad through ATNative and shows it in a full-screen ATNativeAdView on the Unity
 * activity, drawn by NativeAdRenderer. loadAd(Map) creates the ATNative, view and renderer on
 * first use, sends a request using the width from the map, and keeps the view attached but hidden.
 * showAd takes the loaded ad, installs event and close listeners, renders it into that view, makes
 * the view visible and reports onShowAd. showAd needs a prior loadAd(Map), because mATNative is
 * created only there.
 */
package com.yb.adsdk.topon;

import android.app.Activity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.nativead.api.ATNative;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeDislikeListener;
import com.anythink.nativead.api.ATNativeEventListener;
import com.anythink.nativead.api.ATNativeNetworkListener;
import com.anythink.nativead.api.NativeAd;
import com.yb.adsdk.polybridge.SDKBridge;
import com.yb.adsdk.polysdk.AdAgent;
import com.yb.adsdk.polyutils.LogUtil;

import java.util.HashMap;
import java.util.Map;

import ybad.AdManager;

public class NativeAdAgent extends AdAgent {

    public ATNative mATNative;
    public ATNativeAdView anyThinkNativeAdView;
    public NativeAdRenderer anyThinkRender;

    private void log(String TAG,String text) {
        if (LogUtil.isLogEnable()) {
            Log.d(TAG, text);
        }
    }

    @Override
    public void init(Activity activity) {

    }

    @Override
    public void showAd() {

        // When no ad has been loaded this is null, and showAd logs and returns without changing
        // the status.
        final NativeAd nativeAd = mATNative.getNativeAd();
        if (nativeAd == null) {
            Log.e(TAG, "nativeAd is null!!!");
            return;
        }
        // Of these events only a click changes the ad status; impressions and video progress are
        // only logged.
        nativeAd.setNativeEventListener(new ATNativeEventListener() {
            @Override
            public void onAdImpressed(ATNativeAdView view, ATAdInfo entity) {
                log(TAG,"native ad onAdImpressed:\n" + entity.toString());
            }

            @Override
            public void onAdClicked(ATNativeAdView view, ATAdInfo entity) {
                setAdStatusChange(AdStatus.onClickAd);
                log(TAG,"native ad onAdClicked:\n" + entity.toString());

            }

            @Override
            public void onAdVideoStart(ATNativeAdView view) {
                log(TAG,"native ad onAdVideoStart");

            }

            @Override
            public void onAdVideoEnd(ATNativeAdView view) {
                log(TAG,"native ad onAdVideoEnd");

            }

            @Override
            public void onAdVideoProgress(ATNativeAdView view, int i) {
                log(TAG,"native ad onAdVideoProgress:" + i);

            }
        });
        // The close button removes the ad view from its parent. The next loadAd adds it back,
        // because it re-adds the view whenever getParent is null.
        nativeAd.setDislikeCallbackListener(new ATNativeDislikeListener() {
            @Override
            public void onAdCloseButtonClick(ATNativeAdView view, ATAdInfo entity) {
                Log.d(TAG, "点击关闭按钮");
                if (view.getParent() != null) {
                    ((ViewGroup) (view.getParent())).removeView(view);
                }
            }
        });
        // A render failure is caught and printed. The view is still made visible and onShowAd is
        // still reported.
        try {
            nativeAd.renderAdView(anyThinkNativeAdView, anyThinkRender);
        } catch (Exception e) {
            e.printStackTrace();
        }
        anyThinkNativeAdView.setVisibility(View.VISIBLE);
        nativeAd.prepare(anyThinkNativeAdView);
        setAdStatusChange(AdStatus.onShowAd);
    }

    @Override
    public boolean isReady() {

        return false;
    }

    @Override
    public void loadAd() {
        // The no-argument load only logs an error; callers must use loadAd(Map) to request an ad.
        Log.e(TAG,"请使用带参数的接口");
    }

    @Override
    public void loadAd(Map<String,Object> data) {
        // Returns early while a load is in progress, before creating anything.
        if (isLoading()) {
            return;
        }
        // The ATNative, view and renderer are created only once, all on AdManager's Unity
        // activity. The network listener reports load finished or load error.
        if (mATNative == null) {
            anyThinkNativeAdView = new ATNativeAdView(AdManager.getUnityActivity());
            anyThinkRender = new NativeAdRenderer(AdManager.getUnityActivity());
            mATNative = new ATNative(AdManager.getUnityActivity(), mAdUnitProp.adKey, new ATNativeNetworkListener() {
                @Override
                public void onNativeAdLoaded() {
                    LogUtil.showToast(mContext,"load success...");
                    LogUtil.d("load success...");
                    setAdStatusChange(AdStatus.onLoadAdFinished);

                }

                @Override
                public void onNativeAdLoadFail(AdError adError) {
                    setAdStatusChange(AdStatus.onLoadAdError,adError.printStackTrace());
                }
            });
        }
        setAdStatusChange(AdStatus.onLoadAdStart);
        Map<String, Object> localExtra = new HashMap<>();
        // The width is copied as-is from the "adExtraWidth" entry; a missing key stores null. A
        // null map throws NullPointerException here.
        localExtra.put("tt_image_width", data.get("adExtraWidth"));//模板宽度
        localExtra.put("tt_image_height", 0);
        mATNative.setLocalExtra(localExtra);
        mATNative.makeAdRequest();

        // The layout param is stored on the renderer after the request has been sent.
        anyThinkRender.setLayoutParam(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT));
        // The view stays hidden until showAd. It is attached only when it has no parent, so
        // repeated loads never add it twice.
        anyThinkNativeAdView.setVisibility(View.GONE);
        if (anyThinkNativeAdView.getParent() == null) {
            SDKBridge.getUnityPlayerActivity().addContentView(anyThinkNativeAdView,new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT,Gravity.CENTER));
        }

    }
}
