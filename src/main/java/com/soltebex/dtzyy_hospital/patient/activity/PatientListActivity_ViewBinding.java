/*
 * Assigns the activity's tab layout and pager from the source view by id, throwing if either view
 * is missing or has the wrong type. unbind nulls both fields and may run only once: the target is
 * cleared first, so a second call throws.
 */
package com.soltebex.dtzyy_hospital.patient.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltebex.dtzyy_hospital.R;

public class PatientListActivity_ViewBinding implements Unbinder {
  private PatientListActivity target;

  public PatientListActivity_ViewBinding(PatientListActivity target, View source) {
    this.target = target;

    target.tlPatientList = Utils.findRequiredViewAsType(source, R.id.tl_patient_list, "field 'tlPatientList'", TabLayout.class);
    target.vpPatientList = Utils.findRequiredViewAsType(source, R.id.vp_patient_list, "field 'vpPatientList'", ViewPager.class);
  }

  @Override
  public void unbind() {
    PatientListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tlPatientList = null;
    target.vpPatientList = null;
  }
}
