/*
 * Fills one list row from a general notice: the title, the send time cut to date and minutes, and
 * a confirm label driven by is_confirmed and feedback. convert simply delegates to convertNotice,
 * which rewrites every part of the row each time it is bound.
 */
package com.soltebex.dtzyy_hospital.notice.adapter;

import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.soltebex.dtzyy_hospital.R;
import com.soltebex.dtzyy_hospital.common.utils.DateUtils;
import com.soltebex.dtzyy_hospital.notice.model.NoticeBean;
import com.soltebex.txutils.AppContext;

import java.util.List;

/**
 * 类描述：通知RecyclerView适配器
 */
public class NoticeAdapter extends BaseQuickAdapter<NoticeBean, BaseViewHolder> {


    /**
     * The given list is kept as the adapter's data, so the activity's notices list and the rows
     * are the same object.
     */
    public NoticeAdapter(int layoutResId, List<NoticeBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, NoticeBean item) {
        convertNotice(helper, item);
    }

    protected void convertNotice(BaseViewHolder helper, NoticeBean item) {
        helper.setText(R.id.tv_notice_title, item.getTitle());
        helper.setText(R.id.tv_notice_send_time, item.getSend_time());
        // Parses "yyyy-MM-dd HH:mm:ss" and shows the date, two spaces and hours:minutes, dropping
        // the seconds.
        helper.setText(R.id.tv_notice_send_time, DateUtils.convertDateFormat(item.getSend_time(), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd  HH:mm"));
        // The confirm label is hidden when is_confirmed is empty. Feedback "0" hides it too.
        // Otherwise is_confirmed "0" shows the confirm prompt in the primary colour, and any other
        // value shows the confirmed text in green.
        if (!TextUtils.isEmpty(item.getIs_confirmed())) {
            // Visibility is set on every bind because recycled holders would otherwise show the
            // previous item's label.
            helper.getView(R.id.tv_notice_confirm).setVisibility(View.VISIBLE);

            // getFeedback is dereferenced here, so it must not be null when is_confirmed has a
            // value.
            if (item.getFeedback().equals("0")) {//只看
                // Hides the label as INVISIBLE, keeping its space, whereas an empty is_confirmed
                // removes it with GONE.
                helper.setVisible(R.id.tv_notice_confirm, false);
            } else {//不只看
                helper.setVisible(R.id.tv_notice_confirm, true);
                if (item.getIs_confirmed().equals("0")) {
                    helper.setText(R.id.tv_notice_confirm, "确认通知");
                    // The colour comes from the application context held by AppContext, not from
                    // the row's view.
                    helper.setTextColor(R.id.tv_notice_confirm, ContextCompat.getColor(AppContext.getInstance().getContext(), R.color.colorPrimary));
                } else {
                    helper.setText(R.id.tv_notice_confirm, "已确认");
                    helper.setTextColor(R.id.tv_notice_confirm, ContextCompat.getColor(AppContext.getInstance().getContext(), R.color.green));
                }
            }
        } else {
            helper.getView(R.id.tv_notice_confirm).setVisibility(View.GONE);
        }
    }
}
