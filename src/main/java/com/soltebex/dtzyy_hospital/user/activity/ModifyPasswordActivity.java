/*
 * Changes the user's password. A tap on the change button runs validateInput, which checks its
 * rules in a fixed order and shows a toast for the first one that fails. Only when every rule
 * passes does it call UserSession.modifyPassword with the trimmed old and new passwords. A success
 * toasts and finishes. An error reports no network when the device is offline, and otherwise shows
 * the server's message. finish is overridden so that the keyboard is hidden on every way out.
 */
package com.soltebex.dtzyy_hospital.user.activity;

import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.soltebex.dtzyy_hospital.R;
import com.soltebex.dtzyy_hospital.common.activity.BaseActivity;
import com.soltebex.dtzyy_hospital.common.utils.KeyboardUtils;
import com.soltebex.txutils.AppContext;
import com.soltebex.txutils.UserSession;
import com.soltebex.txutils.network.callback.BaseCallback;
import com.soltebex.txutils.network.exception.TxException;
import com.soltebex.txutils.network.model.HttpResult;
import com.soltebex.txutils.util.NetworkUtils;
import com.soltebex.txutils.util.ToastUtils;

import java.util.regex.Pattern;

/**
 * 修改密码
 */

public class ModifyPasswordActivity extends BaseActivity {

    @BindView(R.id.et_old_pass)
    EditText mEtOldPass;
    @BindView(R.id.et_new_pass)
    EditText mEtNewPass;
    @BindView(R.id.et_new_pass_confirm)
    EditText mEtNewPassConfirm;
    @BindView(R.id.btn_change)
    Button mBtnChange;

    @Override
    public int getLayoutId() {
        return R.layout.activity_modify_passwd;
    }

    @Override
    protected void initViews() {
        titleView.setText(R.string.title_activity_modify_passwd);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
    }

    @OnClick(R.id.btn_change)
    public void onClick() {
        // The request is sent only when validateInput returns true; each rejection shows its own
        // message first.
        if (validateInput()) {
            //修改密码操作
            KeyboardUtils.hideKeyboard(this, getCurrentFocus());
            // The fields are trimmed here even though validateInput checks the untrimmed text. The
            // whitespace rule means trimming never changes the new password, but the old one loses
            // any spaces at its edges.
            UserSession.modifyPassword(mEtOldPass.getText().toString().trim(), mEtNewPass.getText().toString().trim(), new BaseCallback<HttpResult>(this) {
                @Override
                public void onSuccess(HttpResult txHttpResult) {
                    ToastUtils.show(R.string.change_success);
                    finish();
                }

                @Override
                public void onError(TxException e) {
                    // Connectivity is checked after the failure so that an offline device gets the
                    // no-network text instead of the exception message.
                    if (!NetworkUtils.isConnected(AppContext.getInstance().getContext())) {
                        ToastUtils.show(R.string.no_network);
                    } else {
                        ToastUtils.show(e.getMessage());
                    }
                }
            });
        }

    }

    /**
     * 验证参数合法性
     */
    private boolean validateInput() {

        // The raw text is read without trimming, so a leading or trailing space in the new
        // password is caught by the whitespace rule below.
        String oldPass = mEtOldPass.getText().toString();
        String newPass = mEtNewPass.getText().toString();
        String newPassConfirm = mEtNewPassConfirm.getText().toString();
        //非空
        if (TextUtils.isEmpty(oldPass)) {
            ToastUtils.show(getString(R.string.activity_modify_passwd_empty_old));
            return false;
        }
        if (TextUtils.isEmpty(newPass)) {
            ToastUtils.show(getString(R.string.activity_modify_passwd_empty_new));
            return false;
        }

        //新密码与原密码相同
        if (oldPass.equals(newPass)) {
            ToastUtils.show(this, "新密码与原密码相同");
            return false;
        }

        //新密码格式
        if (newPass.length() < 6 || newPass.length() > 20) {
            ToastUtils.show("新密码请输入6-20个字");
            return false;
        }

        // Any whitespace character anywhere in the password fails, including tabs.
        if (Pattern.compile("\\s").matcher(newPass).find()) {
            ToastUtils.show("新密码不能包含空格");
            return false;
        }

        // The range covers common CJK ideographs, and a single one anywhere in the password
        // rejects it.
        if (Pattern.compile("[\\u4e00-\\u9fa5]").matcher(newPass).find()) {
            ToastUtils.show("新密码不能包含中文");
            return false;
        }
        //新密码格式字符和数字
        if (!Pattern.compile("^[A-Za-z0-9_]{6,20}$").matcher(newPass).matches()) {
            ToastUtils.show(this, "新密码格式不正确");
            return false;
        }
        //两次密码一致
        if (TextUtils.isEmpty(newPassConfirm)) {
            ToastUtils.show(this, "请输入确认新密码");
            return false;
        }
        if (!newPass.equals(newPassConfirm)) {
            ToastUtils.show(this, "两次输入的密码不一致");
            return false;
        }
        return true;
    }

    @Override
    public void finish() {
        // The keyboard is hidden before every finish, including the finish after a successful
        // change.
        KeyboardUtils.hideKeyboard(this, getCurrentFocus());
        super.finish();
    }
}
