/*
 * Binds each expert to a row by putting the expert's name in tv_activity_contact, within the row
 * layout passed to the constructor.
 */
package com.soltebex.dtzyy_hospital.home.adapter;

import com.soltebex.dtzyy_hospital.R;
import com.soltebex.dtzyy_hospital.home.model.Expert;
import com.soltebex.txutils.adapter.base.BaseRecyclerAdapter;
import com.soltebex.txutils.adapter.base.BaseViewHolder;

import java.util.List;

public class ExpertAdapter extends BaseRecyclerAdapter<Expert.ExpertsBean> {
    /**
     * The same list object that was handed to the base adapter, not a copy.
     */
    List<Expert.ExpertsBean> experts;

    public ExpertAdapter(int layoutResId, List<Expert.ExpertsBean> data) {
        super(layoutResId, data);
        experts = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, Expert.ExpertsBean item) {
        helper.setText(R.id.tv_activity_contact, item.getName());
    }
}
