/*
 * Shows one electrocardiogram report. The caller passes the extras "time" and "sqdh", and
 * initViews titles the screen from "time". initView creates the API service, and loadData requests
 * the detail with both values and fills four text views from the returned map. finish cancels a
 * pending request.
 */
package com.soltebex.dtzyy_hospital.patient.activity;

import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;

import com.soltebex.dtzyy_hospital.R;
import com.soltebex.dtzyy_hospital.common.activity.BaseActivity;
import com.soltebex.dtzyy_hospital.common.error.NetworkErrorCallback;
import com.soltebex.dtzyy_hospital.patient.api.PatientApi;
import com.soltebex.dtzyy_hospital.patient.model.ECGDetail;
import com.soltebex.txutils.ServiceFactory;
import com.soltebex.txutils.network.TxCall;
import com.soltebex.txutils.network.exception.TxException;
import com.soltebex.txutils.util.ToastUtils;

/**
 * 心电报告详情
 */
public class ECGDetailAcitvity extends BaseActivity {

    @BindView(R.id.tv_ecgD_xdzd)
    TextView tvEcgDXdzd;
    @BindView(R.id.tv_ecgD_xdms)
    TextView tvEcgDXdms;
    @BindView(R.id.tv_ecgD_reporter)
    TextView tvEcgDReporter;
    @BindView(R.id.tv_ecgD_doctorname)
    TextView tvEcgDDoctorname;

    private PatientApi api;

    private TxCall<ECGDetail> request;


    @Override
    protected void initViews() {
        // Keeps the first ten characters, so a value in yyyy-MM-dd HH:mm:ss form is titled
        // yyyy-MM-dd. The extra must hold at least ten characters, or substring throws.
        String time = getIntent().getStringExtra("time").substring(0, 10);
        titleView.setText(time);
    }

    @Override
    public void initView() {
        api = ServiceFactory.create(PatientApi.class);
    }

    @Override
    public void loadData() {
        // Depends on initView having already set api; both extras are read again from the intent
        // rather than stored.
        request = api.getEcgDetail(getIntent().getStringExtra("time"),getIntent().getStringExtra("sqdh"));
        request.enqueue(new NetworkErrorCallback<ECGDetail>(this) {
            @Override
            public void onSuccess(ECGDetail ecgDetail) {
                ECGDetail.MapBean map = ecgDetail.getMap();
                tvEcgDXdzd.setText(displayText(map.getXdzd()));
                tvEcgDXdms.setText(displayText(map.getXdms()));
                tvEcgDReporter.setText(displayText(map.getJcys()));
                tvEcgDDoctorname.setText(displayText(map.getDoctor_name()));
            }

            @Override
            public void onError(TxException e) {
                ToastUtils.show(e.getMessage());
            }
        });
    }

    /**
     * Returns the placeholder "暂无" for null or empty input and the text itself otherwise, so
     * missing report fields show a word instead of a blank.
     */
    public String displayText(String content) {
        return TextUtils.isEmpty(content) ? "暂无" : content;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_ecg_detail;
    }

    @Override
    public void finish() {
        if (request != null) {
            request.cancel();
        }
        super.finish();
    }
}
