/*
 * Exposes static entry points that forward to the AdManager singleton, the static managers for
 * waterfalls, ad networks, A/B tests and analytics, and the AppLog and Umeng libraries. AdManager
 * holds two activities: the ads activity set through setActivity and the Unity player activity set
 * through setUnitPlayerActivity. AdAgent falls back to the getters here when its own copies become
 * unavailable. Ad listeners are stored per ad type in AdManager, so the reward and interstitial
 * getters return whatever was last registered for that type. The custom-event and level helpers
 * write a line through LogUtil before handing the event to AnalysisManager.
 */
package com.yb.adsdk.polybridge;

import android.app.Activity;
import android.content.Context;
import android.widget.FrameLayout;

import androidx.annotation.Keep;

import com.bytedance.applog.AppLog;
import com.umeng.cconfig.UMRemoteConfig;
import com.umeng.commonsdk.UMConfigure;
import com.yb.adsdk.listener.ChannelSDKListener;
import com.yb.adsdk.polysdk.AdUnitProp;
import com.yb.adsdk.polyutils.EnumUtil;
import com.yb.adsdk.polyutils.LogUtil;

import java.util.List;

import ybad.AdManager;
import ybad.AnalysisManager;
import ybad.ABTestManager;
import ybad.AdNetworkManager;
import ybad.WaterFallManager;

@Keep
public class SDKBridge {

    public static final String TAG = "SDKBridge";
    /**
     * Starts true and changes only through setNeedShowPrivacyPolicy; this class only stores and
     * returns it and never acts on it.
     */
    public static boolean needShowPrivacyPolicy = true;

    /**
     * Switches AdManager, LogUtil and Umeng logging in one call, so all three stay verbose or
     * quiet together.
     */
    public static void setLogEnable(boolean isEnable) {
        AdManager.getInstance().setLogEnable(isEnable);
        LogUtil.setLogEnable(isEnable);
        UMConfigure.setLogEnabled(isEnable);
    }

    public static void setNeedShowPrivacyPolicy(boolean isNeed) {
        needShowPrivacyPolicy = isNeed;
    }

    public static boolean isNeedShowPrivacyPolicy() {
        return needShowPrivacyPolicy;
    }

    public static Activity getUnityPlayerActivity() {
        return AdManager.getUnityActivity();
    }

    public static void setUnitPlayerActivity(Activity activity) {
        AdManager.setUnityActivity(activity);
    }

    /**
     * Stores the activity that ads are shown in, in AdManager's static slot;
     * AdAgent.getAdsActivity reloads from here when its cached activity is unavailable.
     */
    public static void setActivity(Activity activity) {
        LogUtil.d("setActivity" + String.valueOf(activity));
        AdManager.setAdsActivity(activity);
    }

    /**
     * Looks up the RewardVideo entry in AdManager's per-type listener map, so it reflects the
     * latest setAdListener or setRewardAdListener call for that type.
     */
    public static ChannelSDKListener getRewardListener() {
        return AdManager.getInstance().listenersMap.get(EnumUtil.AdType.RewardVideo);
    }

    public static ChannelSDKListener getInterstitialListener() {
        return AdManager.getInstance().listenersMap.get(EnumUtil.AdType.InterVideo);
    }

    public static Activity getActivity() {
        return AdManager.getAdsActivity();
    }

    /**
     * The reward and interstitial setters below are shortcuts that fix the type argument.
     */
    public static void setAdListener(ChannelSDKListener listener, EnumUtil.AdType type) {
        AdManager.getInstance().setChannelListener(listener, type);
    }

    public static void setRewardAdListener(ChannelSDKListener listener) {
        setAdListener(listener, EnumUtil.AdType.RewardVideo);
    }

    public static void setInterAdListener(ChannelSDKListener onAdEvent) {
        setAdListener(onAdEvent, EnumUtil.AdType.InterVideo);
    }

    /**
     * Preloading uses the activity passed in, not the activities stored in AdManager.
     */
    public static void preloadAd(Activity activity) {
        WaterFallManager.preloadAd(activity);
    }

    public static void setToastEnable(boolean flag) {
        LogUtil.setToastEnable(flag);
    }

    //inter
    public static void loadInterVideo() {
        AdManager.getInstance().loadInterVideo();
    }

    public static boolean isInterVideoReady() {
        return AdManager.getInstance().isInterVideoReady();
    }

    public static void showInterVideo() {
        AdManager.getInstance().showInterVideo();
    }

    //video
    public static void loadRewardVideo() {
        AdManager.getInstance().loadRewardVideo();
    }

    public static boolean isRewardVideoReady() {
        return AdManager.getInstance().isRewardVideoReady();
    }

    public static void showRewardVideo() {
        AdManager.getInstance().showRewardVideo();
    }

    //splash
    public static void loadSplash() {
        AdManager.getInstance().loadSplash();
    }

    public static boolean isNeedShowSplash() {
        return AdManager.getInstance().isNeedShowSplash();
    }

    //banner
    public static void loadBanner() {
        AdManager.getInstance().loadBanner();
    }

    //native
    public static void loadNative() {
        AdManager.getInstance().loadNativeDefault();
    }

    public static void showNative() {
        AdManager.getInstance().showNative();
    }

    /**
     * Forwards to registerFirstBlood; isFirstBlood reads the related state back through
     * loadFirstBlood.
     */
    public static void regesiter() {
        AdManager.getInstance().registerFirstBlood();
    }

