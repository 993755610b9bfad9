/*
 * Fills ECGActivity's list, refresh layout and empty-image fields from the root view by id, using
 * required, type-checked lookups. unbind sets them back to null and releases the activity.
 */
package com.soltebex.dtzyy_hospital.patient.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltebex.dtzyy_hospital.R;

public class ECGActivity_ViewBinding implements Unbinder {
    private ECGActivity activity;

    public ECGActivity_ViewBinding(ECGActivity activity, View view) {
        this.activity = activity;
        activity.rv = Utils.findRequiredViewAsType(view, R.id.rv, "field 'rv'", RecyclerView.class);
        activity.srl = Utils.findRequiredViewAsType(view, R.id.srl, "field 'srl'", SwipeRefreshLayout.class);
        activity.tvEmpty = Utils.findRequiredViewAsType(view, R.id.tv_empty, "field 'tvEmpty'", ImageView.class);
    }

    @Override
    public void unbind() {
        ECGActivity activity = this.activity;
        // The second unbind throws because the activity reference is already gone.
        if (activity == null) throw new IllegalStateException("Bindings already cleared.");
        this.activity = null;

        activity.rv = null;
        activity.srl = null;
        activity.tvEmpty = null;
    }
}
