/*
 * Lists the follow-up visits of one category in a recycler view and opens a detail screen for a
 * tapped visit. The category, the adapter and the detail intent come from three protected methods.
 * A subclass can override them to show another category while reusing the layout, the loading and
 * the click handling. The list loads once when listeners are set up, with no pull-to-refresh, and
 * the request is cancelled when the view is destroyed.
 */
package com.soltebex.dtzyy_hospital.visit.fragment;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.soltebex.dtzyy_hospital.R;
import com.soltebex.dtzyy_hospital.common.error.NetworkErrorCallback;
import com.soltebex.dtzyy_hospital.common.fragment.BaseFragment;
import com.soltebex.dtzyy_hospital.visit.activity.QuestionnaireDetailActivity;
import com.soltebex.dtzyy_hospital.visit.adapter.VisitFeedbackAdapter;
import com.soltebex.dtzyy_hospital.visit.api.VisitService;
import com.soltebex.dtzyy_hospital.visit.model.Visit;
import com.soltebex.txutils.ServiceFactory;
import com.soltebex.txutils.activity.recyclerview.DividerItemDecoration;
import com.soltebex.txutils.adapter.base.BaseRecyclerAdapter;
import com.soltebex.txutils.network.TxCall;
import com.soltebex.txutils.network.exception.TxException;
import com.soltebex.txutils.util.ToastUtils;

import java.util.ArrayList;

/**
 * 问卷随访：已发送的问卷（category 3），图标表示是否已反馈，点击查看问卷。
 */
public class QuestionnaireFragment extends BaseFragment {

    private BaseRecyclerAdapter<Visit.VisitsBean> adapter;
    private TxCall<Visit> request;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_base_recycler_view;
    }

    @Override
    protected void initData() {
        titleBar.setVisibility(View.GONE);
    }

    @Override
    protected void initView(View rootView) {
        // Pull-to-refresh is switched off, since the list is loaded only from initListeners.
        rootView.findViewById(R.id.srl).setEnabled(false);
        RecyclerView rv = rootView.findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL));
        adapter = createAdapter();
        adapter.setEmptyView(createEmptyView());
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Started from the activity with request 10: VisitActivity reloads both lists when
                // the screen returns 10.
                getActivity().startActivityForResult(detailIntent(adapter.getItem(position)), 10);
            }
        });
        rv.setAdapter(adapter);
    }

    /**
     * The value 3 is sent both to queryVisits and as the category extra, so the list and the
     * detail screen stay on the same category.
     */
    protected int getCategory() {
        return 3;
    }

    protected BaseRecyclerAdapter<Visit.VisitsBean> createAdapter() {
        return new VisitFeedbackAdapter(getActivity(), R.layout.item_fragment_visit, new ArrayList<Visit.VisitsBean>());
    }

    protected Intent detailIntent(Visit.VisitsBean visit) {
        // Both extras are strings: the category number and the visit id are converted with
        // String.valueOf.
        return new Intent(getActivity(), QuestionnaireDetailActivity.class)
                .putExtra("category", String.valueOf(getCategory()))
                .putExtra("visit_id", String.valueOf(visit.getId()));
    }

    /**
     * 加载随访列表
     */
    @Override
    public void initListeners() {
        // The request is kept in a field so that onDestroyView can cancel it.
        request = ServiceFactory.create(VisitService.class).queryVisits(getCategory());
        request.enqueue(new NetworkErrorCallback<Visit>() {
            @Override
            public void onSuccess(Visit visit) {
                adapter.setNewData(visit.getVisits());
            }

            @Override
            public void onError(TxException e) {
                // 30041 is not shown as an error; the list is left as it is, and the empty view
                // shows when no data has loaded.
                if (e.getResultCode() != 30041) {
                    ToastUtils.show(e.getMessage());
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling after the view is gone keeps a late reply from updating the adapter of a
        // destroyed view.
        if (request != null) request.cancel();
    }
}
