/*
 * ButterKnife view binding for NewCategoryActivity. The constructor looks up rv and srl in the
 * given root view and stores them in the activity's fields. unbind nulls those fields and clears
 * target, so a second unbind throws IllegalStateException.
 */
package com.soltebex.dtzyy_hospital.news.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltebex.dtzyy_hospital.R;

public class NewCategoryActivity_ViewBinding implements Unbinder {
    private NewCategoryActivity target;

    public NewCategoryActivity_ViewBinding(NewCategoryActivity target, View source) {
        this.target = target;

        // Throws if a view with this id is missing or is not of the stated type.
        target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
        target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        NewCategoryActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rv = null;
        target.srl = null;
    }
}
