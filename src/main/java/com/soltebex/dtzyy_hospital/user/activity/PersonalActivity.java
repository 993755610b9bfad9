/*
 * Shows the logged-in user's avatar, employee id, title and department, and routes taps to avatar
 * change, QR code, password change or logout. Avatar change needs both storage and camera
 * permissions and is then handed to AvatarPicker, whose camera, album and crop intents return
 * through onActivityResult. On finish the activity reports whether an avatar upload began and
 * deletes the picker's avatar directory.
 */
package com.soltebex.dtzyy_hospital.user.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hyphenate.EMCallBack;
import com.hyphenate.chatuidemo.DemoHelper;
import com.soltebex.dtzyy_hospital.R;
import com.soltebex.dtzyy_hospital.common.activity.BaseActivity;
import com.soltebex.dtzyy_hospital.common.utils.CacheManager;
import com.soltebex.dtzyy_hospital.common.utils.PermissionUtils;
import com.soltebex.dtzyy_hospital.common.utils.PermissionsActivity;
import com.soltebex.dtzyy_hospital.common.utils.image.ImageLoader;
import com.soltebex.dtzyy_hospital.user.auth.AvatarPicker;
import com.soltebex.dtzyy_hospital.user.auth.LogoutHelper;
import com.soltebex.dtzyy_hospital.user.model.User;
import com.soltebex.txutils.UserSession;
import com.soltebex.txutils.db.log.Logger;
import com.soltebex.txutils.network.callback.CompleteCallback;
import com.soltebex.txutils.util.AppManager;
import com.soltebex.txutils.util.ToastUtils;

public class PersonalActivity extends BaseActivity {

    @BindView(R.id.iv_personalinfo_avatar)
    ImageView ivPersonalinfoAvatar;
    @BindView(R.id.tv_personalinfo_id)
    TextView tvPersonalinfoId;
    @BindView(R.id.tv_personalinfo_post)
    TextView tvPersonalinfoPost;
    @BindView(R.id.tv_personalinfo_dept)
    TextView tvPersonalinfoDept;

    /**
     * Created in loadData; every avatar click, activity result and finish after that goes through
     * it.
     */
    private AvatarPicker avatarHelper;
    /**
     * Set as soon as a cropped bitmap is handed off for upload, before the upload finishes; read
     * only in finish.
     */
    private boolean avatarChanged;

    /**
     * Both permissions are checked together, because the picker writes photos and the upload JPEG
     * under external storage and can launch the camera.
     */
    public String[] permissions = {
        "android.permission.WRITE_EXTERNAL_STORAGE",
        "android.permission.CAMERA"
    };
    public final int permissionRequestCode = 49;

    @Override
    protected void initViews() {
        titleView.setText(R.string.personal_title);
    }

    @Override
    public void initListeners() {
    }

    /**
     * 加载用户信息展示
     */
    @Override
    public void loadData() {
        UserSession.getInstance();
        // Every field shown comes from the session user; the avatar is drawn as a bordered circle.
        User user = UserSession.getUser(User.class);
        ImageLoader.getInstance().loadBorderedCircle(this, ivPersonalinfoAvatar, user.getAvatar(), 2, Color.parseColor("#a6d4ee"));
        tvPersonalinfoId.setText(user.getEmployee_id());
        tvPersonalinfoPost.setText(user.getTitle());
        tvPersonalinfoDept.setText(user.getDept_name());

        // Built after the avatar view is bound, because the picker anchors its popup to that view
        // and later loads the new avatar into it.
        avatarHelper = new AvatarPicker(this, ivPersonalinfoAvatar);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_personal;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ButterKnife.bind(this);
    }

