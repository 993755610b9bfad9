/*
 * Lists affair notices fetched once from the notice service, with the pull-down refresh gesture
 * switched off. initView creates the service, the list and the row click handler, and loadData
 * sends the single query whose success callback appends the rows. Tapping a row opens the detail
 * screen for a result, and a returned result code of 10 marks that row as confirmed in place. The
 * tapped position is kept in a field so that onActivityResult can find the row, and finish cancels
 * any pending request.
 */
package com.soltebex.dtzyy_hospital.notice.activity;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.soltebex.dtzyy_hospital.R;
import com.soltebex.dtzyy_hospital.common.activity.BaseActivity;
import com.soltebex.dtzyy_hospital.common.error.NetworkErrorCallback;
import com.soltebex.dtzyy_hospital.notice.adapter.AffairNoticeAdapter;
import com.soltebex.dtzyy_hospital.notice.api.NoticeApi;
import com.soltebex.dtzyy_hospital.notice.model.AffairNoticeBean;
import com.soltebex.txutils.ServiceFactory;
import com.soltebex.txutils.activity.recyclerview.DividerItemDecoration;
import com.soltebex.txutils.network.TxCall;
import com.soltebex.txutils.network.exception.TxException;
import com.soltebex.txutils.network.model.HttpResult;
import com.soltebex.txutils.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：事务通知
 */
public class AffairNoticeActivity extends BaseActivity {


    @BindView(R.id.srl)
    SwipeRefreshLayout srl;
    @BindView(R.id.rv)
    RecyclerView rv;

    private AffairNoticeAdapter adapter;
    private NoticeApi noticeService;
    private TxCall<HttpResult<List<AffairNoticeBean>>> request;

    /**
     * Index of the last tapped row. onActivityResult reads it, so it must still point at the same
     * item when the detail screen returns.
     */
    private int clickedPosition;

    @Override
    protected void initViews() {
        titleView.setText(R.string.personal_notice);
    }

    @Override
    public void initView() {
        noticeService = ServiceFactory.create(NoticeApi.class);

        srl.setEnabled(false);//禁用下拉刷新
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        // The adapter starts with an empty list, and rows are added only by loadData's success
        // callback. Until then, or when no rows arrive, the empty view set below is shown.
        adapter = new AffairNoticeAdapter(R.layout.item_activity_notice, new ArrayList<AffairNoticeBean>());
        adapter.setEmptyView(createEmptyView());
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                clickedPosition = position;
                Intent intent = new Intent(AffairNoticeActivity.this, AffairNoticeDetailActivity.class);
                // The detail screen reads only the "key2" bean. The shown detail code never reads
                // "key1".
                intent.putExtra("key1", 1);
                intent.putExtra("key2", (AffairNoticeBean) adapter.getItem(position));
                // Request code 10 must match the check in onActivityResult, or the confirmation
                // never reaches the list.
                startActivityForResult(intent, 10);
            }
        });
        rv.setAdapter(adapter);
    }

    @Override
    public void loadData() {
        request = noticeService.queryAffairNotices();
        request.enqueue(new NetworkErrorCallback<HttpResult<List<AffairNoticeBean>>>(this) {
            @Override
            public void onSuccess(HttpResult<List<AffairNoticeBean>> noticeHttpResult) {
                // Null or empty data leaves the list as it is, so the empty view stays.
                if (noticeHttpResult.getData() != null && noticeHttpResult.getData().size() > 0) {
                    adapter.addData(noticeHttpResult.getData());
                    adapter.notifyDataSetChanged();
                }
                // The container is shown after any success, including one that brought no rows.
                srl.setVisibility(View.VISIBLE);
            }

            @Override
            public void onError(TxException e) {
                // Result code 30041 is treated as the no-notices case: the container is shown with
                // its empty view and no toast appears. Any other error only shows a toast and
                // leaves visibility unchanged.
                if (e.getResultCode() == 30041) {//无通知
                    srl.setVisibility(View.VISIBLE);
                } else {
                    ToastUtils.show(e.getMessage());
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Both codes must be 10. The detail screen sets result 10 only after a successful confirm,
        // so the tapped row becomes "1" locally without a reload.
        if (requestCode == 10 && resultCode == 10) {
            adapter.getItem(clickedPosition).setIs_confirmed("1");
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void finish() {
        // Cancelling here stops a late callback from touching views after the screen closes.
        if (request != null) {
            request.cancel();
        }
        super.finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_base_recycler_view;
    }
}
