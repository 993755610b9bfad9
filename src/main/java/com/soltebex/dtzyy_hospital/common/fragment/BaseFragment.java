/*
 * Builds each fragment's view in a fixed order. onCreateView picks a root layout with or without a
 * title bar and wires the title widgets when the bar is present. It then inflates the subclass
 * layout from getLayoutId into the root's ll_root container, binds ButterKnife on the whole root,
 * and calls initData, initView and initListeners in that order. Subclasses supply those four hooks
 * and may override hasNoTitle to drop the bar. The binding made here is released in onDestroyView.
 */
package com.soltebex.dtzyy_hospital.common.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.soltebex.dtzyy_hospital.R;

/**
 * 描述：fragment基类
 */

public abstract class BaseFragment extends Fragment {

    /**
     * Set by bind in onCreateView and used by onDestroyView, so onDestroyView depends on
     * onCreateView having run.
     */
    private Unbinder unbinder;

    /**
     * These title fields are set only by initTitle, so they stay null in fragments whose
     * hasNoTitle returns true.
     */
    protected LinearLayout titleBar;
    protected ImageView leftIcon;
    protected TextView leftText;
    protected ImageView rightIcon;
    protected TextView rightText;
    protected TextView titleText;
    protected FragmentActivity activity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Cached before inflation because both the content inflation and the title's back click
        // use it.
        activity = getActivity();
        View rootView = null;
        if(hasNoTitle()){
            rootView = inflater.inflate(R.layout.activity_root_no_title,container,false);
        } else {
            rootView = inflater.inflate(R.layout.activity_root_title,container,false);
            initTitle(rootView);
        }
        // The content view gets ll_root's own width and height params, so it is sized the same way
        // the root layout sizes the container.
        LinearLayout ll_root = (LinearLayout)rootView. findViewById(R.id.ll_root);
        ll_root.addView(View.inflate(activity, getLayoutId(), null), new LinearLayout.LayoutParams(ll_root.getLayoutParams().width,ll_root.getLayoutParams().height));

        // Binding runs after the subclass layout is added, so views from both the root layout and
        // the content layout can be bound.
        unbinder = ButterKnife.bind(this,rootView);

        // initData runs before initView, so views can be filled from data that is already loaded;
        // listeners are attached last.
        initData();
        initView(rootView);

        initListeners();

        return rootView;
    }

    protected abstract int getLayoutId();

    protected abstract void initView(View rootView);

    protected abstract void initData();

    protected abstract void initListeners();


    /**
     * 是否设置标题栏（子类可以重写，默认显示）
     */
    public Boolean hasNoTitle() {
        return false;
    }

    private void initTitle(View rootView) {
        titleBar = (LinearLayout)rootView. findViewById(R.id.rl_title);
        leftIcon = (ImageView)rootView. findViewById(R.id.iv_left);
        leftText = (TextView)rootView. findViewById(R.id.tv_left);
        rightIcon = (ImageView)rootView. findViewById(R.id.iv_right);
        rightText = (TextView)rootView. findViewById(R.id.tv_right);
        titleText = (TextView)rootView. findViewById(R.id.tv_title);

        // The left icon finishes the whole hosting activity, not just this fragment.
        leftIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 返回键退出
                activity.finish();
            }
        });
    }

    /**
     * Inflates the empty-state layout against the activity's content frame to get matching layout
     * params, but does not attach it. Returns null if that frame is not found.
     */
    public View createEmptyView() {
        ViewGroup viewGroup = ((ViewGroup) getActivity().findViewById(android.R.id.content));
        if (viewGroup == null) {
            // failed for some reason
            return null;
        }
        View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.tx_empty_view, viewGroup, false);
        return emptyView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
