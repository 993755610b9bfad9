/*
 * Lists the result rows of one JianYan report, fetched by the "report_id" extra, under a title
 * built from the "time" extra. initView sets up a list that cannot be pulled to refresh, with an
 * empty view. initView also creates the PatientApi proxy that loadData needs, so it has to run
 * first. Rows from result_list go to the adapter, and the call is kept in request so that
 * onDestroy can cancel it.
 */
package com.soltebex.dtzyy_hospital.patient.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soltebex.dtzyy_hospital.R;
import com.soltebex.dtzyy_hospital.common.activity.BaseActivity;
import com.soltebex.dtzyy_hospital.common.error.NetworkErrorCallback;
import com.soltebex.dtzyy_hospital.common.utils.DateUtils;
import com.soltebex.dtzyy_hospital.patient.adapter.JianYanDetailAdapter;
import com.soltebex.dtzyy_hospital.patient.api.PatientApi;
import com.soltebex.dtzyy_hospital.patient.model.JianYanDetail;
import com.soltebex.txutils.ServiceFactory;
import com.soltebex.txutils.activity.recyclerview.DividerItemDecoration;
import com.soltebex.txutils.network.TxCall;
import com.soltebex.txutils.network.exception.TxException;
import com.soltebex.txutils.util.ToastUtils;

import java.util.ArrayList;

public class JianYanDetailAcitvity extends BaseActivity {

    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.srl)
    SwipeRefreshLayout srl;

    JianYanDetailAdapter adapter;
    @Override
    public int getLayoutId() {
        return R.layout.activity_jianyan_detail;
    }
    PatientApi api;
    TxCall<JianYanDetail> request;
    @Override
    protected void initViews() {
        // A missing or empty "time" leaves the title unchanged. Otherwise it is parsed as
        // "yyyy-MM-dd".
        if (!TextUtils.isEmpty(getIntent().getStringExtra("time"))) {
            String time = DateUtils.convertDateFormat(getIntent().getStringExtra("time"), "yyyy-MM-dd", "yyyy年MM月dd日");
            titleView.setText(time);
        }
    }

    @Override
    public void initView() {
        srl.setEnabled(false);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        adapter = new JianYanDetailAdapter(R.layout.item_activity_jianyan_detail, new ArrayList<JianYanDetail.ResultListBean>());
        adapter.setEmptyView(createEmptyView());
        rv.setAdapter(adapter);
        api = ServiceFactory.create(PatientApi.class);
    }

    @Override
    public void loadData() {
        // If the "report_id" extra is absent, getStringExtra yields null and that null is sent.
        request = api.getExamineDetail(getIntent().getStringExtra("report_id"));
        request.enqueue(new NetworkErrorCallback<JianYanDetail>(this) {
            @Override
            public void onSuccess(JianYanDetail data) {
                // Rows are added only when result_list is non-empty, and the list area becomes
                // visible either way.
                if (data.getResult_list() != null && data.getResult_list().size() > 0) {
                    adapter.addData(data.getResult_list());
                    adapter.notifyDataSetChanged();
                }
                srl.setVisibility(View.VISIBLE);
            }

            @Override
            public void onError(TxException e) {
                // Code 30041 shows the list area, with its empty view, without a toast; other
                // errors only show their message.
                if (e.getResultCode() == 30041) {
                    srl.setVisibility(View.VISIBLE);
                } else {
                    ToastUtils.show(e.getMessage());
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are looked up here after super.onCreate, and the fields stay null until then.
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        if (request != null) {
            // request is null if loadData never ran, so nothing is cancelled in that case.
            request.cancel();
        }
        super.onDestroy();
    }
}
