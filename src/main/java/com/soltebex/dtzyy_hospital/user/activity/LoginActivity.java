/*
 * Handles sign-in. It checks that both fields are filled, shows a progress dialog and calls
 * UserSession.login. On success it dismisses the dialog, registers for push with the user's uid,
 * saves the username for prefilling, opens MainActivity and finishes. When the activity is started
 * with extra_token_expires set to true, initData first clears the stored user, the token, the
 * cache and the chat login, and then the form is shown. The presenter is created with this
 * activity as its view, but the shown code calls nothing on it. The username field carries the
 * typed name from the tap to the asynchronous success path.
 */
package com.soltebex.dtzyy_hospital.user.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hyphenate.EMCallBack;
import com.hyphenate.chatuidemo.DemoHelper;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushManager;
import com.soltebex.dtzyy_hospital.R;
import com.soltebex.dtzyy_hospital.common.activity.BaseActivity;
import com.soltebex.dtzyy_hospital.common.utils.CacheManager;
import com.soltebex.dtzyy_hospital.common.utils.KeyboardUtils;
import com.soltebex.dtzyy_hospital.main.activity.MainActivity;
import com.soltebex.dtzyy_hospital.user.api.LoginPresenter;
import com.soltebex.txutils.AppContext;
import com.soltebex.txutils.UserSession;
import com.soltebex.txutils.network.callback.BaseCallback;
import com.soltebex.txutils.network.exception.TxException;
import com.soltebex.txutils.network.model.TxUser;
import com.soltebex.txutils.util.SpUtils;
import com.soltebex.txutils.util.ToastUtils;
import com.soltebex.txutils.widget.CleanableEditText;

public class LoginActivity extends BaseActivity implements LoginPresenter.LoginView {

    /**
     * The presenter only receives this activity through setView. LoginView declares no methods.
     */
    private LoginPresenter presenter;
    /**
     * Kept as a field because onLoginSuccess runs after the asynchronous login and saves this
     * value to preferences.
     */
    private String username;
    /**
     * A new dialog is created on each login tap. It is dismissed on error, on success, or in
     * onDestroy if it is still showing.
     */
    private ProgressDialog progressDialog;
    @BindView(R.id.rl_title)
    LinearLayout rlTitle;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_activity_login_username)
    CleanableEditText etActivityLoginUsername;
    @BindView(R.id.et_activity_login_passwd)
    CleanableEditText etActivityLoginPasswd;
    @BindView(R.id.cb_activity_login)
    CheckBox cbActivityLogin;
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.imageView2)
    ImageView imageView2;

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public int getTitleBarId() {
        return R.id.rl_title;
    }

    @Override
    public Boolean hasNoTitle() {
        return true;
    }

    @Override
    protected void initViews() {
        rlTitle.setBackgroundColor(Color.TRANSPARENT);
        // INVISIBLE hides the back icon but keeps its layout space, so the title stays where it
        // was.
        ivLeft.setVisibility(View.INVISIBLE);
        tvTitle.setText("登录");
    }

    @Override
    public void initData() {
        // The extra defaults to false, so a normal launch skips the session reset.
        boolean isExpires = getIntent().getBooleanExtra("extra_token_expires", false);
        if (isExpires) {
            ToastUtils.show("登录已过期，请重新登陆");
            clearSession();
        }
        presenter = new LoginPresenter();
        presenter.setView(this);
        // The value is prefilled from the "user_name" preference that onLoginSuccess writes. It
        // defaults to an empty string on the first run.
        String userName = (String) SpUtils.get(AppContext.getInstance().getContext(), "user_name", "");
        etActivityLoginUsername.setText(userName);
    }

    private void clearSession() {
        UserSession.getInstance().setUser(null);
        UserSession.getInstance().setToken(this, "");
        CacheManager.getInstance().clearCache();
        // Both chat logout callbacks are empty, so success or failure of the logout does not
        // affect the login screen.
        DemoHelper.getInstance().logout(true, new EMCallBack() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(int i, String s) {
            }

            @Override
            public void onProgress(int i, String s) {

            }
        });
    }

    @Override
    public void initView() {
        //初始化密码显示
        setupPasswordToggle();
        KeyboardUtils.attachKeyboardPadding(findViewById(R.id.sv_activity_login), findViewById(R.id.sv_activity_login));
    }

    /**
     * 是否显示密码
     */
    private void setupPasswordToggle() {
        // When checked, the password is shown as plain text. When unchecked, it goes back to
        // masked dots.
        cbActivityLogin.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    //显示密码
                    etActivityLoginPasswd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    //隐藏密码
                    etActivityLoginPasswd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
            }
        });
    }

    @OnClick({R.id.tv_activity_login, R.id.tv_activity_login_register})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_activity_login:
                //登录
                username = etActivityLoginUsername.getText().toString().trim();
                String passwd = etActivityLoginPasswd.getText().toString();

                if (TextUtils.isEmpty(username)) {
                    ToastUtils.show(this, R.string.activity_login_toast_nouser);
                    return;
                }
                if (TextUtils.isEmpty(passwd)) {
                    ToastUtils.show(this, R.string.activity_login_toast_nopasswd);
                    return;
                }
                KeyboardUtils.hideKeyboard(this, getCurrentFocus());
                //展示加载dialog
                progressDialog = new ProgressDialog(this);

                // The dialog text comes from the application context's string resource.
                progressDialog.setMessage(AppContext.getInstance().getContext().getString(R.string.tx_loading));
                progressDialog.show();

                // On success, onLoginSuccess does the dismiss, the push registration and the
                // navigation.
                UserSession.login(username, passwd, new BaseCallback<TxUser>() {
                    @Override
                    public void onSuccess(TxUser txUser) {
                        //成功跳往主界面
                        onLoginSuccess();
                    }

                    @Override
                    public void onError(TxException e) {
                        //隐藏dialog
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        // Every login error shows this same credentials message, whatever the
                        // exception says.
                        ToastUtils.show("用户名或密码错误");
                    }
                });
                break;
        }
    }

    public void onLoginSuccess() {

        // The dismiss and the toast go through runOnUiThread so that they run on the main thread
        // whichever thread calls onLoginSuccess.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                ToastUtils.show(LoginActivity.this, R.string.login_success);
            }
        });

        //信鸽
        XGPushManager.registerPush(getApplicationContext(), UserSession.getCurrentUser().getUid() + "", new XGIOperateCallback() {
            @Override
            public void onSuccess(Object data, int flag) {
                Log.e("TPush", "注册成功，设备token为：" + data);
            }

            @Override
            public void onFail(Object data, int errCode, String msg) {
                Log.e("TPush", "注册失败，错误码：" + errCode + ",错误信息：" + msg);
            }
        });
        // Saves the trimmed username so that initData can prefill it on the next launch.
        SpUtils.put(AppContext.getInstance().getContext(), "user_name", username);
        startActivity(new Intent(this, MainActivity.class));
        // Finishing removes the login screen from the back stack, so pressing back in MainActivity
        // does not return here.
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps a showing dialog from outliving the activity when it is destroyed
        // during a pending login.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
