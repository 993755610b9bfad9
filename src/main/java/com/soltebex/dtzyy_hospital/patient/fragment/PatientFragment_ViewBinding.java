/*
 * Connects PatientFragment's list, refresh layout and search box to the views found by id under a
 * root view, and later sets them back to null. unbind works once: after that target is null and a
 * second call throws.
 */
package com.soltebex.dtzyy_hospital.patient.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltebex.dtzyy_hospital.R;
import com.soltebex.txutils.widget.CleanableEditText;

public class PatientFragment_ViewBinding implements Unbinder {
  private PatientFragment target;

  public PatientFragment_ViewBinding(PatientFragment target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the field when the id is absent or the view has
    // another type.
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SwipeRefreshLayout.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", CleanableEditText.class);
  }

  @Override
  public void unbind() {
    PatientFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
    target.srl = null;
    target.etSearch = null;
  }
}
