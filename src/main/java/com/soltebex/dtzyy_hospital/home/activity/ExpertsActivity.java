/*
 * Shows the experts of one department, loaded through ContactsApi, and opens PaibanActivity for
 * the expert tapped. The department arrives as the "dept" extra, read in initViews. initView
 * builds the list over the experts field and creates contactsService, then initData calls
 * loadExperts with dept's id. The adapter holds the same experts list, so the success callback
 * refills that list in place and notifies the adapter.
 */
package com.soltebex.dtzyy_hospital.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soltebex.dtzyy_hospital.R;
import com.soltebex.dtzyy_hospital.common.activity.BaseActivity;
import com.soltebex.dtzyy_hospital.common.error.NetworkErrorCallback;
import com.soltebex.dtzyy_hospital.contacts.api.ContactsApi;
import com.soltebex.dtzyy_hospital.contacts.model.Dept;
import com.soltebex.dtzyy_hospital.home.adapter.ExpertAdapter;
import com.soltebex.dtzyy_hospital.home.model.Expert;
import com.soltebex.txutils.ServiceFactory;
import com.soltebex.txutils.activity.recyclerview.DividerItemDecoration;
import com.soltebex.txutils.adapter.base.BaseRecyclerAdapter;
import com.soltebex.txutils.network.TxCall;
import com.soltebex.txutils.network.exception.TxException;
import com.soltebex.txutils.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class ExpertsActivity extends BaseActivity {

    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.srl)
    SwipeRefreshLayout srl;
    @BindView(R.id.tv_empty)
    ImageView tvEmpty;
    Dept.DeptsBean dept;
    ExpertAdapter expertAdapter;
    ContactsApi contactsService;
    TxCall<Expert> expertCall;
    /**
     * Shared with expertAdapter, which is built over this list, so a clicked position indexes
     * straight into it.
     */
    private List<Expert.ExpertsBean> experts = new ArrayList<>();

    @Override
    public void initView() {
        // Starts hidden. onSuccess shows it only when the response holds no experts.
        tvEmpty.setVisibility(View.GONE);
        srl.setEnabled(false);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        expertAdapter = new ExpertAdapter(R.layout.item_activity_contacts, experts);
        expertAdapter.setEmptyView(createEmptyView());
        rv.setAdapter(expertAdapter);
        expertAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(ExpertsActivity.this, PaibanActivity.class);
                intent.putExtra("expert", experts.get(position));
                // deptID comes from the dept read in initViews, so PaibanActivity gets both the
                // expert and its department id.
                intent.putExtra("deptID", dept.getId());
                startActivity(intent);
            }
        });
        contactsService = ServiceFactory.create(ContactsApi.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void initViews() {
        // The extra must be the DeptsBean that DeptsActivity stored under "dept". initData also
        // reads dept, so this must run before it.
        dept = (Dept.DeptsBean) getIntent().getSerializableExtra("dept");
        titleView.setText(dept.getDept_name());
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_base_recycler_view;
    }

    @Override
    public void initData() {
        // The first two arguments are the same fixed values DeptsActivity uses; only the
        // department id changes.
        expertCall = contactsService.loadExperts("1101", "1070", dept.getId());
        expertCall.enqueue(new NetworkErrorCallback<Expert>(this) {
            @Override
            public void onSuccess(Expert expert) {
                // The list is cleared first, so a null expert list leaves it empty. In that case
                // tvEmpty is shown, srl is hidden, and the early return skips
                // notifyDataSetChanged.
                experts.clear();
                if (expert.getExperts() != null) {
                    experts.addAll(expert.getExperts());
                }
                if (experts == null || experts.size() == 0) {
                    tvEmpty.setVisibility(View.VISIBLE);
                    srl.setVisibility(View.GONE);
                    return;
                }
                expertAdapter.notifyDataSetChanged();
                tvEmpty.setVisibility(View.GONE);
                srl.setVisibility(View.VISIBLE);
            }

            @Override
            public void onError(TxException e) {
                // Handled as in DeptsActivity: 30041 only shows the list area, and any other error
                // is shown as a toast.
                if (e.getResultCode() == 30041) {
                    srl.setVisibility(View.VISIBLE);
                } else {
                    ToastUtils.show(e.getMessage());
                }
            }

        });
    }

    /**
     * Cancels the expert request if the screen closes before it finishes.
     */
    @Override
    public void finish() {
        if (expertCall != null) expertCall.cancel();
        super.finish();
    }
}
