/*
 * Collects a follow-up message, a date and a set of tag choices, then hands them back to the
 * caller as intent extras with RESULT_OK. The survey that defines the tags comes from the
 * "visitSurvey" extra as JSON. When that extra is empty, it comes from
 * visitService.getSurveyDetail(2) instead. setupSurvey then fills the tag layout and marks the
 * positions restored from "selectList". Tag clicks keep selectedIndexes in step with the layout,
 * and the confirm button runs validateInput before buildSubmitMap turns the message and chosen
 * positions into the answer structure. The message, date, selectList and visitSurvey extras it
 * returns use the same keys it reads, so passing them back reopens the screen in the same state.
 */
package com.soltebex.dtzyy_hospital.visit.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.TimePickerView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.soltebex.dtzyy_hospital.R;
import com.soltebex.dtzyy_hospital.common.activity.BaseActivity;
import com.soltebex.dtzyy_hospital.common.error.NetworkErrorCallback;
import com.soltebex.dtzyy_hospital.common.utils.KeyboardUtils;
import com.soltebex.dtzyy_hospital.visit.api.VisitService;
import com.soltebex.dtzyy_hospital.visit.model.OptionsBean;
import com.soltebex.dtzyy_hospital.visit.model.QuestsBean;
import com.soltebex.dtzyy_hospital.visit.model.SurveyBean;
import com.soltebex.dtzyy_hospital.visit.model.Upoption;
import com.soltebex.dtzyy_hospital.visit.model.Upquestion;
import com.soltebex.dtzyy_hospital.visit.model.VisitSurvey;
import com.soltebex.txutils.ServiceFactory;
import com.soltebex.txutils.db.log.Logger;
import com.soltebex.txutils.network.TxCall;
import com.soltebex.txutils.network.exception.TxException;
import com.soltebex.txutils.util.DateUtils;
import com.soltebex.txutils.util.JsonUtils;
import com.soltebex.txutils.util.ToastUtils;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Lets the user edit the follow-up message, date and tag selection, then returns them with
 * RESULT_OK. The caller can pass earlier values back in so they are restored.
 */
public class VisitContentActivity extends BaseActivity {
    @BindView(R.id.et_visit_message)
    EditText etVisitMessage;
    @BindView(R.id.tfl_visit)
    TagFlowLayout tflVisit;
    @BindView(R.id.tv_visit_content_time)
    TextView tvVisitContentTime;
    /**
     * Date the picker opens on; starts as the current moment and is replaced on each pick, so
     * reopening the picker shows the last choice.
     */
    private Date selectedDate = new Date();

    /**
     * Positions within tagOptions, not option ids; for example {0, 2} means the first and third
     * tags. Filled from the "selectList" extra, replaced on each tag click and returned as JSON
     * under the same key.
     */
    private Set<Integer> selectedIndexes = new HashSet<>();

    /**
     * After setupSurvey this is the option list of the tag question; buildSubmitMap looks up
     * option ids here by tag position.
     */
    private List<OptionsBean> options = new ArrayList<>();
    /**
     * Options shown by the TagAdapter, taken from the same question as options, so a tag position
     * is also a position in options.
     */
    private List<OptionsBean> tagOptions = new ArrayList<>();
    /**
     * Survey part of the response; buildSubmitMap reads its id and quests.
     */
    private SurveyBean survey;
    private VisitService visitService;
    /**
     * Held only so onDestroy can cancel the fetch; stays null when the survey arrives in the
     * intent.
     */
    private TxCall<VisitSurvey> visitSurveyCall;
    /**
     * Whole survey response, serialized into the result so the caller can pass it in again and
     * skip the network fetch.
     */
    private VisitSurvey visitSurvey;
    /**
     * Number of quests: 2 means the message is quest 0 and the tags quest 1; any other count uses
     * quests 1 and 2.
     */
    private int questCount;

    @Override
    public int getLayoutId() {
        return R.layout.activity_visit_content;
    }

    @Override
    protected void initViews() {

        titleView.setText("复诊内容");
    }

