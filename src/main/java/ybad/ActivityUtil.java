/*
 * True when the activity is null, finishing or destroyed.
 */
package ybad;

import android.app.Activity;

public class ActivityUtil {

    public static boolean isUnavailable(Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }
}
