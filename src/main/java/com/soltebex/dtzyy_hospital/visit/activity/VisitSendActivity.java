/*
 * Lets the user pick recipients and either a follow-up plan or a survey topic, then posts a visit
 * through VisitService. The "type" extra from the launching Intent sets the title and labels,
 * which screen the content row opens, and which parameters sendVisit builds. Recipients return
 * from VisitContactsActivity (request 100) into selectedContacts. Plan data returns from
 * VisitContentActivity (request 200) into fields that are passed back out when that screen is
 * reopened. Topic mode fetches survey titles once, caches them, and stores the chosen survey id as
 * the content view's tag.
 */
package com.soltebex.dtzyy_hospital.visit.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.soltebex.dtzyy_hospital.R;
import com.soltebex.dtzyy_hospital.common.activity.BaseActivity;
import com.soltebex.dtzyy_hospital.common.error.NetworkErrorCallback;
import com.soltebex.dtzyy_hospital.contacts.model.VisitContacts;
import com.soltebex.dtzyy_hospital.visit.api.VisitService;
import com.soltebex.dtzyy_hospital.visit.dialog.ChooseListDialog;
import com.soltebex.dtzyy_hospital.visit.model.QuestionnaireSurvey;
import com.soltebex.txutils.ServiceFactory;
import com.soltebex.txutils.network.TxCall;
import com.soltebex.txutils.network.exception.TxException;
import com.soltebex.txutils.network.model.HttpResult;
import com.soltebex.txutils.util.DateUtils;
import com.soltebex.txutils.util.EncodeUtils;
import com.soltebex.txutils.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 随访信息发送
 */

public class VisitSendActivity extends BaseActivity {

    @BindView(R.id.tv_visitS_receivers) TextView tvVisitSReceivers;
    @BindView(R.id.tv_visitS_content_title) TextView tvVisitSContentTitle;
    @BindView(R.id.tv_visitS_content) TextView tvVisitSContent;
    /**
     * The plan fields stay null until request 200 returns, and they make a round trip to
     * VisitContentActivity each time it is opened.
     */
    private String visitType, visitDate, surveyJson, selectList, visitSurvey;
    /**
     * Cache of topic surveys; once it is non-empty, loadSurveys reuses it instead of making
     * another request.
     */
    private List<QuestionnaireSurvey.SurveysBean> surveys = new ArrayList<>();
    private List<VisitContacts.ContactBean> contactList = new ArrayList<>();
    /**
     * Replaced as a whole on each contacts result, and sent back to the contacts screen under
     * "key1" when it is reopened.
     */
    private List<VisitContacts.ContactBean> selectedContacts = new ArrayList<>();
    private VisitService visitService;
    /**
     * Both calls are kept as fields so that onDestroy can cancel them.
     */
    private TxCall<QuestionnaireSurvey> surveyCall;
    private TxCall<HttpResult> sendCall;

    @Override
    public int getLayoutId() {
        return R.layout.activity_send;
    }

