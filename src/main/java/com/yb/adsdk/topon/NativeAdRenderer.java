/*
 * Supplies one reused LinearLayout as the root view for native ads and fills it with the ad's
 * media view, centred. createView returns the same root every time, detached from any earlier
 * parent so the SDK can attach it again. renderAdView clears that root and adds the current ad's
 * media view.
 */
package com.yb.adsdk.topon;

import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.anythink.nativead.api.ATNativeAdRenderer;
import com.anythink.nativead.unitgroup.api.CustomNativeAd;

public class NativeAdRenderer implements ATNativeAdRenderer<CustomNativeAd> {
    public View mDevelopView;
    public FrameLayout.LayoutParams mLayoutParams;
    public int mNetworkType;
    public Context mContext;
    public NativeAdRenderer(Context context) {
        mContext = context;
    }
    @Override
    public View createView(Context context, int networkType) {
        // The root is created lazily with the context from the first call; later calls ignore
        // their context.
        if (mDevelopView == null) {
            mDevelopView = new LinearLayout(context);
            mDevelopView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            Log.d("NativeAdRenderer",""+ mDevelopView  + mLayoutParams);
        }
        mNetworkType = networkType;
        // A view can have only one parent, and Android throws IllegalStateException when a view
        // that already has one is added elsewhere, so the root is detached first.
        if (mDevelopView.getParent() != null) {
            ((ViewGroup) (mDevelopView.getParent())).removeView(mDevelopView);
        }
        return mDevelopView;
    }

    public void setLayoutParam(FrameLayout.LayoutParams layoutParam) {
        mLayoutParams = layoutParam;
    }


    @Override
    public void renderAdView(View view, CustomNativeAd nativeAd) {
        // The cast assumes the view is the LinearLayout root returned by createView.
        LinearLayout baseView = (LinearLayout)view;
        // The root is reused, so the previous ad's media view is removed first.
        baseView.removeAllViews();
        // The media view can be null, in which case the root is left empty.
        View mediaView = nativeAd.getAdMediaView(baseView);
        if (mediaView != null) {
            // The media view is detached from any earlier parent so that addView below does not
            // throw.
            if (mediaView.getParent() != null) {
                ((ViewGroup) (mediaView.getParent())).removeView(mediaView);
            }
            //让渲染视图携带素材视图的宽高
            mediaView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            baseView.addView(mediaView,new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            baseView.setGravity(Gravity.CENTER);
        }

    }
}
