/*
 * Binds VisitContactsActivity's select-all icon and contact list, routes clicks on the select-all
 * row to the activity's onClick, and reverses all of this in unbind.
 */
package com.soltebex.dtzyy_hospital.visit.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soltebex.dtzyy_hospital.R;

public class VisitContactsActivity_ViewBinding implements Unbinder {
  private VisitContactsActivity target;

  private View selectAllView;

  public VisitContactsActivity_ViewBinding(final VisitContactsActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws when the layout lacks the id or the view has another type.
    target.ivVisitContactAllSelect = Utils.findRequiredViewAsType(source, R.id.iv_visit_contact_allSelect, "field 'ivVisitContactAllSelect'", ImageView.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ll_visit_contacts_all, "method 'onClick'");
    selectAllView = view;
    // Debounced so a quick double tap on the row does not toggle select-all twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    VisitContactsActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivVisitContactAllSelect = null;
    target.rv = null;

    // The row's listener is cleared so the view stops referencing the activity after unbind.
    selectAllView.setOnClickListener(null);
    selectAllView = null;
  }
}
