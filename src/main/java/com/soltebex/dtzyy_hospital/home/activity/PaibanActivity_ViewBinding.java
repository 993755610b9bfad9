/*
 * Sets PaibanActivity's rv field to the RecyclerView with id rv in the source view and clears it
 * again on unbind. findRequiredViewAsType fails if that view is missing or of another type, and a
 * second unbind throws IllegalStateException.
 */
package com.soltebex.dtzyy_hospital.home.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltebex.dtzyy_hospital.R;

public class PaibanActivity_ViewBinding implements Unbinder {
  private PaibanActivity target;

  public PaibanActivity_ViewBinding(PaibanActivity target, View source) {
    this.target = target;

    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    PaibanActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
  }
}
