/*
 * Connects PublicNewsFragment's recyclerView and swipeRefreshLayout fields to views found by id in
 * the inflated layout, and clears them again. The constructor runs during ButterKnife.bind and
 * fails if a view is missing or has the wrong type. unbind works only once: it drops its target
 * and throws on a second call.
 */
package com.soltebex.dtzyy_hospital.news.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltebex.dtzyy_hospital.R;

public class PublicNewsFragment_ViewBinding implements Unbinder {
    private PublicNewsFragment target;

    public PublicNewsFragment_ViewBinding(PublicNewsFragment target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        PublicNewsFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.swipeRefreshLayout = null;
    }
}
