/*
 * Shows a list of JianCha check reports for one patient and opens a detail screen for a tapped
 * row. The start helper puts the in-hospital number and patient name into the Intent. initView
 * reads them back and builds a list that cannot be pulled to refresh, with an empty view. loadData
 * sends both values to PatientApi.getCheckReport and hands the returned check_list to the adapter.
 * The pending call is kept in request so that finish can cancel it.
 */
package com.soltebex.dtzyy_hospital.patient.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.soltebex.dtzyy_hospital.R;
import com.soltebex.dtzyy_hospital.common.activity.BaseActivity;
import com.soltebex.dtzyy_hospital.common.error.NetworkErrorCallback;
import com.soltebex.dtzyy_hospital.patient.adapter.JianChaAdapter;
import com.soltebex.dtzyy_hospital.patient.api.PatientApi;
import com.soltebex.dtzyy_hospital.patient.model.JianCha;
import com.soltebex.txutils.ServiceFactory;
import com.soltebex.txutils.activity.recyclerview.DividerItemDecoration;
import com.soltebex.txutils.adapter.base.BaseRecyclerAdapter;
import com.soltebex.txutils.network.TxCall;
import com.soltebex.txutils.network.exception.TxException;
import com.soltebex.txutils.util.ToastUtils;

import java.util.ArrayList;

public class JianChaActivity extends BaseActivity {

    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.srl)
    SwipeRefreshLayout srl;

    private String inHospitalNumber;
    private String patientName;
    private JianChaAdapter adapter;
    private TxCall<JianCha> request;

    @Override
    public int getLayoutId() {
        return R.layout.activity_base_recycler_view;
    }

    /**
     * The extras go under "key1" and "key2", and initView reads the same keys, so renaming either
     * side breaks the hand-off.
     */
    public static void start(Context context, String inHospitalNumber, String patientName) {
        Intent intent = new Intent(context, JianChaActivity.class)
                .putExtra("key1", inHospitalNumber)
                .putExtra("key2", patientName);
        context.startActivity(intent);
    }

    @Override
    protected void initViews() {
        titleView.setText(R.string.patient_detail_jiancha);
    }

    @Override
    public void initView() {
        inHospitalNumber = getIntent().getStringExtra("key1");
        patientName = getIntent().getStringExtra("key2");
        // Disabling the SwipeRefreshLayout turns off its pull-to-refresh gesture, so only loadData
        // fills the list.
        srl.setEnabled(false);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        adapter = new JianChaAdapter(R.layout.item_activity_jiancha, new ArrayList<JianCha.CheckListBean>());
        adapter.setEmptyView(createEmptyView());
        rv.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(JianChaActivity.this, JianChaDetailAcitvity.class);
                intent.putExtra("time", adapter.getItem(position).getCheck_time());
                intent.putExtra("req_no", adapter.getItem(position).getReq_no());
                startActivity(intent);
            }
        });
    }

    @Override
    public void loadData() {
        // Relies on initView having stored the extras first; if it has not, null identifiers are
        // sent.
        request = ServiceFactory.create(PatientApi.class).getCheckReport(inHospitalNumber, patientName);
        request.enqueue(new NetworkErrorCallback<JianCha>(this) {
            @Override
            public void onSuccess(JianCha data) {
                // A null or empty check_list adds no rows, which leaves the adapter showing its
                // empty view. The list area is still made visible below.
                if (data.getCheck_list()!=null&& data.getCheck_list().size()>0){
                    adapter.addData(data.getCheck_list());
                    adapter.notifyDataSetChanged();
                }
                srl.setVisibility(View.VISIBLE);
            }
            @Override
            public void onError(TxException e) {
                // Result code 30041 is handled like a success with no data: the list area is shown
                // and no toast appears. Every other error only shows its message.
                if (e.getResultCode() == 30041){
                    srl.setVisibility(View.VISIBLE);
                }else {
                    ToastUtils.show(e.getMessage());
                }
            }

        });
    }

    @Override
    public void finish() {
        // request stays null until loadData runs, so the check skips cancelling when no call was
        // ever made.
        if (request != null) {
            request.cancel();
        }
        super.finish();
    }
}
