/*
 * Robolectric tests of SDKBridge's services other than ads. They cover analytics routing to the GB
 * log and the attribution stub, the A/B group, first-launch reporting, remote config, the device
 * id, the log and toast switches, and the objects handed in and read back. Results are read from
 * the Robolectric log by tag, from the toast shadow, or from stub fields.
 */
package com.yb.adsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import com.umeng.cconfig.UMRemoteConfig;
import com.umeng.cconfig.listener.OnConfigStatusChangedListener;
import com.umeng.commonsdk.UMConfigure;
import com.yb.adsdk.listener.ChannelSDKListener;
import com.yb.adsdk.polybridge.SDKBridge;
import com.yb.adsdk.polysdk.RemoteConfig;
import com.yb.adsdk.polyutils.LogUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;
import java.util.stream.Collectors;

import ybad.AdManager;

/** Analytics, A/B test, first launch, remote config, device id, switches. */
@RunWith(RobolectricTestRunner.class)
public class ServicesTest {

    private static List<String> log(String tag) {
        // Collects only the message text of each log entry with the given tag, in order.
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
    }

    private static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    @Test
    public void analyticsEventsReachTheGbLogOnlyOnceItIsOn() {
        Activity activity = Game.start();
        SDKBridge.setLogEnable(true);
        SDKBridge.customEvent("dropped", "x");
        // The event is dropped because no analytics sink is on yet, even though logging is
        // enabled.
        assertTrue(log("GBLog").stream().noneMatch(line -> line.contains("event:dropped")));

        SDKBridge.initAnalysisManager(activity, "game", "store", "android");
        SDKBridge.initGBAnalysis();
        SDKBridge.customEvent("win", "boss");
        SDKBridge.startLevel("3");
        SDKBridge.finishLevel("4", "100");
        // A null start value is logged as value=null, not left out.
        SDKBridge.startGame(null);
        SDKBridge.initWaterFall(activity);
        SDKBridge.loadRewardVideo();
        String all = String.join("\n", log("GBLog"));
        assertTrue(all.contains("event:win params:{label=boss} appName:game channel:store platform:android"));
        assertTrue(all.contains("event:trackGameStartLevel params:{value=3}"));
        // finishLevel's two arguments are joined with a comma into one value.
        assertTrue(all.contains("event:trackGameFinishLevel params:{value=4,100}"));
        assertTrue(all.contains("event:trackGameStartGame params:{value=null}"));
        // The trackLoadAd map holds several keys in HashMap order, so the pattern looks only for
        // adType=RewardVideo.
        assertTrue(all.matches("(?s).*event:trackLoadAd params:\\{.*adType=RewardVideo.*\\}.*"));
    }

    @Test
    public void umengAndAttributionStartAndGiveTheDeviceId() {
        Game.reset();
        // There is no device id before the attribution SDK starts.
        assertNull(SDKBridge.getDeviceId());
        SDKBridge.initAnalysisManager(context(), "game", "store", "android");
        SDKBridge.initUMAnalysis("5f0000000000000000000000");
        assertTrue(UMConfigure.getInitStatus());
        SDKBridge.initTTAnalysis("tt-key");
        String did = SDKBridge.getDeviceId();
        assertNotNull(did);
        SDKBridge.setUUID();
        // setUUID passes the device id on as the user's unique id.
        assertTrue(log("AppLog").contains("user unique id:" + did));
        SDKBridge.customEvent("win");
        // The one-argument customEvent sends an empty label, which the attribution stub logs as
        // JSON.
        assertTrue(log("AppLog").stream().anyMatch(line -> line.startsWith("event:win params:{\"label\":\"\"}")));
    }

