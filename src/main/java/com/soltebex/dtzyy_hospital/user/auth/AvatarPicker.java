/*
 * Runs the avatar change flow for a host activity: a bottom popup offers camera, album or cancel,
 * and the host feeds each intent result back into cropImage, hasImageFile and saveAndUploadBitmap.
 * Photos and upload JPEGs share one directory under external storage, named after the package. A
 * cropped bitmap is uploaded, committed on the server, and its URL is then saved through
 * AvatarService before the session user and avatar view are updated. deleteCache empties and
 * removes that directory.
 */
package com.soltebex.dtzyy_hospital.user.auth;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.soltebex.dtzyy_hospital.R;
import com.soltebex.dtzyy_hospital.common.error.NetworkErrorCallback;
import com.soltebex.dtzyy_hospital.common.utils.RxBus;
import com.soltebex.dtzyy_hospital.common.utils.image.ImageLoader;
import com.soltebex.dtzyy_hospital.user.model.User;
import com.soltebex.txutils.FileUploader;
import com.soltebex.txutils.ServiceFactory;
import com.soltebex.txutils.UserSession;
import com.soltebex.txutils.db.log.Logger;
import com.soltebex.txutils.network.callback.BaseCallback;
import com.soltebex.txutils.network.exception.TxException;
import com.soltebex.txutils.network.model.HttpResult;
import com.soltebex.txutils.network.model.TxFile;
import com.soltebex.txutils.network.service.FileService;
import com.soltebex.txutils.util.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

public class AvatarPicker implements View.OnClickListener {

    private Activity activity;
    private PopupWindow popupWindow;
    /**
     * Path the camera was asked to write to; set by takePhoto and read by the host's camera
     * result, which clears it after starting the crop.
     */
    private File imageFile;
    /**
     * Anchor for the popup, and the view that shows the new avatar once its URL is saved.
     */
    private ImageView avatarView;

    /**
     * Created on first use in uploadAvatarUrl and reused after that.
     */
    private AvatarService avatarService;

    public AvatarPicker(Activity activity, ImageView avatarView) {
        this.activity = activity;
        this.avatarView = avatarView;
        initPopupWindow();
    }

    public File getImageFile() {
        return imageFile;
    }

    public void setImageFile(File imageFile) {
        this.imageFile = imageFile;
    }