    public static void setSplashContainer(FrameLayout splashContainer) {
        AdManager.getInstance().setSplashContainer(splashContainer);
    }

    /**
     * The app identity and every ad-unit key go to AdManager.init first, and AdNetworkManager.init
     * runs afterwards with the same context.
     */
    public static void initPolySDK(final Context context,
                                   String appName,
                                   String appChannel,
                                   String netWork,
                                   String app_key,
                                   String inter_video_key,
                                   String reward_video_key,
                                   String banner_key,
                                   String splash_key,
                                   String native_key) {
        AdManager.getInstance().init(context, appName, appChannel, netWork, app_key, inter_video_key
                , reward_video_key, banner_key,
                splash_key, native_key);
        AdNetworkManager.getInstance().init(context);
    }

    //单个渠道SDK
    public static void initTTAd(String appKey) {
        // Passes appKey as both the app id and the key for the bytedance network; the context and
        // log flag are read from AdManager at call time, as in initTopon and initMTGAd.
        AdNetworkManager.getInstance().initNetwork(EnumUtil.NetWork.bytedance, AdManager.getAppContext(), appKey, appKey, AdManager.getInstance().logEnable);
    }

    public static void initTopon(String appID, String appKey) {
        AdNetworkManager.getInstance().initNetwork(EnumUtil.NetWork.topon, AdManager.getAppContext(), appID, appKey, AdManager.getInstance().logEnable);
    }

    /**
     * The three initWaterFall overloads differ only in where the ad units come from: AdManager's
     * defaults, a JSON string, or a ready list of AdUnitProp.
     */
    public static void initWaterFall(Activity unityActivity) {
        AdManager.getInstance().initWithDefaultUnits(unityActivity);
    }

    public static void initWaterFall(String jsonData, Activity unityActivity) {
        AdManager.getInstance().initFromJson(unityActivity, jsonData);
    }

    public static void initWaterFall(List<AdUnitProp> list, Activity unityActivity) {
        AdManager.getInstance().initAgents(unityActivity, list);
    }

    public static Boolean isABTestEnable() {
        return ABTestManager.isEnable();
    }

    public static boolean isFirstBlood(Context mContext) {
        return AdManager.getInstance().loadFirstBlood(mContext);
    }

    public static void handleLog(String log) {
        LogUtil.d(log);
    }

    public static void downloadWaterFallFile(Activity unityActivity, String projectName, String channel) {
        WaterFallManager.downloadWaterFallFile(unityActivity, projectName, channel);
    }

    public static void initABTest(Context context, int weight) {
        ABTestManager.init(context, weight);
    }

    public static void initAnalysisManager(Context context, String appName, String channel, String platform) {
        AnalysisManager.init(context, appName, channel, platform);
    }

    public static void initTTAnalysis(String appKey) {
        AnalysisManager.initTTAnalysis(appKey);
    }

    public static void initGBAnalysis() {
        AnalysisManager.initGBAnalysis();
    }

    public static void initUMAnalysis(String appKey) {
        AnalysisManager.initUMAnalysis(appKey);
    }

    /**
     * The one-argument form sends an empty label, so AnalysisManager receives the same call as
     * customEvent(eventId, "").
     */
    public static void customEvent(String eventId) {
        handleLog("TJCustomEvent:" + eventId);
        AnalysisManager.customEvent(eventId, "");
    }

    public static void customEvent(String eventId, String label) {
        handleLog("TJCustomEvent:" + eventId + "," + label);
        AnalysisManager.customEvent(eventId, label);
    }

    public static void startLevel(String level) {
        handleLog("TJCustomEvent:startLevel:" + level);
        AnalysisManager.trackGameEvent("trackGameStartLevel", level);
    }

    /**
     * Level and score are joined with a comma into one label; for example, level "3" and score
     * "120" are sent as "3,120" under trackGameFinishLevel.
     */
    public static void finishLevel(String level, String score) {
        handleLog("TJCustomEvent:finishLevel:" + level + "," + score);
        AnalysisManager.trackGameEvent("trackGameFinishLevel", level + "," + score);
    }

    public static void pay(String method, String count, String price) {
    }

    public static void startGame(Object object) {
        // String.valueOf turns a null object into the text "null" and otherwise uses the object's
        // toString as the payload.
        String json = String.valueOf(object);
        AnalysisManager.trackGameEvent("trackGameStartGame", json);
    }

    public static void payAndBuy(String method, String id, String type, String count, String price) {
    }

    public static void initMTGAd(String appID, String appKey) {
        AdNetworkManager.getInstance().initNetwork(EnumUtil.NetWork.mintegral, AdManager.getAppContext(), appID, appKey, AdManager.getInstance().logEnable);
    }

    public static void setUUID() {
        // Copies the AppLog device id into the user unique id, so both identifiers match;
        // getDeviceId returns the same value.
        AppLog.setUserUniqueID(AppLog.getDid());
    }


    public static String getDeviceId() {
        return AppLog.getDid();
    }

    /**
     * Reads Umeng remote config at call time, unlike RemoteConfig's fields, which keep only the
     * values parsed at the last activation.
     */
    public static String getConfigValue(String key) {
        return UMRemoteConfig.getInstance().getConfigValue(key);
    }


    /**
     * Returns the same AdManager singleton that every forwarding method here uses.
     */
    public static AdManager getSyncInstance() {
        return AdManager.getInstance();
    }
}
