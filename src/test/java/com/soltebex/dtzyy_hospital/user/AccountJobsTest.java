/*
 * Robolectric tests of the account functions reached from the main screen: logout, password
 * change, feedback, personal info, avatar upload, QR code and app update, run against a
 * HospitalServer. Before each test a new server is created and user 1001 logs in. Each test then
 * builds MainActivity through `startMain`, which stores it in `main` for the checks that need it.
 * Screens are reached by tapping an entry and building whatever activity the tap started. Toasts,
 * dialogs and Glide loads arrive asynchronously, so every check on them waits through
 * `Jobs.waitUntil`. The two unreadable-answer tests swap one route in the server's private
 * `routes` map and put the real one back in `finally`.
 */
package com.soltebex.dtzyy_hospital.user;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.util.Base64;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.cache.DiskLruCacheWrapper;
import com.bumptech.glide.request.Request;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.hyphenate.chatuidemo.DemoHelper;
import com.soltebex.dtzyy_hospital.Jobs;
import com.soltebex.dtzyy_hospital.R;
import com.soltebex.dtzyy_hospital.main.activity.MainActivity;
import com.soltebex.dtzyy_hospital.user.activity.LoginActivity;
import com.soltebex.dtzyy_hospital.user.model.User;
import com.soltebex.txutils.UserSession;
import com.soltebex.txutils.util.SpUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.Collections;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.Callable;

