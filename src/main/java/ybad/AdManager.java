/*
 * Builds per-type lists of ad agents from ad unit settings and routes load, readiness and show
 * requests to them, as a shared singleton. Units come either from init's arguments, one per ad
 * type all on the same network and app id, or from a JSON array parsed by Gson. initAgents creates
 * an agent for each unit through AgentLoader, wires its load-end callback, calls its init and then
 * sorts each type's list. Interstitial and reward requests go through refreshCurrentAgent, which
 * keeps at most two loads running per type through loadCounts and picks currAdAgent; splash,
 * banner and native requests always use the first agent of their list. Until initFromJson or init
 * plus initWithDefaultUnits has run, the lists are empty and the load and show methods only log or
 * report.
 */
package ybad;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.util.Log;
import android.widget.FrameLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;
import com.yb.adsdk.listener.ChannelSDKListener;
import com.yb.adsdk.polysdk.AdAgent;
import com.yb.adsdk.polysdk.AdUnitProp;
import com.yb.adsdk.polyutils.EnumUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdManager {
    /**
     * Created by the first getInstance call and reused after that.
     */
    public static AdManager instance = null;

    /**
     * Set only in init; until then getAppContext returns null, and the error reports below pass
     * that null along.
     */
    public static Context appContext;
    public static Activity adsActivity;
    public static Activity unityActivity;
    /**
     * Default units built by init; parseAdUnitProps falls back to this list when the JSON gives
     * nothing or fails to parse, so it is null if init was never called.
     */
    public List<AdUnitProp> adUnitProps;

    /**
     * One list per ad type, filled by initAgents and sorted by AdAgent's own ordering;
     * loadNextVideo's startIndex is a position in these lists.
     */
    public EnumMap<EnumUtil.AdType, List<AdAgent>> agentsByType = new EnumMap<>(EnumUtil.AdType.class);

    /**
     * Shared by the inter and reward types; every readiness or show call refreshes it for its own
     * type first, so it reflects whichever type was refreshed last.
     */
    public AdAgent currAdAgent;

    /**
     * Holds one listener per type; it is attached to an agent each time that agent becomes current
     * or is used by showAd or loadAd, so a listener set later still takes effect on the next call.
     */
    public EnumMap<EnumUtil.AdType, ChannelSDKListener> listenersMap = new EnumMap<>(EnumUtil.AdType.class);

    /**
     * Loads in flight per type, indexed by AdType ordinal (0 to 4). Example: two loads running
     * give a count of 2, so refreshCurrentAgent starts no more; when one ends, the next idle agent
     * takes its slot and the count stays 2, and if none is idle loadNextVideo drops it to 1.
     */
    public int[] loadCounts = new int[5];

    public static void setAdsActivity(Activity activity) {
        adsActivity = activity;
    }

    public static void setUnityActivity(Activity activity) {
        unityActivity = activity;
    }

    /**
     * Synchronized so that two threads calling this first at the same time still get one instance.
     */
    public static synchronized AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    public static Activity getAdsActivity() {
        return adsActivity;
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static Activity getUnityActivity() {
        return unityActivity;
    }


    public String tag = "PolyManager";

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    public boolean paused = false;
    public boolean enabled = true;

    /**
     * Starts true, is overwritten by loadFirstBlood from stored preferences, and gates
     * registerFirstBlood.
     */
    public boolean firstBlood = true;

    public boolean logEnable = false;

    public void setLogEnable(boolean logEnable) {
        this.logEnable = logEnable;
    }


    public boolean initialized = false;

    public boolean isInitialized() {
        return initialized;
    }

    public String appKey;
    public String channel = "default";

    /**
     * Only records the context, key and channel and builds five default units, one per type; no
     * agents exist until initWithDefaultUnits. netName must match an EnumUtil.NetWork constant
     * exactly, or valueOf throws.
     */
    public void init(Context context, String appKey, String channel,
                     String netName,
                     String appId, String interUnitId, String rewardUnitId, String bannerUnitId, String splashUnitId, String nativeUnitId
    ) {

        // The application context is stored so the static field does not hold on to the passed
        // activity.
        appContext = context.getApplicationContext();
        this.appKey = appKey;
        this.channel = channel;

        //添加默认参数
        adUnitProps = new ArrayList<>();
        adUnitProps.add(new AdUnitProp(1, 0, EnumUtil.NetWork.valueOf(netName), appId, interUnitId, EnumUtil.AdType.InterVideo));
        adUnitProps.add(new AdUnitProp(1, 0, EnumUtil.NetWork.valueOf(netName), appId, rewardUnitId, EnumUtil.AdType.RewardVideo));
        adUnitProps.add(new AdUnitProp(1, 0, EnumUtil.NetWork.valueOf(netName), appId, bannerUnitId, EnumUtil.AdType.Banner));
        adUnitProps.add(new AdUnitProp(1, 0, EnumUtil.NetWork.valueOf(netName), appId, splashUnitId, EnumUtil.AdType.Splash));
        adUnitProps.add(new AdUnitProp(1, 0, EnumUtil.NetWork.valueOf(netName), appId, nativeUnitId, EnumUtil.AdType.Native));

    }

    /**
     * 读取json配置，并执行初始化
     */

    public void initFromJson(Activity activity, String jsonStr) {
        // Unusable JSON makes parseAdUnitProps return the default units, so this then behaves like
        // initWithDefaultUnits.
        initAgents(activity, parseAdUnitProps(jsonStr));
    }

    public void initWithDefaultUnits(Activity activity) {
        initAgents(activity, this.adUnitProps);
    }

    /**
     * Agents are appended to any existing lists, so a second call adds a second set. An exception
     * stops the loop; agents added so far stay, the error is reported and initialized stays false.
     */
    public void initAgents(Activity activity, List<AdUnitProp> adUnitProps) {
        try{
            adsActivity = activity;
            //逐个初始化广告单元配置
            for (int i = 0; i < adUnitProps.size(); i++) {
                final AdUnitProp unitProp = adUnitProps.get(i);
                List<AdAgent> agents = agentsByType.get(unitProp.adType);
                if (agents == null) {
                    agents = new ArrayList<>();
                    agentsByType.put(unitProp.adType, agents);
                }

                // A unit that yields no agent is logged and skipped, leaving the other units in
                // place.
                final AdAgent agent = AgentLoader.newAgent(unitProp);
                if (agent == null) {
                    Log.e(tag, "AdAgent is null");
                    unitProp.dump(tag);
                    continue;
                }


                agent.index = unitProp.index;
                // Tags combine the agent class name and unit index, so two units on one network
                // log apart.
                agent.TAG = agent.getClass().getName() + unitProp.index;
                agent.mAdUnitProp = unitProp;
                agent.setAdsActivity(adsActivity);
                agent.setUnityActivity(unityActivity);
                agent.mContext = adsActivity;
                //填充原始ECPM
                agent.ECPM = unitProp.ECPM;
                agent.calECPM = unitProp.ECPM;
                // Example: ECPM 2.5 keeps calECPM at 2.5, while ECPM 0 gives calECPM a random
                // value in [0, 1).
                if (unitProp.ECPM <= 0) {
                    //如果没有指定ecpm，就使用随机值
                    agent.calECPM = Math.random();
                }
                agent.onLoadEnd = new ResultCallback<Boolean>() {
                    @Override
                    public void onResult(Boolean aBoolean) {
                        // Runs whenever a load ends, since the Boolean result is ignored, and
                        // hands the load slot on to the next idle agent after this one in the
                        // sorted list of the same type.
                        loadNextVideo(agentsByType.get(unitProp.adType).indexOf(agent) + 1, unitProp.adType);
                    }
                };
                //初始化
                agent.init(adsActivity);

                agents.add(agent);
            }
            //对列表排序
            for (Map.Entry<EnumUtil.AdType, List<AdAgent>> entry : agentsByType.entrySet()) {
                // Lists are sorted after all units are added. refreshCurrentAgent picks the first
                // ready agent in this order, and loadAd and showAd only ever use the first one.
                Collections.sort(entry.getValue());
            }
            // Reached only when every unit was processed without an exception.
            initialized = true;
        }catch (Exception e){
            MobclickAgent.reportError(getAppContext(),e);
        }
    }

    /**
     * Outcomes: a list with entries is returned as parsed; "[]" gives an empty list, which is
     * replaced by the defaults and reported; empty input makes Gson return null, so size() throws
     * and the catch applies; malformed JSON also lands in the catch.
     */
    public final List<AdUnitProp> parseAdUnitProps(String jsonStr) {
        try {
            Gson gson = new Gson();
            //解析json为广告单元列表
            Type type = new TypeToken<List<AdUnitProp>>() {
            }.getType();//指定反射对应的类型
            List<AdUnitProp> adUnitProps = gson.fromJson(jsonStr, type);
            if(adUnitProps.size() == 0){
                //返回一个空的，要使用默认的参数
                adUnitProps = this.adUnitProps;
                MobclickAgent.reportError(getAppContext(),"parseJson failed , is null !!!!!|"+jsonStr);
            }
            return adUnitProps;
        } catch (Exception e) {
            e.printStackTrace();
            MobclickAgent.reportError(getAppContext(),"parseJson failed, error !!!!!|"+jsonStr);
            // The local list is out of scope here, so this returns the default field list.
            return adUnitProps;
        }
    }

    /**
     * Example: for [A ready, B idle, C idle] with a count of 0, A becomes current, B and C start
     * loading and the count reaches 2; calling again before any load ends starts nothing new.
     */
    public final void refreshCurrentAgent(EnumUtil.AdType type) {
        // 1：把所有没有加载并没有准备好的进行加载，同时加载数最多为两个
        // 2：选出这次上报的Ad

        List<AdAgent> agentList = agentsByType.get(type);
        if (agentList == null || agentList.size() == 0) {
            Log.e(tag, type + " mManagerList is empty");
            MobclickAgent.reportError(getAppContext(),type + "mManagerList is empty");
            currAdAgent = null;
            return;
        }
        boolean settingComplete = false;
        for (AdAgent agent : agentList) {
            log("refreshCurrAgent next:" + agent.dump());
            // 1：把所有没有加载并没有准备好的进行加载
            if (agent.isReady()) {
                if (!settingComplete) {
                    log("settingComplete:" + agent.mAdUnitProp.dump());
                    // 2：选出这次上报的Ad
                    settingComplete = true;
                    setCurrentAgent(agent);
                }
                continue;
            }
            // Agents already loading are skipped without touching the count; their slots were
            // taken when they started.
            if (!agent.isLoading() && !agent.isReady() && loadCounts[type.ordinal()] < 2) {
                //最多加载两个
                log("refreshCurrAgent adagent load:" + agent.mAdUnitProp.dump());
                agent.loadAd();
                incrementLoadCount(type);
            }
        }
        //如果没有一个加载好那就使用第一个
        if (!settingComplete) {
            // With nothing ready, the first agent becomes current, so callers always get an agent
            // whose isReady() is false. When the list is missing or empty, currAdAgent is null.
            setCurrentAgent(agentList.get(0));
        }
    }

    /**
     * Called from each agent's onLoadEnd with its own position plus one, and from startDelayedLoad
     * with 0.
     */
    public final void loadNextVideo(int startIndex, EnumUtil.AdType type) {
        log("loadNextVideo:" + startIndex + "|" + type);
        List<AdAgent> agentList = agentsByType.get(type);
        if (agentList == null) {
            agentList = Collections.emptyList();
        }
        // startIndex is the position in the sorted agent list to start from, just after the agent
        // whose load ended. Only the first idle, not-ready agent is started, so its load keeps the
        // same slot.
        for (int i = startIndex; i < agentList.size(); i++) {
            AdAgent agent = agentList.get(i);
            log("isLoading:" + agent.isLoading() + " isReady:" + agent.isReady());
            if (!agent.isLoading() && !agent.isReady()) {
                agent.loadAd();
                return;
            }
        }
        //执行至此返回说明没有开始加载，那么减少一个加载量，确保不会一直在加载态
        decrementLoadCount(type);
    }

    /**
     * If no listener was set for the type, the EnumMap returns null and that is passed to the
     * agent.
     */
    public final void setCurrentAgent(AdAgent agent) {
        log("setCurrAdAgent:" + agent.mAdUnitProp.index + "|" + agent.mAdUnitProp.adType);
        currAdAgent = agent;
        currAdAgent.setChannelSDKListener(listenersMap.get(agent.mAdUnitProp.adType));
    }

    public final void log(String message) {
        Log.d(tag, message);
    }

    public void incrementLoadCount(EnumUtil.AdType type) {
        loadCounts[type.ordinal()]++;
    }

    public void decrementLoadCount(EnumUtil.AdType type) {
        loadCounts[type.ordinal()]--;
    }


    /**
     * 刷新当前广告并返回是否准备就绪
     */
    public boolean isInterVideoReady() {
        // Also starts loads as a side effect, through refreshCurrentAgent, for agents that are
        // neither loading nor ready.
        refreshCurrentAgent(EnumUtil.AdType.InterVideo);
        boolean ready = currAdAgent != null && currAdAgent.isReady();
        log("isInterVideoReady:" + ready);
        return ready;
    }

    public boolean isRewardVideoReady() {
        refreshCurrentAgent(EnumUtil.AdType.RewardVideo);
        boolean ready = currAdAgent != null && currAdAgent.isReady();
        log("isRewardVideoReady:" + ready);
        return ready;
    }

    /**
     * Checks only that splash agents exist, not whether any has loaded.
     */
    public boolean isNeedShowSplash() {
        List<AdAgent> splashAgents = agentsByType.get(EnumUtil.AdType.Splash);
        return splashAgents != null && !splashAgents.isEmpty();
    }

    /**
     * An inter or reward ad closed: 5 s later, load that type again from its first agent.
     */
    public void onAdClose(EnumUtil.AdType type) {
        startDelayedLoad(type);
    }

    public void loadSplash() {
        //只能加载不能显示
        requestAd(EnumUtil.AdType.Splash);
    }

    public void loadBanner() {
        //只能加载不能显示
        requestAd(EnumUtil.AdType.Banner);
    }

    public void loadNativeDefault() {
        // Default native size in dp, converted to pixels in loadNativeWithSize.
        loadNativeWithSize(270, 150);
    }

    /**
     * Example: 270 by 150 dp at density 2.0 gives 540 by 300 pixels under the keys adExtraWidth
     * and adExtraHeight; only the first native agent receives them.
     */
    public void loadNativeWithSize(int width, int height) {
        Map<String, Object> adExtra = new HashMap<>();
        int adExtraWidth = dpToPx(width);
        int adExtraHeight = dpToPx(height);
        adExtra.put("adExtraWidth", adExtraWidth);
        adExtra.put("adExtraHeight", adExtraHeight);
        loadAd(EnumUtil.AdType.Native, adExtra);
    }

    public void loadInterVideo() {
        //只能加载不能显示
        log("loadInterVideo");
        refreshCurrentAgent(EnumUtil.AdType.InterVideo);
    }

    public void loadRewardVideo() {
        //只能加载不能显示
        log("loadRewardVideo");
        refreshCurrentAgent(EnumUtil.AdType.RewardVideo);
    }

    public void showInterVideo() {
        log("showInterVideo");
        // When nothing is ready, the refresh has already started loads for idle agents, so a later
        // call can succeed.
        refreshCurrentAgent(EnumUtil.AdType.InterVideo);
        if (currAdAgent == null) {
            MobclickAgent.reportError(getAppContext(),"Inter AdAgent is null");
            return;
        }
        if (currAdAgent.isReady()) {
            currAdAgent.showAd();
        } else {
            log("\u6211\u8fd8\u6ca1\u6709\u51c6\u5907\u597d");
        }
    }

    public void showRewardVideo() {
        log("showRewardVideo");
        // Same flow as showInterVideo, for the reward list.
        refreshCurrentAgent(EnumUtil.AdType.RewardVideo);
        if (currAdAgent == null) {
            MobclickAgent.reportError(getAppContext(),"Reward AdAgent is null");
            return;
        }
        if (currAdAgent.isReady()) {
            currAdAgent.showAd();
        } else {
            log("\u6211\u8fd8\u6ca1\u6709\u51c6\u5907\u597d");
        }

    }

    public void showNative() {
        showAd(EnumUtil.AdType.Native);
    }


    /**
     * 延迟5秒后从第一个广告开始加载
     */
    public void startDelayedLoad(final EnumUtil.AdType type) {
        // The sleep and the following load run on this background thread, not the caller's thread.
        // If interrupted, loading starts at once from position 0. The load takes a slot, which
        // loadNextVideo gives back once nothing more is left to load.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(5000L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                log("delayStartLoadVideo");
                // Takes a slot before loadNextVideo so that its decrement, when nothing can start,
                // leaves the count where it was.
                incrementLoadCount(type);
                loadNextVideo(0, type);
            }
        }).start();
    }

    /**
     * Every splash agent gets the same container; nothing happens if no splash agents exist.
     */
    public void setSplashContainer(FrameLayout frameLayout) {
        List<AdAgent> adAgentList = agentsByType.get(EnumUtil.AdType.Splash);
        if (adAgentList == null) {
            return;
        }
        for (AdAgent adAgent : adAgentList) {
            adAgent.container = frameLayout;
        }
    }


    public void setChannelListener(ChannelSDKListener channelListener, EnumUtil.AdType type) {
        listenersMap.put(type, channelListener);
    }

    /**
     * Uses only the first agent of the sorted list and shows it without checking readiness.
     */
    public void showAd(EnumUtil.AdType type) {
        List<AdAgent> adAgents = agentsByType.get(type);
        if (adAgents == null || adAgents.size() <= 0) {
            Log.e(tag, type + " List is null");
            return;
        }
        log("show " + type);
        adAgents.get(0).setChannelSDKListener(listenersMap.get(type));
        adAgents.get(0).showAd();
    }

    public void requestAd(EnumUtil.AdType type) {
        loadAd(type, null);
    }

    /**
     * A non-null adExtra selects the agent's loadAd overload that takes extras; requestAd passes
     * null.
     */
    public void loadAd(EnumUtil.AdType type, Map<String, Object> adExtra) {
        List<AdAgent> adAgents = agentsByType.get(type);
        if (adAgents == null || adAgents.size() <= 0) {
            Log.e(tag, type + " List is null");
            return;
        }
        log("load " + type);
        adAgents.get(0).setChannelSDKListener(listenersMap.get(type));
        if (adExtra != null) {
            adAgents.get(0).loadAd(adExtra);
        } else {
            adAgents.get(0).loadAd();
        }

    }


    /**
     * Stores false under first_blood so that a later loadFirstBlood returns false. The firstBlood
     * field itself is left true, so another call in the same run reports again unless
     * loadFirstBlood runs in between.
     */
    public void registerFirstBlood() {
        if (firstBlood) {
            SharedPreferences preferences = getAppContext().getSharedPreferences("user_config", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean("first_blood", false);
            editor.apply();
            FirstLaunchReporter.report();
            Log.d("MainActivity", "register!!");
        }
    }

    public boolean loadFirstBlood(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("user_config", Context.MODE_PRIVATE);
        // A missing key reads as true, so a fresh install counts as first launch.
        firstBlood = sharedPreferences.getBoolean("first_blood", true);

        return firstBlood;
    }

    /**
     * Uses the system display density and rounds. Example: 270 dp at density 2.75 gives 742.5,
     * which rounds to 743.
     */
    public final int dpToPx(float dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
