/*
 * Renders each lab result line with its name, unit, result and reference text, then marks the row
 * by its result flag with a label, a background and a label color. Empty text fields show a
 * placeholder through formatText, and colors are resolved from resources through the app-wide
 * context held by AppContext.
 */
package com.soltebex.dtzyy_hospital.patient.adapter;

import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.soltebex.dtzyy_hospital.R;
import com.soltebex.dtzyy_hospital.patient.model.JianYanDetail;
import com.soltebex.txutils.AppContext;
import com.soltebex.txutils.adapter.base.BaseRecyclerAdapter;
import com.soltebex.txutils.adapter.base.BaseViewHolder;

import java.util.List;

public class JianYanDetailAdapter extends BaseRecyclerAdapter<JianYanDetail.ResultListBean> {

    public JianYanDetailAdapter(int layoutResId, List<JianYanDetail.ResultListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, JianYanDetail.ResultListBean item) {
        // formatText turns null or empty values into the placeholder, so each of these views
        // always gets text.
        helper.setText(R.id.edi_name, formatText(item.getReport_item_name()));
        helper.setText(R.id.edi_unitname, formatText(item.getResult_unit()));
        helper.setText(R.id.edi_result, formatText(item.getTest_result()));
        helper.setText(R.id.edi_space, formatText(item.getRefer_unit()));

        // Flags are compared as "L".equals(flag), so a null flag does not throw and falls through
        // to the final branch.
        final String flag = item.getResult_flag();
        // Each branch sets the label, background and label color together, so a recycled row never
        // keeps the style of its previous item; for example "L" gives the low label on the
        // jianyan_low_bg background in a_red.
        if ("L".equals(flag)) {
            helper.setText(R.id.edi_result_title, "偏低");
            helper.setBackgroundColor(R.id.ll_adapter_jianyan_detail, ContextCompat.getColor(AppContext.getInstance().getContext(), R.color.jianyan_low_bg));
            helper.setTextColor(R.id.edi_result_title, getColor(R.color.a_red));
        } else if ("H".equals(flag)) {
            helper.setText(R.id.edi_result_title, "偏高");
            helper.setBackgroundColor(R.id.ll_adapter_jianyan_detail, ContextCompat.getColor(AppContext.getInstance().getContext(), R.color.jianyan_low_high));
            helper.setTextColor(R.id.edi_result_title, getColor(R.color.a_red));
        } else if ("M".equals(flag)) {
            helper.setBackgroundColor(R.id.ll_adapter_jianyan_detail, ContextCompat.getColor(AppContext.getInstance().getContext(), R.color.white));
            helper.setText(R.id.edi_result_title, "正常");
            helper.setTextColor(R.id.edi_result_title, getColor(R.color.text_c));
        } else if ("P".equals(flag)) {
            helper.setText(R.id.edi_result_title, "阳性");
            helper.setBackgroundColor(R.id.ll_adapter_jianyan_detail, ContextCompat.getColor(AppContext.getInstance().getContext(), R.color.jianyan_low_high));
            helper.setTextColor(R.id.edi_result_title, getColor(R.color.a_red));
        } else if ("N".equals(flag)) {
            helper.setText(R.id.edi_result_title, "阴性");
            helper.setBackgroundColor(R.id.ll_adapter_jianyan_detail, ContextCompat.getColor(AppContext.getInstance().getContext(), R.color.white));
            helper.setTextColor(R.id.edi_result_title, getColor(R.color.text_c));
        } else if ("Q".equals(flag)) {
            // Only "Q" uses a_orange for the label, while "H", "P" and "Q" share the
            // jianyan_low_high background.
            helper.setText(R.id.edi_result_title, "弱阳性");
            helper.setBackgroundColor(R.id.ll_adapter_jianyan_detail, ContextCompat.getColor(AppContext.getInstance().getContext(), R.color.jianyan_low_high));
            helper.setTextColor(R.id.edi_result_title, getColor(R.color.a_orange));
        } else {
            // Any flag not listed above, including null or an empty string, is styled exactly as
            // "M".
            helper.setText(R.id.edi_result_title, "正常");
            helper.setBackgroundColor(R.id.ll_adapter_jianyan_detail, ContextCompat.getColor(AppContext.getInstance().getContext(), R.color.white));
            helper.setTextColor(R.id.edi_result_title, getColor(R.color.text_c));
        }
    }

    /**
     * Returns value unchanged unless it is null or empty, in which case the fixed placeholder is
     * returned.
     */
    public String formatText(String value) {
        if (TextUtils.isEmpty(value)) return "暂无";
        return value;
    }

    private int getColor(int id) {
        return ContextCompat.getColor(AppContext.getInstance().getContext(), id);
    }

}