    @Override
    public void initData() {
        visitService = ServiceFactory.create(VisitService.class);
        //输入框被键盘覆盖时整体上滑键盘高度
        KeyboardUtils.attachKeyboardPadding(findViewById(R.id.sv_visit_content),
                findViewById(R.id.sv_visit_content));
        // Restores the earlier message and date text; missing extras leave the views empty.
        etVisitMessage.setText(getIntent().getStringExtra("message"));
        tvVisitContentTime.setText(getIntent().getStringExtra("date"));
        // JSON array of tag positions as written by onClick; an empty or missing value leaves
        // selectedIndexes empty.
        String selectList = getIntent().getStringExtra("selectList");
        if (!TextUtils.isEmpty(selectList)) {
            selectedIndexes.addAll(JsonUtils.fromJson(selectList, new TypeToken<Set<Integer>>() {
            }));
        }

    }

    @Override
    public void loadData() {
        // A survey passed in avoids the request; only a missing or empty value triggers the fetch.
        String visitSurveyString = getIntent().getStringExtra("visitSurvey");
        if (!TextUtils.isEmpty(visitSurveyString)) {
            visitSurvey = JsonUtils.fromJson(visitSurveyString, VisitSurvey.class);
            setupSurvey(visitSurvey);
        } else {
            visitSurveyCall = visitService.getSurveyDetail(2);
            visitSurveyCall.enqueue(new NetworkErrorCallback<VisitSurvey>(this) {
                @Override
                public void onSuccess(VisitSurvey bean) {
                    visitSurvey = bean;
                    setupSurvey(bean);
                }

                @Override
                public void onError(TxException e) {
                    ToastUtils.show(e.getMessage());
                }
            });
        }
    }

