/*
 * Wires NoticeDetailActivity's four view fields from the given root view. Clicks on the confirm
 * view go to target.onClick through a debouncing listener. unbind nulls those fields and removes
 * the listener. A second unbind throws, because target is cleared on the first.
 */
package com.soltebex.dtzyy_hospital.notice.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soltebex.dtzyy_hospital.R;

public class NoticeDetailActivity_ViewBinding implements Unbinder {
  private NoticeDetailActivity target;

  /**
   * Kept so unbind can detach the click listener from the same view it was attached to.
   */
  private View confirmView;

  public NoticeDetailActivity_ViewBinding(final NoticeDetailActivity target, View source) {
    this.target = target;

    View view;
    target.tvNoticeTitle = Utils.findRequiredViewAsType(source, R.id.tv_notice_title, "field 'tvNoticeTitle'", TextView.class);
    target.tvNoticeSendTime = Utils.findRequiredViewAsType(source, R.id.tv_notice_send_time, "field 'tvNoticeSendTime'", TextView.class);
    target.wvNoticeContent = Utils.findRequiredViewAsType(source, R.id.wv_notice_content, "field 'wvNoticeContent'", WebView.class);
    // findRequiredView throws when the id is absent, so a layout without the confirm view fails at
    // bind time.
    view = Utils.findRequiredView(source, R.id.tv_notice_confirm, "field 'tvNoticeConfirm' and method 'onClick'");
    target.tvNoticeConfirm = Utils.castView(view, R.id.tv_notice_confirm, "field 'tvNoticeConfirm'", TextView.class);
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    NoticeDetailActivity target = this.target;
    // Clearing target first marks the binding as spent; any later unbind call lands here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNoticeTitle = null;
    target.tvNoticeSendTime = null;
    target.wvNoticeContent = null;
    target.tvNoticeConfirm = null;

    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
