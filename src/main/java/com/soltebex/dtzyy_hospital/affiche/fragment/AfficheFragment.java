/*
 * Shows the internal announcements list with pull-to-refresh and paging. On first display it posts
 * a refresh. onRefresh and onLoadMoreRequested both go through loadNews, which requests category 2
 * and either replaces the adapter's data or appends a page keyed by the last item's news id. The
 * latest call is kept in newsCall so onDestroyView can cancel it, and a tapped item opens
 * NewsDetailActivity with its id and time.
 */
package com.soltebex.dtzyy_hospital.affiche.fragment;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.soltebex.dtzyy_hospital.R;
import com.soltebex.dtzyy_hospital.affiche.adapter.NewsAdapter;
import com.soltebex.dtzyy_hospital.affiche.activity.NewsDetailActivity;
import com.soltebex.dtzyy_hospital.affiche.api.NewsApi;
import com.soltebex.dtzyy_hospital.common.error.NetworkErrorCallback;
import com.soltebex.dtzyy_hospital.common.fragment.BaseFragment;
import com.soltebex.dtzyy_hospital.model.Data;
import com.soltebex.dtzyy_hospital.model.News;
import com.soltebex.txutils.ServiceFactory;
import com.soltebex.txutils.activity.recyclerview.DividerItemDecoration;
import com.soltebex.txutils.network.TxCall;
import com.soltebex.txutils.network.exception.TxException;
import com.soltebex.txutils.util.NetworkUtils;
import com.soltebex.txutils.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class AfficheFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout srlAffiche;
    @BindView(R.id.recyclerView)
    RecyclerView rvAffiche;

    private NewsAdapter adapter;
    private List<News> newsList = new ArrayList<>();
    private TxCall<Data> newsCall;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_news;
    }

    @Override
    protected void initData() {
        titleText.setText("对内公告");
        leftIcon.setVisibility(View.GONE);
    }

    @Override
    protected void initView(View v) {
        srlAffiche.setOnRefreshListener(this);
        srlAffiche.setColorSchemeColors(ContextCompat.getColor(getActivity(), R.color.colorPrimary));

        rvAffiche.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvAffiche.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL));
    }

    @Override
    protected void initListeners() {
        adapter = new NewsAdapter(new ArrayList<>());
        adapter.setEmptyView(createEmptyView());
        adapter.setEnableLoadMore(true);
        adapter.setOnLoadMoreListener(this, rvAffiche);
        // Stops the load-more footer from triggering while the list does not fill a screen.
        adapter.disableLoadMoreIfNotFullPage();
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getActivity(), NewsDetailActivity.class);
                intent.putExtra("key1", AfficheFragment.this.adapter.getItem(position).getNews_id());
                intent.putExtra("key2", AfficheFragment.this.adapter.getItem(position).getTime());
                startActivity(intent);
            }
        });

        rvAffiche.setAdapter(adapter);
        //initial refresh
        srlAffiche.post(new Runnable() {
            @Override
            public void run() {
                // Posted to the swipe layout's queue so the indicator is set after the view is
                // attached; the first load then runs through onRefresh like a manual pull.
                srlAffiche.setRefreshing(true);
                onRefresh();
            }
        });
    }

    @Override
    public void onRefresh() {
        // Re-enables paging, which loadMoreEnd may have turned off after the last page.
        adapter.setEnableLoadMore(true);
        loadNews(true);
    }

    @Override
    public void onLoadMoreRequested() {
        // Offline, the footer is set to failed without sending a request, so the user can retry
        // later.
        if (!NetworkUtils.isConnected(getActivity())) {
            rvAffiche.post(new Runnable() {
                @Override
                public void run() {
                    adapter.loadMoreFail();
                }
            });
            return;
        }
        loadNews(false);
    }

    private void loadNews(boolean refresh) {
        String maxId = null;
        // The paging cursor is the last shown item's news id as text: if the last row has id 57,
        // maxId is "57". On refresh it stays null, which Retrofit leaves out of the query.
        if (!refresh) {
            maxId = "" + adapter.getItem(adapter.getData().size() - 1).getNews_id();
        }
        newsCall = ServiceFactory.create(NewsApi.class).fetchNewsList(maxId, 2);
        newsCall.enqueue(new NetworkErrorCallback<Data>() {
            @Override
            public void onSuccess(Data data) {
                List<News> list = data.getNews();
                // An empty page ends paging on load-more; an empty reply to a refresh leaves the
                // existing rows in place.
                if (list != null && list.size() > 0) {
                    if (refresh) adapter.setNewData(list);
                    else {
                        adapter.addData(list);
                        adapter.loadMoreComplete();
                    }
                } else if (!refresh) adapter.loadMoreEnd();
            }

            @Override
            public void onError(TxException e) {
                // A refresh error only shows the message; a load-more error also sets the footer
                // to failed so it can be retried.
                if (!refresh) adapter.loadMoreFail();
                ToastUtils.show(e.getMessage());
            }

            @Override
            public void onFinish() {
                // Clears the pull-to-refresh spinner once the call finishes, also after load-more
                // requests where it was not showing.
                srlAffiche.post(new Runnable() {
                    @Override
                    public void run() {
                        srlAffiche.setRefreshing(false);
                    }
                });
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels only the latest request; an earlier call that newsCall no longer holds is not
        // cancelled.
        if (newsCall != null) newsCall.cancel();
    }
}
