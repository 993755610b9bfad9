/*
 * Shows one JianCha report, fetched by the "req_no" extra, under a title built from the "time"
 * extra in a year-month-day pattern. initView creates the PatientApi proxy that loadData then
 * uses, so initView must run first. On success, seven text fields are filled, and empty values are
 * replaced by a fixed placeholder. On failure, the error message is shown as a toast.
 */
package com.soltebex.dtzyy_hospital.patient.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soltebex.dtzyy_hospital.R;
import com.soltebex.dtzyy_hospital.common.activity.BaseActivity;
import com.soltebex.dtzyy_hospital.common.error.NetworkErrorCallback;
import com.soltebex.dtzyy_hospital.common.utils.DateUtils;
import com.soltebex.dtzyy_hospital.patient.api.PatientApi;
import com.soltebex.dtzyy_hospital.patient.model.JianChaDetail;
import com.soltebex.txutils.ServiceFactory;
import com.soltebex.txutils.network.exception.TxException;
import com.soltebex.txutils.util.ToastUtils;

public class JianChaDetailAcitvity extends BaseActivity {

    @BindView(R.id.tv_jianchaD_class)
    TextView tvJianchaDClass;
    @BindView(R.id.tv_jianchaD_impression)
    TextView tvJianchaDImpression;
    @BindView(R.id.tv_jianchaD_diagnostic)
    TextView tvJianchaDDiagnostic;
    @BindView(R.id.tv_jianchaD_doctor)
    TextView tvJianchaDDoctor;
    @BindView(R.id.tv_jianchaD_time)
    TextView tvJianchaDTime;
    @BindView(R.id.tv_jianchaD_deptname)
    TextView tvJianchaDDeptname;
    @BindView(R.id.tv_jianchaD_description)
    TextView tvJianchaDDescription;

    @Override
    public int getLayoutId() {
        return R.layout.activity_jiancha_detail;
    }

    PatientApi api;

    @Override
    protected void initViews() {
        // The incoming time is parsed as "yyyy-MM-dd HH:mm:ss", and only its date part reaches the
        // title.
        String time = DateUtils.convertDateFormat(getIntent().getStringExtra("time"), "yyyy-MM-dd HH:mm:ss", "yyyy年MM月dd日");
        titleView.setText(time);
    }

    @Override
    public void initView() {
        api = ServiceFactory.create(PatientApi.class);
    }

    @Override
    public void loadData() {
        String req_no = getIntent().getStringExtra("req_no");
        api.getCheckDetail(req_no).enqueue(new NetworkErrorCallback<JianChaDetail>(this) {
            @Override
            public void onSuccess(JianChaDetail data) {
                // Assumes the response always carries a result object. Each field below falls back
                // to the placeholder when its value is blank.
                JianChaDetail.ResultBean result = data.getResult();
                tvJianchaDClass.setText(valueOrPlaceholder(result.getItem_sub_class()));
                tvJianchaDImpression.setText(valueOrPlaceholder(result.getImpression()));
                tvJianchaDDiagnostic.setText(valueOrPlaceholder(result.getDiagnostic()));
                tvJianchaDDoctor.setText(valueOrPlaceholder(result.getAudit_doc_name()));
                tvJianchaDTime.setText(valueOrPlaceholder(result.getReport_time()));
                tvJianchaDDeptname.setText(valueOrPlaceholder(result.getDept_name()));
                tvJianchaDDescription.setText(valueOrPlaceholder(result.getDescription()));
            }

            @Override
            public void onError(TxException e) {
                ToastUtils.show(e.getMessage());
            }
        });
    }

    /**
     * TextUtils.isEmpty is true for both null and "", so both become the placeholder. A string of
     * spaces is returned unchanged.
     */
    public String valueOrPlaceholder(String string) {
        if (TextUtils.isEmpty(string)) {
            return "暂无";
        }
        return string;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The seven TextViews are looked up in the content view that exists once super.onCreate
        // has returned, and they stay null until this line.
        ButterKnife.bind(this);
    }
}
