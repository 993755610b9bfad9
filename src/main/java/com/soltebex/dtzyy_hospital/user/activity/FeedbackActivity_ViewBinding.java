/*
 * Binds the feedback screen's views. The constructor looks up the rating bar and the text field
 * and assigns them into the activity. It also routes confirm-button clicks to the activity's
 * onClick. unbind clears these fields and detaches the listener.
 */
package com.soltebex.dtzyy_hospital.user.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soltebex.dtzyy_hospital.R;

public class FeedbackActivity_ViewBinding implements Unbinder {
  private FeedbackActivity target;

  private View viewFeedbackConfirm;

  public FeedbackActivity_ViewBinding(final FeedbackActivity target, View source) {
    this.target = target;

    View view;
    target.rbNormal = Utils.findRequiredViewAsType(source, R.id.rb_normal, "field 'rbNormal'", RatingBar.class);
    target.etFeedback = Utils.findRequiredViewAsType(source, R.id.et_feedback, "field 'etFeedback'", EditText.class);
    // The view is kept in a field so that unbind can later remove the listener from it.
    view = Utils.findRequiredView(source, R.id.tv_feedback_confirm, "method 'onClick'");
    viewFeedbackConfirm = view;
    // A DebouncingOnClickListener drops rapid repeat taps, which keeps fast double taps from
    // sending two feedback posts.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    FeedbackActivity target = this.target;
    // A second call to unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rbNormal = null;
    target.etFeedback = null;

    viewFeedbackConfirm.setOnClickListener(null);
    viewFeedbackConfirm = null;
  }
}
