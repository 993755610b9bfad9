/*
 * Shows a paged list of public news for one column; it is loaded lazily, refreshed by pulling down
 * and extended by scrolling. loadData starts a refresh, and onRefresh and onLoadMoreRequested both
 * call requestNews. Its callback replaces the rows, appends a page, or reports end or failure to
 * the footer. Opening a row records its position and starts the detail screen for a result. When a
 * matching result comes back, that row's browse count goes up by one in place.
 */
package com.soltebex.dtzyy_hospital.news.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.soltebex.dtzyy_hospital.R;
import com.soltebex.dtzyy_hospital.affiche.activity.NewsDetailActivity;
import com.soltebex.dtzyy_hospital.affiche.api.NewsApi;
import com.soltebex.dtzyy_hospital.common.error.NetworkErrorCallback;
import com.soltebex.dtzyy_hospital.news.adapter.PublicNewsAdapter;
import com.soltebex.dtzyy_hospital.news.model.PublicNews;
import com.soltebex.txutils.ServiceFactory;
import com.soltebex.txutils.activity.recyclerview.DividerItemDecoration;
import com.soltebex.txutils.db.log.Logger;
import com.soltebex.txutils.network.TxCall;
import com.soltebex.txutils.network.exception.TxException;
import com.soltebex.txutils.util.JsonUtils;
import com.soltebex.txutils.util.NetworkUtils;
import com.soltebex.txutils.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 新闻
 */
public class PublicNewsFragment extends LazyFragment implements SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener {

    private Unbinder unbinder;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    private PublicNewsAdapter adapter;
    /**
     * Holds only the latest request, which onStop cancels.
     */
    TxCall<PublicNews> newsCall;
    private List<PublicNews.NewsBean> newsList = new ArrayList<>();
    /**
     * Position of the row last opened; onActivityResult uses it to find the row to update.
     */
    private int clickedPosition;

    public static PublicNewsFragment newInstance(int col_id) {
        PublicNewsFragment newsFragment = new PublicNewsFragment();
        Bundle args = new Bundle();
        // requestNews reads col_id back from key1 for every request.
        args.putInt("key1", col_id);
        newsFragment.setArguments(args);
        return newsFragment;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_news, container, false);
        unbinder = ButterKnife.bind(this, view);
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(getActivity(), R.color.colorPrimary));
        recyclerView.setVisibility(View.INVISIBLE);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL));
        adapter = new PublicNewsAdapter(newsList);
        adapter.setEmptyView(createEmptyView());
        recyclerView.setAdapter(adapter);
        adapter.setOnLoadMoreListener(this, recyclerView);
        adapter.setEnableLoadMore(true);
        adapter.disableLoadMoreIfNotFullPage();
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Saved before leaving, so onActivityResult knows which row's browse count to
                // raise.
                clickedPosition = position;
                Intent intent = new Intent(getActivity(), NewsDetailActivity.class);
                intent.putExtra("key1", newsList.get(position).getNews_id());
                intent.putExtra("key2", newsList.get(position).getTime());
                // onActivityResult reacts only to request code 99.
                startActivityForResult(intent, 99);
            }
        });
        return view;
    }


    @Override
    protected void loadData() {
        // Posted to the layout's queue; shows the spinner, then runs the same path as a user pull.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(true);
                onRefresh();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unlike NewsFragment, this does not cancel the request here; onStop does that.
        unbinder.unbind();
    }

    @Override
    public void onRefresh() {
        // Turns load-more back on, since loadMoreEnd on an earlier page turns it off.
        adapter.setEnableLoadMore(true);
        requestNews(true);
    }

    private void requestNews(final boolean isRefresh) {
        // A refresh sends a null id. A load-more sends the last row's id as a string; for example,
        // id 87 becomes "87". Load-more therefore needs newsList to be non-empty.
        String lastId = isRefresh ? null : newsList.get(newsList.size() - 1).getNews_id() + "";
        newsCall = ServiceFactory.create(NewsApi.class).fetchPublicNewsList(lastId, getArguments().getInt("key1"));
        newsCall.enqueue(new NetworkErrorCallback<PublicNews>() {
            @Override
            public void onSuccess(PublicNews publicNews) {
                // Writes each received page as JSON to standard output.
                System.out.println(JsonUtils.toJson(publicNews.getNews()));
                List<PublicNews.NewsBean> newsBeanList = publicNews.getNews();
                // An empty page on refresh keeps the current rows. On load-more it marks the end,
                // so no further pages are requested.
                if (newsBeanList == null || newsBeanList.size() == 0) {
                    if (!isRefresh) {
                        adapter.loadMoreEnd();
                    }
                } else {
                    if (isRefresh) {
                        // Clearing first makes a refresh replace the items instead of appending to
                        // them; the adapter is told before the new items are added.
                        newsList.clear();
                        adapter.notifyDataSetChanged();
                        adapter.addData(newsBeanList);
                    } else {
                        adapter.addData(newsBeanList);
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

            @Override
            public void onFinish() {
                // Runs after both success and error and hides the spinner through the layout's
                // queue.
                swipeRefreshLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                });
            }
        });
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
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.debug("requestCode=" + requestCode + "------resultCode=" + resultCode);
        // Both the request code and the result code must be 99. For example, a browse count of 7
        // becomes 8, and the whole list is redrawn.
        if (requestCode == 99 && resultCode == 99) {
            int browse = adapter.getItem(clickedPosition).getBrowse() + 1;
            adapter.getItem(clickedPosition).setBrowse(browse);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onStop() {
        // Cancels the latest request each time the fragment stops, which includes opening the
        // detail screen over it.
        if (newsCall != null) {
            newsCall.cancel();
        }
        super.onStop();
    }
}
