/*
 * Robolectric tests that drive the ad flows through SDKBridge as a game would. Each test begins
 * with Game.start for a fresh SDK and usually builds the waterfall from the default units.
 * Game.idle runs posted callbacks, and the tests read AdManager and agent state to check
 * readiness, cooldown and the order in which agents are tried.
 */
package com.yb.adsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.anythink.banner.api.ATBannerView;
import com.anythink.nativead.api.ATNativeAdView;
import com.yb.adsdk.polyactivity.SplashActivity;
import com.yb.adsdk.polybridge.SDKBridge;
import com.yb.adsdk.polysdk.AdAgent;
import com.yb.adsdk.polysdk.AdUnitProp;
import com.yb.adsdk.polyutils.EnumUtil;
import com.yb.adsdk.topon.NativeAdAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;

import ybad.AdManager;

/** The ads as the game calls them. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    /**
     * A started game plus the default-unit waterfall, giving one agent per ad type.
     */
    private Activity startWithWaterFall() {
        Activity activity = Game.start();
        SDKBridge.initWaterFall(activity);
        return activity;
    }

    @Test
    public void interstitialLoadsShowsAndCloses() {
        Activity activity = Game.start();
        // Showing and checking before any waterfall exists must not throw, and the interstitial is
        // reported as not ready.
        SDKBridge.showInterVideo();
        assertFalse(SDKBridge.isInterVideoReady());
        SDKBridge.initWaterFall(activity);
        List<String> calls = Game.calls();
        SDKBridge.setInterAdListener(Game.listener(calls));
        assertFalse(SDKBridge.isInterVideoReady());
        SDKBridge.loadInterVideo();
        Game.idle();
        assertTrue(SDKBridge.isInterVideoReady());
        SDKBridge.showInterVideo();
        Game.idle();
        // An interstitial gives its listener only the close callback, and showing it uses up the
        // loaded ad.
        assertEquals(List.of("onAdClose"), calls);
        assertFalse(SDKBridge.isInterVideoReady());
    }

    @Test
    public void rewardVideoRewardsTheListenerAndShowsNothingWhenNotReady() throws InterruptedException {
        startWithWaterFall();
        List<String> calls = Game.calls();
        SDKBridge.setRewardAdListener(Game.listener(calls));
        // A show before anything has loaded gives the listener nothing, yet after the idle an ad
        // is ready.
        SDKBridge.showRewardVideo();
        Game.idle();
        assertTrue(calls.isEmpty());
        assertTrue(SDKBridge.isRewardVideoReady());
        SDKBridge.showRewardVideo();
        Game.idle();
        // A shown reward video reports the reward as true first, then the close.
        assertEquals(List.of("onChannelRewarded[true]", "onAdClose"), calls);

        // After the show, the first agent stays not ready; moving lastLoadTime back by
        // COOL_DOWN_TIME makes its cooldown already elapsed.
        AdAgent agent = Game.agents(EnumUtil.AdType.RewardVideo).get(0);
        assertFalse(agent.isReady());
        agent.lastLoadTime -= AdAgent.COOL_DOWN_TIME;
        // Real time passes before the idle, and the agent is then expected to be ready without any
        // load call, with loadCounts for reward video back at 0.
        Thread.sleep(5500L);
        Game.idle();
        assertTrue(agent.isReady());
        assertEquals(0, AdManager.getInstance().loadCounts[EnumUtil.AdType.RewardVideo.ordinal()]);
    }

    @Test
    public void anEndedLoadHandsItsSlotToTheNextAgentInEcpmOrder() {
        Activity activity = Game.start();
        // Three reward units with ECPM 3, 2 and 1 are given in that order. After one load and an
        // idle, the third unit, key "c", must be ready, so the load has passed from agent to agent
        // down the ECPM order.
        SDKBridge.initWaterFall(List.of(
                new AdUnitProp(5, 3f, EnumUtil.NetWork.topon, "app1", "", EnumUtil.AdType.RewardVideo),
                new AdUnitProp(3, 2f, EnumUtil.NetWork.topon, "app1", "b", EnumUtil.AdType.RewardVideo),
                new AdUnitProp(0, 1f, EnumUtil.NetWork.topon, "app1", "c", EnumUtil.AdType.RewardVideo)), activity);
        SDKBridge.loadRewardVideo();
        Game.idle();
        AdAgent last = Game.agents(EnumUtil.AdType.RewardVideo).get(2);
        assertEquals("c", last.mAdUnitProp.adKey);
        assertTrue(last.isReady());
    }

    @Test
    public void preloadMakesInterstitialAndRewardVideoReady() {
        Activity activity = startWithWaterFall();
        // preloadAd alone, with no separate load calls, must leave both video types ready after
        // one idle.
        SDKBridge.preloadAd(activity);
        Game.idle();
        assertTrue(SDKBridge.isInterVideoReady());
        assertTrue(SDKBridge.isRewardVideoReady());
    }

    @Test
    public void splashShowsTheAdAndFinishesWhenDismissedOrFailed() {
        startWithWaterFall();
        assertTrue(SDKBridge.isNeedShowSplash());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Game.idle();
        // The splash ad view goes into splashContainer, and the activity stays open until the
        // five-second advance finishes it.
        assertEquals(1, splash.splashContainer.getChildCount());
        assertFalse(splash.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(splash.isFinishing());

        // Second case: a game started with different init arguments, whose splash screen must
        // finish after a single idle with no timed wait.
        Activity game = Game.start();
        SDKBridge.initPolySDK(game, "game", "test", "topon", "app1", "i", "r", "b", "", "n");
        SDKBridge.initWaterFall(game);
        splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Game.idle();
        assertTrue(splash.isFinishing());
    }

    @Test
    public void bannerGoesIntoTheGameActivityOnlyWhenOneIsHandedIn() {
        Activity activity = startWithWaterFall();
        // With no player activity handed in, loading a banner adds no container to the game
        // activity.
        SDKBridge.setUnitPlayerActivity(null);
        SDKBridge.loadBanner();
        Game.idle();
        assertNull(activity.findViewById(R.id.hf_activity_banner_container));

        SDKBridge.setUnitPlayerActivity(activity);
        SDKBridge.loadBanner();
        Game.idle();
        // Once the activity is handed in, its banner container holds an ATBannerView with one
        // child.
        FrameLayout container = activity.findViewById(R.id.hf_activity_banner_container);
        ATBannerView banner = (ATBannerView) container.getChildAt(0);
        assertEquals(1, banner.getChildCount());
    }

    @Test
    public void nativeAdIsRenderedShownAndClosed() {
        Activity activity = startWithWaterFall();
        // The agent exists as soon as the waterfall is built, so its view can be checked before
        // any load.
        NativeAdAgent agent = (NativeAdAgent) Game.agents(EnumUtil.AdType.Native).get(0);
        SDKBridge.loadNative();
        // Shown before the load completes, the native view already uses the activity as its
        // context but stays GONE and empty.
        SDKBridge.showNative();
        ATNativeAdView view = agent.anyThinkNativeAdView;
        assertSame(activity, view.getContext());
        assertEquals(View.GONE, view.getVisibility());
        assertEquals(0, view.getChildCount());

        Game.idle();
        SDKBridge.showNative();
        assertEquals(View.VISIBLE, view.getVisibility());
        // After the load and the show, the rendered layout sits directly inside the native view
        // with one child.
        ViewGroup rendered = (ViewGroup) agent.anyThinkRender.mDevelopView;
        assertSame(view, rendered.getParent());
        assertEquals(1, rendered.getChildCount());
        // Clicking the native view's second child removes the native view from its parent.
        view.getChildAt(1).performClick();
        assertNull(view.getParent());

        // After the cooldown is rewound, a reload and a show reuse the same rendered layout, which
        // still has one child, so content is not stacked.
        agent.lastLoadTime -= AdAgent.COOL_DOWN_TIME;
        SDKBridge.loadNative();
        Game.idle();
        SDKBridge.showNative();
        assertEquals(1, rendered.getChildCount());
    }

    @Test
    public void failedVideoLoadOfflinePopsTheNetErrorDialog() {
        Activity activity = startWithWaterFall();
        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(null);
        SDKBridge.loadRewardVideo();
        Game.idle();
        View dialog = activity.findViewById(R.id.hf_activity_net_dialog);
        assertNotNull(dialog);
        // While the net error dialog is up, AdManager is disabled; cancel hides the dialog and
        // enables ads again, and confirm opens the system settings.
        assertFalse(AdManager.getInstance().isEnabled());

        activity.findViewById(R.id.button_cancel).performClick();
        assertEquals(View.INVISIBLE, dialog.getVisibility());
        assertTrue(AdManager.getInstance().isEnabled());

        activity.findViewById(R.id.button_confirm).performClick();
        assertEquals(Settings.ACTION_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());

        // A new activity handed in as the player activity must get its own visible dialog on the
        // next failed load.
        Activity recreated = Robolectric.buildActivity(Activity.class).setup().get();
        SDKBridge.setUnitPlayerActivity(recreated);
        Game.agents(EnumUtil.AdType.RewardVideo).get(0).lastLoadTime -= AdAgent.COOL_DOWN_TIME;
        SDKBridge.loadRewardVideo();
        Game.idle();
        assertEquals(View.VISIBLE, recreated.findViewById(R.id.hf_activity_net_dialog).getVisibility());
    }
}