    public void show() {
        // The window stays dimmed while the popup shows; the dismiss listener set in
        // initPopupWindow restores full opacity however the popup closes.
        setWindowAlpha(0.7f);
        popupWindow.showAtLocation(avatarView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    private void initPopupWindow() {
        View view = LayoutInflater.from(activity).inflate(R.layout.popupwindow_head, null);
        TextView takePhotoView = view.findViewById(R.id.take_photo);
        TextView albumView = view.findViewById(R.id.choose_album);
        TextView cancelView = view.findViewById(R.id.cancel);
        takePhotoView.setOnClickListener(this);
        albumView.setOnClickListener(this);
        cancelView.setOnClickListener(this);

        // Focusable popup with a background drawable, so a touch outside it dismisses it and runs
        // the dismiss listener.
        popupWindow = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setAnimationStyle(R.style.AnimBottom);

        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                return false;
            }
        });

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1f);
            }
        });
    }

    public void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        activity.getWindow().setAttributes(lp);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.take_photo:
                popupWindow.dismiss();
                takePhoto();
                break;
            case R.id.choose_album:
                popupWindow.dismiss();
                pickFromAlbum();
                break;
            case R.id.cancel:
                popupWindow.dismiss();
                break;
        }
    }

    public void pickFromAlbum() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        // Request code 2 marks the album result, which the host passes to cropImage.
        activity.startActivityForResult(intent, 2);
    }

    public void takePhoto() {
        if (isSdCardAvailable()) {
            // 设置系统相机拍摄照片完成后图片文件的存放地址
            Intent takePhotoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // The name stamps the capture time to the second, so two shots taken within the same
            // second reuse one path.
            String photoFileName = "avatar_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA)
                    .format(new Date()) + ".jpg";
            imageFile = new File(getAvatarDir() + "/" + photoFileName);
            // Android N and later need a content URI from the app's FileProvider for the camera to
            // write the file; older versions take a plain file URI.
            takePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                    ? FileProvider.getUriForFile(activity, "com.soltebex.dtzyy_hospital.fileprovider", imageFile)
                    : Uri.fromFile(imageFile));
            activity.startActivityForResult(takePhotoIntent, 1);
        } else {
            // Without mounted external storage no camera starts and imageFile keeps its previous
            // value.
            ToastUtils.show(activity, "SD卡不可用！");
        }
    }

    private boolean isSdCardAvailable() {
        String state = Environment.getExternalStorageState();
        return state.equals(Environment.MEDIA_MOUNTED);
    }

    public void cropImage(Uri imageUri) {
        Logger.debug("uri=" + imageUri.toString());
        Logger.debug("path=" + imageUri.getPath());
        Intent intent = new Intent("com.android.camera.action.CROP");

        // 授予读写 URI 的权限
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

        intent.setDataAndType(imageUri, "image/*");//image的路径
        intent.putExtra("crop", "true");
        // Square 1:1 crop scaled to 250 by 250 pixels, returned as a bitmap in the result intent
        // under request code 3.
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 250);
        intent.putExtra("outputY", 250);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());//返回格式

        intent.putExtra("noFaceDetection", true); // no face detection
        intent.putExtra("return-data", true);
        activity.startActivityForResult(intent, 3);
    }

    public void saveAndUploadBitmap(Bitmap bitmap) {
        // A random name for each upload keeps repeated uploads from overwriting each other; all of
        // them sit in the directory that deleteCache removes.
        File tempFile = new File(getAvatarDir(), UUID.randomUUID().toString() + ".jpg");
        try {
            FileOutputStream fos = new FileOutputStream(tempFile);
            // Compressed as JPEG at quality 80; if writing fails, a toast appears and nothing is
            // uploaded.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
            ToastUtils.show(activity, "SD卡不可用！");
            return;
        }
        uploadFile(Uri.fromFile(tempFile), new BaseCallback<TxFile>(activity) {
            @Override
            public void onSuccess(TxFile txfile) {
                // The server's returned img value becomes the avatar URL sent in the next request.
                uploadAvatarUrl(txfile.getImg());
            }

            @Override
            public void onError(TxException ex) {
                ToastUtils.show(ex.getDetailMessage());
            }
        });
    }

    /**
     * 得到头像缓存目录
     */
    private File getAvatarDir() {
        // Example: package com.soltebex.dtzyy_hospital gives the directory dtzyy_hospital under
        // the external storage root. The directory is created if absent.
        File file = new File(Environment.getExternalStorageDirectory(), activity.getPackageName().replace("com.soltebex.", ""));
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    private void uploadAvatarUrl(final String url) {
        if (avatarService == null) {
            avatarService = ServiceFactory.create(AvatarService.class);
        }
        Map<String, String> param = new HashMap<>();
        param.put("avatar", url);
        avatarService.uploadAvatar(param).enqueue(new NetworkErrorCallback<HttpResult>(activity) {
            @Override
            public void onSuccess(HttpResult result) {
                // Posts 201 on the RxBus, then shows the new image and saves the URL into the
                // session user so later reads see the new avatar.
                RxBus.getInstance().post(201);
                ImageLoader.getInstance().loadImage(AvatarPicker.this.activity, AvatarPicker.this.avatarView, url);
                User user = UserSession.getUser(User.class);
                user.setAvatar(url);
                UserSession.saveUser(user);
            }

            @Override
            public void onError(TxException e) {
            }

        });
    }

    /**
     * 删除缓存
     */
    public void deleteCache() {
        // getAvatarDir recreates the directory if absent, so exists is true here unless that
        // creation failed.
        File file = getAvatarDir();
        Log.e("file", file.getPath());
        try {
            if (file.exists()) {
                if (file.isFile()) {
                    file.delete();
                } else if (file.isDirectory()) {
                    // Only direct children are deleted; a subdirectory that still has contents
                    // would stay, and the final delete of the directory would then fail.
                    File files[] = file.listFiles();
                    for (int i = 0; i < files.length; i++) {
                        Log.e("media", files[i].getPath());
                        files[i].delete();
                    }
                }
                file.delete();
            }
        } catch (Exception e) {
        }
    }

    /**
     * 将文件上传到服务器，返回文件信息
     */
    public static void uploadFile(Uri uri, final BaseCallback<TxFile> callback) {
        // The callback succeeds only after the server confirms the commit. An error or failure in
        // either the upload or the commit goes to callback.onError.
        final FileService service = ServiceFactory.create(FileService.class);
        // Each inner callback takes its context from the caller's callback, since this static
        // method has no activity of its own.
        FileUploader.upload(uri, new NetworkErrorCallback<TxFile>(callback.getContext()) {
            @Override
            public void onSuccess(final TxFile txfile) {
                // The commit names the uploaded file by its img value; a commit error also shows a
                // toast with its detail message.
                service.commitFile(txfile.getImg()).enqueue(new NetworkErrorCallback<HttpResult>(callback.getContext()) {
                    @Override
                    public void onSuccess(HttpResult model) {
                        callback.onSuccess(txfile);
                    }

                    @Override
                    public void onError(TxException e) {
                        callback.onError(e);
                        ToastUtils.show(e.getDetailMessage());
                    }
                });
            }

            @Override
            public void onError(TxException e) {
                callback.onError(e);
            }
        });
    }

    public boolean hasImageFile() {
        if (imageFile != null) {
            // False when no photo was requested or the camera was cancelled and never wrote the
            // file.
            return imageFile.exists();
        } else {
            return false;
        }
    }
}
