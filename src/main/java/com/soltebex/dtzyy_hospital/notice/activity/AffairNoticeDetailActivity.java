/*
 * Shows one affair notice taken from the intent's "key2" extra: its title, the reformatted send
 * time, the HTML body in a web view, and a confirm control whose state follows the notice's flags.
 * Tapping the control sends a confirm request. On success the screen sets result 10 and closes,
 * and the list screen uses that result to mark the row confirmed. loadData does nothing because
 * all content comes from the intent.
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
import com.soltebex.dtzyy_hospital.notice.model.AffairNoticeBean;
import com.soltebex.txutils.ServiceFactory;
import com.soltebex.txutils.network.TxCall;
import com.soltebex.txutils.network.exception.TxException;
import com.soltebex.txutils.network.model.HttpResult;
import com.soltebex.txutils.util.ToastUtils;

/**
 * 类描述：事务通知详情
 */
public class AffairNoticeDetailActivity extends BaseActivity {

    @BindView(R.id.tv_notice_title)
    TextView tvNoticeTitle;
    @BindView(R.id.tv_notice_send_time)
    TextView tvNoticeSendTime;
    @BindView(R.id.wv_notice_content)
    WebView wvNoticeContent;
    @BindView(R.id.tv_notice_confirm)
    TextView tvNoticeConfirm;
    private AffairNoticeBean notice;
    private NoticeApi noticeService;
    /**
     * Kept so that finish can cancel a confirm request that is still pending.
     */
    private TxCall<HttpResult> request;

    @Override
    protected void initViews() {
        titleView.setText("通知详情");
    }

    @Override
    public void loadData() {

    }

    @Override
    public void initView() {
        // When the extra is absent, notice stays null and the views keep their layout defaults.
        notice = (AffairNoticeBean) getIntent().getSerializableExtra("key2");
        noticeService = ServiceFactory.create(NoticeApi.class);

        if (notice != null) {
            tvNoticeTitle.setText(notice.getTitle());
            // Converts the server's "yyyy-MM-dd HH:mm:ss" text into a 年月日 form with hours and
            // minutes, dropping the seconds.
            tvNoticeSendTime.setText(DateUtils.convertDateFormat(notice.getSend_time(), "yyyy-MM-dd HH:mm:ss", "yyyy年MM月dd日  HH:mm"));
            wvNoticeContent.loadData(notice.getContent(), "text/html; charset=UTF-8", null);

            // The control appears only when is_confirmed is non-empty and feedback is not "0".
            // This requires feedback to be non-null whenever is_confirmed is set.
            if (!TextUtils.isEmpty(notice.getIs_confirmed()) && !notice.getFeedback().equals("0")) {//不只看
                tvNoticeConfirm.setVisibility(View.VISIBLE);
                if (notice.getIs_confirmed().equals("0")) {//未确认
                    tvNoticeConfirm.setText("点击确认");
                } else {//已确认
                    // Disabling the control stops a notice that is already confirmed from being
                    // confirmed again.
                    tvNoticeConfirm.setEnabled(false);
                    tvNoticeConfirm.setText("已确认");
                }
            } else {//只看
                tvNoticeConfirm.setVisibility(View.GONE);
            }
        }
    }

    @OnClick(R.id.tv_notice_confirm)
    public void onClick() {
        request = noticeService.confirmNotice(notice.getId());
        request.enqueue(new NetworkErrorCallback<HttpResult>() {
            @Override
            public void onSuccess(HttpResult result) {
                // The result is set before finish so that code 10 reaches the list screen's
                // onActivityResult.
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
        if (request != null) {
            request.cancel();
        }
        super.finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_notice_detail;
    }
}
