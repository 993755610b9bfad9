/*
 * Runtime-permission helpers. getDeniedPermissions filters a permission array through isDenied,
 * and hasPermissions adds an API-level shortcut on top of it. The two showPermissionDialog
 * variants explain the need and send the user to the app's system settings page through
 * openAppSettings.
 */
package com.soltebex.dtzyy_hospital.common.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.ContextCompat;

import com.soltebex.dtzyy_hospital.R;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtils {



    /**
     * 是否已全部授权
     * @param context
     * @return true，授权；false，未授权
     */
    public static boolean hasPermissions(Context context,String[] permissions) {
        // Before API 23, permissions are granted at install time, so this returns true without
        // checking. Otherwise it is true only when no permission is denied, which includes an
        // empty array.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M ||
                PermissionUtils.getDeniedPermissions(context,permissions).length <= 0;
    }

    /**
     * 获取被拒绝的权限集合
     *
     * @param context 上下文
     * @param permissions 权限数组
     * @return 被拒绝的权限集合
     */
    public static String[] getDeniedPermissions(Context context, String... permissions) {
        // Input order is kept, and so are duplicates. An empty input gives an empty array, never
        // null.
        List<String> deniedPermissionList = new ArrayList<>();
        for(int i = 0;i < permissions.length;i++){
            if(isDenied(context,permissions[i])){
                deniedPermissionList.add(permissions[i]);
            }
        }
        String[] deniedPermissions = new String[deniedPermissionList.size()];
        deniedPermissionList.toArray(deniedPermissions);
        return deniedPermissions;
    }



    /**
     * 该权限是否被拒绝
     *
     * @return true，拒绝；false，未拒绝
     */
    private static boolean isDenied(Context context,String permission) {
        // Compares against PERMISSION_DENIED, so any other check result counts as not denied.
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_DENIED;
    }



    /**
     * 提示用户开启权限
     * （提示框设置了取消和设置）
     *
     * @param activity activity
     * */
    public static void showPermissionDialog(final Activity activity) {
        // The cancel button does nothing beyond closing, and this dialog stays cancelable by back
        // or an outside touch.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(R.string.help);
        builder.setMessage(R.string.string_help_text);
        builder.setNegativeButton(R.string.cancel,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
        builder.setPositiveButton(R.string.settings,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        openAppSettings(activity);
                    }
                });
        builder.show();
    }

    /**
     * 提示用户开启权限
     * （提示框设置了自定义监听事件和设置）
     *
     * @param activity activity
     * @param listener 监听事件
     */
    public static void showPermissionDialog(final Activity activity, DialogInterface.OnClickListener listener){
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        // This dialog is not cancelable, so the user must press a button. Cancel goes to the
        // caller's listener, and the other button opens settings.
        builder.setCancelable(false);
        builder.setTitle(R.string.help);
        builder.setMessage(R.string.string_help_text);
        builder.setNegativeButton(R.string.cancel, listener);
        builder.setPositiveButton(R.string.settings,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        openAppSettings(activity);
                    }
                });
        builder.show();
    }

    /**
     * 打开应用设置页
     *
     * @param activity activity
     */
    public static void openAppSettings(Activity activity) {
        // Opens the system details page for this app's package. startActivityForResult with
        // request code 0 means the activity's onActivityResult is called when the user comes back.
        Intent intent =new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.parse("package:" + activity.getPackageName());
        intent.setData(uri);
        activity.startActivityForResult(intent, 0);
    }

}
