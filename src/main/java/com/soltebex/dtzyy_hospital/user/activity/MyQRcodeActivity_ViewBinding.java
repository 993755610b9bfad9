/*
 * Binds the five required views of MyQRcodeActivity's layout into its fields when constructed, and
 * clears them on unbind, which may run only once for each binding.
 */
package com.soltebex.dtzyy_hospital.user.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltebex.dtzyy_hospital.R;

public class MyQRcodeActivity_ViewBinding implements Unbinder {
  private MyQRcodeActivity target;

  public MyQRcodeActivity_ViewBinding(MyQRcodeActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, and the quoted string
    // names the field in that error.
    target.ivZxingAvatar = Utils.findRequiredViewAsType(source, R.id.iv_zxing_avatar, "field 'ivZxingAvatar'", ImageView.class);
    target.tvZxingUsername = Utils.findRequiredViewAsType(source, R.id.tv_zxing_username, "field 'tvZxingUsername'", TextView.class);
    target.tvZxingSex = Utils.findRequiredViewAsType(source, R.id.tv_zxing_sex, "field 'tvZxingSex'", TextView.class);
    target.tvZxingAge = Utils.findRequiredViewAsType(source, R.id.tv_zxing_age, "field 'tvZxingAge'", TextView.class);
    target.ivZxingImage = Utils.findRequiredViewAsType(source, R.id.iv_zxing_image, "field 'ivZxingImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    MyQRcodeActivity target = this.target;
    // A second unbind finds target already null and throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivZxingAvatar = null;
    target.tvZxingUsername = null;
    target.tvZxingSex = null;
    target.tvZxingAge = null;
    target.ivZxingImage = null;
  }
}
