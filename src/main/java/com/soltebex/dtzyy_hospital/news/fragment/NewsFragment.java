/*
 * Shows a paged news list for one type, fetched over the network, refreshed by pulling down and
 * extended by scrolling. LazyFragment calls loadData once the view is visible, and that starts a
 * refresh. onRefresh and onLoadMoreRequested both go through requestNews. Its callback either
 * replaces newsList, appends a page to it, or reports end or failure to the adapter's load-more
 * footer. Tapping a row opens the detail screen with that row's id and time.
 */
package com.soltebex.dtzyy_hospital.news.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.soltebex.dtzyy_hospital.R;
import com.soltebex.dtzyy_hospital.affiche.activity.NewsDetailActivity;
import com.soltebex.dtzyy_hospital.affiche.adapter.NewsAdapter;
import com.soltebex.dtzyy_hospital.affiche.api.NewsApi;
import com.soltebex.dtzyy_hospital.common.error.NetworkErrorCallback;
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

/**
 * 新闻
 */
public class NewsFragment extends LazyFragment implements SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener {


    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    private Unbinder unbinder;

    private NewsAdapter adapter;
    /**
     * Only the latest request is kept, so onDestroyView can cancel only that one.
     */
    private TxCall<Data> newsCall;
    /**
     * Indexed by the click handler by row position, and by requestNews through its last element.
     */
    private List<News> newsList = new ArrayList<>();

    /**
     * 获取实例
     */
    public static NewsFragment newInstance(int type) {
        // The type goes into the arguments under key1, which survive recreation; requestNews reads
        // it back for every request.
        NewsFragment newsFragment = new NewsFragment();
        Bundle args = new Bundle();
        args.putInt("key1", type);
        newsFragment.setArguments(args);
        return newsFragment;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_news, container, false);
        unbinder = ButterKnife.bind(this, view);
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(getActivity(), R.color.colorPrimary));
        // Stays invisible until onSuccess, or an error with code 30041, makes it visible.
        recyclerView.setVisibility(View.INVISIBLE);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL));
        adapter = new NewsAdapter(newsList);
        adapter.setEmptyView(createEmptyView());
        adapter.setEnableLoadMore(true);
        adapter.setOnLoadMoreListener(this, recyclerView);
        // Per the adapter library, turns load-more off while the loaded rows do not fill the
        // screen.
        adapter.disableLoadMoreIfNotFullPage();
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getActivity(), NewsDetailActivity.class);
                // The position indexes newsList directly; the detail screen gets the id under key1
                // and the time under key2.
                intent.putExtra("key1", newsList.get(position).getNews_id());
                intent.putExtra("key2", newsList.get(position).getTime());
                startActivity(intent);
            }

        });
        recyclerView.setAdapter(adapter);
        return view;
    }

    @Override
    protected void loadData() {
        // Posted to the layout's queue; setRefreshing followed by onRefresh shows the spinner and
        // runs the same path as a user pull.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(true);
                onRefresh();
            }
        });
    }

    @Override
    public void onRefresh() {
        // Turns load-more back on, since loadMoreEnd on an earlier page turns it off.
        adapter.setEnableLoadMore(true);
        requestNews(true);
    }

    @Override
    public void onLoadMoreRequested() {
        // With no connection, the footer is marked failed through the RecyclerView's queue and no
        // request is sent.
        if (!NetworkUtils.isConnected(getActivity())) {
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    adapter.loadMoreFail();
                }
            });
            return;
        }
        requestNews(false);
    }

    private void requestNews(final boolean isRefresh) {
        // A refresh sends a null id. A load-more sends the last row's id as a string; for example,
        // id 512 becomes "512". Load-more therefore needs newsList to be non-empty.
        String lastId = isRefresh ? null : newsList.get(newsList.size() - 1).getNews_id() + "";
        newsCall = ServiceFactory.create(NewsApi.class).fetchNewsList(lastId, getArguments().getInt("key1"));
        newsCall.enqueue(new NetworkErrorCallback<Data>() {
            @Override
            public void onFinish() {
                Log.e("onFinish", "onFinish");
                try {
                    // Runs after both success and error and hides the spinner; any exception from
                    // posting is only logged.
                    swipeRefreshLayout.post(new Runnable() {
                        @Override
                        public void run() {
                            swipeRefreshLayout.setRefreshing(false);
                        }
                    });
                } catch (Exception e1) {
                    Log.e("onFinish", e1.toString());
                }
            }

            @Override
            public void onSuccess(Data data) {
                // This local list shadows the field, so the field is reached below as
                // NewsFragment.this.newsList.
                List<News> newsList = data.getNews();
                // An empty page on refresh keeps the current rows. On load-more it marks the end,
                // so no further pages are requested.
                if (newsList == null || newsList.size() == 0) {
                    if (!isRefresh) {
                        adapter.loadMoreEnd();
                    }
                } else {
                    if (isRefresh) {
                        // Clearing first makes a refresh replace the items instead of appending to
                        // them; the adapter is told before the new items are added.
                        NewsFragment.this.newsList.clear();
                        adapter.notifyDataSetChanged();
                        adapter.addData(newsList);
                    } else {
                        adapter.addData(newsList);
                        // Lets the adapter accept the next load-more request.
                        adapter.loadMoreComplete();
                    }
                }
                // Shown even after an empty first page, so the adapter's empty view becomes
                // visible.
                recyclerView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onError(TxException e) {
                // Only a load-more needs its footer reset; a failed refresh just loses its spinner
                // in onFinish.
                if (!isRefresh) {
                    adapter.loadMoreFail();
                }
                // 30041 只显示列表，不提示错误
                if (e.getResultCode() == 30041) {
                    recyclerView.setVisibility(View.VISIBLE);
                } else {
                    ToastUtils.show(e.getMessage());
                }
            }
        });
    }

    public View createEmptyView() {
        // Inflated against the activity's content frame to get its layout params, but not attached
        // to it; returns null when that frame is missing.
        ViewGroup parent = getActivity().findViewById(android.R.id.content);
        if (parent == null) {
            return null;
        }
        return LayoutInflater.from(getActivity()).inflate(R.layout.tx_empty_view, parent, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels the last request before unbind nulls the view fields that its callback uses.
        if (newsCall != null) {
            newsCall.cancel();
        }
        unbinder.unbind();
    }
}
