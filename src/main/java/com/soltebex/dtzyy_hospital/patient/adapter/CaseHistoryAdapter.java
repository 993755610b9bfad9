/*
 * Shows each case history entry's name in a single text view of a list row.
 */
package com.soltebex.dtzyy_hospital.patient.adapter;

import com.soltebex.dtzyy_hospital.R;
import com.soltebex.dtzyy_hospital.patient.model.CaseHistory;
import com.soltebex.txutils.adapter.base.BaseRecyclerAdapter;
import com.soltebex.txutils.adapter.base.BaseViewHolder;

import java.util.List;

public class CaseHistoryAdapter extends BaseRecyclerAdapter<CaseHistory.ListBean> {

    public CaseHistoryAdapter(int layoutResId, List<CaseHistory.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CaseHistory.ListBean item) {
        // Only that exact run of spaces is removed, wherever it occurs; shorter runs stay, and a
        // null name throws.
        helper.setText(R.id.tv_ecg_adapter_time, item.getCase_name().replace(
                "                                     ", ""));
    }
}
