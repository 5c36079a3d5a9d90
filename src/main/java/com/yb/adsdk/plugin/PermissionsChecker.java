/*
 * Answers two questions about an activity's runtime permissions: whether any of a set is still
 * missing, and whether the system would still show a rationale for each missing one. Both use one
 * per-permission test that reports coarse location as held whatever its real state. Because of
 * that, coarse location never triggers a request or a rationale check.
 */
package com.yb.adsdk.plugin;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import androidx.annotation.Keep;
import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;

import com.yb.adsdk.polyactivity.PermissionsActivity;

/**
 * 检查应用是否被授予某些权限
 */
@Keep
public class PermissionsChecker {
    public final Activity mActivity;

    public PermissionsChecker(Activity activity) {
        mActivity = activity;
    }

    // 判断是否缺少权限
    private boolean lacksPermission(String permission) {
        boolean isExclude = "android.permission.ACCESS_COARSE_LOCATION".equals(permission);
        if (isExclude){
            return false;
        }
        return ContextCompat.checkSelfPermission(mActivity, permission) == PackageManager.PERMISSION_DENIED;
    }

    /**
     * 判断是否缺少权限
     * @param permissions 参考类：android.Manifest.permission
     * @return true 缺少权限；
     *         false 没有缺少权限（是已经被批权限或者不需此权限）
     */
    public boolean lacksPermissions(String... permissions) {
        // Stops at the first missing permission, so an empty array yields false.
        for (String permission : permissions) {
            if (lacksPermission(permission)) {
                return true;
            }
        }
        return false;
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    public boolean shouldShowRequestPermissionRationale(String... permissions){
        for (String permission : permissions) {
            if (lacksPermission(permission)) {
                // One missing permission without a rationale, for example after the user chose not
                // to be asked again, makes the whole set false. Held permissions are skipped, so
                // an empty or fully granted set yields true.
                if (!mActivity.shouldShowRequestPermissionRationale(permission)) {
                    Log.d(PermissionsActivity.TAG,"shouldShowRequestPermissionRationale "+"false");
                    return false;
                }
            }
        }
        Log.d(PermissionsActivity.TAG,"shouldShowRequestPermissionRationale "+"true");
        return true;
    }
}
