/*
 * Lists registration departments fetched from ContactsApi and opens ExpertsActivity for the one
 * tapped. initView builds the list, its adapter and click handler, and creates deptService.
 * initData then calls loadRegisterDepts with fixed arguments and fills the adapter from the
 * response, so initView must run first. The pending call is kept in deptCall so finish can cancel
 * it.
 */
package com.soltebex.dtzyy_hospital.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soltebex.dtzyy_hospital.R;
import com.soltebex.dtzyy_hospital.common.activity.BaseActivity;
import com.soltebex.dtzyy_hospital.common.error.NetworkErrorCallback;
import com.soltebex.dtzyy_hospital.contacts.adapter.DeptAdapter;
import com.soltebex.dtzyy_hospital.contacts.api.ContactsApi;
import com.soltebex.dtzyy_hospital.contacts.model.Dept;
import com.soltebex.txutils.ServiceFactory;
import com.soltebex.txutils.activity.recyclerview.DividerItemDecoration;
import com.soltebex.txutils.adapter.base.BaseRecyclerAdapter;
import com.soltebex.txutils.network.TxCall;
import com.soltebex.txutils.network.exception.TxException;
import com.soltebex.txutils.util.ToastUtils;

import java.util.ArrayList;

public class DeptsActivity extends BaseActivity {

    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.srl)
    SwipeRefreshLayout srl;

    ContactsApi deptService;
    DeptAdapter deptAdapter;
    TxCall<Dept> deptCall;

    @Override
    public void initView() {
        // Pull-to-refresh is turned off. The SwipeRefreshLayout only wraps the list, and the
        // callbacks switch its visibility.
        srl.setEnabled(false);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        // The adapter starts with an empty list and shows createEmptyView until data arrives.
        // Tapping a row passes that DeptsBean as the "dept" extra, which ExpertsActivity reads in
        // initViews.
        deptAdapter = new DeptAdapter(R.layout.item_fragment_contacts, new ArrayList<Dept.DeptsBean>());
        deptAdapter.setEmptyView(createEmptyView());
        rv.setAdapter(deptAdapter);
        deptAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(DeptsActivity.this, ExpertsActivity.class);
                intent.putExtra("dept", deptAdapter.getItem(position));
                startActivity(intent);
            }
        });
        deptService = ServiceFactory.create(ContactsApi.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind fills rv and srl through the generated DeptsActivity_ViewBinding.
        ButterKnife.bind(this);
    }

    @Override
    protected void initViews() {
        titleView.setText("排班查询");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_base_recycler_view;
    }

    @Override
    public void initData() {
        deptCall = deptService.loadRegisterDepts("1101", "1070", "6");
        deptCall.enqueue(new NetworkErrorCallback<Dept>(this) {
            @Override
            public void onSuccess(Dept dept) {
                // A null or empty list leaves the adapter as it was, so the empty view stays, but
                // the list area is still made visible.
                if (dept.getDepts() != null && dept.getDepts().size() > 0) {
                    deptAdapter.setNewData(dept.getDepts());
                    deptAdapter.notifyDataSetChanged();
                }
                srl.setVisibility(View.VISIBLE);
            }

            @Override
            public void onError(TxException e) {
                // Result code 30041 only shows the list area, with no toast. Every other error is
                // shown as a toast with its message.
                if (e.getResultCode() == 30041) {
                    srl.setVisibility(View.VISIBLE);
                } else {
                    ToastUtils.show(e.getMessage());
                }
            }

        });
    }

    /**
     * Cancels a department request still in flight when the screen closes.
     */
    @Override
    public void finish() {
        if (deptCall != null) deptCall.cancel();
        super.finish();
    }


}
