/*
 * Lists ECG records by showing the date part of each record's time.
 */
package com.soltebex.dtzyy_hospital.patient.adapter;

import com.soltebex.dtzyy_hospital.R;
import com.soltebex.dtzyy_hospital.patient.model.ECG;
import com.soltebex.txutils.adapter.base.BaseRecyclerAdapter;
import com.soltebex.txutils.adapter.base.BaseViewHolder;

import java.util.List;

public class EcgAdapter extends BaseRecyclerAdapter<ECG.ListBean> {

    public EcgAdapter(int layoutResId, List<ECG.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ECG.ListBean item) {
        // Keeps the first ten characters, for example the "yyyy-MM-dd" part of a "yyyy-MM-dd
        // HH:mm:ss" value; a shorter string throws.
        helper.setText(R.id.tv_ecg_adapter_time, item.getJcsj().substring(0, 10));
    }
}