    @OnClick({R.id.ll_personal_avatar, R.id.ll_personal_qrcode, R.id.ll_personal_passwd, R.id.tv_personal_exit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_personal_avatar:
                // Without both grants the permission screen opens instead, and its result returns
                // under permissionRequestCode.
                if (PermissionUtils.hasPermissions(PersonalActivity.this, permissions)) {
                    avatarHelper.show();
                } else {
                    PermissionsActivity.start(this, permissionRequestCode, permissions);
                }
                break;
            case R.id.ll_personal_qrcode:
                startActivity(new Intent(this, MyQRcodeActivity.class));
                break;
            case R.id.ll_personal_passwd:
                startActivity(new Intent(this, ModifyPasswordActivity.class));
                break;
            case R.id.tv_personal_exit:
                new AlertDialog.Builder(this)
                    .setTitle(R.string.dialog_prompt)
                    .setMessage(R.string.dialog_personal_logout)
                    .setPositiveButton(R.string.dialog_logout, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            logout();
                        }
                    })
                    .setNegativeButton(R.string.dialog_cancel, null)
                    .show();
                break;
        }
    }

    private void logout() {
        // The chat logout starts only when LogoutHelper reports completion, possibly after this
        // activity has finished, while the cleanup and the move to LoginActivity below run at
        // once.
        LogoutHelper.logout(new CompleteCallback() {
            @Override
            public void onComplete() {
                logoutChat();
            }
        });
        CacheManager.getInstance().clearCache();
        AppManager.getInstance().clear();
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }

    private void logoutChat() {
        // Success, progress and error of the chat logout are all ignored.
        DemoHelper.getInstance().logout(true, new EMCallBack() {

            @Override
            public void onSuccess() {}

            @Override
            public void onProgress(int progress, String status) {}

            @Override
            public void onError(int code, String message) {
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Codes follow AvatarPicker: 1 is the camera, 2 the album and 3 the crop screen, so a
        // photo goes from 1 or 2 into cropImage and comes back under 3.
        if (requestCode == 2) {
            // 从相册里取数据
            if (data != null) {
                Uri uri = data.getData();
                avatarHelper.cropImage(uri);
            }
        } else if (requestCode == 3) {
            // 获取裁剪后的图片
            if (data != null) {
                // The crop intent asks for return-data, so the 250 by 250 result arrives as a
                // Bitmap in the "data" extra, not as a file.
                Bitmap bitmap = data.getParcelableExtra("data");
                if (bitmap != null) {
                    avatarHelper.saveAndUploadBitmap(bitmap);
                    avatarChanged = true;
                }
            }
        } else if (requestCode == 1) {
            // 拍照完成后裁剪
            if (avatarHelper.hasImageFile()) {
                Logger.debug("file=" + avatarHelper.getImageFile().getPath());
                Uri imageUri;
                // From Android N on, file URIs can't be shared with other apps, so the photo goes
                // through the same FileProvider authority used when it was taken.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    imageUri = FileProvider.getUriForFile(this, "com.soltebex.dtzyy_hospital.fileprovider",
                        avatarHelper.getImageFile());
                } else {
                    imageUri = Uri.fromFile(avatarHelper.getImageFile());
                }
                avatarHelper.cropImage(imageUri);
                // Clearing the path keeps a later result with code 1 from cropping this old photo
                // again.
                avatarHelper.setImageFile(null);
            }
        } else if (requestCode == permissionRequestCode) {
            boolean needToOpenDialog;
            // Rechecks after PermissionsActivity returns; if any permission is still missing, a
            // dialog and a toast appear and the picker stays closed.
            needToOpenDialog = !PermissionUtils.hasPermissions(PersonalActivity.this, permissions);
            if (needToOpenDialog) {
                PermissionUtils.showPermissionDialog(this);
                ToastUtils.show(this, "请先开启相关权限后使用头像修改功能！");
            }
        }
    }

    @Override
    public void finish() {
        if (avatarChanged) {
            setResult(88);
        }
        // Removes the avatar directory's direct files, including the captured photo and each JPEG
        // written for upload.
        avatarHelper.deleteCache();
        super.finish();
    }
}
