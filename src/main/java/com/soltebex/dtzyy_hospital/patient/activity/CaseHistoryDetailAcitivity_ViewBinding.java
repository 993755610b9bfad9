/*
 * Connects CaseHistoryDetailAcitivity to its layout. Seven text and layout fields are looked up by
 * id and assigned into the activity, and the left icon gets a click listener that calls the
 * activity's onClick. The icon view is kept so unbind can detach that listener. unbind then clears
 * every field it set and refuses to run a second time.
 */
package com.soltebex.dtzyy_hospital.patient.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soltebex.dtzyy_hospital.R;

public class CaseHistoryDetailAcitivity_ViewBinding implements Unbinder {
    private CaseHistoryDetailAcitivity activity;

    /**
     * Held only so unbind can remove the listener installed on it.
     */
    private View ivLeft;

    public CaseHistoryDetailAcitivity_ViewBinding(final CaseHistoryDetailAcitivity activity, View view) {
        this.activity = activity;

        activity.tvTitle = Utils.findRequiredViewAsType(view, R.id.tv_title, "field 'tvTitle'", TextView.class);
        activity.rlTitle = Utils.findRequiredViewAsType(view, R.id.rl_title, "field 'rlTitle'", LinearLayout.class);
        activity.tvCaseDName = Utils.findRequiredViewAsType(view, R.id.tv_caseD_name, "field 'tvCaseDName'", TextView.class);
        activity.tvCaseDAge = Utils.findRequiredViewAsType(view, R.id.tv_caseD_age, "field 'tvCaseDAge'", TextView.class);
        activity.tvCaseDTime = Utils.findRequiredViewAsType(view, R.id.tv_caseD_time, "field 'tvCaseDTime'", TextView.class);
        activity.tvCaseDDiagnose = Utils.findRequiredViewAsType(view, R.id.tv_caseD_diagnose, "field 'tvCaseDDiagnose'", TextView.class);
        activity.tvCaseDContent = Utils.findRequiredViewAsType(view, R.id.tv_caseD_content, "field 'tvCaseDContent'", TextView.class);

        // The root view variable is reused to hold the icon; the lookup is required, so a layout
        // without iv_left fails here.
        view = Utils.findRequiredView(view, R.id.iv_left, "method 'onClick'");
        ivLeft = view;

        // The debouncing listener filters rapid repeat clicks, so a double tap calls onClick, and
        // with it finish, only once.
        ivLeft.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                activity.onClick();
            }
        });
    }

    @Override
    public void unbind() {
        CaseHistoryDetailAcitivity activity = this.activity;
        if (activity == null) throw new IllegalStateException("Bindings already cleared.");
        this.activity = null;

        activity.tvTitle = null;
        activity.rlTitle = null;
        activity.tvCaseDName = null;
        activity.tvCaseDAge = null;
        activity.tvCaseDTime = null;
        activity.tvCaseDDiagnose = null;
        activity.tvCaseDContent = null;
        // Detaching the listener cuts the reference from the icon view back to this binding and
        // its activity.
        ivLeft.setOnClickListener(null);
        ivLeft = null;
    }
}
