/*
 * Finds the tab strip and the pager in the given root view by id, with required, type-checked
 * lookups, and stores them into the activity's fields. unbind sets those fields back to null and
 * drops the activity reference.
 */
package com.soltebex.dtzyy_hospital.patient.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.soltebex.dtzyy_hospital.R;

public class AdviceActivity_ViewBinding implements Unbinder {
    private AdviceActivity activity;

    public AdviceActivity_ViewBinding(AdviceActivity activity, View view) {
        this.activity = activity;
        activity.stlAdvice = Utils.findRequiredViewAsType(view, R.id.stl_advice, "field 'stlAdvice'", SlidingTabLayout.class);
        activity.vpAdvice = Utils.findRequiredViewAsType(view, R.id.vp_advice, "field 'vpAdvice'", ViewPager.class);
    }

    @Override
    public void unbind() {
        AdviceActivity activity = this.activity;
        // A null activity means unbind already ran, so a repeated call fails fast instead of
        // clearing fields twice.
        if (activity == null) throw new IllegalStateException("Bindings already cleared.");
        this.activity = null;

        activity.stlAdvice = null;
        activity.vpAdvice = null;
    }
}
