/*
 * Binds the login screen's views. The constructor looks up seven views by id, assigns them into
 * the activity's fields and attaches debounced click listeners to the login and register buttons.
 * Both listeners call the same onClick(View), which branches on the view id. The two button views
 * are kept in fields so that unbind can detach their listeners. unbind nulls every bound field,
 * clears both listeners and throws if it is called a second time.
 */
package com.soltebex.dtzyy_hospital.user.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soltebex.dtzyy_hospital.R;
import com.soltebex.txutils.widget.CleanableEditText;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View viewLogin;

  private View viewLoginRegister;

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has a
    // different type, so a layout mismatch fails at bind time rather than on first use.
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.etActivityLoginUsername = Utils.findRequiredViewAsType(source, R.id.et_activity_login_username, "field 'etActivityLoginUsername'", CleanableEditText.class);
    target.etActivityLoginPasswd = Utils.findRequiredViewAsType(source, R.id.et_activity_login_passwd, "field 'etActivityLoginPasswd'", CleanableEditText.class);
    target.cbActivityLogin = Utils.findRequiredViewAsType(source, R.id.cb_activity_login, "field 'cbActivityLogin'", CheckBox.class);
    target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    target.imageView2 = Utils.findRequiredViewAsType(source, R.id.imageView2, "field 'imageView2'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_activity_login, "method 'onClick'");
    viewLogin = view;
    // The debouncing listener drops rapid repeat taps, so a quick double tap does not start two
    // logins.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The register button is bound to the same onClick, and the activity tells the two buttons
    // apart by view.getId().
    view = Utils.findRequiredView(source, R.id.tv_activity_login_register, "method 'onClick'");
    viewLoginRegister = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // The target is cleared before the fields are nulled, so a second unbind reaches this throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlTitle = null;
    target.tvTitle = null;
    target.etActivityLoginUsername = null;
    target.etActivityLoginPasswd = null;
    target.cbActivityLogin = null;
    target.ivLeft = null;
    target.imageView2 = null;

    // Both listeners are removed so that the button views no longer hold the lambdas that capture
    // the activity.
    viewLogin.setOnClickListener(null);
    viewLogin = null;
    viewLoginRegister.setOnClickListener(null);
    viewLoginRegister = null;
  }
}
