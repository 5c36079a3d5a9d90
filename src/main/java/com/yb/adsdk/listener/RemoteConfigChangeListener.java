/*
 * A one-method callback with no arguments; ServicesTest passes it in as a lambda through
 * RemoteConfig.setListener.
 */
package com.yb.adsdk.listener;

import androidx.annotation.Keep;

/**
 * Told by RemoteConfig once fetched values are active and its fields are updated.
 */
@Keep
public interface RemoteConfigChangeListener {
    void onActiveComplete();
}
