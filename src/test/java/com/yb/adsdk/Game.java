/*
 * Shared fixtures for the Robolectric tests. reset clears the statics the SDK and its stubs keep
 * between tests, and start builds a fresh activity and initialises the SDK with fixed test keys.
 * The remaining helpers idle the main looper, read AdManager's agents and record listener
 * callbacks.
 */
package com.yb.adsdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.anythink.core.api.ATSDK;
import com.bytedance.applog.AppLog;
import com.yb.adsdk.listener.ChannelSDKListener;
import com.yb.adsdk.polyactivity.NetErrorDialog;
import com.yb.adsdk.polybridge.SDKBridge;
import com.yb.adsdk.polysdk.AdAgent;
import com.yb.adsdk.polyutils.EnumUtil;
import com.yb.adsdk.polyutils.LogUtil;

import org.robolectric.Robolectric;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ybad.ABTestManager;
import ybad.AdManager;
import ybad.AdNetworkManager;
import ybad.AnalysisManager;

/**
 * The game's part in the tests: a fresh SDK, a game activity handed in as the Unity player does.
 */
public class Game {

    /**
     * Static state outlives a single test, so every static the SDK or its stubs set is put back to
     * its starting value here; a new static added to the SDK needs a line here too.
     */
    public static void reset() {
        AdManager.instance = null;
        AdManager.adsActivity = null;
        AdManager.unityActivity = null;
        AdManager.appContext = null;
        AdNetworkManager.instance = null;
        NetErrorDialog.dialogContainer = null;
        AnalysisManager.umEnable = AnalysisManager.ttEnable = AnalysisManager.gbEnable = false;
        ABTestManager.enable = false;
        LogUtil.logEnable = LogUtil.toastEnable = false;
        SDKBridge.needShowPrivacyPolicy = true;
        ATSDK.context = null;
        AppLog.did = null;
    }

    /** A game activity with the SDK initialised for TopOn, no waterfall yet. */
    public static Activity start() {
        reset();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SDKBridge.setActivity(activity);
        SDKBridge.setUnitPlayerActivity(activity);
        SDKBridge.initPolySDK(activity, "game", "test", "topon", "app1", "inter1", "reward1", "banner1", "splash1", "native1");
        SDKBridge.initTopon("app1", "key1");
        return activity;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Gives null for a type the waterfall did not set up, as SdkInitTest checks for Banner.
     */
    public static List<AdAgent> agents(EnumUtil.AdType type) {
        return AdManager.getInstance().agentsByType.get(type);
    }

    /** A listener that records each callback as "name[args]". */
    public static ChannelSDKListener listener(final List<String> calls) {
        return (ChannelSDKListener) Proxy.newProxyInstance(Game.class.getClassLoader(), new Class<?>[]{ChannelSDKListener.class},
                (proxy, method, args) -> {
                    // Arguments are formatted with Arrays.toString, so a reward records as
                    // onChannelRewarded[true] and a call with no arguments as the bare name.
                    calls.add(method.getName() + (args == null ? "" : Arrays.toString(args)));
                    return null;
                });
    }

    public static List<String> calls() {
        // A new mutable list on each call, so each listener's record starts empty.
        return new ArrayList<>();
    }
}
