/*
 * Shows one patient's details. start puts the patient id under "key1", and initData reads it back
 * and enqueues a detail request. On success, showDetail fills the name, charge type, diagnosis,
 * department, doctor, nursing grade and a sex-based avatar. The loaded map is kept in detailMap so
 * the click targets can open child screens with that patient's id and name. The pending call is
 * kept in request so onDestroy can cancel it. On error, only a toast with the exception message is
 * shown, and the views keep their layout text.
 */
package com.soltebex.dtzyy_hospital.patient.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.soltebex.dtzyy_hospital.R;
import com.soltebex.dtzyy_hospital.common.activity.BaseActivity;
import com.soltebex.dtzyy_hospital.common.utils.image.ImageLoader;
import com.soltebex.dtzyy_hospital.patient.api.PatientApi;
import com.soltebex.dtzyy_hospital.patient.model.PatientDetail;
import com.soltebex.txutils.ServiceFactory;
import com.soltebex.txutils.network.TxCall;
import com.soltebex.txutils.network.callback.BaseCallback;
import com.soltebex.txutils.network.exception.TxException;
import com.soltebex.txutils.util.ToastUtils;

/**
 * @describe 病人详情界面
 */
public class PatientDetailActivity extends BaseActivity {

    @BindView(R.id.rl_title)
    LinearLayout rlTitle;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_contacts_detail_avatar)
    ImageView ivContactsDetailAvatar;
    @BindView(R.id.tv_personal_name)
    TextView tvPersonalName;
    @BindView(R.id.tv_personal_xzmc)
    TextView tvPersonalXzmc;
    @BindView(R.id.tv_personal_desc)
    TextView tvPersonalDesc;
    @BindView(R.id.tv_patientD_deptName)
    TextView tvPatientDDeptName;
    @BindView(R.id.tv_patientD_doctor)
    TextView tvPatientDDoctor;
    @BindView(R.id.tv_patientD_grade)
    TextView tvPatientDGrade;

    /**
     * Written only by showDetail and read only by onClick.
     */
    private PatientDetail.MapBean detailMap;

    /**
     * Kept so onDestroy can cancel a call that is still outstanding when the screen closes.
     */
    private TxCall<PatientDetail> request;

    /**
     * 跳转病人详情界面
     * Key1: PatientId
     */
    public static void start(Context context, String patientId) {
        // The extra key must match the one read in initData. The id is passed through as given, so
        // a null id reaches getPatientDetail as null.
        context.startActivity(new Intent(context, PatientDetailActivity.class).putExtra("key1", patientId));
    }

    @Override
    public Boolean hasNoTitle() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_patient_detail;
    }

    @Override
    protected void initViews() {
        tvTitle.setText(R.string.patient_detail_title);
        rlTitle.setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    public void initData() {
        String patientId = getIntent().getStringExtra("key1");
        // One call is created and enqueued per initData run, and the same reference is what
        // onDestroy later cancels.
        request = ServiceFactory.create(PatientApi.class).getPatientDetail(patientId);
        request.enqueue(new BaseCallback<PatientDetail>() {
            @Override
            public void onSuccess(PatientDetail response) {
                showDetail(response);
            }

            @Override
            public void onError(TxException e) {
                ToastUtils.show(e.getMessage());
            }
        });
    }

    private void showDetail(PatientDetail response) {
        // Stored so onClick can pass the loaded patient id and name to the child screens. It stays
        // null until the first successful response, and until then the child buttons do nothing.
        detailMap = response.getMap();
        tvPersonalName.setText(detailMap.getName());
        // Null or empty values still keep the label, so a missing diagnosis displays as "诊断：暂无".
        tvPersonalXzmc.setText("费别：" + valueOrDefault(detailMap.getCharge_type()));
        tvPersonalDesc.setText("诊断：" + valueOrDefault(detailMap.getDiagnosis()));
        tvPatientDDeptName.setText(valueOrDefault(detailMap.getDept_name()));
        tvPatientDDoctor.setText(valueOrDefault(detailMap.getDoctor_name()));
        // The nurse_name value is treated as a grade code rather than shown directly.
        tvPatientDGrade.setText(getNurseGradeText(detailMap.getNurse_name()));
        // Only the exact string "1" selects the male icon. Any other value, including null or
        // empty, gets the female icon, and both are drawn as a circle with white.
        if ("1".equals(detailMap.getSex())) {
            ImageLoader.getInstance().loadCircleWithColor(this, ivContactsDetailAvatar, R.mipmap.male, Color.WHITE);
        } else {
            ImageLoader.getInstance().loadCircleWithColor(this, ivContactsDetailAvatar, R.mipmap.female, Color.WHITE);
        }
    }

    /**
     * Converts a code to nursing-level text, for example "2" gives "二级护理". Calling equals on the
     * literal makes null safe, and null, empty or any code other than "0" to "3" falls through to
     * "暂无".
     */
    private String getNurseGradeText(String nurseGrade) {
        if ("0".equals(nurseGrade)) return "特级护理";
        if ("1".equals(nurseGrade)) return "一级护理";
        if ("2".equals(nurseGrade)) return "二级护理";
        if ("3".equals(nurseGrade)) return "三级护理";
        return "暂无";
    }

    @Override
    public void initListeners() {
    }

    @OnClick({R.id.iv_left, R.id.ll_patientD_jianyan, R.id.ll_patientD_jiancha,
            R.id.ll_patientD_advice, R.id.ll_patientD_caseHistory, R.id.ll_patientD_ecg})
    public void onClick(View view) {
        // The back arrow always works. The other buttons are ignored until a detail has loaded,
        // which also keeps the switch below from reading a null map.
        if (detailMap == null && view.getId() != R.id.iv_left) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.ll_patientD_jianyan:
                // The lab, exam and ECG screens receive both the id and the name, while advice and
                // case history receive only the id.
                JianYanAcitvity.start(this, detailMap.getPatient_id(), detailMap.getName());
                break;
            case R.id.ll_patientD_jiancha:
                JianChaActivity.start(this, detailMap.getPatient_id(), detailMap.getName());
                break;
            case R.id.ll_patientD_advice:
                AdviceActivity.start(this, detailMap.getPatient_id());
                break;
            case R.id.ll_patientD_caseHistory:
                CaseHistoryActivity.start(this, detailMap.getPatient_id());
                break;
            case R.id.ll_patientD_ecg:
                ECGActivity.start(this, detailMap.getPatient_id(), detailMap.getName());
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // request is null if initData never ran, so the check avoids calling cancel on nothing.
        if (request != null) request.cancel();
    }

    private String valueOrDefault(String value) {
        // TextUtils.isEmpty treats null and "" alike, so both show "暂无".
        return TextUtils.isEmpty(value) ? "暂无" : value;
    }

    @Override
    public int getTitleBarId() {
        // Names the same title view that initViews makes transparent.
        return R.id.rl_title;
    }

}
