/*
 * Binds each visit entry of a recycler list to a feedback row that shows the condition icon, an
 * avatar chosen by gender, the user name, type, send time and an icon for whether feedback exists.
 * Each bind also sets a click listener on the phone icon that asks for confirmation and then opens
 * the dialer with the visit's phone number. The dialog and the intent use the context passed to
 * the constructor, while avatar loading uses the application context.
 */
package com.soltebex.dtzyy_hospital.visit.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;

import com.soltebex.dtzyy_hospital.R;
import com.soltebex.dtzyy_hospital.common.utils.image.ImageLoader;
import com.soltebex.dtzyy_hospital.visit.model.Visit;
import com.soltebex.txutils.AppContext;
import com.soltebex.txutils.adapter.base.BaseRecyclerAdapter;
import com.soltebex.txutils.adapter.base.BaseViewHolder;

import java.util.List;

public class VisitFeedbackAdapter extends BaseRecyclerAdapter<Visit.VisitsBean> {

    private Context context;

    /**
     * The context builds the confirmation dialog and starts the dialer, so it must be able to show
     * a dialog window, such as an Activity.
     */
    public VisitFeedbackAdapter(Context context, int layoutResId, List<Visit.VisitsBean> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, final Visit.VisitsBean visit) {

        // The condition icon is made visible on every bind, so it shows on each row of this list
        // whatever state a recycled view was in.
        baseViewHolder.getView(R.id.iv_visit_condition).setVisibility(View.VISIBLE);
        // 头像
        if (visit.getGender() == 0) {
            // A gender of 0 loads the visit_man drawable; any other value loads visit_woman.
            ImageLoader.getInstance().loadImage(AppContext.getInstance().getContext(), (ImageView) baseViewHolder.getView(R.id.iv_visit_avatar), R.mipmap.visit_man);
        } else {
            ImageLoader.getInstance().loadImage(AppContext.getInstance().getContext(), (ImageView) baseViewHolder.getView(R.id.iv_visit_avatar), R.mipmap.visit_woman);
        }
        // 姓名
        baseViewHolder.setText(R.id.tv_visit_name, visit.getUser_name());
        // 类型
        baseViewHolder.setText(R.id.tv_visit_type, visit.getType());
        // 时间
        baseViewHolder.setText(R.id.tv_visit_time, visit.getSend_time());
        // 是否有反馈
        if (visit.getIsconfirmed() == 3) {
            // Only an isconfirmed value of exactly 3 shows the feedback icon; every other value
            // shows the no-feedback icon.
            baseViewHolder.setImageResource(R.id.iv_visit_isconfirmed, R.mipmap.visit_feedback);
        } else {
            baseViewHolder.setImageResource(R.id.iv_visit_isconfirmed, R.mipmap.visit_no_feedback);
        }
        // 电话
        baseViewHolder.getView(R.id.iv_visit_phone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(context).setTitle(R.string.dialog_prompt).setMessage("确认拨打电话？").setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // ACTION_DIAL opens the dialer with the tel: number filled in and does not
                        // place the call itself.
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        intent.setData(Uri.parse("tel:" + visit.getPhone()));
                        context.startActivity(intent);
                    }
                }).setNegativeButton(R.string.dialog_cancel, null).show();
            }
        });
    }
}
