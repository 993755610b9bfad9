package com.soltebex.dtzyy_hospital.visit.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soltebex.dtzyy_hospital.R;
import com.zhy.view.flowlayout.TagFlowLayout;

/**
 * Connects VisitContentActivity's annotated fields and click handler to the views under a given
 * root. The constructor looks up each required view by id and casts it to the field's type. It
 * also wires the time text and the confirm button to onClick through debouncing listeners. unbind
 * reverses this and may run only once.
 */
public class VisitContentActivity_ViewBinding implements Unbinder {
    private VisitContentActivity target;

    /**
     * Kept only so unbind can remove the click listeners.
     */
    private View tvVisitContentTimeView;
    private View btnVisitConfirmView;

    public VisitContentActivity_ViewBinding(final VisitContentActivity target, View source) {
        this.target = target;

        View view;
        target.etVisitMessage = Utils.findRequiredViewAsType(source, R.id.et_visit_message, "field 'etVisitMessage'", EditText.class);
        target.tflVisit = Utils.findRequiredViewAsType(source, R.id.tfl_visit, "field 'tflVisit'", TagFlowLayout.class);
        // One lookup serves both the field and the click handler; the description names both for
        // the error raised when the view is missing.
        view = Utils.findRequiredView(source, R.id.tv_visit_content_time, "field 'tvVisitContentTime' and method 'onClick'");
        target.tvVisitContentTime = Utils.castView(view, R.id.tv_visit_content_time, "field 'tvVisitContentTime'", TextView.class);
        tvVisitContentTimeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_visit_confirm, "method 'onClick'");
        btnVisitConfirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        VisitContentActivity target = this.target;
        // A second call fails here because the first cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        target.etVisitMessage = null;
        target.tflVisit = null;
        target.tvVisitContentTime = null;

        tvVisitContentTimeView.setOnClickListener(null);
        tvVisitContentTimeView = null;
        btnVisitConfirmView.setOnClickListener(null);
        btnVisitConfirmView = null;
    }
}
