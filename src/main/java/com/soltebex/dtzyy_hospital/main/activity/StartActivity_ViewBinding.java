/*
 * Fills the three view fields of a StartActivity from a view tree by id and clears them again on
 * unbind.
 */
package com.soltebex.dtzyy_hospital.main.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltebex.dtzyy_hospital.R;

public class StartActivity_ViewBinding implements Unbinder {
    private StartActivity target;

    public StartActivity_ViewBinding(StartActivity target, View source) {
        this.target = target;

        // Each lookup fails if the id is missing from source or the view has another type.
        target.flStart = Utils.findRequiredViewAsType(source, R.id.fl_start, "field 'flStart'", FrameLayout.class);
        target.vpStart = Utils.findRequiredViewAsType(source, R.id.vp_start, "field 'vpStart'", ViewPager.class);
        target.btnStart = Utils.findRequiredViewAsType(source, R.id.btn_start, "field 'btnStart'", Button.class);
    }

    @Override
    public void unbind() {
        StartActivity target = this.target;
        // A second unbind call throws, because target is cleared on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.flStart = null;
        target.vpStart = null;
        target.btnStart = null;
    }
}
