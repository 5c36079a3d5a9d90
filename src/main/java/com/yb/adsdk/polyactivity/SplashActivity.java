/*
 * Shows a splash screen with the app's icon and label, hands its container to SDKBridge and asks
 * it to load a splash ad. It registers a listener for the Splash ad type whose only non-empty
 * callback, onChannelShowSplashFinished, clears the container and finishes the activity. A resume
 * after the activity has been stopped also finishes it, so leaving and returning ends the splash.
 */
package com.yb.adsdk.polyactivity;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.yb.adsdk.R;
import com.yb.adsdk.listener.ChannelSDKListener;
import com.yb.adsdk.polybridge.SDKBridge;
import com.yb.adsdk.polyutils.EnumUtil;

public class SplashActivity extends Activity {

    public FrameLayout splashContainer;
    /**
     * Set in onStop and never cleared; the next onResume reads it as leave-and-return and
     * finishes.
     */
    public boolean wasStopped;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_ad_show);
        splashContainer = findViewById(R.id.splash_ad_container);
        ImageView appIcon = findViewById(R.id.app_logo);
        TextView appName = findViewById(R.id.app_name);

        appIcon.setImageResource(getApplicationInfo().icon);
        appName.setText(getResources().getString(getApplicationInfo().labelRes));
        // The container is handed over before the listener is registered and the ad is loaded, so
        // it is in place when loadSplash runs.
        SDKBridge.setSplashContainer(splashContainer);

        registerSplashListener();

        //加载开屏广告
        SDKBridge.loadSplash();
    }

    public final void registerSplashListener(){
        // Every callback except onChannelShowSplashFinished is empty, so init, video,
        // interstitial, banner and close events do not end the splash.
        ChannelSDKListener splashListener = new ChannelSDKListener() {
            @Override
            public void onChannelSDKInitSuccess() {

            }

            @Override
            public void onChannelSDKInitFailure(String errorCode, String reason) {

            }

            @Override
            public void onChannelRequestVideoSuccess() {

            }

            @Override
            public void onChannelRequestVideoFailure(String errorCode, String reason) {

            }

            @Override
            public void onChannelShowVideoSuccess() {

            }

            @Override
            public void onChannelShowVideoFailure(String errorCode, String reason) {

            }

            @Override
            public void onChannelRewarded(boolean isRewardValid) {

            }

            @Override
            public void onChannelRequestInterSuccess() {

            }

            @Override
            public void onChannelRequestInterFailure(String errorCode, String reason) {

            }

            @Override
            public void onChannelShowInterSuccess() {

            }

            @Override
            public void onChannelShowInterFailure(String errorCode, String reason) {

            }

            @Override
            public void onChannelShowBannerSuccess() {

            }

            @Override
            public void onChannelShowBannerFailure(String errorCode, String reason) {

            }

            @Override
            public void onChannelShowSplashFinished() {
                Log.d("SplashActivity","onChannelShowSplashFinished");
                goToMainActivity();
            }

            @Override
            public void onAdClose() {

            }
        };

        //注册监听器
        SDKBridge.setAdListener(splashListener,EnumUtil.AdType.Splash);
    }

    @Override
    public void onResume() {
        // wasStopped is false on the first resume, so only a resume after onStop leaves early.
        if (wasStopped) {
            goToMainActivity();
        }
        super.onResume();
    }
    @Override
    public void onStop() {
        super.onStop();
        wasStopped = true;
    }

    public final void goToMainActivity() {
        Log.d("SplashActivity","goToMainActivity");
        // The ad views are removed before finish, which detaches them from this activity's layout.
        splashContainer.removeAllViews();
        finish();
    }
}
