/*
 * Helper activity that requests runtime permissions for a caller. start launches it for a result
 * with the permission list as an extra. onCreate reads the list and asks only for the denied
 * permissions, and the activity finishes as soon as the system answers. No result data is set, so
 * the caller must query permission state itself.
 */
package com.soltebex.dtzyy_hospital.common.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.KeyEvent;

public class PermissionsActivity extends Activity {

    /**
     * 权限请求码
     */
    private static final int PERMISSION_REQUEST_CODE = 101;
    /**
     * 需要请求的权限
     */
    private static final String EXTRA_PERMISSION = "extra_permission";

    private String[] permissions = null;

    /**
     * 启动权限检测页面
     */
    public static void start(
            Activity context,
            int requestCode,
            String... permission) {

        // Below API 23 nothing is launched, so the caller gets no onActivityResult for this
        // request.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Intent starter = new Intent(context, PermissionsActivity.class);
            starter.putExtra(EXTRA_PERMISSION, permission);
            // 因为权限尚未获得因此用startActivityForResult方法来启动PermissionsActivity
            ActivityCompat.startActivityForResult(context, starter, requestCode, null);
            // Zero animations keep the launch from showing a transition.
            context.overridePendingTransition(0, 0);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A launch without the permission extra fails immediately with an exception.
        if (getIntent() == null || !getIntent().hasExtra(EXTRA_PERMISSION)) {
            throw new RuntimeException("PermissionsActivity需要使用静态startActivityForResult方法启动!");
        }
        readPermissionsExtra();
        checkAndRequest(permissions);
    }

    private void readPermissionsExtra() {
        permissions = getIntent().getStringArrayExtra(EXTRA_PERMISSION);
    }

    /**
     * 检查权限是否已经开启，没开启则动态申请
     */
    private void checkAndRequest(String[] permission) {
        // 如果列表为空就表示不需要申请权限直接关闭

        if (permission == null || permission.length < 1) {
            finish();
            overridePendingTransition(0, 0);
            return;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            finish();
            return;
        }

        // 到这一步说明系统必须大于6.0

        // 筛选列表中未授权的权限
        String[] deniedPermission = PermissionUtils.getDeniedPermissions(this,permission);
        // Permissions that are already granted are not requested again; if all are granted, the
        // activity just finishes.
        if (deniedPermission.length > 0) {
            // 系统请求权限，回调结果在onRequestPermissionsResult中
            ActivityCompat.requestPermissions(this, deniedPermission, PERMISSION_REQUEST_CODE);
        } else {
            finish();
        }
    }

    /**
     * 请求权限结果，对应onRequestPermissionsResult方法
     *
     * @param requestCode  请求码
     * @param permissions  权限列表
     * @param grantResults 授权结果列表
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        // The grant arrays are ignored; finishing hands control back to the caller.
        if (requestCode == PERMISSION_REQUEST_CODE) {
            finish();
            overridePendingTransition(0, 0);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back is consumed, so the activity cannot be closed while the permission request is
        // pending.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