    @Override
    protected void initViews() {
        // Later code calls equals on this value without a null check, so the "type" extra must be
        // supplied.
        visitType = getIntent().getStringExtra("type");
        titleView.setText(visitType);
        rightText.setVisibility(View.VISIBLE);
        rightText.setText("发送");
        // The right text of the title bar acts as the send button; sendVisit validates before it
        // builds any request.
        rightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendVisit();
            }
        });
    }

    @Override
    public void initData() {
        // Any type other than 复诊发送 is handled as topic mode, here and in onClick and sendVisit.
        if (visitType.equals("复诊发送")) {
            tvVisitSContentTitle.setText("复诊计划：");
            tvVisitSContent.setHint("点击添加复诊计划");
        } else {
            tvVisitSContentTitle.setText("选择主题：");
            tvVisitSContent.setHint("点击选择主题");
        }
        visitService = ServiceFactory.create(VisitService.class);
    }

    @Override
    public void loadData() {

    }

    @OnClick({R.id.ll_visitS_receivers, R.id.ll_visitS_content})
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.ll_visitS_receivers:
                intent = new Intent(this, VisitContactsActivity.class);
                // The current selection goes out under "key1", and the new one comes back under
                // "keyResult" in onActivityResult.
                intent.putParcelableArrayListExtra("key1", (ArrayList) selectedContacts);
                startActivityForResult(intent, 100);
                break;
            case R.id.ll_visitS_content:
                // Plan mode hands the editor its previous state and the shown message, and the
                // edited values return under request 200.
                if (visitType.equals("复诊发送")) {
                    intent = new Intent(VisitSendActivity.this, VisitContentActivity.class);
                    intent.putExtra("survey", surveyJson);
                    intent.putExtra("date",visitDate);
                    intent.putExtra("selectList",selectList);
                    intent.putExtra("visitSurvey",visitSurvey);
                    intent.putExtra("message", tvVisitSContent.getText().toString());
                    startActivityForResult(intent, 200);
                } else {
                    // Topic mode shows a selection dialog in place of opening another screen.
                    loadSurveys();
                }
                break;
        }
    }


    /**
     * 校验基本输入内容。
     */
    private Boolean validateInput() {
        // The receivers text is set only in onActivityResult, so an empty value means no contacts
        // were chosen or an empty selection came back.
        if (TextUtils.isEmpty(tvVisitSReceivers.getText().toString())) {
            ToastUtils.show(getString(R.string.visit_send_nopatient));
            return false;
        }
        // The content text holds either the plan message or the title of the chosen topic.
        if (TextUtils.isEmpty(tvVisitSContent.getText().toString())) {
            if ("复诊发送".equals(visitType)) {
                ToastUtils.show("你还未选择复诊计划");
            } else {
                ToastUtils.show("你还未选择主题");
            }
            return false;
        }
        return true;
    }

    /**
     * 构建患者列表
     */
    private List<Map<String, Integer>> buildPatientList() {
        // Duplicate uids collapse to one entry in first-seen order; e.g. uids 5, 7, 5 give
        // [{"uid":5},{"uid":7}].
        List<Map<String, Integer>> patients = new ArrayList<>();
        for (int i = 0; i < selectedContacts.size(); i++) {
            boolean contains = false;
            for (Map<String, Integer> map : patients) {
                if (selectedContacts.get(i).getUid() == map.get("uid")) {
                    contains = true;
                    break;
                }
            }
            if (!contains) {
                // A map with a single key makes Gson write each patient as an object of the form
                // {"uid":n}.
                Map<String, Integer> map = new HashMap<>(1);
                map.put("uid", selectedContacts.get(i).getUid());
                patients.add(map);
            }
        }
        return patients;
    }

    /**
     * 发送随访信息
     */

    private void sendVisit() {
        ArrayMap<String, Object> params = new ArrayMap<>();
        if (validateInput()) {
            params.clear();
            String encodeUids  ;
            // The uid array is turned into JSON and then passed through EncodeUtils before it is
            // sent as "patients".
            encodeUids = new Gson().toJson(buildPatientList());

            params.put("patients", EncodeUtils.encode(encodeUids));
            if (visitType.equals("复诊发送")) {
                //复诊category as 2
                params.put("category", "2");
                // visitDate and surveyJson come from VisitContentActivity; validateInput checks
                // only the displayed text, not these fields.
                params.put("date",visitDate);
                params.put("survey", EncodeUtils.encode(surveyJson));
            } else {
                //主题category as 3
                params.put("category", "3");
                // Topic mode always uses today's date in place of a chosen one.
                params.put("date", DateUtils.today());
                // The tag was set by showSurveyDialog to the chosen survey id.
                params.put("survey_id", tvVisitSContent.getTag());
            }
            // VisitService declares these as @QueryMap, so every entry goes out as a query
            // parameter of the POST.
            sendCall = visitService.createVisit(params);
            sendCall.enqueue(new NetworkErrorCallback<HttpResult>() {
                @Override
                public void onSuccess(HttpResult result) {
                    ToastUtils.show(getString(R.string.visit_send_success));
                    // Returns the custom code 10, not RESULT_OK, to the activity that launched
                    // this one.
                    setResult(10);
                    finish();
                }

                @Override
                public void onError(TxException e) {
                }
            });
        }
    }


    /**
     * 加载主题列表
     */
    private void loadSurveys() {
        // A cached list skips the request; otherwise titles are fetched with category 3, the same
        // value that sendVisit uses for topics.
        if (surveys != null && surveys.size() > 0) {
            showSurveyDialog(surveys);
            return;
        }
        surveyCall = visitService.getSurveyTitles(3);
        surveyCall.enqueue(new NetworkErrorCallback<QuestionnaireSurvey>() {
            @Override
            public void onSuccess(QuestionnaireSurvey questionnaireSurvey) {
                // The response replaces the cache, so later clicks show the dialog without a
                // network call.
                surveys = questionnaireSurvey.getSurveys();
                showSurveyDialog(surveys);
            }

            @Override
            public void onError(TxException e) {
                ToastUtils.show(e.getMessage());
            }
        });
    }

    /**
     * 弹出主题选择框，选中后记录标题和问卷id
     */
    private void showSurveyDialog(final List<QuestionnaireSurvey.SurveysBean> surveys) {
        // titles keeps the order of surveys, so one index reads both lists.
        final List<String> titles = new ArrayList<>();
        //主题标题
        for (QuestionnaireSurvey.SurveysBean bean : surveys) {
            titles.add(bean.getSurvey_title());
        }
        final ChooseListDialog chooseListDialog = new ChooseListDialog(this, titles);
        chooseListDialog.setDialogOnClick(new ChooseListDialog.ItemChooseListener() {
            @Override public void onChoose(int position, String choose) {
                // The index is taken by parsing the choose string as an integer, and that index is
                // used for both titles and surveys.
                int index = Integer.parseInt(choose);
                tvVisitSContent.setText(titles.get(index));
                // sendVisit later reads this tag as survey_id.
                tvVisitSContent.setTag(surveys.get(index).getSurvey_id());
            }
        });
        chooseListDialog.show();
    }

    @Override
    protected void onDestroy() {
        // Each call is cancelled only if it was ever created; either one may still be pending.
        if (surveyCall != null) {
            surveyCall.cancel();
        }
        if (sendCall != null) {
            sendCall.cancel();
        }
        super.onDestroy();
    }

    /**
     * Activity页面回传数据
     */
    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //VisitContactsActivity页面返回
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            ArrayList<VisitContacts.ContactBean> result = data.getParcelableArrayListExtra("keyResult");
            // With an empty result, names stays null and the receivers text is cleared.
            String names = null;
            selectedContacts.clear();
            selectedContacts.addAll(result);
            // Example: contacts A, B and C give "A、B 等3人"; two contacts give "A、B".
            int num = selectedContacts.size();
            if (num == 1) {
                names = selectedContacts.get(0).getName();
            } else if (num == 2) {
                names = selectedContacts.get(0).getName() + "、" + selectedContacts.get(1).getName();
            } else if (num > 2) {
                names = selectedContacts.get(0).getName() + "、" + (selectedContacts.get(1).getName() + " 等" + num + "人");
            }
            tvVisitSReceivers.setText(names);
        }

        //接收VisitContentActivity内容
        if (requestCode == 200 && resultCode == Activity.RESULT_OK) {
                // All plan fields are overwritten together with the message shown in the content
                // row.
                surveyJson = data.getStringExtra("survey");
                visitDate = data.getStringExtra("date");
                selectList = data.getStringExtra("selectList");
                visitSurvey = data.getStringExtra("visitSurvey");
                tvVisitSContent.setText(data.getStringExtra("message"));
        }

    }
}
