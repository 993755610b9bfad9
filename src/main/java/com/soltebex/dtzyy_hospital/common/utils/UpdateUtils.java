/*
 * Checks a remote update service and, when the server reports a higher version code, offers to
 * download and install the APK. checkUpdate enqueues the request, and its success callback hands
 * the app info to showUpdateDialog. Confirming the dialog requests storage write permission;
 * downloadApk then saves the file to external storage behind a progress dialog, and installApk
 * opens the system installer. showError controls whether failures and the already-newest case
 * appear as toasts.
 */
package com.soltebex.dtzyy_hospital.common.utils;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;

import com.soltebex.dtzyy_hospital.R;
import com.soltebex.txutils.AppContext;
import com.soltebex.txutils.ServiceFactory;
import com.soltebex.txutils.TxDownloader;
import com.soltebex.txutils.db.log.Logger;
import com.soltebex.txutils.network.callback.BaseCallback;
import com.soltebex.txutils.network.callback.DownloadCallback;
import com.soltebex.txutils.network.exception.TxException;
import com.soltebex.txutils.network.model.TxUpdateResult;
import com.soltebex.txutils.network.service.UpdateService;
import com.soltebex.txutils.permissions.PermissionListener;
import com.soltebex.txutils.permissions.PermissionManager;
import com.soltebex.txutils.util.AppUtils;
import com.soltebex.txutils.util.NetworkUtils;
import com.soltebex.txutils.util.ToastUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;

public class UpdateUtils {
    private static boolean isChecking;

    public static void checkUpdate(final Activity activity, final boolean showError) {
        // The request is sent only when isChecking is false or the network is connected. It runs
        // asynchronously, and all UI happens in its callbacks.
        if (!isChecking || NetworkUtils.isConnected(activity)) {
            ServiceFactory.create(UpdateService.class).checkUpdate()
                    .enqueue(new BaseCallback<TxUpdateResult>(showError) {
                        @Override
                        public void onSuccess(TxUpdateResult result) {
                            // If the server returns no app, showUpdateDialog shows nothing, even
                            // when showError is set.
                            final TxUpdateResult.AppBean app = result.getApp();
                            showUpdateDialog(activity, app, showError);
                        }

                        @Override
                        public void onError(TxException e) {
                            Logger.log("onError");
                            if (showError) {
                                ToastUtils.show(activity, e.getMessage());
                            }
                        }
                    });
        }
    }

    private static void showUpdateDialog(final Activity activity, final TxUpdateResult.AppBean app, final boolean showError) {
        if (app != null){
            // Compares integer version codes, not version names. For example, installed 12 against
            // server 13 shows the dialog, while equal codes lead to the already-newest toast when
            // showError is set.
            if (AppUtils.getVersionCode(activity) < app.getVersion_code()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle("检测到新版本 " + app.getVersion());
                builder.setMessage(TextUtils.concat("更新内容：\n", app.getDesc()));
                builder.setNegativeButton(R.string.tx_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.setPositiveButton(R.string.tx_update, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The download starts only after storage write permission is granted,
                        // because the file is written to external storage.
                        PermissionManager.getInstance().request(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                new PermissionListener() {
                            @Override
                            public void onGranted() {
                                downloadApk(activity, app.getApp_name(), app.getVersion(), app.getUrl());
                            }

                            @Override
                            public void onDenied(String permission) {
                                if (showError) {
                                    ToastUtils.show(activity, "授权失败");
                                }
                            }
                        });
                    }
                });
                builder.create().show();
            } else if (showError) {
                ToastUtils.show(activity, activity.getString(R.string.tx_already_newest_version));
            }
        }
    }

    private static void downloadApk(final Context context, String appName, String version, final String url) {
        // The progress bar runs from 0 to 100, and the dialog can be closed only through its
        // cancel button.
        final ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setMax(100);
        progressDialog.setTitle(context.getString(R.string.tx_software_update));
        progressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Cancel dismisses the dialog and cancels OkHttp requests tagged with the download
                // URL.
                OkHttpUtils.getInstance().cancelTag(url);
            }
        });
        progressDialog.show();
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // The target folder is download/<package name> on external storage; mkdir creates only
            // the last folder level.
            File downlaod = new File(Environment.getExternalStorageDirectory(), "/download/" + context.getPackageName());
            if (!downlaod.exists()) {
                downlaod.mkdir();
            }
            // The file is named appName_version.apk; for example, name "app" and version "1.2"
            // give app_1.2.apk.
            TxDownloader.download(url, downlaod.getAbsolutePath(), appName + "_" + version + ".apk", new DownloadCallback() {
                @Override
                public void onProgress(int progress, long total) {
                    progressDialog.setProgress(progress);
                }

                @Override
                public void onSuccess(File result) {
                    progressDialog.dismiss();
                    installApk(context, result);
                }

                @Override
                public void onError(TxException e) {
                    progressDialog.dismiss();
                    // Any download error closes the dialog and is reported as a cancelled update.
                    ToastUtils.show(context, context.getString(R.string.tx_cancel_update));
                }
            });
        } else {
            Logger.log("sd card not mounted!");
            progressDialog.dismiss();
            ToastUtils.show(context, "SD卡不可用！");
        }
    }

    private static void installApk(Context context, File downlaodFlie) {
        Intent installIntent = new Intent(Intent.ACTION_VIEW);
        // From API 24, a file URI cannot be handed to another app. The APK is therefore exposed
        // through the FileProvider with authority "<package>.fileprovider", and the installer is
        // granted read permission.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            installIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            String packageName = AppContext.getInstance().getContext().getPackageName();
            Uri apkUri = FileProvider.getUriForFile(context, packageName + ".fileprovider", downlaodFlie);
            installIntent.setDataAndType(apkUri, "application/vnd.android.package-archive");
            Log.d("packageName", packageName);
        } else {
            installIntent.setDataAndType(Uri.fromFile(downlaodFlie), "application/vnd.android.package-archive");
            // Older versions use a plain file URI and start the installer as a new task, because
            // the context is not guaranteed to be an activity.
            installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(installIntent);
    }
}
