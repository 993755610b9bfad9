/*
 * Wires the seven report TextViews of JianChaDetailAcitvity to views found by id under a source
 * view, and releases them in unbind. Each id must exist in the layout as a TextView, or
 * construction throws IllegalStateException naming the quoted field.
 */
package com.soltebex.dtzyy_hospital.patient.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltebex.dtzyy_hospital.R;

public class JianChaDetailAcitvity_ViewBinding implements Unbinder {
  private JianChaDetailAcitvity target;

  /**
   * ButterKnife.bind(this) in the activity's onCreate finds this class by name and calls this
   * constructor with the window's decor view as source.
   */
  public JianChaDetailAcitvity_ViewBinding(JianChaDetailAcitvity target, View source) {
    this.target = target;

    target.tvJianchaDClass = Utils.findRequiredViewAsType(source, R.id.tv_jianchaD_class, "field 'tvJianchaDClass'", TextView.class);
    target.tvJianchaDImpression = Utils.findRequiredViewAsType(source, R.id.tv_jianchaD_impression, "field 'tvJianchaDImpression'", TextView.class);
    target.tvJianchaDDiagnostic = Utils.findRequiredViewAsType(source, R.id.tv_jianchaD_diagnostic, "field 'tvJianchaDDiagnostic'", TextView.class);
    target.tvJianchaDDoctor = Utils.findRequiredViewAsType(source, R.id.tv_jianchaD_doctor, "field 'tvJianchaDDoctor'", TextView.class);
    target.tvJianchaDTime = Utils.findRequiredViewAsType(source, R.id.tv_jianchaD_time, "field 'tvJianchaDTime'", TextView.class);
    target.tvJianchaDDeptname = Utils.findRequiredViewAsType(source, R.id.tv_jianchaD_deptname, "field 'tvJianchaDDeptname'", TextView.class);
    target.tvJianchaDDescription = Utils.findRequiredViewAsType(source, R.id.tv_jianchaD_description, "field 'tvJianchaDDescription'", TextView.class);
  }

  @Override
  public void unbind() {
    JianChaDetailAcitvity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is moved to a local and the field cleared before the views are nulled, so the
    // binding no longer references the activity. A repeat call throws because target is already
    // null.
    this.target = null;

    target.tvJianchaDClass = null;
    target.tvJianchaDImpression = null;
    target.tvJianchaDDiagnostic = null;
    target.tvJianchaDDoctor = null;
    target.tvJianchaDTime = null;
    target.tvJianchaDDeptname = null;
    target.tvJianchaDDescription = null;
  }
}
