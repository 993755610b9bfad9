/*
 * Shows a list of JianYan examine reports for one patient and opens a detail screen for a tapped
 * row. start puts the in-hospital number and patient name into the Intent, and initView reads them
 * back. initView also sets up a list that cannot be pulled to refresh, with an empty view.
 * loadData sends both values to PatientApi.getExamineReport and hands the returned list to the
 * adapter. The pending call is kept in request, and onDestroy cancels it.
 */
package com.soltebex.dtzyy_hospital.patient.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.soltebex.dtzyy_hospital.R;
import com.soltebex.dtzyy_hospital.common.activity.BaseActivity;
import com.soltebex.dtzyy_hospital.common.error.NetworkErrorCallback;
import com.soltebex.dtzyy_hospital.patient.adapter.JianYanAdapter;
import com.soltebex.dtzyy_hospital.patient.api.PatientApi;
import com.soltebex.dtzyy_hospital.patient.model.JianYan;
import com.soltebex.txutils.ServiceFactory;
import com.soltebex.txutils.activity.recyclerview.DividerItemDecoration;
import com.soltebex.txutils.adapter.base.BaseRecyclerAdapter;
import com.soltebex.txutils.network.TxCall;
import com.soltebex.txutils.network.exception.TxException;
import com.soltebex.txutils.util.ToastUtils;

import java.util.ArrayList;

public class JianYanAcitvity extends BaseActivity {

    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.srl)
    SwipeRefreshLayout srl;
    @BindView(R.id.tv_empty)
    ImageView tvEmpty;

    private String inHospitalNumber;
    private String patientName;
    private TxCall<JianYan> request;
    private JianYanAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_base_recycler_view;
    }

    /**
     * Extras use "key1" and "key2", the keys initView reads back; both sides must stay in step.
     */
    public static void start(Context context, String inHospitalNumber, String patientName) {
        Intent intent = new Intent(context, JianYanAcitvity.class)
                .putExtra("key1", inHospitalNumber)
                .putExtra("key2", patientName);
        context.startActivity(intent);
    }

    @Override
    protected void initViews() {
        titleView.setText(R.string.patient_detail_jianyan);
    }

    @Override
    public void initView() {
        inHospitalNumber = getIntent().getStringExtra("key1");
        patientName = getIntent().getStringExtra("key2");
        // The layout's own tv_empty image is hidden, and the empty state comes from the view
        // passed to adapter.setEmptyView instead.
        tvEmpty.setVisibility(View.GONE);
        // Turning the SwipeRefreshLayout off disables its pull gesture, so rows come only from
        // loadData.
        srl.setEnabled(false);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        adapter = new JianYanAdapter(R.layout.item_activity_jianyan, new ArrayList<JianYan.ListBean>());
        adapter.setEmptyView(createEmptyView());
        rv.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(JianYanAcitvity.this, JianYanDetailAcitvity.class);
                // The row's report_time and report_id are sent as "time" and "report_id".
                // JianYanDetailAcitvity formats the first as "yyyy-MM-dd" for its title and uses
                // the second to fetch result rows.
                intent.putExtra("time", adapter.getItem(position).getReport_time());
                intent.putExtra("report_id", adapter.getItem(position).getReport_id());
                startActivity(intent);
            }
        });
    }

    @Override
    public void loadData() {
        // Needs the extras stored by initView; if initView has not run, null values are sent.
        request = ServiceFactory.create(PatientApi.class).getExamineReport(inHospitalNumber, patientName);
        request.enqueue(new NetworkErrorCallback<JianYan>(this) {
            @Override
            public void onSuccess(JianYan data) {
                // A null or empty list adds nothing, so the empty view remains. The list area is
                // shown on every success.
                if (data.getList() != null && data.getList().size() > 0) {
                    adapter.addData(data.getList());
                    adapter.notifyDataSetChanged();
                }
                srl.setVisibility(View.VISIBLE);
            }

            @Override
            public void onError(TxException e) {
                // Code 30041 only reveals the list area, with no toast; any other code shows the
                // exception message.
                if (e.getResultCode() == 30041) {
                    srl.setVisibility(View.VISIBLE);
                } else {
                    ToastUtils.show(e.getMessage());
                }
            }

        });
    }

    @Override
    protected void onDestroy() {
        // The cancel is skipped when loadData never created a request.
        if (request != null) {
            request.cancel();
        }
        super.onDestroy();
    }
}
