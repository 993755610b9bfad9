/*
 * Wires VisitActivity's three view fields and its two click targets to the inflated layout, and
 * undoes all of it in unbind. Both buttons forward to the activity's single onClick, which tells
 * them apart by view id.
 */
package com.soltebex.dtzyy_hospital.visit.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soltebex.dtzyy_hospital.R;

public class VisitActivity_ViewBinding implements Unbinder {
  private VisitActivity target;

  private View leftView;

  private View sendView;

  public VisitActivity_ViewBinding(final VisitActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent from the layout or the view has another type, so a
    // layout edit fails at bind time.
    target.rgActivityVisit = Utils.findRequiredViewAsType(source, R.id.rg_activity_visit, "field 'rgActivityVisit'", RadioGroup.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", LinearLayout.class);
    target.vpVisit = Utils.findRequiredViewAsType(source, R.id.vp_visit, "field 'vpVisit'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.iv_left, "method 'onClick'");
    leftView = view;
    // The debouncing listener drops a click that arrives before the main thread has handled the
    // previous one, which guards against double taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_visit_send, "method 'onClick'");
    sendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    VisitActivity target = this.target;
    // unbind may run only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rgActivityVisit = null;
    target.rlTitle = null;
    target.vpVisit = null;

    // Listeners are removed so the views no longer hold the activity.
    leftView.setOnClickListener(null);
    leftView = null;
    sendView.setOnClickListener(null);
    sendView = null;
  }
}
