/*
 * Binds each Order to a list row showing the patient name, the clinic date and the phone number.
 * An empty name or phone is shown as "暂无". Tapping a non-empty phone opens a confirm dialog, and
 * accepting it opens the dialer prefilled with that number. The context must be an OrderActivity,
 * because it is cast on construction and used to build the dialog and start the intent.
 */
package com.soltebex.dtzyy_hospital.order.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.soltebex.dtzyy_hospital.R;
import com.soltebex.dtzyy_hospital.common.utils.DateUtils;
import com.soltebex.dtzyy_hospital.order.activity.OrderActivity;
import com.soltebex.dtzyy_hospital.order.model.Order;
import com.soltebex.txutils.adapter.base.BaseRecyclerAdapter;
import com.soltebex.txutils.adapter.base.BaseViewHolder;

import java.util.List;

public class OrderListAdapter extends BaseRecyclerAdapter<Order> {
    OrderActivity activity;
    public OrderListAdapter(int layoutResId, List<Order> data,Context context) {
        super(layoutResId, data);
        activity= (OrderActivity) context;
    }

    @Override
    protected void convert(BaseViewHolder helper, final Order item) {
        helper.setText(R.id.order_patient,textOrNone(item.getPatient_name()));
        // Keeps only the date part of the clinic time.
        helper.setText(R.id.order_time, DateUtils.convertDateFormat(item.getClinic_date_time(),"yyyy-MM-dd HH:mm:ss","yyyy-MM-dd"));
        helper.setText(R.id.order_phone,textOrNone(item.getPhone()));
        helper.setOnClickListener(R.id.order_phone, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With an empty phone the tap does nothing, so the placeholder text never reaches
                // the dialer.
                if (!TextUtils.isEmpty(item.getPhone())){
                    new android.support.v7.app.AlertDialog.Builder(activity).setTitle(R.string.dialog_prompt)
                            .setMessage("确认拨打电话？").setPositiveButton("确认", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // ACTION_DIAL only opens the dialer with the number filled in. The
                            // user still places the call, so no call permission is involved.
                            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + item.getPhone()));
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            activity.startActivity(intent);
                        }
                    }).setNegativeButton(R.string.dialog_cancel,null).show();
                }
            }
        });
    }

    /**
     * Returns "暂无" for null or empty input and the string unchanged otherwise.
     */
    public String textOrNone(String str){
        if (TextUtils.isEmpty(str)){
            return "暂无";
        }else {
            return str;
        }
    }
}
