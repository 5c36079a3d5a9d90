/*
 * Runs a blocking permission flow in its own activity and hands the outcome back as the activity
 * result. A caller starts it with startActivityForResult and the permission array. onCreate first
 * shows the privacy dialog when SDKBridge asks for it and the stored flag is still set, and
 * otherwise shows an explanation dialog whose dismissal runs checkPermissions. A denied request
 * leads to a retry dialog if the system would still show a rationale, or to a dialog offering app
 * settings or giving up. Returning from settings re-runs the check in onResume through
 * isRequireCheck, and the back key is ignored, so the flow ends only through finish.
 */
package com.yb.adsdk.polyactivity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.yb.adsdk.R;
import com.yb.adsdk.plugin.PermissionsChecker;
import com.yb.adsdk.polybridge.SDKBridge;

/**
 * 权限申请页面
 */
@Keep
public class PermissionsActivity extends AppCompatActivity {

    public static final String TAG = "PermissionsActivity";

    /**
     * Passed to requestPermissions and compared in onRequestPermissionsResult; any other code is
     * treated as a denial.
     */
    public static final int PERMISSION_REQUEST_CODE = 0; // 系统权限管理页面的参数

    /**
     * Key for the String array of permissions; onCreate throws if the intent lacks it.
     */
    public static final String EXTRA_PERMISSIONS = "com.yb.stickman.permission.extra_permission"; // 权限参数
    /**
     * Values passed to setResult before finish; callers compare resultCode against these.
     */
    public static final int PERMISSIONS_GRANTED = 0; // 权限授权
    public static final int PERMISSIONS_DENIED = 1; // 权限拒绝

    public static final String PACKAGE_URL_SCHEME = "package:"; // 方案

    public PermissionsChecker mChecker; // 权限检测器
    /**
     * Raised only when the settings screen is opened from the third dialog, so the next onResume
     * checks once and clears it. It is false after onCreate, so the first resume does nothing.
     */
    public boolean isRequireCheck; // 是否需要系统权限检测


