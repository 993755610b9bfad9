package com.soltebex.dtzyy_hospital.news.activity;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.google.gson.reflect.TypeToken;
import com.soltebex.dtzyy_hospital.R;
import com.soltebex.dtzyy_hospital.affiche.api.NewsApi;
import com.soltebex.dtzyy_hospital.common.activity.BaseActivity;
import com.soltebex.dtzyy_hospital.common.error.NetworkErrorCallback;
import com.soltebex.dtzyy_hospital.news.fragment.NewsFragment;
import com.soltebex.dtzyy_hospital.news.fragment.PublicNewsFragment;
import com.soltebex.dtzyy_hospital.news.model.Category;
import com.soltebex.txutils.ServiceFactory;
import com.soltebex.txutils.db.log.Logger;
import com.soltebex.txutils.network.TxCall;
import com.soltebex.txutils.network.exception.TxException;
import com.soltebex.txutils.util.JsonUtils;
import com.soltebex.txutils.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class NewsActivity extends BaseActivity {
    private TxCall<Category> categoryRequest;
    @BindView(R.id.stl_news)
    SlidingTabLayout stlNews;
    @BindView(R.id.vp_news)
    ViewPager vpNews;

    @Override
    public int getLayoutId() {
        return R.layout.activity_news;
    }


    @Override
    protected void initViews() {
        // The title comes from "key2". When category is not 1 and "key2" is missing, initView
        // sets home_zhuanlan.
        titleView.setText(getIntent().getStringExtra("key2"));
    }

    @Override
    public void initView() {
        // Only 1 selects the fixed single-tab page. A missing extra gives 0, which builds the tabs
        // once the server's categories arrive.
        int category = getIntent().getIntExtra("category", 0);
        if (category == 1) {
            // A single fixed tab, so the tab strip is hidden
            stlNews.setVisibility(View.GONE);
            String[] titles = {"对外新闻"};
            ArrayList<Fragment> fragments = new ArrayList<>();
            fragments.add(NewsFragment.newInstance(category));
            stlNews.setViewPager(vpNews, titles, this, fragments);
        } else {
            Logger.log("对外宣传新闻");
            if (getIntent().getStringExtra("key2") == null) {
                titleView.setText(R.string.home_zhuanlan);
            }
            categoryRequest = ServiceFactory.create(NewsApi.class).getCategories();
            // Tabs are built when the response arrives, not in loadData.
            categoryRequest.enqueue(new NetworkErrorCallback<Category>() {
                @Override
                public void onFinish() {
                    Logger.log("onFinish");
                    super.onFinish();
                }

                @Override
                public void onSuccess(Category response) {
                    // The tapped category's sub-entries ("key1") become tabs, else the first
                    // category's, each fragment getting that sub-entry's id. An empty category
                    // list leaves the pager with no tabs.
                    if (!response.getCategory().isEmpty()) {
                        String sub = getIntent().getStringExtra("key1");
                        List<Category.CategoryBean.SubBean> list = sub != null ? JsonUtils.fromJson(sub, new TypeToken<List<Category.CategoryBean.SubBean>>() {
                        }) : response.getCategory().get(0).getSub();
                        String[] titles = new String[list.size()];
                        ArrayList<Fragment> fragments = new ArrayList<>();
                        for (int i = 0; i < list.size(); i++) {
                            titles[i] = list.get(i).getName();
                            fragments.add(PublicNewsFragment.newInstance(list.get(i).getId()));
                        }
                        stlNews.setViewPager(vpNews, titles, NewsActivity.this, fragments);
                    }
                }

                @Override
                public void onError(TxException te) {
                    ToastUtils.show(te.getMessage());
                }
            });
        }
    }

    /**
     * All loading is started from initView, so nothing is done here.
     */
    @Override
    public void loadData() {

    }

    @Override
    protected void onDestroy() {
        if (categoryRequest != null) {
            categoryRequest.cancel();
        }
        super.onDestroy();
    }
}
