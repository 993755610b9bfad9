/*
 * Lists a patient's electrocardiogram reports and opens the detail screen for the tapped one.
 * start stores the inpatient number under "key1" and the patient name under "key2". initView reads
 * both and prepares the list, and loadData sends both in one request and adds the returned
 * entries. The call is kept so finish can cancel it.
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
import com.soltebex.dtzyy_hospital.patient.adapter.EcgAdapter;
import com.soltebex.dtzyy_hospital.patient.api.PatientApi;
import com.soltebex.dtzyy_hospital.patient.model.ECG;
import com.soltebex.txutils.ServiceFactory;
import com.soltebex.txutils.activity.recyclerview.DividerItemDecoration;
import com.soltebex.txutils.adapter.base.BaseRecyclerAdapter;
import com.soltebex.txutils.network.TxCall;
import com.soltebex.txutils.network.exception.TxException;
import com.soltebex.txutils.util.ToastUtils;

import java.util.ArrayList;

/**
 * 心电报告列表
 */
public class ECGActivity extends BaseActivity {

    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.srl)
    SwipeRefreshLayout srl;
    @BindView(R.id.tv_empty)
    ImageView tvEmpty;
    private TxCall<ECG> request;
    private EcgAdapter adapter;
    private String patientName;
    private String inHospitalNumber;

    public static void start(Context context, String inHospitalNumber, String patienName) {
        Intent intent = new Intent(context, ECGActivity.class);
        intent.putExtra("key1", inHospitalNumber);
        intent.putExtra("key2", patienName);
        context.startActivity(intent);
    }

    @Override
    protected void initViews() {
        titleView.setText(R.string.ecg_title);
    }

    @Override
    public void initView() {
        inHospitalNumber = getIntent().getStringExtra("key1");
        patientName = getIntent().getStringExtra("key2");
        // The image bound as tvEmpty stays hidden; the adapter's own empty view, set below, takes
        // its place.
        tvEmpty.setVisibility(View.GONE);
        srl.setEnabled(false);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        adapter = new EcgAdapter(R.layout.item_activity_ecg, new ArrayList<ECG.ListBean>());
        adapter.setEmptyView(createEmptyView());
        rv.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(ECGActivity.this, ECGDetailAcitvity.class);
                // The values of getJcsj and getSqdh go under the keys "time" and "sqdh".
                // ECGDetailAcitvity reads both keys, titles itself with the first ten characters
                // of "time", and sends both values in its detail request.
                intent.putExtra("time", adapter.getItem(position).getJcsj());
                intent.putExtra("sqdh",adapter.getItem(position).getSqdh());
                startActivity(intent);
            }
        });
    }

    @Override
    public void loadData() {
        request = ServiceFactory.create(PatientApi.class).getEcgList(inHospitalNumber, patientName);
        request.enqueue(new NetworkErrorCallback<ECG>(this) {
            @Override
            public void onSuccess(ECG ecg) {
                // A null or empty list leaves the adapter as it is; otherwise the entries are
                // added and the list is redrawn.
                if (ecg.getList() != null && ecg.getList().size() > 0) {
                    adapter.addData(ecg.getList());
                    adapter.notifyDataSetChanged();
                }
                // The list container becomes visible after any successful response, even one with
                // no entries.
                srl.setVisibility(View.VISIBLE);
            }

            @Override
            public void onError(TxException e) {
                // Result code 30041 only reveals the list, with no toast, the same as in
                // CaseHistoryActivity; every other code shows the error message.
                if (e.getResultCode() == 30041) {
                    srl.setVisibility(View.VISIBLE);
                } else {
                    ToastUtils.show(e.getMessage());
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_base_recycler_view;
    }

    @Override
    public void finish() {
        // request is null when loadData has not run, so it is checked before cancelling.
        if (request != null) {
            request.cancel();
        }
        super.finish();
    }

}
