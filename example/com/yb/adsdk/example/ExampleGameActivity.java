/*
 * Registers this activity with the SDK as both the ads and the player activity, turns logging on,
 * and passes the app id and the default unit keys. It then starts TopOn, the analytics context and
 * the GB log, builds the waterfall from this activity, and last attaches a reward listener built
 * as a dynamic proxy.
 */
package com.yb.adsdk.example;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.yb.adsdk.listener.ChannelSDKListener;
import com.yb.adsdk.polybridge.SDKBridge;

import java.lang.reflect.Proxy;
import java.util.Arrays;

/**
 * Example game activity: does with the SDK what the Unity player activity of a game does.
 */
public class ExampleGameActivity extends Activity {
    public static final String TAG = "ExampleGame";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SDKBridge.setActivity(this);
        SDKBridge.setUnitPlayerActivity(this);
        SDKBridge.setLogEnable(true);
        SDKBridge.initPolySDK(this, "ExampleGame", "example", "topon", "a_example_app",
                "inter_example", "reward_example", "banner_example", "splash_example", "native_example");
        SDKBridge.initTopon("a_example_app", "example_app_key");
        SDKBridge.initAnalysisManager(this, "ExampleGame", "example", "android");
        SDKBridge.initGBAnalysis();
        // Builds the agents from the default unit keys handed to initPolySDK above, so it has to
        // come after that call.
        SDKBridge.initWaterFall(this);
        // The reward listener only logs each callback it receives.
        SDKBridge.setRewardAdListener((ChannelSDKListener) Proxy.newProxyInstance(getClassLoader(),
                new Class<?>[]{ChannelSDKListener.class}, (proxy, method, args) -> {
                    // The proxy passes null args for methods that take no parameters, so only the
                    // method name is logged then.
                    Log.i(TAG, "reward listener: " + method.getName() + (args == null ? "" : Arrays.toString(args)));
                    return null;
                }));
    }
}