    @Test
    public void abTestGroupFollowsTheWeightAndStays() {
        Game.reset();
        assertFalse(SDKBridge.isABTestEnable());
        // Weight 0 never includes the stored number and weight 100 always does, whatever the
        // number is.
        SDKBridge.initABTest(context(), 0);
        assertFalse(SDKBridge.isABTestEnable());
        SDKBridge.initABTest(context(), 100);
        assertTrue(SDKBridge.isABTestEnable());
        // Raising the weight one step at a time finds the first weight that includes the stored
        // number, which is that number plus one. One below it excludes the number again, showing
        // the number stays fixed across init calls.
        int weight = 0;
        do {
            SDKBridge.initABTest(context(), ++weight);
        } while (!SDKBridge.isABTestEnable());
        SDKBridge.initABTest(context(), weight - 1);
        assertFalse(SDKBridge.isABTestEnable());
        SDKBridge.initABTest(context(), weight);
        assertTrue(SDKBridge.isABTestEnable());
    }

    @Test
    public void firstLaunchIsReportedOnce() {
        Game.start();
        // isFirstBlood is true until regesiter runs, and a second regesiter sends no second
        // register event.
        assertTrue(SDKBridge.isFirstBlood(context()));
        SDKBridge.regesiter();
        assertFalse(SDKBridge.isFirstBlood(context()));
        SDKBridge.regesiter();
        assertEquals(1, log("AppLog").stream().filter(line -> line.startsWith("event:register")).count());
        // The register event carries the channel "test" from Game.start as its method.
        assertTrue(String.join("", log("AppLog")).contains("\"method\":\"test\""));
    }

    @Test
    public void remoteConfigRegistersWithUmengAndKeepsDefaults() throws Exception {
        Game.reset();
        final boolean[] told = {false};
        // The listener is set and RemoteConfig initialised before Umeng starts, so the
        // registration happens during initUMAnalysis.
        RemoteConfig.setListener(() -> told[0] = true);
        RemoteConfig.init();
        SDKBridge.initAnalysisManager(context(), "game", "store", "android");
        SDKBridge.initUMAnalysis("5f0000000000000000000000");
        // The status listener Umeng holds is found by reflection, as the field whose type is
        // OnConfigStatusChangedListener.
        OnConfigStatusChangedListener registered = null;
        for (Field field : UMRemoteConfig.class.getDeclaredFields()) {
            if (field.getType() == OnConfigStatusChangedListener.class) {
                field.setAccessible(true);
                registered = (OnConfigStatusChangedListener) field.get(UMRemoteConfig.getInstance());
            }
        }
        // Firing activation reaches the game's listener, while RemoteConfig's fields keep the
        // defaults asserted below and getConfigValue knows no COOL_DOWN value.
        registered.onActiveComplete();
        assertTrue(told[0]);
        assertEquals(0, RemoteConfig.COOL_DOWN);
        assertEquals(Integer.MAX_VALUE, RemoteConfig.INTER_AD_GAP);
        assertEquals("", RemoteConfig.REWARD_VIDEO_KEY);
        assertNull(SDKBridge.getConfigValue("COOL_DOWN"));
    }

    @Test
    public void switchesActivitiesAndListenersAreHandedInAndReadBack() {
        Activity activity = Game.start();
        SDKBridge.setLogEnable(true);
        // setLogEnable reaches AdManager, LogUtil and Umeng's debug log at once.
        assertTrue(AdManager.getInstance().logEnable && LogUtil.isLogEnable() && UMConfigure.isDebugLog());
        LogUtil.showToast(activity, "hidden");
        // Toasts stay hidden until setToastEnable, whatever the log switch says.
        assertNull(ShadowToast.getTextOfLatestToast());
        SDKBridge.setToastEnable(true);
        LogUtil.showToast(activity, "shown");
        assertEquals("shown", ShadowToast.getTextOfLatestToast());

        ChannelSDKListener reward = Game.listener(Game.calls());
        ChannelSDKListener inter = Game.listener(Game.calls());
        SDKBridge.setRewardAdListener(reward);
        SDKBridge.setInterAdListener(inter);
        // The getters return the very objects that were set, and getSyncInstance is the AdManager
        // singleton.
        assertSame(reward, SDKBridge.getRewardListener());
        assertSame(inter, SDKBridge.getInterstitialListener());
        assertSame(activity, SDKBridge.getActivity());
        assertSame(activity, SDKBridge.getUnityPlayerActivity());
        assertSame(AdManager.getInstance(), SDKBridge.getSyncInstance());
    }
}
