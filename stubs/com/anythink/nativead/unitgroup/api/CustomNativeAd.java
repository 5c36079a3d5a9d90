/*
 * Stand-in for the TopOn ad SDK (not served by any registry here): only what this project calls.
 */
package com.anythink.nativead.unitgroup.api;

import android.graphics.Color;
import android.view.View;

import com.anythink.core.api.ATSDK;

/**
 * The loaded ad's material: its media view is a placeholder that reports clicks.
 */
public class CustomNativeAd {
    public View.OnClickListener clickListener;

    /**
     * The first argument is the view the media goes into.
     */
    public View getAdMediaView(Object... args) {
        return ATSDK.placeholder(((View) args[0]).getContext(), "Native AD", Color.rgb(0x15, 0x65, 0xC0), clickListener);
    }
}
