/*
 * Stand-in for the TopOn ad SDK (not served by any registry here): only what this project calls.
 */
package com.anythink.core.api;

/**
 * What the interstitial and the reward video share: a load answered on the main looper, ready
 * from a successful load until shown, and a show that plays the ad through its callbacks at once.
 */
public abstract class ATFullScreenAd {
    public final String unitId;
    public boolean ready;

    protected ATFullScreenAd(String unitId) {
        this.unitId = unitId;
    }

    protected abstract void onLoaded();

    protected abstract void onLoadFailed(AdError error);

    protected abstract void onPlay(ATAdInfo info);

    /**
     * The real SDK requests an ad over the network; here a load succeeds whenever ATSDK.loadError
     * returns null.
     */
    public void load() {
        ATSDK.post(new Runnable() {
            @Override
            public void run() {
                AdError error = ATSDK.loadError(unitId);
                ready = error == null;
                if (ready) {
                    onLoaded();
                } else {
                    onLoadFailed(error);
                }
            }
        });
    }

    public boolean isAdReady() {
        return ready;
    }

    protected void play() {
        if (!ready) {
            return;
        }
        ready = false;
        final ATAdInfo info = new ATAdInfo(unitId);
        ATSDK.post(new Runnable() {
            @Override
            public void run() {
                onPlay(info);
            }
        });
    }
}
