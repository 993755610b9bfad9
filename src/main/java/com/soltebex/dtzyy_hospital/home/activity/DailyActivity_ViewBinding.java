/*
 * Connects the four report-period views of a DailyActivity layout to its onClick method, and
 * disconnects them on unbind. The constructor finds each view by id and keeps it in a field. It
 * then installs a DebouncingOnClickListener that passes the tapped view to target.onClick. unbind
 * removes those listeners and nulls the fields so the activity is no longer referenced.
 */
package com.soltebex.dtzyy_hospital.home.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soltebex.dtzyy_hospital.R;

public class DailyActivity_ViewBinding implements Unbinder {
  private DailyActivity target;

  private View yearView;

  private View monthView;

  private View weekView;

  private View dayView;

  /**
   * findRequiredView throws if an id is missing from source, and its message names onClick, so the
   * layout must contain all four views.
   */
  public DailyActivity_ViewBinding(final DailyActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ll_ribao_year, "method 'onClick'");
    yearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_ribao_month, "method 'onClick'");
    monthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_ribao_week, "method 'onClick'");
    weekView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_ribao_day, "method 'onClick'");
    dayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // target marks the bindings as live: a second unbind throws rather than clearing listeners
    // that are already gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    yearView.setOnClickListener(null);
    yearView = null;
    monthView.setOnClickListener(null);
    monthView = null;
    weekView.setOnClickListener(null);
    weekView = null;
    dayView.setOnClickListener(null);
    dayView = null;
  }
}
