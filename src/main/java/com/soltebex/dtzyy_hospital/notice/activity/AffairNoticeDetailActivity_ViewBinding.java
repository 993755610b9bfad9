/*
 * Finds the detail screen's title, time, web view and confirm views, and wires the confirm view to
 * the activity's onClick through a debouncing listener. unbind clears every field and detaches
 * that listener.
 */
package com.soltebex.dtzyy_hospital.notice.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soltebex.dtzyy_hospital.R;

public class AffairNoticeDetailActivity_ViewBinding implements Unbinder {
  private AffairNoticeDetailActivity target;

  /**
   * Held separately so that unbind can still detach the listener after the activity's field has
   * been set to null.
   */
  private View confirmView;

  public AffairNoticeDetailActivity_ViewBinding(final AffairNoticeDetailActivity target, View source) {
    this.target = target;

    target.tvNoticeTitle = Utils.findRequiredViewAsType(source, R.id.tv_notice_title, "field 'tvNoticeTitle'", TextView.class);
    target.tvNoticeSendTime = Utils.findRequiredViewAsType(source, R.id.tv_notice_send_time, "field 'tvNoticeSendTime'", TextView.class);
    target.wvNoticeContent = Utils.findRequiredViewAsType(source, R.id.wv_notice_content, "field 'wvNoticeContent'", WebView.class);
    View view;
    // A single lookup serves both the field and the click binding, which is why the error text
    // names both.
    view = Utils.findRequiredView(source, R.id.tv_notice_confirm, "field 'tvNoticeConfirm' and method 'onClick'");
    target.tvNoticeConfirm = Utils.castView(view, R.id.tv_notice_confirm, "field 'tvNoticeConfirm'", TextView.class);
    confirmView = view;
    // ButterKnife's debouncing listener drops rapid repeat taps, which keeps one burst of taps
    // from sending several confirm requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    AffairNoticeDetailActivity target = this.target;
    // Throws when unbind runs twice, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNoticeTitle = null;
    target.tvNoticeSendTime = null;
    target.wvNoticeContent = null;
    target.tvNoticeConfirm = null;

    // The listener is detached before the reference is dropped, so the view no longer holds the
    // activity.
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
