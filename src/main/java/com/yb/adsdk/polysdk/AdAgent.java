/*
 * Base class for one ad unit on one network. Subclasses implement loading, showing and readiness,
 * and report each lifecycle step through setAdStatusChange. That method updates the loading and
 * cached flags, sends analytics events, and notifies the onLoadEnd callback and the channel
 * listener. isLoading combines the flag with timing: a load older than TIME_OUT no longer counts
 * as in progress, and a new load within COOL_DOWN_TIME of the previous start is reported as busy.
 * Agents order by calECPM in descending order, so a sorted list starts with the highest value.
 */
package com.yb.adsdk.polysdk;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

import androidx.annotation.Keep;

import com.bytedance.applog.GameReportHelper;
import com.yb.adsdk.listener.ChannelSDKListener;
import com.yb.adsdk.polyactivity.NetErrorDialog;
import com.yb.adsdk.polybridge.SDKBridge;
import com.yb.adsdk.polyutils.EnumUtil;

import java.util.Map;

import ybad.AdManager;
import ybad.ResultCallback;
import ybad.ActivityUtil;
import ybad.AnalysisManager;
import ybad.NetworkUtil;

public abstract class AdAgent implements Comparable<AdAgent> {

    public AdUnitProp mAdUnitProp;
    public Activity adsActivity;
    public FrameLayout container;
    public Context mContext;
    public ChannelSDKListener mChannelSDKListener;
    public Activity unityActivity;
    public String TAG;
    public AdStatus mAdStatus;

    public int index;
    public float ECPM;
    /**
     * The value that compareTo orders agents by.
     */
    public double calECPM;

    public static final int COOL_DOWN_TIME = 10 * 1000;
    public static final int TIME_OUT = 25 * 1000;

    /**
     * Set to the current time on onLoadAdStart; because it starts at 0, the first isLoading check
     * can never fall inside the cool-down window.
     */
    public long lastLoadTime = 0;

    public boolean isLoading = false;
    public boolean isCached = false;
    /**
     * Must be set before a load finishes or fails, because onLoadAdFinished and onLoadAdError call
     * it without a null check.
     */
    public ResultCallback<Boolean> onLoadEnd;

    public String dump() {
        String str = "";
        str += "position:" + mAdUnitProp.dump() + "\n";
        str += "status:[isLoading:" + isLoading + "][isReady:" + isReady() + "]";
        return str;
    }

    public abstract boolean isReady();

    /**
     * Refreshes from SDKBridge only when ActivityUtil reports the cached activity unavailable,
     * then keeps the refreshed one.
     */
    public Activity getAdsActivity() {
        if (ActivityUtil.isUnavailable(adsActivity)) {
            adsActivity = SDKBridge.getActivity();
        }
        return adsActivity;
    }

    public Activity getUnityActivity() {
        if (ActivityUtil.isUnavailable(unityActivity)) {
            unityActivity = SDKBridge.getUnityPlayerActivity();
        }
        return unityActivity;
    }

    public boolean isCached() {
        return isCached;
    }

    /**
     * With TIME_OUT at 25 s and COOL_DOWN_TIME at 10 s: if a load started 30 s ago and is still
     * flagged, this returns false so the load can be retried. If no load is flagged and the last
     * start was 4 s ago, it returns true so callers treat the agent as busy. Neither branch clears
     * the flag itself.
     */
    public synchronized boolean isLoading() {
        if (isLoading) {
            if (System.currentTimeMillis() - lastLoadTime > TIME_OUT) {
                Log.e(TAG, "isLoading: 超时重置");
                AnalysisManager.customEvent("LoadingAdError", "超时重置");
                return false;
            } else return isLoading;
        } else {
            if (System.currentTimeMillis() - lastLoadTime < COOL_DOWN_TIME) {
                Log.e(TAG, "isLoading: 加载过于频繁");
                AnalysisManager.customEvent("LoadingAdError", "加载过于频繁!!!!");
                return true;
            } else return isLoading;
        }
    }

    public abstract void showAd();

    public abstract void loadAd();

    public abstract void init(Activity unityActivity);

    public void loadAd(Map<String, Object> parameter) {
        Log.e(TAG, "请使用无参方法,该方法未进行派生");
    }

    public void onClick(AdUnitProp mAdUnitProp) {
        // Reports the click to AppLog's purchase helper with a fixed count and amount of 1 and the
        // AdManager channel, then as trackClickAd to AnalysisManager.
        GameReportHelper.onEventPurchase(mAdUnitProp.adType.toString(), "click", mAdUnitProp.adKey, 1, AdManager.getInstance().channel, "¥", true, 1);
        AnalysisManager.trackAdEvent(mAdUnitProp, "trackClickAd", "1");
    }

