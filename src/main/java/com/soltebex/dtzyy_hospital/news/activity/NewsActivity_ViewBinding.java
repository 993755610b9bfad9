/*
 * ButterKnife view binding for NewsActivity. The constructor finds the tab strip and the pager in
 * the given root view and assigns them to stlNews and vpNews. unbind nulls both fields and clears
 * target, so calling it twice throws IllegalStateException.
 */
package com.soltebex.dtzyy_hospital.news.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.soltebex.dtzyy_hospital.R;

public class NewsActivity_ViewBinding implements Unbinder {
    private NewsActivity target;

    public NewsActivity_ViewBinding(NewsActivity target, View source) {
        this.target = target;

        // Throws if the id is absent from the layout or has the wrong view type.
        target.stlNews = Utils.findRequiredViewAsType(source, R.id.stl_news, "field 'stlNews'", SlidingTabLayout.class);
        target.vpNews = Utils.findRequiredViewAsType(source, R.id.vp_news, "field 'vpNews'", ViewPager.class);
    }

    @Override
    public void unbind() {
        NewsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.stlNews = null;
        target.vpNews = null;
    }
}
