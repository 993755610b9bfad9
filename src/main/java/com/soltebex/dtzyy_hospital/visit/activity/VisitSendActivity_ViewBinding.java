/*
 * Binds VisitSendActivity's three TextViews and its two clickable rows from a root view, and sends
 * clicks on both rows to the activity's onClick, which tells them apart by view id. All lookups
 * happen in the constructor. unbind clears the fields, detaches the listeners and drops its
 * references, and it may run only once.
 */
package com.soltebex.dtzyy_hospital.visit.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soltebex.dtzyy_hospital.R;

public class VisitSendActivity_ViewBinding implements Unbinder {
  private VisitSendActivity target;

  private View receiversView;
  private View contentView;

  public VisitSendActivity_ViewBinding(final VisitSendActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup fails with the quoted field name if the layout lacks that id.
    target.tvVisitSReceivers = Utils.findRequiredViewAsType(source, R.id.tv_visitS_receivers, "field 'tvVisitSReceivers'", TextView.class);
    target.tvVisitSContentTitle = Utils.findRequiredViewAsType(source, R.id.tv_visitS_content_title, "field 'tvVisitSContentTitle'", TextView.class);
    target.tvVisitSContent = Utils.findRequiredViewAsType(source, R.id.tv_visitS_content, "field 'tvVisitSContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_visitS_receivers, "method 'onClick'");
    receiversView = view;
    // Rapid repeat clicks are filtered out by ButterKnife's debouncing listener before they reach
    // the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_visitS_content, "method 'onClick'");
    contentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    VisitSendActivity target = this.target;
    // The first unbind nulls target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvVisitSReceivers = null;
    target.tvVisitSContentTitle = null;
    target.tvVisitSContent = null;

    // The listeners are removed so the views no longer reference the activity through the
    // anonymous classes.
    receiversView.setOnClickListener(null);
    receiversView = null;
    contentView.setOnClickListener(null);
    contentView = null;
  }
}
