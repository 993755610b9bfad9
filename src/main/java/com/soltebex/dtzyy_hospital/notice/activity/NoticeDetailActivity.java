/*
 * Shows one notice passed in the launching intent under "key1" and lets the user confirm it.
 * initData fills the title, the reformatted send time and the HTML body, then sets the confirm
 * button from the notice's is_confirmed and feedback values. Tapping the button posts the notice
 * id to the confirm endpoint. On success the screen sets result code 10 and closes. initData must
 * run before any click, because it sets both api and notice. The request is kept in pendingCall so
 * that finish can cancel it.
 */
package com.soltebex.dtzyy_hospital.notice.activity;

import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.soltebex.dtzyy_hospital.R;
import com.soltebex.dtzyy_hospital.common.activity.BaseActivity;
import com.soltebex.dtzyy_hospital.common.error.NetworkErrorCallback;
import com.soltebex.dtzyy_hospital.common.utils.DateUtils;
import com.soltebex.dtzyy_hospital.notice.api.NoticeApi;
import com.soltebex.dtzyy_hospital.notice.model.NoticeBean;
import com.soltebex.dtzyy_hospital.patient.activity.PatientDetailActivity;
import com.soltebex.txutils.ServiceFactory;
import com.soltebex.txutils.network.TxCall;
import com.soltebex.txutils.network.exception.TxException;
import com.soltebex.txutils.network.model.HttpResult;
import com.soltebex.txutils.util.ToastUtils;

public class NoticeDetailActivity extends BaseActivity {
    @BindView(R.id.tv_notice_title)
    TextView tvNoticeTitle;
    @BindView(R.id.tv_notice_send_time)
    TextView tvNoticeSendTime;
    @BindView(R.id.wv_notice_content)
    WebView wvNoticeContent;
    @BindView(R.id.tv_notice_confirm)
    TextView tvNoticeConfirm;
    private NoticeApi api;
    /**
     * Holds the latest confirm request only; each click replaces it, so finish cancels just the
     * most recent one.
     */
    private TxCall<HttpResult> pendingCall;
    private NoticeBean notice;

    @Override
    protected void initViews() {
        titleView.setText("通知详情");
    }

    @Override
    public void initData() {
        // Without a notice, none of the views below are filled and the header's right text keeps
        // its base state.
        notice = (NoticeBean) getIntent().getSerializableExtra("key1");
        api = ServiceFactory.create(NoticeApi.class);
        if (notice != null) {
            rightText.setVisibility(View.VISIBLE);
            rightText.setText(R.string.patient_detail_title);
            rightText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the patient screen with the in-hospital number read from the notice's
                    // json payload.
                    PatientDetailActivity.start(NoticeDetailActivity.this, notice.getJson().getIn_hospital_number());
                }
            });
            tvNoticeTitle.setText(notice.getTitle());
            // Reparses "yyyy-MM-dd HH:mm:ss" into a Chinese year-month-day form with hours and
            // minutes, dropping the seconds.
            tvNoticeSendTime.setText(DateUtils.convertDateFormat(notice.getSend_time(), "yyyy-MM-dd HH:mm:ss", "yyyy年MM月dd日  HH:mm"));
            // The encoding argument is null because the MIME string already names UTF-8.
            wvNoticeContent.loadData(notice.getContent(), "text/html; charset=UTF-8", null);
            // The button is hidden when there is no confirmation state or feedback is "0".
            // Otherwise getFeedback and getIs_confirmed are both dereferenced, so neither may be
            // null here.
            if (TextUtils.isEmpty(notice.getIs_confirmed()) || notice.getFeedback().equals("0")) {
                tvNoticeConfirm.setVisibility(View.GONE);
            } else {
                tvNoticeConfirm.setVisibility(View.VISIBLE);
                // "0" means not yet confirmed. Any other value shows the confirmed label and
                // disables the button, so it cannot be sent twice.
                if (notice.getIs_confirmed().equals("0")) {
                    tvNoticeConfirm.setText("点击确认");
                } else {
                    tvNoticeConfirm.setEnabled(false);
                    tvNoticeConfirm.setText("已确认");
                }
            }
        }
    }

    @Override
    public void initListeners() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_notice_detail;
    }

    @OnClick(R.id.tv_notice_confirm)
    public void onClick() {
        pendingCall = api.confirmPush(notice.getId());
        pendingCall.enqueue(new NetworkErrorCallback<HttpResult>() {
            @Override
            public void onSuccess(HttpResult response) {
                // Result code 10 is set before finishing so the launching screen receives it along
                // with the close.
                setResult(10);
                finish();
                ToastUtils.show("已确认该通知");
            }

            @Override
            public void onError(TxException e) {
                ToastUtils.show(e.getMessage());
            }
        });
    }

    @Override
    public void finish() {
        // Cancelling stops a still-running confirm from calling back into a closed screen. When
        // onSuccess itself calls finish, the cancel falls on a request that has already completed.
        if (pendingCall != null) {
            pendingCall.cancel();
        }
        super.finish();
    }
}
