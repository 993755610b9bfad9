/*
 * Sets HomeFragment's recvFmHomeNews to the RecyclerView with id recv_fm_home_news in the source
 * view and clears it on unbind. findRequiredViewAsType fails if that view is missing or of another
 * type, and a second unbind throws IllegalStateException.
 */
package com.soltebex.dtzyy_hospital.home.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltebex.dtzyy_hospital.R;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    target.recvFmHomeNews = Utils.findRequiredViewAsType(source, R.id.recv_fm_home_news, "field 'recvFmHomeNews'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recvFmHomeNews = null;
  }
}
