/*
 * Adapter for department rows: each row shows one DeptsBean's dept_name in tv_fragment_contact of
 * the row layout passed to the constructor.
 */
package com.soltebex.dtzyy_hospital.contacts.adapter;

import com.soltebex.dtzyy_hospital.R;
import com.soltebex.dtzyy_hospital.contacts.model.Dept;
import com.soltebex.txutils.adapter.base.BaseRecyclerAdapter;
import com.soltebex.txutils.adapter.base.BaseViewHolder;

import java.util.List;

public class DeptAdapter extends BaseRecyclerAdapter<Dept.DeptsBean> {

    public DeptAdapter(int layoutResId, List<Dept.DeptsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, Dept.DeptsBean item) {
        holder.setText(R.id.tv_fragment_contact, item.getDept_name());
    }
}
