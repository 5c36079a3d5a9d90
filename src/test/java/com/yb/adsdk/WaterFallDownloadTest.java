/*
 * Checks that an ad waterfall list served over HTTP decides which ad units AdManager sets up, and
 * that default units apply otherwise. Before each test a local HttpServer on a free port serves
 * one list at /game/store.json, and WaterFallManager.server is pointed at it. download asks
 * SDKBridge for a project's store file and polls until AdManager reports initialized.
 */
package com.yb.adsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.sun.net.httpserver.HttpServer;
import com.yb.adsdk.polybridge.SDKBridge;
import com.yb.adsdk.polysdk.AdAgent;
import com.yb.adsdk.polyutils.EnumUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;

import ybad.AdManager;
import ybad.WaterFallManager;

/** The waterfall file comes from a server on this machine. */
@RunWith(RobolectricTestRunner.class)
public class WaterFallDownloadTest {
    private HttpServer server;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, and the chosen port is read back from
        // getAddress below.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/game/store.json", exchange -> {
            // Two RewardVideo entries with ECPM 1 and 2 and no Banner entry; both tests rely on
            // exactly this.
            byte[] body = ("[{netWork:topon,adType:RewardVideo,adKey:low,index:0,ECPM:1},"
                    + "{netWork:topon,adType:RewardVideo,adKey:high,index:1,ECPM:2}]").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        WaterFallManager.server = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private static void download(String project) throws InterruptedException {
        Activity activity = Game.start();
        SDKBridge.downloadWaterFallFile(activity, project, "store");
        // Waits at most 200 rounds of 50 ms, about 10 seconds, before the assertion fails.
        for (int i = 0; i < 200 && !AdManager.getInstance().isInitialized(); i++) {
            Thread.sleep(50);
            Game.idle();
        }
        assertTrue(AdManager.getInstance().isInitialized());
    }

    @Test
    public void servedFileSetsUpItsUnitsByEcpm() throws Exception {
        download("game");
        List<AdAgent> reward = Game.agents(EnumUtil.AdType.RewardVideo);
        assertEquals(2, reward.size());
        // ECPM 2 beats ECPM 1, so "high" comes first even though its index is 1.
        assertEquals("high", reward.get(0).mAdUnitProp.adKey);
        // No Banner entry was served, and no default banner is merged in, so Banner has no agents.
        assertEquals(null, Game.agents(EnumUtil.AdType.Banner));
    }

    @Test
    public void missingFileOrUnreachableServerGivesTheDefaultUnits() throws Exception {
        download("other");
        assertEquals("reward1", Game.agents(EnumUtil.AdType.RewardVideo).get(0).mAdUnitProp.adKey);
        // Once the server is stopped, the same project cannot be fetched and the default units
        // come back.
        server.stop(0);
        download("game");
        assertEquals("banner1", Game.agents(EnumUtil.AdType.Banner).get(0).mAdUnitProp.adKey);
    }
}