import hospitalserver.HospitalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The account jobs J04–J10, from 我的 on the main screen, against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    /**
     * The server's `data()` and `user()` are read live, so the tests see what the app stored
     * there.
     */
    private HospitalServer server;
    /**
     * `main` is null until `startMain` runs.
     */
    private MainActivity main;

    @Before
    public void logIn() throws Exception {
        server = Jobs.server();
        Jobs.login("1001", "pass1001");
    }

    /** J04: confirm, then Login; session, cached lists, server token and chat are all gone. */
    @Test
    public void logOut() throws Exception {
        // The token is captured before logout so the server can be asked with it afterwards.
        String token = UserSession.getInstance().getToken(RuntimeEnvironment.getApplication());
        // A value is cached under "dtzyy_news" to show that logout clears cached lists.
        SpUtils.put(RuntimeEnvironment.getApplication(), "dtzyy_news", "[cached]");
        Activity personal = open(R.id.tv_main_personal);
        personal.findViewById(R.id.tv_personal_exit).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("确定要退出登录吗？", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs what the button posted, so the next screen and the finishing
        // state are in place.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(LoginActivity.class.getName(), shadowOf(personal).getNextStartedActivity().getComponent().getClassName());
        // Logout has to finish both the personal screen and the main screen beneath it.
        assertTrue(personal.isFinishing() && main.isFinishing());
        assertFalse(UserSession.isLogin());
        // The default "" is returned either when the key is gone or when it holds "", so both ways
        // of clearing pass.
        assertEquals("", SpUtils.get(RuntimeEnvironment.getApplication(), "dtzyy_news", ""));
        // The chat logout completes later, so the test waits for DemoHelper to report it.
        Jobs.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !DemoHelper.getInstance().isLoggedIn();
            }
        });
        // The server is asked directly, with the token from before logout. The check passes only
        // if its reply contains 40001.
        assertTrue(get("http://api.example:18088/v2/app/update?token=" + token).contains("40001"));
    }

    /** J05: every rule in its order (each row also breaks the later rules), the server's refusal, then success. */
    @Test
    public void changePassword() {
        Activity screen = next(open(R.id.tv_main_personal), R.id.ll_personal_passwd);
        // Each row holds the old, new and confirm texts and the expected toast. Each row also
        // breaks every later rule. For example, "a 中" is too short but also contains a space and
        // Chinese, so the length toast shows that length is checked first.
        String[][] rows = {
            {"", "", "", "请输入原密码"},
            {"pass1001", "", "", "请输入新密码"},
            {"pass1001", "pass1001", "", "新密码与原密码相同"},
            {"pass1001", "a 中", "", "新密码请输入6-20个字"},
            {"pass1001", "ab 中文12", "", "新密码不能包含空格"},
            {"pass1001", "ab中文12-", "", "新密码不能包含中文"},
            {"pass1001", "abc-123", "", "新密码格式不正确"},
            {"pass1001", "abc1234", "", "请输入确认新密码"},
            {"pass1001", "abc1234", "abc12345", "两次输入的密码不一致"},
            {"wrong00", "abc1234", "abc1234", "原密码错误"},
            {"pass1001", "abc1234", "abc1234", "修改成功"},
        };
        // All rows run on one screen, and each row sets all three fields, so nothing carries over
        // from the row before.
        for (String[] row : rows) {
            ((EditText) screen.findViewById(R.id.et_old_pass)).setText(row[0]);
            ((EditText) screen.findViewById(R.id.et_new_pass)).setText(row[1]);
            ((EditText) screen.findViewById(R.id.et_new_pass_confirm)).setText(row[2]);
            assertEquals(row[3], toastAfterClick(screen, R.id.btn_change));
        }
        // Only the last, successful row finishes the screen.
        assertTrue(screen.isFinishing());
        // Logging in again with the new password shows that the server stored it.
        Jobs.login("1001", "abc1234");
    }

    /** J06: blank text is refused; the stored feedback has the grade and the text. */
    @Test
    public void feedback() {
        Activity screen = open(R.id.tv_main_feedback);
        ((EditText) screen.findViewById(R.id.et_feedback)).setText("   ");
        // Three spaces count as blank input.
        assertEquals("请输入反馈意见", toastAfterClick(screen, R.id.tv_feedback_confirm));

        ((RatingBar) screen.findViewById(R.id.rb_normal)).setRating(3);
        ((EditText) screen.findViewById(R.id.et_feedback)).setText("排班页面很好用");
        assertEquals("感谢您的反馈", toastAfterClick(screen, R.id.tv_feedback_confirm));
        assertTrue(screen.isFinishing());
        // Entry 0 of the `feedback` array is the only feedback this test sends.
        JsonObject stored = server.data().getAsJsonArray("feedback").get(0).getAsJsonObject();
        assertEquals("3", stored.get("grade").getAsString());
        assertEquals("排班页面很好用", stored.get("suggestion").getAsString());
        // User 1001 is stored with uid "1", the same uid the QR test expects.
        assertEquals("1", stored.get("uid").getAsString());
    }

    /** J07: the stored user's avatar, number, title and department. */
    @Test
    public void personalInfo() {
        // Glide and its disk cache outlive a test: an earlier one may have kept an image of the same address and size
        ReflectionHelpers.setStaticField(Glide.class, "glide", null);
        // Clearing these static fields gives the load a fresh Glide instance and disk cache.
        ReflectionHelpers.setStaticField(DiskLruCacheWrapper.class, "wrapper", null);
        Activity personal = open(R.id.tv_main_personal);
        assertEquals("1001", text(personal, R.id.tv_personalinfo_id));
        assertEquals("主任医师", text(personal, R.id.tv_personalinfo_post));
        assertEquals("心内科", text(personal, R.id.tv_personalinfo_dept));
        // The avatar address is the user's stored `avatar` value.
        waitForImage(personal, R.id.iv_personalinfo_avatar, "http://api.example:18088/files/avatar1.png");
    }

    /** J07, J09: the QR screen's round avatar is loaded as its own, not taken from the info's bordered one. */
    @Test
    public void qrAvatarNotBordered() {
        ReflectionHelpers.setStaticField(Glide.class, "glide", null);
        ReflectionHelpers.setStaticField(DiskLruCacheWrapper.class, "wrapper", null);
        Activity personal = open(R.id.tv_main_personal);
        Request bordered = waitForImage(personal, R.id.iv_personalinfo_avatar, "http://api.example:18088/files/avatar1.png");
        Request plain = waitForImage(next(personal, R.id.ll_personal_qrcode), R.id.iv_zxing_avatar, "http://api.example:18088/files/avatar1.png");
        // Both requests load the same address, yet they must hold different resource objects. So
        // the QR screen does not reuse the bordered image.
        assertNotSame(ReflectionHelpers.getField(bordered, "resource"), ReflectionHelpers.getField(plain, "resource"));
    }

    /** J08: an album pick, cropped, is uploaded, committed, set on the user and shown. */
    @Test
    public void avatar() {
        Activity personal = newAvatar();
        // The user JSON is read on each poll until the uploaded file's address replaces the old
        // avatar.
        final JsonObject user = server.user("1001");
        Jobs.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return user.get("avatar").getAsString().endsWith("/files/upload1.jpg");
            }
        });
        String url = user.get("avatar").getAsString();
        JsonArray uploads = server.data().getAsJsonArray("uploads");
        // `committed` true on the first upload shows that the commit step ran after the upload.
        assertTrue(uploads.get(0).getAsJsonObject().get("committed").getAsBoolean());
        // The session's stored user must carry the same new address.
        assertEquals(url, UserSession.getUser(User.class).getAvatar());
        waitForImage(personal, R.id.iv_personalinfo_avatar, url);
    }

    /** J08: an upload answer the app cannot read is told to the user. */
    @Test
    public void avatarUploadUnreadable() {
        // The app answers an unreadable upload reply with its network-failure toast.
        assertEquals("网络连接失败，请稍后重试", avatarToastWhenUnreadable("/v2/file/upload"));
    }

    /** J08: a commit answer the app cannot read is told to the user. */
    @Test
    public void avatarCommitUnreadable() {
        // The commit step gives the same toast as the upload step.
        assertEquals("网络连接失败，请稍后重试", avatarToastWhenUnreadable("/v2/file/commit"));
    }

    /** Sets a new avatar while the path answers a msg that is no text; returns the toast it brings. */
    private String avatarToastWhenUnreadable(String path) {
        // `put` returns the real route. The `finally` block puts it back even if the wait fails.
        Map<String, HospitalServer.Route> routes = ReflectionHelpers.getField(server, "routes");
        HospitalServer.Route real = routes.put(path, new HospitalServer.Route() {
            @Override
            public JsonObject answer(HospitalServer.Request q) {
                // The code is 0, but `msg` is an object instead of text.
                return new JsonParser().parse("{\"code\":0,\"msg\":{}}").getAsJsonObject();
            }
        });
        try {
            // The reset makes the wait below see only a toast brought by this attempt.
            ShadowToast.reset();
            newAvatar();
            Jobs.waitUntil(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return ShadowToast.getLatestToast() != null;
                }
            });
            return ShadowToast.getTextOfLatestToast();
        } finally {
            routes.put(path, real);
        }
    }

    /** From 我的 info, picks an album image and hands its crop back, which saves and uploads it; returns the info screen. */
    private Activity newAvatar() {
        // Mounted storage and the granted storage and camera permissions let the avatar menu go
        // ahead with the album choice.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        Activity personal = open(R.id.tv_main_personal);
        personal.findViewById(R.id.ll_personal_avatar).performClick();
        // The avatar tap shows a popup window, and choose_album in it starts the pick.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.choose_album).performClick();
        Intent pick = shadowOf(personal).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Handing back a content URI as the picked image makes the screen start the crop.
        shadowOf(personal).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/1")));
        Intent crop = shadowOf(personal).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // A 250×250 red bitmap is returned as the crop's "data" extra, which the screen saves and
        // uploads.
        Bitmap cropped = Bitmap.createBitmap(250, 250, Bitmap.Config.ARGB_8888);
        cropped.eraseColor(Color.RED);
        shadowOf(personal).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", cropped));
        return personal;
    }

    /** Waits until Glide has loaded the address into the screen's image (Glide keeps the view's request as its tag); returns the request. */
    private static Request waitForImage(Activity screen, int id, final String url) {
        final ImageView avatar = (ImageView) screen.findViewById(id);
        Jobs.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The request is read from the view's tag on each poll, so a newer request for the
                // view is seen too.
                Request request = (Request) avatar.getTag();
                // Its `model` field is the loaded address. Only a complete request for that exact
                // address ends the wait.
                return url.equals(ReflectionHelpers.getField(request, "model")) && request.isComplete();
            }
        });
        // The request is read from the tag again and returned for the caller to compare.
        return (Request) avatar.getTag();
    }

    /** J09: the QR code reads back as the encoded JSON of the stored user. */
    @Test
    public void qrCode() throws Exception {
        Activity qr = next(open(R.id.tv_main_personal), R.id.ll_personal_qrcode);
        assertEquals("张伟", text(qr, R.id.tv_zxing_username));
        assertEquals("主任医师", text(qr, R.id.tv_zxing_sex));
        Bitmap bitmap = ((BitmapDrawable) ((ImageView) qr.findViewById(R.id.iv_zxing_image)).getDrawable()).getBitmap();
        // All 600×600 pixels are read, so the code image must be at least that size.
        int[] pixels = new int[600 * 600];
        bitmap.getPixels(pixels, 0, 600, 0, 0, 600, 600);
        // The PURE_BARCODE hint reads the image as a bare code with nothing around it.
        String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(600, 600, pixels))),
                Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
        JsonObject expected = new JsonParser().parse("{\"uid\":1,\"avatar\":\"http://api.example:18088/files/avatar1.png\","
                + "\"name\":\"张伟\",\"title\":\"主任医师\",\"dept_name\":\"心内科\"}").getAsJsonObject();
        // The code holds Base64 text. It is decoded and parsed, then compared as a JsonObject, so
        // the order of keys does not matter.
        assertEquals(expected, new JsonParser().parse(new String(Base64.decode(text, Base64.DEFAULT))));
    }

    /** J10: a newer version → dialog → download → the installer gets the APK. */
    @Test
    public void updateInstalls() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The download folder, as on a device.
        new File(Environment.getExternalStorageDirectory(), "download").mkdirs();
        // With storage mounted and write permission granted, the download can go to external
        // storage.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        startMain();
        // The main screen shows an update dialog on start. Waiting for it and dismissing it leaves
        // the way clear for the tapped one.
        final Dialog atStart = waitForDialog(null);
        atStart.dismiss();
        main.findViewById(R.id.tv_main_update).performClick();
        // Passing the dismissed dialog makes the wait accept only a new dialog.
        AlertDialog dialog = (AlertDialog) waitForDialog(atStart);
        assertEquals("更新内容：\n1. 新增预约查询\n2. 修复已知问题", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // The positive button starts the download, which ends by starting the installer.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Jobs.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(main).peekNextStartedActivity() != null;
            }
        });
        // The started intent is expected to open the downloaded APK by its package-archive MIME
        // type.
        Intent install = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(install.getData().getPath().endsWith("/download/com.soltebex.dtzyy_hospital/hospital_1.1.apk"));
        // The saved file is expected to be 22 bytes long, the whole body the server sends.
        assertEquals(22, new File(Environment.getExternalStorageDirectory(), "download/com.soltebex.dtzyy_hospital/hospital_1.1.apk").length());
    }

    /** J10: no newer version: asked from 我的, the app says it is the newest. */
    @Test
    public void updateAlreadyNewest() {
        // Setting the server's `version_code` to 1 leaves no newer version to offer.
        server.data().getAsJsonObject("app").addProperty("version_code", 1);
        assertEquals("已是最新版本", toastAfterClick(startMain(), R.id.tv_main_update));
    }

    private MainActivity startMain() {
        // The built screen is stored in `main` for tests that check it later.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        return main;
    }

    /** Taps the entry of the main screen's personal page and opens the screen it starts. */
    private Activity open(int entry) {
        // Every call builds a new MainActivity before tapping its entry.
        return next(startMain(), entry);
    }

    private static Activity next(Activity from, int id) {
        from.findViewById(id).performClick();
        // Returns the screen that `Jobs.next` gives for the started activity.
        return Jobs.next(from);
    }

    /** Taps the view and waits for the toast it brings. */
    private static String toastAfterClick(Activity screen, int id) {
        // a tap is taken again only after the last one's frame
        shadowOf(Looper.getMainLooper()).idle();
        // The reset makes the wait see only the toast from this tap.
        ShadowToast.reset();
        screen.findViewById(id).performClick();
        Jobs.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowToast.getLatestToast() != null;
            }
        });
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * `other` excludes a dialog already seen. With null, any showing dialog ends the wait.
     */
    private static Dialog waitForDialog(final Dialog other) {
        Jobs.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Dialog d = ShadowDialog.getLatestDialog();
                return d != null && d != other && d.isShowing();
            }
        });
        // The latest dialog is read again after the wait, and that is the one returned.
        return ShadowDialog.getLatestDialog();
    }

    private static String text(Activity activity, int id) {
        // The view must be a TextView, or the cast fails.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String get(String url) throws Exception {
        InputStream in = new URL(url).openStream();
        try {
            // With the `\A` delimiter, `next()` returns the whole body as one token. The stream is
            // closed in `finally`.
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        } finally {
            in.close();
        }
    }
}
