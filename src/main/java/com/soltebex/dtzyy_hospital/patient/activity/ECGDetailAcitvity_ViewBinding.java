/*
 * Binds four TextView fields of ECGDetailAcitvity to views found by id under a source view, and
 * clears them again in unbind. The constructor must run before unbind, and unbind may run only
 * once.
 */
package com.soltebex.dtzyy_hospital.patient.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltebex.dtzyy_hospital.R;

public class ECGDetailAcitvity_ViewBinding implements Unbinder {
  private ECGDetailAcitvity target;

  public ECGDetailAcitvity_ViewBinding(ECGDetailAcitvity target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the quoted field when the id is absent or
    // the view is not a TextView, so a layout lacking any of these ids fails here.
    target.tvEcgDXdzd = Utils.findRequiredViewAsType(source, R.id.tv_ecgD_xdzd, "field 'tvEcgDXdzd'", TextView.class);
    target.tvEcgDReporter = Utils.findRequiredViewAsType(source, R.id.tv_ecgD_reporter, "field 'tvEcgDReporter'", TextView.class);
    target.tvEcgDXdms = Utils.findRequiredViewAsType(source, R.id.tv_ecgD_xdms, "field 'tvEcgDXdms'", TextView.class);
    target.tvEcgDDoctorname = Utils.findRequiredViewAsType(source, R.id.tv_ecgD_doctorname, "field 'tvEcgDDoctorname'", TextView.class);
  }

  @Override
  public void unbind() {
    ECGDetailAcitvity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvEcgDXdzd = null;
    target.tvEcgDReporter = null;
    target.tvEcgDXdms = null;
    target.tvEcgDDoctorname = null;
  }
}
