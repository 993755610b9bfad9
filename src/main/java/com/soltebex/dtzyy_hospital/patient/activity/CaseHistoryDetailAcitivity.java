/*
 * Shows one case history record handed over by the list screen. The record arrives as the
 * serializable extra "patient". initView copies its name, sex and age, time, diagnosis and content
 * into text views. The layout carries its own header, which initViews labels and makes
 * transparent, and the left icon closes the screen.
 */
package com.soltebex.dtzyy_hospital.patient.activity;

import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.soltebex.dtzyy_hospital.R;
import com.soltebex.dtzyy_hospital.common.activity.BaseActivity;
import com.soltebex.dtzyy_hospital.common.utils.DateUtils;
import com.soltebex.dtzyy_hospital.patient.model.CaseHistory;

/**
 * 病历详情
 */
public class CaseHistoryDetailAcitivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rl_title)
    LinearLayout rlTitle;
    @BindView(R.id.tv_caseD_name)
    TextView tvCaseDName;
    @BindView(R.id.tv_caseD_age)
    TextView tvCaseDAge;

    @BindView(R.id.tv_caseD_time)
    TextView tvCaseDTime;
    @BindView(R.id.tv_caseD_diagnose)
    TextView tvCaseDDiagnose;
    @BindView(R.id.tv_caseD_content)
    TextView tvCaseDContent;

    CaseHistory.ListBean item;

    @Override
    public Boolean hasNoTitle() {
        return true;
    }

    @Override
    public int getTitleBarId() {
        return R.id.rl_title;
    }

    @Override
    protected void initViews() {
        tvTitle.setText(R.string.case_history_detail);
        rlTitle.setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    public void initView() {

        item = (CaseHistory.ListBean) getIntent().getSerializableExtra("patient");
        tvCaseDName.setText(item.getPatient_name());
        tvCaseDAge.setText(item.getSex() + "/" + item.getAge() + "岁");
        // The stored time is reparsed to drop the seconds: a value in yyyy-MM-dd HH:mm:ss form is
        // shown as the date and HH:mm, separated by two spaces.
        tvCaseDTime.setText(DateUtils.convertDateFormat(item.getCase_time(), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd  HH:mm"));

        tvCaseDDiagnose.setText(item.getDiagnose());

        // 还原内容中转义的引号和冒号
        String content = item.getConent().replaceAll("&quot;", "\"").replaceAll("&#58;", ":");

        // content is the record text with the two escaped entities turned back into a quote and a
        // colon. replaceAll reads its pattern as a regex, but neither pattern holds a special
        // character, so both match literally.
        tvCaseDContent.setText(content);


    }

    @Override
    public void loadData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_case_history_detail;
    }


    @OnClick(R.id.iv_left)
    public void onClick() {
        finish();
    }
}
