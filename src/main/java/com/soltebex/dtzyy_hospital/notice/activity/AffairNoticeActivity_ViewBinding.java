/*
 * Looks up the list screen's refresh container and list view in the inflated view when
 * constructed. unbind sets both fields to null again.
 */
package com.soltebex.dtzyy_hospital.notice.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltebex.dtzyy_hospital.R;

public class AffairNoticeActivity_ViewBinding implements Unbinder {
  private AffairNoticeActivity target;

  public AffairNoticeActivity_ViewBinding(AffairNoticeActivity target, View source) {
    this.target = target;

    target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SwipeRefreshLayout.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    AffairNoticeActivity target = this.target;
    // A second unbind throws because the first one already cleared target. Calls must therefore
    // pair one to one with construction.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.srl = null;
    target.rv = null;
  }
}
