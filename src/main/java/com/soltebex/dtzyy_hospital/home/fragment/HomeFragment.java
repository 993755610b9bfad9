/*
 * Builds the home screen: a RecyclerView with a header (banner, four-item grid, shortcut links)
 * above at most five news rows. initView creates the permission API and the adapter with the
 * header. initListeners either reuses newsList or calls loadNews to fetch news. Header clicks go
 * to onClick and grid taps to onItemClick, and the daily-report shortcut first asks the server for
 * permission. Both pending calls are kept in fields so onDestroyView can cancel them.
 */
package com.soltebex.dtzyy_hospital.home.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soltebex.dtzyy_hospital.R;
import com.soltebex.dtzyy_hospital.affiche.activity.NewsDetailActivity;
import com.soltebex.dtzyy_hospital.affiche.api.NewsApi;
import com.soltebex.dtzyy_hospital.common.error.NetworkErrorCallback;
import com.soltebex.dtzyy_hospital.common.fragment.BaseFragment;
import com.soltebex.dtzyy_hospital.common.view.banner.BannerItem;
import com.soltebex.dtzyy_hospital.common.view.banner.BannerLayout;
import com.soltebex.dtzyy_hospital.home.adapter.HomeGridAdapter;
import com.soltebex.dtzyy_hospital.home.activity.DailyActivity;
import com.soltebex.dtzyy_hospital.home.activity.DailyDetailActivity;
import com.soltebex.dtzyy_hospital.home.activity.DeptsActivity;
import com.soltebex.dtzyy_hospital.home.api.PermissionApi;
import com.soltebex.dtzyy_hospital.home.model.HomeGridView;
import com.soltebex.dtzyy_hospital.home.model.Permission;
import com.soltebex.dtzyy_hospital.model.Data;
import com.soltebex.dtzyy_hospital.model.News;
import com.soltebex.dtzyy_hospital.news.adapter.HomeNewsAdapter;
import com.soltebex.dtzyy_hospital.news.activity.NewsActivity;
import com.soltebex.dtzyy_hospital.notice.activity.NoticeActivity;
import com.soltebex.dtzyy_hospital.order.activity.OrderActivity;
import com.soltebex.dtzyy_hospital.patient.activity.PatientListActivity;
import com.soltebex.dtzyy_hospital.visit.activity.VisitActivity;
import com.soltebex.txutils.ServiceFactory;
import com.soltebex.txutils.UserSession;
import com.soltebex.txutils.network.TxCall;
import com.soltebex.txutils.network.exception.TxException;
import com.soltebex.txutils.util.JsonUtils;
import com.soltebex.txutils.util.SpUtils;
import com.soltebex.txutils.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页
 */
