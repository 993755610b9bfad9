/*
 * Lists a patient's case history records and opens a detail screen for the tapped one. start
 * stores the inpatient number under "key1", and initView reads it and sets up the list with a
 * divider and an empty view. loadData sends one request by that number and adds the returned
 * records to the adapter. The pending call is kept in a field so finish can cancel it before the
 * screen closes.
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
import com.soltebex.dtzyy_hospital.patient.adapter.CaseHistoryAdapter;
import com.soltebex.dtzyy_hospital.patient.api.PatientApi;
import com.soltebex.dtzyy_hospital.patient.model.CaseHistory;
import com.soltebex.txutils.ServiceFactory;
import com.soltebex.txutils.activity.recyclerview.DividerItemDecoration;
import com.soltebex.txutils.adapter.base.BaseRecyclerAdapter;
import com.soltebex.txutils.network.TxCall;
import com.soltebex.txutils.network.exception.TxException;
import com.soltebex.txutils.util.JsonUtils;
import com.soltebex.txutils.util.ToastUtils;

import java.util.ArrayList;

/**
 * 病历信息
 */
public class CaseHistoryActivity extends BaseActivity {
    @BindView(R.id.srl)
    SwipeRefreshLayout srl;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.tv_empty)
    ImageView tvEmpty;
    private TxCall<CaseHistory> request;

    private CaseHistoryAdapter adapter;
    private String inHospitalNumber;

    public static void start(Context context, String inHospitalNumber) {
        Intent intent = new Intent(context, CaseHistoryActivity.class);
        intent.putExtra("key1", inHospitalNumber);
        context.startActivity(intent);
    }

    @Override
    protected void initViews() {
        titleView.setText(R.string.patient_detail_case_history);
    }

    @Override
    public void initView() {
        inHospitalNumber = getIntent().getStringExtra("key1");
        // The image bound as tvEmpty stays hidden; the adapter is given its own empty view a few
        // lines below instead.
        tvEmpty.setVisibility(View.GONE);
        // Pull-to-refresh gestures are disabled, so within this class the list is filled only by
        // loadData.
        srl.setEnabled(false);
        rv.setLayoutManager(new LinearLayoutManager(this));

        rv.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        // The adapter starts from an empty list and uses the item_activity_ecg row layout;
        // onSuccess supplies the rows.
        adapter = new CaseHistoryAdapter(R.layout.item_activity_ecg, new ArrayList<CaseHistory.ListBean>());
        adapter.setEmptyView(createEmptyView());
        rv.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(CaseHistoryActivity.this, CaseHistoryDetailAcitivity.class);
                // The whole tapped record travels as the serializable extra "patient".
                // CaseHistoryDetailAcitivity casts it back to CaseHistory.ListBean, so the key and
                // the type must stay in step on both sides.
                intent.putExtra("patient", adapter.getItem(position));
                startActivity(intent);
            }
        });
    }

    @Override
    public void loadData() {
        request = ServiceFactory.create(PatientApi.class).getCaseHistory(inHospitalNumber);
        request.enqueue(new NetworkErrorCallback<CaseHistory>(this) {
            @Override
            public void onSuccess(CaseHistory caseHistory) {
                System.out.println(JsonUtils.toJson(caseHistory));
                // A null or empty list leaves the adapter untouched; otherwise the records are
                // added and the whole list is redrawn.
                if (caseHistory.getList() != null && caseHistory.getList().size() > 0) {
                    adapter.addData(caseHistory.getList());
                    adapter.notifyDataSetChanged();
                }
                // The list container is shown on every success, including one with no records.
                srl.setVisibility(View.VISIBLE);
            }

            @Override
            public void onError(TxException e) {
                // Result code 30041 is handled like a successful load with no data: the list is
                // shown and no toast appears. Any other code only shows the error message.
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
        // request stays null when loadData never ran, hence the check before cancelling.
        if (request != null) {
            request.cancel();
        }
        super.finish();
    }


}
