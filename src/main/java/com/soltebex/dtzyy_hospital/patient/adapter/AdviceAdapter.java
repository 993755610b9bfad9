/*
 * Binds each medical advice item to a list row, showing its dates as month-day and its detail text
 * in the item's own color. A flag fixed at construction decides, for the whole list, whether the
 * tzsj date view is shown or hidden.
 */
package com.soltebex.dtzyy_hospital.patient.adapter;

import android.text.TextUtils;
import android.view.View;

import com.soltebex.dtzyy_hospital.R;
import com.soltebex.dtzyy_hospital.common.utils.DateUtils;
import com.soltebex.dtzyy_hospital.patient.model.Advice;
import com.soltebex.txutils.adapter.base.BaseRecyclerAdapter;
import com.soltebex.txutils.adapter.base.BaseViewHolder;

import java.util.List;

public class AdviceAdapter extends BaseRecyclerAdapter<Advice.ListBean> {

    /**
     * Compared with "1" on every bind, so it must not be null; any other value hides the tzsj
     * view.
     */
    String tzsjFlag;

    public AdviceAdapter(int layoutResId, List<Advice.ListBean> data, String tzsjFlag) {
        super(layoutResId, data);
        this.tzsjFlag = tzsjFlag;
    }

    @Override
    protected void convert(BaseViewHolder helper, Advice.ListBean item) {
        if (tzsjFlag.equals("1")) {
            helper.getView(R.id.tv_advice_adapter_tzsj).setVisibility(View.VISIBLE);
            // A "yyyy-MM-dd HH:mm:ss" value is cut to its "MM-dd" part, and an empty value clears
            // the view so a recycled row keeps no old date.
            if (TextUtils.isEmpty(item.getTzsj())) {
                helper.setText(R.id.tv_advice_adapter_tzsj, "");
            } else {
                helper.setText(R.id.tv_advice_adapter_tzsj, DateUtils.convertDateFormat(item.getTzsj(),
                        "yyyy-MM-dd HH:mm:ss", "MM-dd"));
            }
        } else {
            helper.getView(R.id.tv_advice_adapter_tzsj).setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(item.getAdvice_time())) {
            helper.setText(R.id.tv_advice_adapter_time, "");
        } else {
            helper.setText(R.id.tv_advice_adapter_time, DateUtils.convertDateFormat(item.getAdvice_time(),
                    "yyyy-MM-dd HH:mm:ss", "MM-dd"));
        }

        helper.setTextColor(R.id.tv_advice_adapter_detail,item.getColor());
        helper.setText(R.id.tv_advice_adapter_detail, item.getAdvice_detail());
    }
}