    /**
     * Picks the tag question by count: with 2 quests it is quest 1, otherwise quest 2, so 3 quests
     * give index 2.
     */
    private void setupSurvey(VisitSurvey bean) {
        survey = bean.getSurvey();
        questCount = bean.getSurvey().getQuests().size();
        // options comes from the same question as the tags. buildSubmitMap reads ids from it by
        // tag position.
        options = bean.getSurvey().getQuests().get(questCount == 2 ? 1 : 2).getOptions();
        List<QuestsBean> quests = bean.getSurvey().getQuests();
        if (quests.size() == 2) {
            tagOptions.addAll(quests.get(1).getOptions());
        } else {
            tagOptions.addAll(quests.get(2).getOptions());
        }

        // Each tag is a TextView inflated from item_visitsend_tv showing the option content;
        // attachToRoot is false so the layout adds the view itself.
        final TagAdapter<OptionsBean> adapter = new TagAdapter<OptionsBean>(tagOptions) {
            @Override
            public View getView(FlowLayout parent, int position, OptionsBean optionsBean) {
                TextView tv = (TextView) LayoutInflater.from(VisitContentActivity.this)
                        .inflate(R.layout.item_visitsend_tv, tflVisit, false);
                tv.setText(optionsBean.getContent());
                return tv;
            }
        };
        tflVisit.setAdapter(adapter);
        // Marks whatever positions selectedIndexes holds at this moment, so choices restored from
        // the intent appear already checked.
        adapter.setSelectedList(selectedIndexes);
        tflVisit.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Copies the layout's own selection after each click instead of toggling, so
                // selectedIndexes mirrors what is checked.
                selectedIndexes.clear();
                selectedIndexes.addAll(tflVisit.getSelectedList());
                return true;
            }
        });

    }

    @OnClick({R.id.tv_visit_content_time, R.id.btn_visit_confirm})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_visit_content_time:
                showTimePicker();
                break;
            case R.id.btn_visit_confirm:
                // While any check fails nothing is returned and the screen stays open;
                // validateInput has already shown the reason.
                if (validateInput()) {
                    Intent result = new Intent();
                    result.putExtra("message", etVisitMessage.getText().toString());
                    result.putExtra("date", tvVisitContentTime.getText().toString());
                    // "survey" is the answer map, built only here; the other four extras mirror
                    // what initData and loadData read.
                    result.putExtra("survey", JsonUtils.toJson(buildSubmitMap()));
                    result.putExtra("selectList", JsonUtils.toJson(selectedIndexes));
                    result.putExtra("visitSurvey", JsonUtils.toJson(visitSurvey));
                    setResult(RESULT_OK, result);
                    finish();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Checks the message, then the tag selection, then the date text, then the date against today.
     * It stops at the first failure with its own toast, so one message shows per tap.
     */
    private Boolean validateInput() {
        if (TextUtils.isEmpty(etVisitMessage.getText().toString())) {
            ToastUtils.show(getString(R.string.visit_send_nomessage));
            return false;
        }

        if (selectedIndexes == null || selectedIndexes.size() == 0) {
            ToastUtils.show(getString(R.string.visit_send_noselect));
            return false;
        }

        if (TextUtils.isEmpty(tvVisitContentTime.getText().toString())) {
            ToastUtils.show(getString(R.string.visit_send_notime));
            return false;
        }

        // A true result from compareDate on today's date and the picked text counts as an invalid
        // date and blocks submission.
        if (DateUtils.compareDate(DateUtils.getCurrentDate(), tvVisitContentTime.getText().toString(), false)) {
            ToastUtils.show(getString(R.string.visit_send_time_error));
            return false;
        }
        return true;
    }

    /**
     * Turns tag positions into option ids. With selectedIndexes {0, 2}, the list takes the set's
     * iteration order and each entry picks options.get(i), so the ids of the first and third
     * options are added as strings. The message goes in as a single answer, and the map holds the
     * survey id under "id" and two Upquestion entries under "quests", message first.
     */
    private HashMap<String, Object> buildSubmitMap() {
        List<Upoption> selectUpoption = new ArrayList<>();
        List<Upquestion> upquestions = new ArrayList<>();

        // Copies the set to a list so entries can be read by index in the loop below.
        Iterator<Integer> iterator = selectedIndexes.iterator();
        List<Integer> list = new ArrayList<>();
        while (iterator.hasNext()) {
            list.add(iterator.next());
        }
        for (int j = 0; j < selectedIndexes.size(); j++) {
            selectUpoption.add(new Upoption(options.get(list.get(j))
                    .getOption_id() + ""));
        }
        List<Upoption> messageUpoption = new ArrayList<>();
        messageUpoption.add(new Upoption(etVisitMessage.getText().toString()));


        if (questCount == 2) {
            // Writes the typed message into the first option of the message question, quest 0 here
            // and quest 1 in the other branch, so the survey object carries the text too.
            survey.getQuests().get(0).getOptions().get(0).setContent(etVisitMessage.getText().toString());
            upquestions.add(new Upquestion(survey.getQuests().get(0).getType(), survey.getQuests().get(0).getQuest_id(), messageUpoption));
            upquestions.add(new Upquestion(survey.getQuests().get(1).getType(), survey.getQuests().get(1).getQuest_id(), selectUpoption));
        } else {
            survey.getQuests().get(1).getOptions().get(0).setContent(etVisitMessage.getText().toString());
            upquestions.add(new Upquestion(survey.getQuests().get(1).getType(), survey.getQuests().get(1).getQuest_id(), messageUpoption));
            upquestions.add(new Upquestion(survey.getQuests().get(2).getType(), survey.getQuests().get(2).getQuest_id(), selectUpoption));
        }


        HashMap<String, Object> surveyMap = new HashMap<>();
        surveyMap.put("id", survey.getId());
        surveyMap.put("quests", upquestions);
        Logger.log(new Gson().toJson(surveyMap));
        return surveyMap;
    }

    private void showTimePicker() {
        KeyboardUtils.hideKeyboard(this, getCurrentFocus());
        // Day-precision picker; no time of day is offered.
        TimePickerView tpv = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY);
        tpv.setTitle("复诊时间");
        tpv.setCyclic(false);
        tpv.setCancelable(true);
        Calendar calendar = Calendar.getInstance();
        // Allows years from a century back to twenty ahead: with current year Y the range is Y-100
        // to Y+20.
        tpv.setRange(calendar.get(Calendar.YEAR) - 100, calendar.get(Calendar.YEAR) + 20);
        tpv.setTime(selectedDate);
        tpv.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                // Year-month-day text with hyphens, the same text validateInput compares with
                // today's date.
                SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
                tvVisitContentTime.setText(sf.format(date));
                selectedDate = date;
            }
        });
        tpv.show();
    }

    @Override
    protected void onDestroy() {
        // Null when the survey came from the intent; otherwise a fetch still in flight is
        // cancelled as the activity goes away.
        if (visitSurveyCall != null) {
            visitSurveyCall.cancel();
        }
        super.onDestroy();
    }
}
