/*
 * Binds the password screen's views. The constructor looks up the three text fields, binds the
 * change button both as a field and as the click target, and routes debounced clicks to onClick.
 * unbind nulls all four fields, detaches the listener and throws if called twice.
 */
package com.soltebex.dtzyy_hospital.user.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soltebex.dtzyy_hospital.R;

public class ModifyPasswordActivity_ViewBinding implements Unbinder {
  private ModifyPasswordActivity target;

  private View viewChange;

  public ModifyPasswordActivity_ViewBinding(final ModifyPasswordActivity target, View source) {
    this.target = target;

    View view;
    target.mEtOldPass = Utils.findRequiredViewAsType(source, R.id.et_old_pass, "field 'mEtOldPass'", EditText.class);
    target.mEtNewPass = Utils.findRequiredViewAsType(source, R.id.et_new_pass, "field 'mEtNewPass'", EditText.class);
    target.mEtNewPassConfirm = Utils.findRequiredViewAsType(source, R.id.et_new_pass_confirm, "field 'mEtNewPassConfirm'", EditText.class);
    // The button is found once and used twice. castView checks that it is a Button before it is
    // stored, and the same view receives the click listener.
    view = Utils.findRequiredView(source, R.id.btn_change, "field 'mBtnChange' and method 'onClick'");
    target.mBtnChange = Utils.castView(view, R.id.btn_change, "field 'mBtnChange'", Button.class);
    viewChange = view;
    // The debouncing listener drops rapid repeat taps, so a double tap does not send two change
    // requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    ModifyPasswordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so a second call finds it null and hits the throw above.
    this.target = null;

    target.mEtOldPass = null;
    target.mEtNewPass = null;
    target.mEtNewPassConfirm = null;
    target.mBtnChange = null;

    viewChange.setOnClickListener(null);
    viewChange = null;
  }
}