    public void onShow(AdUnitProp mAdUnitProp, String code) {
        GameReportHelper.onEventPurchase(mAdUnitProp.adType.toString(), "show", mAdUnitProp.adKey, 1, AdManager.getInstance().channel, "¥", true, 1);
        AnalysisManager.trackAdEvent(mAdUnitProp, "trackShowAd", code);
    }

    public void setDownloadStatusChange(DownloadStatus type, String code) {
        // onDownloadPause has no case, so it is not tracked.
        switch (type) {
            case onDownloadStart:
                AnalysisManager.trackAdEvent(mAdUnitProp, "trackDownloadStart", code);
                break;
            case onDownloadFinished:
                AnalysisManager.trackAdEvent(mAdUnitProp, "trackDownloadFinished", code);
                break;
            case onInstalled:
                AnalysisManager.trackAdEvent(mAdUnitProp, "trackInstalled", code);
                break;
        }
    }

    public void setAdStatusChange(AdStatus type, String code) {
        // The status is recorded before the switch, so mAdStatus also holds statuses that have no
        // case, such as onClickAdError.
        mAdStatus = type;

        switch (type) {
            case onLoadAdStart:
                Log.d(TAG, type.toString());
                isLoading = true;
                // This start time feeds both the time-out check and the cool-down check in
                // isLoading.
                lastLoadTime = System.currentTimeMillis();
                AnalysisManager.trackAdEvent(mAdUnitProp, "trackLoadAd", "start");
                break;
            case onLoadAdFinished:
                Log.d(TAG, type.toString());
                isLoading = false;
                isCached = true;
                AnalysisManager.trackAdEvent(mAdUnitProp, "trackLoadAd", "complete");
                onLoadEnd.onResult(true);
                break;
            case onLoadAdError:
                Log.e(TAG, type.toString() + "|" + code);
                isLoading = false;
                AnalysisManager.trackAdEvent(mAdUnitProp, "trackLoadAd", code);
                onLoadEnd.onResult(false);

                if (mChannelSDKListener != null) {
                    mChannelSDKListener.onChannelRequestVideoFailure(mAdUnitProp.adKey, code);
                }
                Log.d(TAG, "unityActivity:" + SDKBridge.getUnityPlayerActivity());
                // The network-error dialog appears only when the Unity activity exists, the
                // network is unavailable, and the unit is an interstitial or reward video.
                if (SDKBridge.getUnityPlayerActivity() != null) {
                    if (!NetworkUtil.isNetworkAvailable(mContext)) {
                        if (mAdUnitProp.adType == EnumUtil.AdType.InterVideo || mAdUnitProp.adType == EnumUtil.AdType.RewardVideo) {
                            NetErrorDialog.popDialog(SDKBridge.getUnityPlayerActivity());
                        }
                    }
                }
                break;
            case onShowAd:
                Log.d(TAG, type.toString());
                onShow(mAdUnitProp, "complete");
                // A show or a failed show both use up the cached ad, so isCached is cleared either
                // way.
                isCached = false;
                break;
            case onShowAdError:
                Log.e(TAG, type.toString() + "|" + code);
                onShow(mAdUnitProp, code);
                isCached = false;
                break;

            case onClickAd:
                Log.d(TAG, type.toString());
                onClick(mAdUnitProp);

                break;
            case onCloseAd:
                Log.d(TAG, type.toString());
                // AdManager is told about the close before the channel listener.
                AdManager.getInstance().onAdClose(mAdUnitProp.adType);
                if (mChannelSDKListener != null) {
                    mChannelSDKListener.onAdClose();
                }
                break;
        }

    }

    public void setAdStatusChange(AdStatus type) {
        setAdStatusChange(type, "");
    }

    public void setAdsActivity(Activity activity) {
        adsActivity = activity;
    }

    public void setUnityActivity(Activity activity) {
        unityActivity = activity;
    }

    @Override
    public int compareTo(AdAgent o) {
        // The arguments are swapped so that the larger calECPM sorts first: for agents at 3.5 and
        // 2.0, Double.compare(2.0, 3.5) is negative, which places the 3.5 agent ahead.
        return Double.compare(o.calECPM, this.calECPM);
    }

    @Keep
    public enum AdStatus {
        onLoadAdStart, onLoadAdFinished, onLoadAdError, onShowAd, onShowAdError, onClickAd, onClickAdError, onCloseAd
    }

    @Keep
    public enum DownloadStatus {
        onDownloadStart, onDownloadPause, onDownloadFinished, onInstalled
    }

    public void setChannelSDKListener(ChannelSDKListener listener) {
        mChannelSDKListener = listener;
    }

}
