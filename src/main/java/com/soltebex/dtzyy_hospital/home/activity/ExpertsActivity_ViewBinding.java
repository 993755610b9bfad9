/*
 * Fills the rv, srl and tvEmpty fields of an ExpertsActivity from its layout, and each lookup
 * checks that the view exists and has the right type. unbind nulls the fields again. target marks
 * the bindings as live, so a second unbind throws instead of clearing them twice.
 */
package com.soltebex.dtzyy_hospital.home.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltebex.dtzyy_hospital.R;

public class ExpertsActivity_ViewBinding implements Unbinder {
  private ExpertsActivity target;

  public ExpertsActivity_ViewBinding(ExpertsActivity target, View source) {
    this.target = target;

    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SwipeRefreshLayout.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", ImageView.class);
  }

  @Override
  public void unbind() {
    ExpertsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
    target.srl = null;
    target.tvEmpty = null;
  }
}
