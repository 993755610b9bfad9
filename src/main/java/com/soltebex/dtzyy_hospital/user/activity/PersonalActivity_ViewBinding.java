/*
 * Binds PersonalActivity's four info views and sends clicks on its avatar, QR code, password and
 * exit views to its single onClick method. It keeps those four click views so that unbind can
 * detach their listeners.
 */
package com.soltebex.dtzyy_hospital.user.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soltebex.dtzyy_hospital.R;

public class PersonalActivity_ViewBinding implements Unbinder {
  private PersonalActivity target;

  /**
   * Held only so unbind can remove the click listeners; the activity's own fields don't reference
   * these views.
   */
  private View avatarLayout;
  private View qrcodeLayout;
  private View passwdLayout;
  private View exitView;

  public PersonalActivity_ViewBinding(final PersonalActivity target, View source) {
    this.target = target;

    // Throws if an id is missing from the layout or has another view type, so the layout must
    // contain all eight views.
    target.ivPersonalinfoAvatar = Utils.findRequiredViewAsType(source, R.id.iv_personalinfo_avatar, "field 'ivPersonalinfoAvatar'", ImageView.class);
    target.tvPersonalinfoId = Utils.findRequiredViewAsType(source, R.id.tv_personalinfo_id, "field 'tvPersonalinfoId'", TextView.class);
    target.tvPersonalinfoPost = Utils.findRequiredViewAsType(source, R.id.tv_personalinfo_post, "field 'tvPersonalinfoPost'", TextView.class);
    target.tvPersonalinfoDept = Utils.findRequiredViewAsType(source, R.id.tv_personalinfo_dept, "field 'tvPersonalinfoDept'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.ll_personal_avatar, "method 'onClick'");
    avatarLayout = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still pending,
    // then passes the view to onClick, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_personal_qrcode, "method 'onClick'");
    qrcodeLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_personal_passwd, "method 'onClick'");
    passwdLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_personal_exit, "method 'onClick'");
    exitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PersonalActivity target = this.target;
    // Unbinding twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPersonalinfoAvatar = null;
    target.tvPersonalinfoId = null;
    target.tvPersonalinfoPost = null;
    target.tvPersonalinfoDept = null;

    // Removing the listeners drops their reference to the activity, so these views no longer keep
    // it reachable.
    avatarLayout.setOnClickListener(null);
    avatarLayout = null;
    qrcodeLayout.setOnClickListener(null);
    qrcodeLayout = null;
    passwdLayout.setOnClickListener(null);
    passwdLayout = null;
    exitView.setOnClickListener(null);
    exitView = null;
  }
}
