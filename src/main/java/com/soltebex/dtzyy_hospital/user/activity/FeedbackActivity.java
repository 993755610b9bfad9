/*
 * Shows a star rating and a text box, and posts the rating and the trimmed suggestion to the
 * feedback endpoint together with the app version, the user's uid and a device flag. initData sets
 * a default rating of 5 and creates the API client that onClick later uses, and onCreate binds the
 * views after super.onCreate. A successful post shows a thank-you toast and closes the screen. An
 * error shows the exception message and keeps the screen open so the user can retry.
 */
package com.soltebex.dtzyy_hospital.user.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.widget.EditText;
import android.widget.RatingBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.soltebex.dtzyy_hospital.R;
import com.soltebex.dtzyy_hospital.common.activity.BaseActivity;
import com.soltebex.dtzyy_hospital.common.error.NetworkErrorCallback;
import com.soltebex.dtzyy_hospital.common.utils.KeyboardUtils;
import com.soltebex.dtzyy_hospital.user.api.FeedbackApi;
import com.soltebex.txutils.ServiceFactory;
import com.soltebex.txutils.UserSession;
import com.soltebex.txutils.network.exception.TxException;
import com.soltebex.txutils.network.model.HttpResult;
import com.soltebex.txutils.util.AppUtils;
import com.soltebex.txutils.util.ToastUtils;

public class FeedbackActivity extends BaseActivity {

    @BindView(R.id.rb_normal)
    RatingBar rbNormal;
    @BindView(R.id.et_feedback)
    EditText etFeedback;
    /**
     * Created in initData and used by onClick, so it is null until initData has run.
     */
    FeedbackApi feedbackApi;

    @Override
    protected void initViews() {
        titleView.setText(R.string.personal_feedback);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
        rbNormal.setRating(5);
        feedbackApi = ServiceFactory.create(FeedbackApi.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.tv_feedback_confirm)
    public void onClick() {
        // The text is trimmed, so input that is only whitespace counts as empty and is rejected
        // with a toast.
        String feedback = etFeedback.getText().toString().trim();
        if (TextUtils.isEmpty(feedback)) {
            ToastUtils.show("请输入反馈意见");
            return;
        }
        KeyboardUtils.hideKeyboard(this, getCurrentFocus());
        ArrayMap<String,Object> param=new ArrayMap<>();
        param.put("version_code",AppUtils.getVersionCode(this));
        param.put("version",AppUtils.getVersionName(this));
        param.put("uid", UserSession.getCurrentUser().getUid());
        param.put("device","1");
        // The rating is cast to int and then sent as a string, so a rating of 3.5 is sent as "3".
        param.put("grade",""+(int)rbNormal.getRating());//评分
        param.put("suggestion",feedback);//反馈意见
        feedbackApi.postFeedback(param).enqueue(new NetworkErrorCallback<HttpResult>() {
            @Override
            public void onSuccess(HttpResult response) {
                ToastUtils.show("感谢您的反馈");
                finish();
            }

            @Override
            public void onError(TxException e) {
                ToastUtils.show(e.getMessage());
            }
        });
    }
}
