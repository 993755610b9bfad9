/*
 * Shows the server's news categories as a vertical list and opens NewsActivity for the one tapped.
 * initView builds the list around an empty NewsCategoryAdapter, and loadData fetches the
 * categories and fills it. The response callbacks use categoryAdapter and srl, so initView must
 * have created the adapter before a response can arrive. onStop cancels the request still in
 * flight.
 */
package com.soltebex.dtzyy_hospital.news.activity;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.soltebex.dtzyy_hospital.R;
import com.soltebex.dtzyy_hospital.affiche.api.NewsApi;
import com.soltebex.dtzyy_hospital.common.activity.BaseActivity;
import com.soltebex.dtzyy_hospital.common.error.NetworkErrorCallback;
import com.soltebex.dtzyy_hospital.news.adapter.NewsCategoryAdapter;
import com.soltebex.dtzyy_hospital.news.model.Category;
import com.soltebex.txutils.ServiceFactory;
import com.soltebex.txutils.activity.recyclerview.DividerItemDecoration;
import com.soltebex.txutils.adapter.base.BaseRecyclerAdapter;
import com.soltebex.txutils.db.log.Logger;
import com.soltebex.txutils.network.TxCall;
import com.soltebex.txutils.network.exception.TxException;
import com.soltebex.txutils.util.JsonUtils;
import com.soltebex.txutils.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class NewCategoryActivity extends BaseActivity {
    /**
     * Kept only so onStop can cancel it; each loadData call replaces it with a new call.
     */
    TxCall<Category> request;
    NewsCategoryAdapter categoryAdapter;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.srl)
    SwipeRefreshLayout srl;

    @Override
    public int getLayoutId() {
        return R.layout.activity_base_recycler_view;
    }

    @Override
    protected void initViews() {
        titleView.setText(R.string.home_zhuanlan);
    }

    @Override
    public void initView() {
        // Pull-to-refresh is switched off; here the SwipeRefreshLayout only serves as the
        // container whose visibility loadData turns on.
        srl.setEnabled(false);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        // Starts with an empty list, so the empty view from createEmptyView shows until setNewData
        // fills it.
        categoryAdapter = new NewsCategoryAdapter(R.layout.item_news_category, new ArrayList<Category.CategoryBean>());
        categoryAdapter.setEmptyView(createEmptyView());
        rv.setAdapter(categoryAdapter);
        categoryAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(NewCategoryActivity.this, NewsActivity.class);
                // The position indexes the adapter's current data, so this is the tapped
                // category's own list of sub-entries.
                List<Category.CategoryBean.SubBean> sub = categoryAdapter.getItem(position).getSub();
                Logger.log(JsonUtils.toJson(sub));
                // Sub-entries are passed as a JSON string under "key1", and the name under "key2".
                // No "category" extra is set, so NewsActivity falls back to 0 and builds its tabs
                // from these sub-entries once the server's categories arrive.
                intent.putExtra("key1", JsonUtils.toJson(sub));
                intent.putExtra("key2", categoryAdapter.getItem(position).getName());
                startActivity(intent);
            }
        });
    }

    @Override
    public void loadData() {
        request = ServiceFactory.create(NewsApi.class).getCategories();
        request.enqueue(new NetworkErrorCallback<Category>(this) {
            @Override
            public void onSuccess(Category response) {
                // Replaces the adapter's whole data set with the server's category list.
                categoryAdapter.setNewData(response.getCategory());
                srl.setVisibility(View.VISIBLE);
            }

            @Override
            public void onError(TxException te) {
                // Result code 30041 is handled like a success for layout purposes: the container
                // is shown, no toast appears, and the list keeps its current (possibly empty)
                // data.
                if (te.getResultCode() == 30041) {
                    srl.setVisibility(View.VISIBLE);
                } else {
                    ToastUtils.show(te.getMessage());
                }
            }
        });
    }

    @Override
    protected void onStop() {
        // Null when loadData has not run yet; cancelling stops a late response from updating the
        // list after the activity stops.
        if (request != null)
            request.cancel();
        super.onStop();
    }
}
