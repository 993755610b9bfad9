/*
 * Shows the signed-in user's QR card. initView reads the User from the session, then renders a QR
 * image whose payload is an encoded JSON map of the user's uid, avatar, name, title and
 * department. It then loads the avatar and fills the name and title text views. The generated
 * bitmap is kept in a field so that onDestroy can recycle it. onCreate binds the views after
 * super.onCreate.
 */
package com.soltebex.dtzyy_hospital.user.activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soltebex.dtzyy_hospital.R;
import com.soltebex.dtzyy_hospital.common.activity.BaseActivity;
import com.soltebex.dtzyy_hospital.common.utils.image.ImageLoader;
import com.soltebex.dtzyy_hospital.user.model.User;
import com.soltebex.dtzyy_hospital.user.auth.QrCodeUtils;
import com.soltebex.txutils.UserSession;
import com.soltebex.txutils.db.log.Logger;
import com.soltebex.txutils.util.EncodeUtils;
import com.soltebex.txutils.util.JsonUtils;

import java.util.HashMap;
import java.util.Map;

public class MyQRcodeActivity extends BaseActivity {

    /**
     * Holds the generated QR image until onDestroy recycles it.
     */
    Bitmap qrBitmap;
    /**
     * Set in initView and read by buildQrContent, so it must be assigned before any QR content is
     * built.
     */
    private User user;
    @BindView(R.id.iv_zxing_image)
    ImageView ivZxingImage;
    @BindView(R.id.iv_zxing_avatar)
    ImageView ivZxingAvatar;
    @BindView(R.id.tv_zxing_username)
    TextView tvZxingUsername;
    @BindView(R.id.tv_zxing_sex)
    TextView tvZxingSex;
    @BindView(R.id.tv_zxing_age)
    TextView tvZxingAge;

    @Override
    protected void initViews() {
        titleView.setText(R.string.zxing_title);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_zxing;
    }

    @Override
    public void initView() {
        // user must be set before showQrCode, which reads it through buildQrContent.
        user= UserSession.getUser(User.class);
        showQrCode();
        // The avatar is loaded asynchronously through the shared ImageLoader from the URL in the
        // user record.
        ImageLoader.getInstance().loadImage(this,ivZxingAvatar,user.getAvatar());
        tvZxingUsername.setText(user.getName());
        tvZxingSex.setText(user.getTitle());
    }

    @Override
    public void initData() {
    }

    void showQrCode() {
        // 用于生成二维码的信息
        Logger.debug("+++++"+buildQrContent());
        // Builds a 600 by 600 black QR code from the encoded payload; the payload is built
        // twice, once for the log line.
        qrBitmap = QrCodeUtils.createQrCode(buildQrContent(), 600, 600, null, Color
                .BLACK);
        ivZxingImage.setImageBitmap(qrBitmap);

    }

    /**
     * The payload is rebuilt from the current user on every call.
     */
    private String buildQrContent() {
        // The payload is uid, avatar, name, title and dept_name as JSON, Base64-encoded before
        // QR encoding.
        Map<String, Object> map = new HashMap<>();
        map.put("uid", user.getUid());
        map.put("avatar", user.getAvatar());
        map.put("name", user.getName());
        map.put("title", user.getTitle());
        map.put("dept_name", user.getDept_name());
        Logger.debug("----"+JsonUtils.toJson(map));
        // The JSON is encoded with EncodeUtils before it is returned to the QR builder.
        return EncodeUtils.encode(JsonUtils.toJson(map));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // recycle frees the bitmap's pixel memory. The field is then set to null so that the
        // recycled bitmap is not reused.
        if (!qrBitmap.isRecycled()) {
            qrBitmap.recycle();
            qrBitmap = null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

}