    /**
     * 启动当前权限申请页面
     */
    public static void startActivityForResult(Activity activity,
                                              int requestCode,
                                              String... permissions) {
        // The varargs array is stored whole under EXTRA_PERMISSIONS, and getPermissions reads it
        // back each time checkPermissions runs.
        Intent intent = new Intent(activity, PermissionsActivity.class);
        intent.putExtra(EXTRA_PERMISSIONS, permissions);
        ActivityCompat.startActivityForResult(activity, intent, requestCode, null);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "-----------------onCreate----------------");
        Intent intent = getIntent();
        // A launch without the extra, such as a plain startActivity, throws below, so the static
        // startActivityForResult is the only working entry.
        if (intent != null && intent.hasExtra(EXTRA_PERMISSIONS)) {
            setContentView(R.layout.hf_activity_permissions);
            mChecker = new PermissionsChecker(this);
            // Cleared so that onResume, which follows onCreate, does not run a check alongside the
            // one started by the first dialog's dismissal.
            isRequireCheck = false;

            if (needShowPrivacyPolicy()){
                showPrivacyPolicyDialog();
            }else {
                showPermissionDialog1();
            }
        } else {
            throw new RuntimeException("PermissionsActivity需要使用静态startActivityForResult方法启动!");
        }
    }

    private boolean needShowPrivacyPolicy(){
        // When SDKBridge needs no privacy dialog the flag is not read. Otherwise it defaults to
        // true, so the dialog shows until the user taps agree once; declining leaves it true.
        if (!SDKBridge.isNeedShowPrivacyPolicy()){
            return false;
        }

        SharedPreferences sharedPreferences = getSharedPreferences("privacy_config", MODE_PRIVATE);
        return sharedPreferences.getBoolean("permission", true);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isRequireCheck) {
            checkPermissions();
            isRequireCheck = false;
        }
    }

    /**
     * 申请所有需要的权限
     */
    private void checkPermissions() {
        String[] permissions = getPermissions();
        // If any listed permission is missing, the whole array is requested again; otherwise the
        // activity finishes at once with PERMISSIONS_GRANTED.
        if (mChecker.lacksPermissions(permissions)) {
            requestPermissions(permissions); // 请求权限
        } else {
            allPermissionsGranted(); // 全部权限都已获取
        }
    }

    /**
     * 返回传递的权限参数
     */
    private String[] getPermissions() {
        return getIntent().getStringArrayExtra(EXTRA_PERMISSIONS);
    }

    /**
     * 请求权限兼容低版本
     * @param permissions 请求的权限
     */
    private void requestPermissions(String... permissions) {
        // Goes through ActivityCompat so the answer comes back in onRequestPermissionsResult under
        // PERMISSION_REQUEST_CODE.
        ActivityCompat.requestPermissions(this, permissions, PERMISSION_REQUEST_CODE);
    }

    /**
     * 系统请求权限回调
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // A different request code is handled like a denial, and so is an empty grantResults from
        // an interrupted request.
        if (requestCode == PERMISSION_REQUEST_CODE && grantResults.length > 0 && hasAllPermissionsGranted(grantResults)) {
            allPermissionsGranted();
        } else {
            // A true result means the user can still be prompted, so dialog 2 explains and retries
            // on dismiss. A false result for any still-missing permission leads to dialog 3, which
            // offers settings or giving up.
            if (mChecker.shouldShowRequestPermissionRationale(permissions)){//showRequestPermissionRationale = true
                showPermissionDialog2();
            }else {//showRequestPermissionRationale = false
                showPermissionDialog3();
            }

        }
    }

    /**
     * 判断是否全部权限均已授予
     */
    private boolean hasAllPermissionsGranted(@NonNull int[] grantResults) {
        // One denial fails the set, and an empty array passes here; this is why the caller checks
        // the length first.
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {//有一项权限拒绝
                return false;
            }
        }
        return true;
    }

    /**
     * 全部权限均已获取
     */
    private void allPermissionsGranted() {//关闭页面并返回
        // The result is set before finish so the calling activity receives it.
        setResult(PERMISSIONS_GRANTED);
        finish();
    }

    /**
     * 显示提示对话框，提示用户授权
     */
    private void showPermissionDialog1() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.poly_lib_permission_tips_title);
        builder.setMessage(R.string.poly_lib_permission_tips_1_text);
        // Any dismissal, whether by the confirm button (which has no listener of its own) or by a
        // tap outside, starts the actual check.
        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                checkPermissions();
            }
        });
        builder.setNegativeButton(R.string.poly_lib_confirm, null);
        builder.show();
    }

    private void showPermissionDialog2(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.poly_lib_permission_tips_title);
        builder.setMessage(R.string.poly_lib_permission_tips_2_text);
        // Same loop as the first dialog with the retry text: each dismissal goes back into
        // checkPermissions until the permissions are granted or no rationale remains.
        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                checkPermissions();
            }
        });
        builder.setNegativeButton(R.string.poly_lib_confirm, null);
        builder.show();
    }

    private void showPermissionDialog3(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.poly_lib_permission_tips_title);
        builder.setMessage(R.string.poly_lib_permission_tips_3_text);
        // Not cancelable, so the user must choose a button; this dialog is the only place that
        // finishes with PERMISSIONS_DENIED.
        builder.setCancelable(false);
        builder.setNegativeButton(R.string.poly_lib_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                setResult(PERMISSIONS_DENIED); // 拒绝授权
                finish();
            }
        });
        builder.setPositiveButton(R.string.poly_lib_settings, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                startAppSettings(); // 打开系统权限管理页面，并将页面返回标记设置为true
                // When the user returns from settings, onResume sees the flag and checks once
                // more. If permissions are still denied, the flow can land on this dialog again.
                isRequireCheck = true;
            }
        });
        builder.show();
    }

    @Override
    public void onBackPressed() {
        // 此处禁止使用返回键
    }

    private void showPrivacyPolicyDialog() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        // The start and length mark which characters become the tappable link; formatMessage
        // clamps them to the message length.
        SpannableString span = formatMessage(this,
                "请您务必谨慎阅读、充分理解“隐私政策”条款，包括但不限于：为了向您提供游戏内容等服务，我们需要收集您的设备信息等。您可以在“设置”中查看、变更、删除信息并管理您的授权。\n你可以阅读《隐私政策》了解详细信息",
                90,
                6);

        TextView textView = new TextView(PermissionsActivity.this);
        textView.setText(span);
        textView.setTextColor(Color.BLACK);


        textView.setPadding(10, 10, 10, 30);
        textView.setGravity(Gravity.CENTER);
        // LinkMovementMethod is what lets taps on the span reach its ClickableSpan.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        TextView title = new TextView(PermissionsActivity.this);
        title.setText("隐私政策");
        title.setPadding(10, 30, 10, 10);
        title.setGravity(Gravity.CENTER);
        title.setTextSize(18);
        title.setTextColor(Color.BLACK);

        dialog.setCustomTitle(title).setView(textView);
        // Both buttons continue to the permission explanation. Only agreeing clears the stored
        // flag, so declining brings this dialog back on a later launch.
        dialog.setNegativeButton("暂不同意", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                showPermissionDialog1();
            }
        });
        dialog.setPositiveButton("同意", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                showPermissionDialog1();

                // The flag is written after the next dialog is shown, and apply saves it
                // asynchronously.
                SharedPreferences sharedPreferences = getSharedPreferences("privacy_config", MODE_PRIVATE);
                SharedPreferences.Editor edit = sharedPreferences.edit();
                edit.putBoolean("permission", false);
                edit.apply();
            }
        });
        AlertDialog alertDialog = dialog.create();
        // Set on the built dialog so that neither back nor an outside tap can close it without a
        // choice.
        alertDialog.setCancelable(false);
        alertDialog.show();

        // The button exists only after show, so its colour is set afterwards.
        Button button = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
        button.setTextColor(Color.BLUE);
    }

    private SpannableString formatMessage(Context context, String message, int start, int length) {
        // Empty text or a start at or past the end returns the text with no link.
        if (TextUtils.isEmpty(message) || start >= message.length()) {
            return new SpannableString(message);
        }
        SpannableString spannableString = new SpannableString(message);
        // With a 95-character message, start 90 and length 6 give 96 > 95, so end becomes 94 and
        // the link covers indices 90 to 93. With length 4, 94 is not above 95, so end is also 94.
        int end = start + length > message.length() ? message.length() - 1 : start + length;
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                // Opens the policy page in whichever app handles web URLs.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://cdn.example/web/PrivacyPolicy/PrivacyPolicy.html"));
                startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Replaces the default link style with blue text and no shadow. Because the super
                // call is skipped, ClickableSpan's default underline is not applied.
                ds.setColor(Color.BLUE);
                ds.clearShadowLayer();
            }
        }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spannableString;
    }


    /**
     * 启动应用的设置
     */
    private void startAppSettings() {
        // Opens this app's details screen, where permissions can be changed; the package: URI
        // selects the app.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse(PACKAGE_URL_SCHEME + getPackageName()));//获取包名 然后去授权列表查看
        startActivity(intent);
    }
}
