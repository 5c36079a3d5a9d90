/*
 * Maps an ad unit's network and type to a new TopOn agent, with a fresh instance on each call, so
 * each waterfall entry gets its own agent.
 */
package ybad;

import com.yb.adsdk.polysdk.AdAgent;
import com.yb.adsdk.polysdk.AdUnitProp;
import com.yb.adsdk.polyutils.EnumUtil;
import com.yb.adsdk.topon.BannerAdAgent;
import com.yb.adsdk.topon.InterVideoAdAgent;
import com.yb.adsdk.topon.NativeAdAgent;
import com.yb.adsdk.topon.RewardVideoAdAgent;
import com.yb.adsdk.topon.SplashAdAgent;

public class AgentLoader {

    /**
     * Only TopOn has agents in this SDK; any other network gives null.
     */
    public static AdAgent newAgent(AdUnitProp unitProp) {
        // unitProp must not be null, and a null adType would throw NullPointerException at the
        // switch below.
        if (unitProp.netWork != EnumUtil.NetWork.topon) {
            return null;
        }
        switch (unitProp.adType) {
            case InterVideo:
                return new InterVideoAdAgent();
            case RewardVideo:
                return new RewardVideoAdAgent();
            case Banner:
                return new BannerAdAgent();
            case Splash:
                return new SplashAdAgent();
            case Native:
                return new NativeAdAgent();
        }
        return null;
    }
}
