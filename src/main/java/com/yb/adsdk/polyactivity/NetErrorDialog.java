package com.yb.adsdk.polyactivity;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.Keep;

import com.yb.adsdk.R;

import ybad.AdManager;

/**
 * Keeps one network error overlay in static fields, so it is shared by every caller from the same
 * activity.
 */
@Keep
public class NetErrorDialog {

    public static View dialogContainer;
    public static View view;
    public static void popDialog(Activity activity){
        // Ads stay disabled after every call until the cancel button is pressed. The settings
        // button does not re-enable them.
        AdManager.getInstance().setEnabled(false);
        Log.e("PolyManager","popDialog");
        // The overlay is built and attached on the first call from each activity, filling the
        // content area. Later calls from that activity only make the same view visible again.
        if (dialogContainer == null || dialogContainer.getContext() != activity) {
            Log.e("PolyManager","init popDialog");

            dialogContainer = activity.getLayoutInflater().inflate(R.layout.hf_activity_netdialog,null);
            view = dialogContainer.findViewById(R.id.hf_activity_net_dialog);

            activity.addContentView(dialogContainer,
                    new FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.MATCH_PARENT ));

            Button confirmButton = dialogContainer.findViewById(R.id.button_confirm);
            Button cancelButton = dialogContainer.findViewById(R.id.button_cancel);

            confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.startActivity(new Intent(android.provider.Settings.ACTION_SETTINGS));
                }
            });

            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    view.setVisibility(View.INVISIBLE);
                    AdManager.getInstance().setEnabled(true);
                }
            });
        }else {
            Log.e("PolyManager","show popDialog");
            view.setVisibility(View.VISIBLE);
            view.requestLayout();
        }
    }
}
