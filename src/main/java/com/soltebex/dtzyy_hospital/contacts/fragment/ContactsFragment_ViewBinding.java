/*
 * Binds ContactsFragment's three view fields to the views with matching ids in source, and unbind
 * clears them again.
 */
package com.soltebex.dtzyy_hospital.contacts.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltebex.dtzyy_hospital.R;
import com.soltebex.txutils.widget.CleanableEditText;

public class ContactsFragment_ViewBinding implements Unbinder {
  private ContactsFragment target;

  public ContactsFragment_ViewBinding(ContactsFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is of another class; the quoted text
    // names the field in that error.
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", CleanableEditText.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    ContactsFragment target = this.target;
    // target is nulled first, so a second unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSearch = null;
    target.rv = null;
    target.srl = null;
  }
}
