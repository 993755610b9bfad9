/*
 * Binds the WebView wv_ribao_detail from a DailyDetailActivity layout into its wvRibaoDetail field
 * and clears that field on unbind. Because target is nulled on the first unbind, a second one
 * throws.
 */
package com.soltebex.dtzyy_hospital.home.activity;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltebex.dtzyy_hospital.R;

public class DailyDetailActivity_ViewBinding implements Unbinder {
  private DailyDetailActivity target;

  public DailyDetailActivity_ViewBinding(DailyDetailActivity target, View source) {
    this.target = target;

    target.wvRibaoDetail = Utils.findRequiredViewAsType(source, R.id.wv_ribao_detail, "field 'wvRibaoDetail'", WebView.class);
  }

  @Override
  public void unbind() {
    DailyDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wvRibaoDetail = null;
  }
}
