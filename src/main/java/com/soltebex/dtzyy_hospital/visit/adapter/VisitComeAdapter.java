/*
 * Binds each visit entry of a recycler list to a row showing an avatar chosen by gender, the user
 * name, type, send time and an icon for the confirmation state. Each bind also sets a click
 * listener on the phone icon. It asks for confirmation in a dialog and then opens the dialer with
 * the visit's phone number filled in. The dialog and the dialer intent use the context passed to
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

public class VisitComeAdapter extends BaseRecyclerAdapter<Visit.VisitsBean> {

    Context context;

    /**
     * The context is used to build the alert dialog and start the dialer, so it must be able to
     * show a dialog window, such as an Activity.
     */
    public VisitComeAdapter(Context context, int layoutResId, List<Visit.VisitsBean> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, final Visit.VisitsBean visit) {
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
        // 是否来访
        if (visit.getIsconfirmed() == 4) {
            // Only an isconfirmed value of exactly 4 shows the come icon; every other value shows
            // the not-come icon.
            baseViewHolder.setImageResource(R.id.iv_visit_isconfirmed, R.mipmap.visit_come);
        } else {
            baseViewHolder.setImageResource(R.id.iv_visit_isconfirmed, R.mipmap.visit_nocome);
        }
        // 电话
        baseViewHolder.getView(R.id.iv_visit_phone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(context).setTitle(R.string.dialog_prompt).setMessage("确认拨打电话？").setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // ACTION_DIAL only opens the dialer with the number filled in; the user
                        // still places the call there.
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        intent.setData(Uri.parse("tel:" + visit.getPhone()));
                        context.startActivity(intent);
                    }
                }).setNegativeButton(R.string.dialog_cancel, null).show();
            }
        });
    }
}
