/*
 * Shows a menu of four report periods and opens DailyDetailActivity for the one tapped. The title
 * this screen received is read in initViews, kept in a field, and forwarded by onClick as "key1".
 * DailyDetailActivity compares that value to choose which set of report pages to load.
 */
package com.soltebex.dtzyy_hospital.home.activity;

import android.content.Intent;
import android.view.View;

import butterknife.OnClick;

import com.soltebex.dtzyy_hospital.R;
import com.soltebex.dtzyy_hospital.common.activity.BaseActivity;

public class DailyActivity extends BaseActivity {

    /**
     * Set in initViews and read by onClick, so initViews has to run before any click is handled.
     */
    private String title;

    @Override
    public void initView() {
    }

    @Override
    protected void initViews() {
        title = getIntent().getStringExtra("title");
        titleView.setText(title);
    }

    @Override
    public void initData() {

    }

    /**
     * Each of the four bound views maps to one detail title. The default branch cannot be reached
     * through these bindings and would start the detail screen with no title extra.
     */
    @OnClick({R.id.ll_ribao_day, R.id.ll_ribao_year, R.id.ll_ribao_week, R.id.ll_ribao_month})
    public void onClick(View view) {
        Intent intent = new Intent(this, DailyDetailActivity.class);
        intent.putExtra("key1", title);
        switch (view.getId()) {
            case R.id.ll_ribao_day:
                intent.putExtra("title", "日报详情");
                break;
            case R.id.ll_ribao_week:
                intent.putExtra("title", "周报详情");
                break;
            case R.id.ll_ribao_month:
                intent.putExtra("title", "月报详情");
                break;
            case R.id.ll_ribao_year:
                intent.putExtra("title", "年报详情");
                break;
            default:
                break;
        }
        startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_ribao;
    }

}
