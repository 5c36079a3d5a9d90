/*
 * Builds a screen-wide banner view, places it in a layout added to the Unity activity's content,
 * and asks it to load; loadAd is the only method here that does work. The first successful loadAd
 * runs initContainer, which creates the view and its container once. Later calls reuse them
 * because mBannerContainer is no longer null. The listener callbacks only log and toast; they
 * never call setAdStatusChange.
 */
package com.yb.adsdk.topon;

import android.app.Activity;
import android.content.res.Resources;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.anythink.banner.api.ATBannerListener;
import com.anythink.banner.api.ATBannerView;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.yb.adsdk.R;
import com.yb.adsdk.polybridge.SDKBridge;
import com.yb.adsdk.polysdk.AdAgent;
import com.yb.adsdk.polyutils.LogUtil;

public class BannerAdAgent extends AdAgent {
    public FrameLayout mBannerContainer;
    public ATBannerView mBannerView;
    private void init() {
        // The view is created on the Unity activity, so setUnityActivity must run first;
        // initContainer does that before calling init.
        mBannerView = new ATBannerView(getUnityActivity());
        mBannerView.setUnitId(mAdUnitProp.adKey);
        // This is the display width in physical pixels, so the banner spans the full screen width.
        int width = getUnityActivity().getResources().getDisplayMetrics().widthPixels;
        // dpToPxBySystemDensity uses the system density. For example, 60dp at density 2.75 gives
        // Math.round(165.0) = 165 px.
        mBannerView.setLayoutParams(new FrameLayout.LayoutParams(width,dpToPxBySystemDensity(60)));
        mBannerView.setBannerAdListener(new ATBannerListener() {
            @Override
            public void onBannerLoaded() {
                Log.i("BannerAdActivity", "onBannerLoaded");
                makeText("onBannerLoaded");
            }

            @Override
            public void onBannerFailed(AdError adError) {
                Log.i("BannerAdActivity", "onBannerFailed：" + adError.printStackTrace());
                makeText("onBannerFailed：" + adError.printStackTrace());
            }

            @Override
            public void onBannerClicked(ATAdInfo entity) {
                Log.i("BannerAdActivity", "onBannerClicked:" + entity.toString());
                makeText("onBannerClicked:" + entity.toString());
            }

            @Override
            public void onBannerShow(ATAdInfo entity) {
                Log.i("BannerAdActivity", "onBannerShow:" + entity.toString());
                makeText("onBannerShow:" + entity.toString());
            }

            @Override
            public void onBannerClose(ATAdInfo entity) {
                Log.i("BannerAdActivity", "onBannerClose:" + entity.toString());
                makeText("onBannerClose");
            }

            @Override
            public void onBannerAutoRefreshed(ATAdInfo entity) {
                Log.i("BannerAdActivity", "onBannerAutoRefreshed:" + entity.toString());
            }

            @Override
            public void onBannerAutoRefreshFail(AdError adError) {
                Log.i("BannerAdActivity", "onBannerAutoRefreshFail");
            }
        });
    }

    /**
     * Uses mContext's density and rounds half up by adding 0.5 before truncating. For example,
     * 60dp at density 2.75 gives (int) 165.5 = 165.
     */
    private int dpToPx(float dp) {
        float scale = mContext.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    private int dpToPxBySystemDensity(float dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
    /**
     * Set only after the banner view is attached. loadAd checks it so that a missing Unity
     * activity skips the load instead of calling a null mBannerView.
     */
    public boolean isInit = false;
    private void initContainer() {
        // The Unity activity is fetched again from SDKBridge on every call, before the null check
        // uses it.
        setUnityActivity(SDKBridge.getUnityPlayerActivity());
        // The null-container guard makes setup happen at most once. If the activity is null,
        // nothing is built, an error is logged and isInit stays false.
        if (getUnityActivity() != null && mBannerContainer == null) {
            init();
            // Inflated with getAdsActivity's inflater and no parent, then attached to the Unity
            // activity with MATCH_PARENT params.
            mBannerContainer =  (FrameLayout)getAdsActivity().getLayoutInflater().inflate(R.layout.hf_activity_banner, null);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
            );
            getUnityActivity().addContentView(mBannerContainer,layoutParams);
            // The banner goes into the inner container view from the layout, not into the inflated
            // root.
            FrameLayout bannerContainer = mBannerContainer.findViewById(R.id.hf_activity_banner_container);
            bannerContainer.addView(mBannerView);
            isInit = true;
        }else{
            if (getUnityActivity() == null) {
                Log.e("BannerAdActivity", "init failed, unityActivity is null");
            }
        }
    }
    /**
     * The toast depends on the logging switch, not the toast switch.
     */
    private void makeText(String text) {
        if (LogUtil.isLogEnable())
          Toast.makeText(mContext, text, Toast.LENGTH_SHORT).show();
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
        // Setup must come first because isInit and mBannerView are only valid after it.
        initContainer();
        if (isInit) {
            mBannerView.loadAd();
        }
    }
}
