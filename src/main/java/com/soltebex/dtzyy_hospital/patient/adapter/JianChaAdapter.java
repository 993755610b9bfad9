/*
 * Fills one list row per examination item with its time, audit doctor name, class, subclass,
 * description and diagnosis, each taken from the item as given, without formatting.
 */
package com.soltebex.dtzyy_hospital.patient.adapter;

import com.soltebex.dtzyy_hospital.R;
import com.soltebex.dtzyy_hospital.patient.model.JianCha;
import com.soltebex.txutils.adapter.base.BaseRecyclerAdapter;
import com.soltebex.txutils.adapter.base.BaseViewHolder;

import java.util.List;

public class JianChaAdapter extends BaseRecyclerAdapter<JianCha.CheckListBean> {

    public JianChaAdapter(int layoutResId, List<JianCha.CheckListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, JianCha.CheckListBean item) {
        // Every view is set on each bind, so a reused row never keeps text from its previous item.
        helper.setText(R.id.cq_item_date, item.getCheck_time());
        helper.setText(R.id.cq_item_doctor, "医生:    " + item.getAudit_doc_name());
        helper.setText(R.id.cq_item_type, item.getItem_class());
        helper.setText(R.id.cq_item_body, item.getItem_sub_class());
        helper.setText(R.id.cq_item_detail, item.getDesc());
        helper.setText(R.id.cq_item_report, item.getDiagnostic());
    }
}
