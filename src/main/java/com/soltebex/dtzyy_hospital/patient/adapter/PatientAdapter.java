/*
 * Binds each patient to a row showing name, bed number, department, admission month-day and a
 * sex-based avatar. Every view gets a value on each bind, with fallbacks for missing data, so
 * recycled rows carry nothing over.
 */
package com.soltebex.dtzyy_hospital.patient.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.soltebex.dtzyy_hospital.R;
import com.soltebex.dtzyy_hospital.common.utils.image.ImageLoader;
import com.soltebex.dtzyy_hospital.patient.model.Patient;
import com.soltebex.txutils.AppContext;
import com.soltebex.txutils.adapter.base.BaseRecyclerAdapter;
import com.soltebex.txutils.adapter.base.BaseViewHolder;

import java.util.List;

public class PatientAdapter extends BaseRecyclerAdapter<Patient.PatientsBean> {

    public PatientAdapter(int layoutResId, List<Patient.PatientsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Patient.PatientsBean patientsBean) {
        helper.setText(R.id.iv_patient_adapter_name, patientsBean.getPateint_name());
        helper.setText(R.id.iv_patient_adapter_bed_number, "床位号：" + patientsBean.getBed_number());
        // An empty department name makes the row show a fixed status label instead of a
        // department.
        if (TextUtils.isEmpty(patientsBean.getDept_name())){
            helper.setText(R.id.iv_patient_adapter_dept, "就诊科室：出院待结算");
        }
        else {
            helper.setText(R.id.iv_patient_adapter_dept, "就诊科室：" + patientsBean.getDept_name());
        }
        // With no admission time the time view is cleared, so a recycled row shows no earlier
        // date.
        if (!TextUtils.isEmpty(patientsBean.getIn_hospotal_time())){
            helper.setText(R.id.iv_patient_adapter_time, formatMonthDay(patientsBean.getIn_hospotal_time()));
        }
        else {
            helper.setText(R.id.iv_patient_adapter_time, "");
        }
        // Only sex value 1 loads the male avatar; every other value, including 0, loads the female
        // one.
        if (1 == patientsBean.getSex()) {
            ImageLoader.getInstance().loadImage(AppContext.getInstance().getContext(),
                    (ImageView) helper.getView(R.id.iv_patient_adapter_avatar),R.mipmap.male);
        }
        else {
            ImageLoader.getInstance().loadImage(AppContext.getInstance().getContext(),
                    (ImageView) helper.getView(R.id.iv_patient_adapter_avatar),R.mipmap.female);
        }
    }

    public String formatMonthDay(String s) {
        // Takes characters 5 to 9, so a "yyyy-MM-dd" prefix yields "MM-dd"; the string must have
        // at least ten characters or substring throws.
        return s.substring(5, 10);
    }

}
