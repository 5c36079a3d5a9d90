/*
 * Callback contract through which the ad layer reports results to a caller: SDK init, rewarded
 * video request, show and reward, interstitial request and show, banner show, splash finished and
 * ad close. Each failure callback carries an error code and a reason string, and onChannelRewarded
 * reports whether the reward is valid.
 */
package com.yb.adsdk.listener;

import androidx.annotation.Keep;

@Keep
public interface ChannelSDKListener {
    //初始化回调
    void onChannelSDKInitSuccess();
    void onChannelSDKInitFailure(String errorCode, String reason);

    //激励视频回调
    void onChannelRequestVideoSuccess();
    void onChannelRequestVideoFailure(String errorCode, String reason);
    void onChannelShowVideoSuccess();
    void onChannelShowVideoFailure(String errorCode, String reason);
    void onChannelRewarded(boolean isRewardValid);

    //插屏
    void onChannelRequestInterSuccess();
    void onChannelRequestInterFailure(String errorCode, String reason);
    void onChannelShowInterSuccess();
    void onChannelShowInterFailure(String errorCode, String reason);

    //Banner
    void onChannelShowBannerSuccess();
    void onChannelShowBannerFailure(String errorCode, String reason);

    //splash
    void onChannelShowSplashFinished();

    //广告关闭
    void onAdClose();
}
