/*
 * Binds AfficheFragment's swipe layout and recycler view fields from the inflated view, and clears
 * them again on unbind.
 */
package com.soltebex.dtzyy_hospital.affiche.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltebex.dtzyy_hospital.R;

public class AfficheFragment_ViewBinding implements Unbinder {
  private AfficheFragment target;

  public AfficheFragment_ViewBinding(AfficheFragment target, View source) {
    this.target = target;

    // Throws with the field name if either id is missing or has the wrong view type.
    target.srlAffiche = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'srlAffiche'", SwipeRefreshLayout.class);
    target.rvAffiche = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'rvAffiche'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    AfficheFragment target = this.target;
    // Calling unbind a second time throws, since the target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.srlAffiche = null;
    target.rvAffiche = null;
  }
}
