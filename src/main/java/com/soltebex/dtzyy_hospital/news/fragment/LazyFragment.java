/*
 * Defers a fragment's data load until its view exists and it is shown to the user, then runs the
 * subclass's loadData at most once per created view. onCreateView builds the view through
 * createView and marks it ready. setUserVisibleHint and onHiddenChanged record visibility and call
 * onVisible or onInvisible. Each of these paths ends in tryLoadData, which needs all three flags
 * to agree.
 */
package com.soltebex.dtzyy_hospital.news.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class LazyFragment extends Fragment {
    /**
     * 界面是否初始化完毕
     */
    private boolean isViewCreated;

    /**
     * 用户可见
     */
    private boolean isVisibleToUser;

    /**
     * 是否尚未加载过数据
     */
    private boolean isFirstLoad = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reset so that a view recreated after onDestroyView loads its data again.
        isFirstLoad = true;
        View view = createView(inflater, container, savedInstanceState);
        isViewCreated = true;
        // Covers a visible hint that arrived before the view existed; that call found
        // isViewCreated false.
        tryLoadData();
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            this.isVisibleToUser = true;
            onVisible();
        } else {
            this.isVisibleToUser = false;
            onInvisible();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            this.isVisibleToUser = true;
            onVisible();
        } else {
            this.isVisibleToUser = false;
            onInvisible();
        }
    }

    protected abstract View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    protected void onVisible() {
        tryLoadData();
    }

    protected void onInvisible() {

    }

    protected void tryLoadData() {
        if (isViewCreated && isVisibleToUser && isFirstLoad) {
            // Cleared before loadData, so later visibility changes on the same view skip the load.
            isFirstLoad = false;
            loadData();
        }
    }

    protected abstract void loadData();
}
