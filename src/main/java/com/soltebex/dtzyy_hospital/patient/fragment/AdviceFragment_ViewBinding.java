/*
 * Connects AdviceFragment's six view fields to the views found by id under a given root view, and
 * clears them again. The constructor fills every field as soon as it runs. unbind sets the same
 * fields back to null and works only once per instance.
 */
package com.soltebex.dtzyy_hospital.patient.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltebex.dtzyy_hospital.R;

public class AdviceFragment_ViewBinding implements Unbinder {
  private AdviceFragment target;

  public AdviceFragment_ViewBinding(AdviceFragment target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the field when the id is absent. The typed lookups
    // also fail when the view is of another class, while viewAdvice and viewTzsj are taken as
    // plain View.
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SwipeRefreshLayout.class);
    target.llAdviceHeader = Utils.findRequiredViewAsType(source, R.id.ll_advice_header, "field 'llAdviceHeader'", LinearLayout.class);
    target.viewAdvice = Utils.findRequiredView(source, R.id.view_advice, "field 'viewAdvice'");
    target.tvTzsj = Utils.findRequiredViewAsType(source, R.id.tv_tzsj, "field 'tvTzsj'", TextView.class);
    target.viewTzsj = Utils.findRequiredView(source, R.id.view_tzsj, "field 'viewTzsj'");
  }

  @Override
  public void unbind() {
    AdviceFragment target = this.target;
    // target doubles as the bound flag, so a second unbind throws instead of quietly nulling
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
    target.srl = null;
    target.llAdviceHeader = null;
    target.viewAdvice = null;
    target.tvTzsj = null;
    target.viewTzsj = null;
  }
}
