/*
 * Wraps ATRewardVideoAd. init creates it on the ads activity with the unit key and installs a
 * listener that turns callbacks into AdStatus changes and forwards the reward to the channel
 * listener. loadAd, showAd and isReady all use mRewardVideoAd, so init must run first.
 */
package com.yb.adsdk.topon;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoListener;
import com.yb.adsdk.polysdk.AdAgent;
import com.yb.adsdk.polyutils.LogUtil;

public class RewardVideoAdAgent extends AdAgent {

    public ATRewardVideoAd mRewardVideoAd;

    @Override
    public void init(Activity activity) {
        mRewardVideoAd = new ATRewardVideoAd(getAdsActivity(), mAdUnitProp.adKey);
        // User data is set once, at creation, with a fixed id and an empty second value.
        mRewardVideoAd.setUserData("test_userid_001", "");
        mRewardVideoAd.setAdListener(new ATRewardVideoListener() {
            @Override
            public void onRewardedVideoAdLoaded() {
                log(TAG,"onRewardedVideoAdLoaded");
                setAdStatusChange(AdStatus.onLoadAdFinished);
            }

            @Override
            public void onRewardedVideoAdFailed(AdError adError) {
                log(TAG,"onRewardedVideoAdFailed error:" + adError.printStackTrace());
                setAdStatusChange(AdStatus.onLoadAdError,adError.printStackTrace());

            }

            @Override
            public void onRewardedVideoAdPlayStart(ATAdInfo entity) {
                log(TAG,"onRewardedVideoAdPlayStart:\n" + entity.toString());
                // The show status is reported when playback starts.
                setAdStatusChange(AdStatus.onShowAd);

            }

            @Override
            public void onRewardedVideoAdPlayEnd(ATAdInfo entity) {
                // Playback end is only logged; the reward arrives separately through onReward.
                log(TAG,"onRewardedVideoAdPlayEnd:\n" + entity.toString());
            }

            @Override
            public void onRewardedVideoAdPlayFailed(AdError adError, ATAdInfo entity) {
                log(TAG,"onRewardedVideoAdPlayFailed error:" + adError.printStackTrace());
                // A playback failure is reported as a show error, with the printed stack trace as
                // detail.
                setAdStatusChange(AdStatus.onShowAdError,adError.printStackTrace());
            }

            @Override
            public void onRewardedVideoAdClosed(ATAdInfo entity) {
                log(TAG,"onRewardedVideoAdClosed:\n" + entity.toString());
                setAdStatusChange(AdStatus.onCloseAd);
            }

            @Override
            public void onRewardedVideoAdPlayClicked(ATAdInfo entity) {
                log(TAG,"onRewardedVideoAdPlayClicked:\n" + entity.toString());
                setAdStatusChange(AdStatus.onClickAd);
            }

            //Sent when the user has completed the video and should be rewarded.
            @Override
            public void onReward(ATAdInfo entity) {
                log(TAG,"onReward:\n" + entity.toString());
                // The reward is forwarded as true. If no channel listener is set, it is dropped
                // and an error is logged.
                if (mChannelSDKListener != null) {
                    mChannelSDKListener.onChannelRewarded(true);
                }else{
                    Log.e(TAG,"mChannelSDKListener is null!!!");
                }
            }
        });

    }

    @Override
    public void showAd() {
        // The ad is shown on the ads activity.
        mRewardVideoAd.show(getAdsActivity());
    }

    @Override
    public boolean isReady() {
        return mRewardVideoAd.isAdReady();
    }

    @Override
    public void loadAd() {
        // Returns early while a load is in progress; otherwise onLoadAdStart is set before load is
        // called.
        if(isLoading()) {
            return;
        }
        setAdStatusChange(AdStatus.onLoadAdStart);
        mRewardVideoAd.load();
    }

    private void log(String TAG, String text) {
        if (LogUtil.isLogEnable()) {
            Log.d(TAG, text);
        }
    }
    private void makeText(String text) {
        if (LogUtil.isToastEnable()) {
            Toast.makeText(mContext,text, Toast.LENGTH_SHORT).show();
        }
    }
}
