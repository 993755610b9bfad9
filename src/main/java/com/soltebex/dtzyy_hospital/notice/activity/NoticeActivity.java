/*
 * Shows the general notice list with pull-down refresh and paged load-more, and keeps the rows in
 * the same list object that was handed to the adapter. A refresh asks for the first page with a
 * null key. Load-more sends the id of the current last row as the key, so each following page
 * depends on which row is last. Both paths go through loadNotices, whose callback replaces the
 * rows on refresh, or appends them and reports the load-more state otherwise. A tapped row opens
 * the detail screen for a result, result 10 marks that row confirmed, and onDestroy cancels the
 * latest request.
 */
package com.soltebex.dtzyy_hospital.notice.activity;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.soltebex.dtzyy_hospital.R;
import com.soltebex.dtzyy_hospital.common.activity.BaseActivity;
import com.soltebex.dtzyy_hospital.common.error.NetworkErrorCallback;
import com.soltebex.dtzyy_hospital.notice.adapter.NoticeAdapter;
import com.soltebex.dtzyy_hospital.notice.api.NoticeApi;
import com.soltebex.dtzyy_hospital.notice.model.NoticeBean;
import com.soltebex.txutils.ServiceFactory;
import com.soltebex.txutils.activity.recyclerview.DividerItemDecoration;
import com.soltebex.txutils.network.TxCall;
import com.soltebex.txutils.network.exception.TxException;
import com.soltebex.txutils.network.model.HttpResult;
import com.soltebex.txutils.util.NetworkUtils;
import com.soltebex.txutils.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：通知
 */
public class NoticeActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {


    @BindView(R.id.srl)
    SwipeRefreshLayout srl;
    @BindView(R.id.rv)
    RecyclerView rv;
    /**
     * The adapter works on this same list, so clearing it empties the adapter's data. loadNotices
     * takes its last element as the paging key.
     */
    private List<NoticeBean> notices = new ArrayList<>();
    private NoticeAdapter noticeAdapter;
    private NoticeApi noticeService;
    /**
     * Only the most recent request is kept, so onDestroy cancels only that one.
     */
    private TxCall<HttpResult<List<NoticeBean>>> request;

    private int clickedPosition;

    @Override
    protected void initViews() {
        titleView.setText(R.string.home_notice);
    }

    @Override
    public void initView() {
        noticeService = ServiceFactory.create(NoticeApi.class);

        srl.setOnRefreshListener(this);
        // The spinner runs before the first load, while the list stays hidden until a response
        // arrives.
        srl.setRefreshing(true);
        srl.setVisibility(View.VISIBLE);
        srl.setColorSchemeColors(ContextCompat.getColor(this, R.color.colorPrimary));

        // INVISIBLE keeps the list's layout space while hiding it until the first success or a
        // 30041 error.
        rv.setVisibility(View.INVISIBLE);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        noticeAdapter = new NoticeAdapter(R.layout.item_activity_notice, notices);
        noticeAdapter.setEmptyView(createEmptyView());
        rv.setAdapter(noticeAdapter);//将Adapter与RecyclerView关联
        noticeAdapter.setEnableLoadMore(true);
        noticeAdapter.setOnLoadMoreListener(this, rv);
        // Stops load-more from firing when the loaded rows do not fill the screen.
        noticeAdapter.disableLoadMoreIfNotFullPage();
        noticeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                clickedPosition = position;
                Intent intent = new Intent(NoticeActivity.this, NoticeDetailActivity.class);
                intent.putExtra("key1", (NoticeBean) adapter.getItem(position));
                startActivityForResult(intent, 10);
            }
        });
    }


    @Override
    public void loadData() {
        // Posting to the view's queue runs the first refresh after the current setup code has
        // returned.
        srl.post(new Runnable() {
            @Override
            public void run() {
                srl.setRefreshing(true);
                onRefresh();
            }
        });
    }

    /**
     * 下拉刷新回调
     */
    @Override
    public void onRefresh() {
        // Turns load-more back on in case an earlier page ended it with loadMoreEnd.
        noticeAdapter.setEnableLoadMore(true);
        loadNotices(true);
    }

    /**
     * 上拉加载更多回调
     */
    @Override
    public void onLoadMoreRequested() {
        // With no network, no request is sent, and the adapter is put into its failed load-more
        // state through a post on the list.
        if (!NetworkUtils.isConnected(this)) {
            rv.post(new Runnable() {
                @Override
                public void run() {
                    noticeAdapter.loadMoreFail();
                }
            });
            return;
        }
        loadNotices(false);
    }

    /**
     * 加载通知列表
     *
     * @param isRefresh 是否为刷新
     */
    private void loadNotices(final boolean isRefresh) {
        // A refresh sends null. Load-more sends the last row's id, so rows with ids 12, 9 and 5
        // give "5". Load-more therefore needs at least one row in notices.
        String last_primary_key = isRefresh ? null : String.valueOf(notices.get(notices.size() - 1).getId());
        request = noticeService.queryNotices("1", last_primary_key);
        request.enqueue(new NetworkErrorCallback<HttpResult<List<NoticeBean>>>() {

            @Override
            public void onFinish() {
                // The spinner is stopped through a post, and any exception from posting is only
                // logged.
                try {
                    srl.post(new Runnable() {
                        @Override
                        public void run() {
                            srl.setRefreshing(false);
                        }
                    });
                } catch (Exception e) {
                    Log.e("onFinish", e.toString());
                }
            }

            @Override
            public void onSuccess(HttpResult<List<NoticeBean>> noticeHttpResult) {
                List<NoticeBean> data = noticeHttpResult.getData();
                // An empty page during load-more ends paging. During a refresh, an empty page
                // leaves the old rows in place.
                if (data == null || data.size() == 0) {
                    if (!isRefresh) {
                        noticeAdapter.loadMoreEnd();
                    }
                } else {
                    if (isRefresh) {
                        // Clears the backing list before appending, so a refresh replaces the rows
                        // instead of duplicating them; the adapter is told before the new rows are
                        // added.
                        notices.clear();
                        noticeAdapter.notifyDataSetChanged();
                        noticeAdapter.addData(data);
                    } else {
                        noticeAdapter.addData(data);
                        // Marks this page as done so that the next scroll to the end can request
                        // another page.
                        noticeAdapter.loadMoreComplete();
                    }
                }
                rv.setVisibility(View.VISIBLE);
            }

            @Override
            public void onError(TxException e) {
                // A failed load-more puts the adapter into its failed state, so paging does not
                // stay stuck in loading.
                if (!isRefresh) {
                    noticeAdapter.loadMoreFail();
                }
                // Code 30041 means there are no notices: the list is shown with its empty view and
                // no toast. Other errors show a toast and keep the list's current visibility.
                if (e.getResultCode() == 30041) {//无通知
                    rv.setVisibility(View.VISIBLE);
                } else {
                    ToastUtils.show(e.getMessage());
                }
            }
        });
    }


    @Override
    protected void onDestroy() {
        // Cancels the latest request so that its callback does not run against a destroyed screen.
        if (request != null) {
            request.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Both codes must be 10. The tapped row's flag becomes "1" locally, and the adapter is
        // redrawn without a reload.
        if (requestCode == 10 && resultCode == 10) {
            noticeAdapter.getItem(clickedPosition).setIs_confirmed("1");
            noticeAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_base_recycler_view;
    }
}
