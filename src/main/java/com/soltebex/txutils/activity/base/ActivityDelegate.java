package com.soltebex.txutils.activity.base;

/**
 * The set-up hooks of a screen, run in onCreate in the order initView, initData, initListeners,
 * loadData.
 */
public interface ActivityDelegate {
    int getLayoutId();

    void initView();

    void initData();

    void initListeners();

    void loadData();
}
