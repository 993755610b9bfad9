/*
 * Lists lab test records, each row showing when its report came out, to the minute, and the test's
 * purpose.
 */
package com.soltebex.dtzyy_hospital.patient.adapter;

import android.text.TextUtils;

import com.soltebex.dtzyy_hospital.R;
import com.soltebex.dtzyy_hospital.common.utils.DateUtils;
import com.soltebex.dtzyy_hospital.patient.model.JianYan;
import com.soltebex.txutils.adapter.base.BaseRecyclerAdapter;
import com.soltebex.txutils.adapter.base.BaseViewHolder;

import java.util.List;

public class JianYanAdapter extends BaseRecyclerAdapter<JianYan.ListBean> {
    public JianYanAdapter(int layoutResId, List<JianYan.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, JianYan.ListBean item) {
        // With no report time the time view is cleared, so a recycled row shows no earlier time.
        if (!TextUtils.isEmpty(item.getReport_time())) {
            // Parses with the full seconds pattern and prints without seconds, so "yyyy-MM-dd
            // HH:mm:ss" becomes "yyyy-MM-dd HH:mm" and only the seconds are dropped.
            helper.setText(R.id.tv_jianyan_adapter_time, DateUtils.convertDateFormat(item.getReport_time(),
                    "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm"));
        } else {
            helper.setText(R.id.tv_jianyan_adapter_time, "");
        }
        // The purpose text is passed as given, with no placeholder for empty values.
        helper.setText(R.id.tv_jianyan_adapter_desc, item.getTest_purpose());
    }
}
