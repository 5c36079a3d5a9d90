/*
 * Stand-in for the TopOn ad SDK (not served by any registry here): only what this project calls.
 */
package com.anythink.core.api;

public class ATAdInfo {
    public final String unitId;

    public ATAdInfo(String unitId) {
        this.unitId = unitId;
    }

    @Override
    public String toString() {
        return "ATAdInfo{unitId=" + unitId + ", appId=" + ATSDK.appId + "}";
    }
}
