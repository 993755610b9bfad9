/*
 * Binds the attachment grid of NewsDetailActivity. The constructor finds gv_attechment in the
 * given view and stores it on the activity. unbind clears that field and throws if it is called a
 * second time.
 */
package com.soltebex.dtzyy_hospital.affiche.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltebex.dtzyy_hospital.R;

public class NewsDetailActivity_ViewBinding implements Unbinder {
  private NewsDetailActivity target;

  public NewsDetailActivity_ViewBinding(NewsDetailActivity target, View source) {
    this.target = target;

    target.gvAttechment = Utils.findRequiredViewAsType(source, R.id.gv_attechment, "field 'gvAttechment'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    NewsDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gvAttechment = null;
  }
}
