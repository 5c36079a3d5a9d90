/*
 * Robolectric tests of PermissionsActivity's dialog sequence: the privacy dialog when it is
 * required, the tip dialogs before and after the system request, and the result code the activity
 * finishes with. open starts the activity from a game activity with request code 7 and the camera
 * permission, and each step reads the latest dialog.
 */
package com.yb.adsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.yb.adsdk.polyactivity.PermissionsActivity;
import com.yb.adsdk.polybridge.SDKBridge;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The permissions screen with its privacy policy and tips dialogs. */
@RunWith(RobolectricTestRunner.class)
public class PermissionsTest {
    private static final String[] CAMERA = {Manifest.permission.CAMERA};

    /**
     * Replays the intent that startActivityForResult produced, so the activity gets the same
     * extras a real launch would carry.
     */
    private PermissionsActivity open() {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        PermissionsActivity.startActivityForResult(game, 7, CAMERA);
        Intent intent = shadowOf(game).getNextStartedActivity();
        return Robolectric.buildActivity(PermissionsActivity.class, intent).setup().get();
    }

    private static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static String message(Dialog dialog) {
        TextView message = dialog.findViewById(android.R.id.message);
        // Null when the dialog has no standard message view.
        return message == null ? null : message.getText().toString();
    }

    @Test
    public void privacyAgreedOnceThenTipsThenAllGranted() {
        Game.reset();
        PermissionsActivity activity = open();
        assertEquals("", message(dialog()));
        // Pressing the privacy dialog's positive button agrees, and the first tip follows.
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Game.idle();
        assertEquals(activity.getString(R.string.poly_lib_permission_tips_1_text), message(dialog()));
        // Dismissing the tip leads to the system request for the camera permission.
        dialog().dismiss();
        Game.idle();
        assertEquals(Manifest.permission.CAMERA, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // A granted result gives PERMISSIONS_GRANTED and finishes the activity.
        activity.onRequestPermissionsResult(PermissionsActivity.PERMISSION_REQUEST_CODE, CAMERA, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(PermissionsActivity.PERMISSIONS_GRANTED, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());

        // A second open skips the privacy dialog and goes straight to the first tip, so the
        // agreement is kept beyond the first activity.
        open();
        assertEquals(activity.getString(R.string.poly_lib_permission_tips_1_text), message(dialog()));
    }

    @Test
    public void withoutPrivacyDeniedWithNoRationaleGivesDenied() {
        Game.reset();
        // With the privacy dialog switched off, the first dialog is already the first tip.
        SDKBridge.setNeedShowPrivacyPolicy(false);
        PermissionsActivity activity = open();
        assertEquals(activity.getString(R.string.poly_lib_permission_tips_1_text), message(dialog()));
        dialog().dismiss();
        Game.idle();
        // Empty result arrays, as an interrupted request delivers, do not finish the activity; the
        // second tip is shown instead.
        activity.onRequestPermissionsResult(PermissionsActivity.PERMISSION_REQUEST_CODE, new String[0], new int[0]);
        assertFalse(activity.isFinishing());
        assertEquals(activity.getString(R.string.poly_lib_permission_tips_2_text), message(dialog()));
        dialog().dismiss();
        Game.idle();
        // A denial with no rationale to show leads to the third tip, whose negative button returns
        // PERMISSIONS_DENIED and finishes.
        activity.onRequestPermissionsResult(PermissionsActivity.PERMISSION_REQUEST_CODE, CAMERA, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(activity.getString(R.string.poly_lib_permission_tips_3_text), message(dialog()));
        dialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        Game.idle();
        assertEquals(PermissionsActivity.PERMISSIONS_DENIED, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void startedWithoutPermissionsItThrows() {
        // Starting the activity without the permissions extra must throw.
        assertThrows(RuntimeException.class, () -> Robolectric.buildActivity(PermissionsActivity.class).setup());
    }
}
