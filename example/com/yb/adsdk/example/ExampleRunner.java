/*
 * Runs the example activity as one Robolectric test, idling the main looper after each SDK call so
 * that posted callbacks run. The reward video and the splash are shown only when the SDK reports
 * them ready or needed.
 */
package com.yb.adsdk.example;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.Log;

import com.yb.adsdk.polyactivity.SplashActivity;
import com.yb.adsdk.polybridge.SDKBridge;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

/**
 * Starts the example game under Robolectric and prints the Android log: SDK init, a reward video
 * loaded and shown, then the splash screen. Run with: mvn -q test -Dtest=ExampleRunner
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleRunner {

    @Test
    public void run() {
        // Sends Log output to standard out so the SDK's log lines appear in the console.
        ShadowLog.stream = System.out;
        Robolectric.buildActivity(ExampleGameActivity.class).setup();
        SDKBridge.loadRewardVideo();
        shadowOf(Looper.getMainLooper()).idle();
        if (SDKBridge.isRewardVideoReady()) {
            SDKBridge.showRewardVideo();
            shadowOf(Looper.getMainLooper()).idle();
        }
        if (SDKBridge.isNeedShowSplash()) {
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            // Advances the fake clock five seconds so the splash's timed steps run before it is
            // checked for finishing.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            Log.i(ExampleGameActivity.TAG, "splash finished: " + splash.isFinishing());
        }
    }
}
