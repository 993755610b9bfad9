/*
 * Shows one follow-up visit. The doctor name and check time come from the launching intent, while
 * the message and tags are fetched with getVisitDetail for the "visit_id" extra. The confirm
 * button asks for agreement in a dialog, then calls modifyConfirmed(visitId, 4) and, on success,
 * closes with result code 10. The button is hidden when the "isconfirmed" extra already equals 4.
 */
package com.soltebex.dtzyy_hospital.visit.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.soltebex.dtzyy_hospital.R;
import com.soltebex.dtzyy_hospital.common.activity.BaseActivity;
import com.soltebex.dtzyy_hospital.common.error.NetworkErrorCallback;
import com.soltebex.dtzyy_hospital.visit.api.VisitService;
import com.soltebex.dtzyy_hospital.visit.model.OptionsBean;
import com.soltebex.dtzyy_hospital.visit.model.QuestsBean;
import com.soltebex.dtzyy_hospital.visit.model.VisitSurvey;
import com.soltebex.txutils.ServiceFactory;
import com.soltebex.txutils.network.exception.TxException;
import com.soltebex.txutils.network.model.HttpResult;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

public class VisitDetailActivity extends BaseActivity {

    @BindView(R.id.tv_visitD_confirm)
    TextView tvVisitDConfirm;
    @BindView(R.id.tv_activity_visitD_doctor)
    TextView tvActivityVisitDDoctor;
    @BindView(R.id.tv_activity_visitD_time)
    TextView tvActivityVisitDTime;
    @BindView(R.id.tvl_visitD_content)
    TagFlowLayout tvlVisitDContent;
    @BindView(R.id.tv_activity_visitD_message)
    TextView tvActivityVisitDMessage;
    /**
     * From the "visit_id" extra, 0 when absent; used by both the detail fetch and the confirm
     * request.
     */
    private int visitId;
    private VisitService visitService;

    @Override
    public int getLayoutId() {
        return R.layout.activity_visit_detail;
    }

    @Override
    protected void initViews() {
        titleView.setText(R.string.visit_detail_title);
    }

    @Override
    public void initData() {

        visitId = getIntent().getIntExtra("visit_id", 0);
        // Defaults to 0 when the extra is missing, which leaves the confirm button visible.
        int confirmed = getIntent().getIntExtra("isconfirmed", 0);
        if (confirmed == 4) {
            tvVisitDConfirm.setVisibility(View.GONE);
        }
        tvActivityVisitDDoctor.setText(getIntent().getStringExtra("user_name"));
        tvActivityVisitDTime.setText(getIntent().getStringExtra("check_time"));

        visitService = ServiceFactory.create(VisitService.class);
    }

    @Override
    public void loadData() {
        visitService.getVisitDetail(visitId).enqueue(new NetworkErrorCallback<VisitSurvey>(this) {
            @Override
            public void onSuccess(VisitSurvey bean) {
                // Chooses questions by count as VisitContentActivity does: with 2 quests the
                // message is quest 0 and the tags quest 1, otherwise quests 1 and 2. The message
                // shown is the answer of the first option of its question.
                String messageInfo;
                List<OptionsBean> options = new ArrayList<>();
                List<QuestsBean> quests = bean.getSurvey().getQuests();
                if (quests.size() == 2) {
                    options = quests.get(1).getOptions();
                    messageInfo = quests.get(0).getOptions().get(0).getAnswer();
                } else {
                    options = quests.get(2).getOptions();
                    messageInfo = quests.get(1).getOptions().get(0).getAnswer();
                }

                tvActivityVisitDMessage.setText(messageInfo);

                TagAdapter<OptionsBean> tagAdapter;
                // Shows every option of the tag question, each as a TextView from
                // item_visitdetail_tv with the option content.
                tagAdapter = new TagAdapter<OptionsBean>(options) {
                    @Override
                    public View getView(FlowLayout parent, int position, OptionsBean optionsBean) {
                        TextView tv = (TextView) LayoutInflater.from(VisitDetailActivity.this)
                                .inflate(R.layout.item_visitdetail_tv, tvlVisitDContent, false);
                        tv.setText(optionsBean.getContent());
                        return tv;
                    }
                };
                tvlVisitDContent.setAdapter(tagAdapter);
            }

            // A failed fetch leaves the message and tags empty.
            @Override
            public void onError(TxException e) {

            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated fields and the confirm click handler to this activity's views.
        ButterKnife.bind(this);
    }

    /**
     * The request is sent only after the positive button; the negative button just dismisses the
     * dialog.
     */
    @OnClick(R.id.tv_visitD_confirm)
    public void onClick() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.dialog_prompt)
                .setMessage(R.string.visit_detail_dialog_note)
                .setPositiveButton(R.string.dialog_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        visitService.modifyConfirmed(visitId, 4).enqueue(new NetworkErrorCallback<HttpResult>() {
                            @Override
                            public void onSuccess(HttpResult bean) {
                                // The caller receives result code 10 only after the server call
                                // succeeds; on failure the screen stays open.
                                setResult(10);
                                finish();
                            }

                            @Override
                            public void onError(TxException e) {

                            }
                        });
                    }
                }).setNegativeButton(R.string.dialog_cancel, null).show();
    }
}