public class HomeFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * The header sits at adapter position 0 and news rows follow it, so row positions are one
     * higher than the item indexes.
     */
    private HomeNewsAdapter newsAdapter;

    @BindView(R.id.recv_fm_home_news) RecyclerView recvFmHomeNews;

    /**
     * The starting list given to the adapter; initListeners checks it to decide whether a network
     * request is needed.
     */
    private List<News> newsList = new ArrayList<>();

    /**
     * This array and the next two are read at the same index to build each grid cell, and that
     * index is also the position onItemClick switches on.
     */
    private int[] gridIcons = new int[]{
            R.mipmap.home_huanzhe,
            R.mipmap.home_suifang,
            R.mipmap.home_patients,
            R.mipmap.home_zhuanlan
    };

    private int[] gridTitles = new int[]{
            R.string.home_notice,
            R.string.home_suifang,
            R.string.home_huanzhe,
            R.string.home_zhuanlan
    };

    private int[] gridDescs = new int[]{
            R.string.home_notice_des,
            R.string.home_suifang_des,
            R.string.home_huanzhe_des,
            R.string.home_zhuanlan_des
    };

    /**
     * Set by createHeaderView before initBanner and initGrid run, since both look up their views
     * inside it.
     */
    private View headerView;

    /**
     * Kept so onDestroyView can cancel the request if it is still pending.
     */
    private TxCall<Data> newsCall;

    private PermissionApi permissionApi;

    private TxCall<Permission> permissionCall;

    @Override
    protected void initData() {
        titleText.setText(R.string.activity_main_home);
        leftIcon.setVisibility(View.GONE);
    }

    @Override
    protected void initView(View view) {
        // Created here because checkPermissionAndOpenDaily needs it when the daily-report link is
        // tapped.
        permissionApi = ServiceFactory.create(PermissionApi.class);

        newsAdapter = new HomeNewsAdapter(newsList);
        newsAdapter.addHeaderView(createHeaderView());
        newsAdapter.setItemClickListener(new HomeNewsAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // the header view occupies position 0
                int i = position - 1;

                // For example, tapping the first news row gives position 1, so i is 0 and
                // getItem(0) supplies the id (key1) and time (key2).
                startActivity(new Intent(getActivity(),NewsDetailActivity.class)
                        .putExtra("key1",newsAdapter.getItem(i).getNews_id())
                        .putExtra("key2",newsAdapter.getItem(i).getTime()));
            }
        });

        recvFmHomeNews.setLayoutManager(new LinearLayoutManager(getActivity()));
        recvFmHomeNews.setAdapter(newsAdapter);
    }

    @Override
    protected void initListeners() {
        // When newsList already has items, shows up to five of them and returns without a network
        // request.
        if (!newsList.isEmpty()) {
            int size = newsList.size();
            List<News> homeNews = new ArrayList<>();
            // Limits the count to five: 8 items show 5, and 3 items show all 3.
            for (int i = 0; i < (size > 5 ? 5 : size); i++) {
                homeNews.add(newsList.get(i));
            }
            newsAdapter.setNewData(homeNews);
            return;
        }
        loadNews();
    }

    /**
     * 加载首页公告
     */
    private void loadNews() {
        newsCall = ServiceFactory.create(NewsApi.class).
                fetchNewsList(null, 1);
        newsCall.enqueue(new NetworkErrorCallback<Data>() {
            @Override
            public void onSuccess(Data result) {
                // A null or empty result leaves the adapter as it is. Otherwise the full list is
                // saved as JSON under "dtzyy_news", and only the first five are shown.
                if (result.getNews() != null && result.getNews().size() > 0) {
                    SpUtils.put(getActivity(), "dtzyy_news", JsonUtils.toJson(result.getNews()));
                    newsList.clear();
                    List<News> news = result.getNews();
                    int size = news.size();
                    List<News> homeNews = new ArrayList<>();
                    for (int i = 0; i < (size > 5 ? 5 : size); i++) {
                        homeNews.add(news.get(i));
                    }
                    newsAdapter.setNewData(homeNews);
                }

            }

            @Override
            public void onError(TxException e) {
                // On failure the current list stays and the error message is shown in a toast.
                ToastUtils.show(e.getMessage());
            }
        });
    }

    /**
     * Loops over images.length, so titles and desc must have at least that many entries. Each
     * title and description resource id becomes a String through getString.
     */
    private List<HomeGridView> buildGridItems(int[] images, int[] titles, int[] desc) {
        List<HomeGridView> items = new ArrayList<>();
        for (int i = 0; i < images.length; i++) {
            items.add(new HomeGridView(images[i], getString(titles[i]), getString(desc[i])));
        }
        return items;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds recvFmHomeNews to the inflated view through HomeFragment_ViewBinding, so it must
        // come after super.onCreateView.
        ButterKnife.bind(this, view);
        return view;
    }

    public View createHeaderView() {
        // The activity's content root only supplies layout parameters; inflate is called with
        // attachToRoot false, so the header is not added to it. If the root is not found, null is
        // returned and nothing below runs.
        ViewGroup parent = getActivity()
                .findViewById(android.R.id.content);
        if (parent == null) {
            return null;
        }
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.home_header_view, parent, false);
        initBanner();
        initGrid();

        // Sends all six header links to onClick, which tells them apart by view id.
        headerView.findViewById(R.id.ll_home_ribao).setOnClickListener(this);
        headerView.findViewById(R.id.ll_home_zhuren).setOnClickListener(this);
        headerView.findViewById(R.id.ll_home_order).setOnClickListener(this);
        headerView.findViewById(R.id.ll_home_money).setOnClickListener(this);
        headerView.findViewById(R.id.ll_home_paiban).setOnClickListener(this);
        headerView.findViewById(R.id.ll_fm_home_news_more).setOnClickListener(this);

        return headerView;
    }

    /**
     * Shows three fixed local images with text hidden; each title is a single space. The click
     * listener is empty, so tapping a banner does nothing.
     */
    private void initBanner() {
        BannerLayout bannerLayout = headerView.findViewById(R.id.banner_fm_home);
        List<BannerItem> banners = new ArrayList<>();

        BannerItem banner = new BannerItem();
        banner.setImage(R.mipmap.home_banner);
        banner.setTitle(" ");

        BannerItem banner2 = new BannerItem();
        banner2.setImage(R.mipmap.home_banner2);
        banner2.setTitle(" ");

        BannerItem banner3 = new BannerItem();
        banner3.setImage(R.mipmap.home_banner3);
        banner3.setTitle(" ");

        banners.add(banner);
        banners.add(banner2);
        banners.add(banner3);
        bannerLayout.setShowText(false);
        bannerLayout.setViewData(banners);
        bannerLayout.setOnBannerItemClickListener(new BannerLayout.OnBannerItemClickListener() {
            @Override
            public void onItemClick(int position) {

            }
        });
    }

    private void initGrid() {
        GridView gridView = headerView.findViewById(R.id.gv_fm_home_content);
        gridView.setAdapter(new HomeGridAdapter(getActivity(), buildGridItems(gridIcons, gridTitles, gridDescs)));
        // Grid taps go to onItemClick and are matched by position, not by view id.
        gridView.setOnItemClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    public void onClick(View v) {
        // Each destination gets a "title" extra. The daily-report link does not open directly; it
        // goes through checkPermissionAndOpenDaily first.
        switch (v.getId()) {
            case R.id.ll_home_zhuren:
                //主任查询
                startActivity(new Intent(getActivity(), DailyActivity.class)
                        .putExtra("title", "主任查询"));
                break;

            case R.id.ll_home_ribao:
                //院长日报
                checkPermissionAndOpenDaily();
                break;

            case R.id.ll_home_money:
                // 工资明细
                startActivity(new Intent(getActivity(), DailyDetailActivity.class)
                        .putExtra("title", "工资明细"));
                break;
            case R.id.ll_home_paiban:
                startActivity(new Intent(getActivity(), DeptsActivity.class)
                        .putExtra("title", "排班查询"));
                break;
            case R.id.ll_home_order:
                startActivity(new Intent(getActivity(), OrderActivity.class));
                break;

            case R.id.ll_fm_home_news_more:
                // Opens the full news list with category 1 and the label in key2.
                startActivity(new Intent(getActivity(), NewsActivity.class)
                        .putExtra("category", 1)
                        .putExtra("key2", "对外新闻"));
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions follow the order of gridIcons, gridTitles and gridDescs: 0 notices, 1 visits,
        // 2 patients, 3 column.
        switch (position) {
            case 0:
                startActivity(new Intent(getActivity(), NoticeActivity.class));
                break;
            case 1:
                startActivity(new Intent(getActivity(), VisitActivity.class));
                break;
            case 2:
                startActivity(new Intent(getActivity(), PatientListActivity.class));
                break;
            case 3:
                startActivity(new Intent(getActivity(), NewsActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * Sends the fixed values "1" and "enterprise" with the current user's name. The + "" makes
     * that name a String, so a null name is sent as "null". DailyActivity opens only when getAuth
     * is true; otherwise a no-permission toast is shown.
     */
    private void checkPermissionAndOpenDaily() {
        permissionCall = permissionApi.checkPermission("1",
                UserSession.getCurrentUser().getUser_name() + "", "enterprise");
        permissionCall.enqueue(new NetworkErrorCallback<Permission>() {
            @Override
            public void onSuccess(Permission permission) {
                if (permission.getAuth()) {
                    startActivity(new Intent(getActivity(), DailyActivity.class)
                            .putExtra("title", "院长日报"));
                } else {
                    ToastUtils.show("对不起，您没有权限访问");
                }
            }

            @Override
            public void onError(TxException e) {
                ToastUtils.show(e.getMessage());
            }
        });
    }

    @Override
    public void onDestroyView() {
        // Cancels any news or permission request still pending, so their callbacks do not act on a
        // fragment whose view is gone.
        super.onDestroyView();
        if (newsCall != null) {
            newsCall.cancel();
        }
        if (permissionCall != null) {
            permissionCall.cancel();
        }
    }
}
