/*
 * Binds VisitContactActivity's expandable list to the layout and clears it again on unbind.
 */
package com.soltebex.dtzyy_hospital.visit.activity;

import android.view.View;
import android.widget.ExpandableListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltebex.dtzyy_hospital.R;

public class VisitContactActivity_ViewBinding implements Unbinder {
  private VisitContactActivity target;

  public VisitContactActivity_ViewBinding(VisitContactActivity target, View source) {
    this.target = target;

    // Throws at bind time if the layout lacks this id or the view is not an ExpandableListView.
    target.elvActivityContact = Utils.findRequiredViewAsType(source, R.id.elv_visit_contact, "field 'elvActivityContact'", ExpandableListView.class);
  }

  @Override
  public void unbind() {
    VisitContactActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.elvActivityContact = null;
  }
}
