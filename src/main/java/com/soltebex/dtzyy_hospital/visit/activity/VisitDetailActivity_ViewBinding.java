package com.soltebex.dtzyy_hospital.visit.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soltebex.dtzyy_hospital.R;
import com.zhy.view.flowlayout.TagFlowLayout;

/**
 * Connects VisitDetailActivity's five annotated fields to views under a root. Clicks on the
 * confirm text go to its no-argument onClick through a debouncing listener. A missing view or a
 * wrong type fails at construction. unbind clears the fields and the listener and may run once.
 */
public class VisitDetailActivity_ViewBinding implements Unbinder {
    private VisitDetailActivity target;

    /**
     * Only the confirm view is kept, as it is the one with a listener to remove.
     */
    private View tvVisitDConfirmView;

    public VisitDetailActivity_ViewBinding(final VisitDetailActivity target, View source) {
        this.target = target;

        View view;
        // This view backs both a field and the click handler, so it is found once and then cast.
        view = Utils.findRequiredView(source, R.id.tv_visitD_confirm, "field 'tvVisitDConfirm' and method 'onClick'");
        target.tvVisitDConfirm = Utils.castView(view, R.id.tv_visitD_confirm, "field 'tvVisitDConfirm'", TextView.class);
        tvVisitDConfirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick();
            }
        });
        target.tvActivityVisitDDoctor = Utils.findRequiredViewAsType(source, R.id.tv_activity_visitD_doctor, "field 'tvActivityVisitDDoctor'", TextView.class);
        target.tvActivityVisitDTime = Utils.findRequiredViewAsType(source, R.id.tv_activity_visitD_time, "field 'tvActivityVisitDTime'", TextView.class);
        target.tvlVisitDContent = Utils.findRequiredViewAsType(source, R.id.tvl_visitD_content, "field 'tvlVisitDContent'", TagFlowLayout.class);
        target.tvActivityVisitDMessage = Utils.findRequiredViewAsType(source, R.id.tv_activity_visitD_message, "field 'tvActivityVisitDMessage'", TextView.class);
    }

    @Override
    public void unbind() {
        VisitDetailActivity target = this.target;
        // Guards against a second unbind after target has been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        target.tvVisitDConfirm = null;
        target.tvActivityVisitDDoctor = null;
        target.tvActivityVisitDTime = null;
        target.tvlVisitDContent = null;
        target.tvActivityVisitDMessage = null;

        tvVisitDConfirmView.setOnClickListener(null);
        tvVisitDConfirmView = null;
    }
}
