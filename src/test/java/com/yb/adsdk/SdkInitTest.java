/*
 * Robolectric tests of SDKBridge's init calls and waterfall set-up, each checking which agents
 * AdManager holds for each ad type afterwards. Default units give one agent per type, and JSON
 * units are sorted by ECPM with unsupported networks dropped. A broken or empty JSON falls back to
 * the defaults.
 */
package com.yb.adsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.anythink.core.api.ATSDK;
import com.yb.adsdk.polybridge.SDKBridge;
import com.yb.adsdk.polysdk.AdAgent;
import com.yb.adsdk.polysdk.AdUnitProp;
import com.yb.adsdk.polyutils.EnumUtil;
import com.yb.adsdk.topon.InterVideoAdAgent;
import com.yb.adsdk.topon.RewardVideoAdAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** SDK and network init, waterfall set-up. */
@RunWith(RobolectricTestRunner.class)
public class SdkInitTest {

    @Test
    public void toponStartsWithTheLogFlagAndOtherNetworksStartNothing() {
        Game.reset();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SDKBridge.setLogEnable(true);
        SDKBridge.initPolySDK(activity, "game", "test", "topon", "app1", "i", "r", "b", "s", "n");
        // The other networks' init calls start nothing, so the TopOn stub's context stays null
        // until initTopon.
        SDKBridge.initTTAd("tt");
        SDKBridge.initMTGAd("mtg", "key");
        assertEquals(null, ATSDK.context);
        SDKBridge.initTopon("app1", "key1");
        assertEquals("app1", ATSDK.appId);
        // The log flag set before init reaches TopOn's debug setting.
        assertTrue(ATSDK.logDebug);
        // A network name that is not an EnumUtil.NetWork value throws IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> SDKBridge.initPolySDK(activity, "game", "test", "admob", "a", "i", "r", "b", "s", "n"));
    }

    @Test
    public void defaultUnitsGiveOneAgentPerType() {
        Activity activity = Game.start();
        // There is no waterfall yet, so no splash is needed.
        assertFalse(SDKBridge.isNeedShowSplash());
        SDKBridge.initWaterFall(activity);
        for (EnumUtil.AdType type : EnumUtil.AdType.values()) {
            assertEquals(1, Game.agents(type).size());
        }
        assertTrue(Game.agents(EnumUtil.AdType.RewardVideo).get(0) instanceof RewardVideoAdAgent);
        assertEquals("inter1", Game.agents(EnumUtil.AdType.InterVideo).get(0).mAdUnitProp.adKey);
        assertTrue(SDKBridge.isNeedShowSplash());
    }

    @Test
    public void jsonUnitsSortByEcpmAndSkipUnknownNetworks() {
        Activity activity = Game.start();
        // ECPM 1.5, a missing ECPM and ECPM 3 must come out as high, low, none: highest first,
        // with the unit lacking ECPM last.
        SDKBridge.initWaterFall("[{netWork:topon,adType:RewardVideo,adKey:low,index:0,ECPM:1.5},"
                + "{netWork:topon,adType:RewardVideo,adKey:none,index:1},"
                + "{netWork:topon,adType:RewardVideo,adKey:high,index:2,ECPM:3},"
                + "{netWork:bytedance,adType:InterVideo,adKey:tt,index:0,ECPM:9}]", activity);
        List<AdAgent> reward = Game.agents(EnumUtil.AdType.RewardVideo);
        assertEquals("high", reward.get(0).mAdUnitProp.adKey);
        assertEquals("low", reward.get(1).mAdUnitProp.adKey);
        assertEquals("none", reward.get(2).mAdUnitProp.adKey);
        // The bytedance unit gets no agent, but its type still gets an empty list, while Banner,
        // which is absent from the JSON, gets no list at all.
        assertTrue(Game.agents(EnumUtil.AdType.InterVideo).isEmpty());
        assertEquals(null, Game.agents(EnumUtil.AdType.Banner));
    }

    @Test
    public void emptyOrBrokenJsonFallsBackToTheDefaultUnits() {
        // An empty array and unparsable text both end in the default units from Game.start.
        for (String json : new String[]{"[]", "{broken"}) {
            Activity activity = Game.start();
            SDKBridge.initWaterFall(json, activity);
            assertEquals("reward1", Game.agents(EnumUtil.AdType.RewardVideo).get(0).mAdUnitProp.adKey);
            assertEquals(1, Game.agents(EnumUtil.AdType.Native).size());
        }
    }

    @Test
    public void aGivenListIsSetUp() {
        Activity activity = Game.start();
        SDKBridge.initWaterFall(List.of(new AdUnitProp(0, 2f, EnumUtil.NetWork.topon, "app1", "x", EnumUtil.AdType.InterVideo)), activity);
        assertTrue(Game.agents(EnumUtil.AdType.InterVideo).get(0) instanceof InterVideoAdAgent);
        // A given list replaces the defaults completely, so types not in it have no list.
        assertEquals(null, Game.agents(EnumUtil.AdType.RewardVideo));
    }
}
