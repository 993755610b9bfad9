/*
 * Wires ContactsDetailActivity to its layout. Each field is looked up by id in the given root and
 * cast to its declared type, and the iv_left icon gets a click listener that calls the activity's
 * onClick. unbind clears the fields, detaches that listener and drops the activity reference, and
 * it can run only once.
 */
package com.soltebex.dtzyy_hospital.contacts.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soltebex.dtzyy_hospital.R;

public class ContactsDetailActivity_ViewBinding implements Unbinder {
    private ContactsDetailActivity target;

    /**
     * Kept so unbind can remove the click listener set on it.
     */
    private View leftView;

    public ContactsDetailActivity_ViewBinding(final ContactsDetailActivity target, View source) {
        this.target = target;

        View view;
        target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", LinearLayout.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.ivContactsDetailAvatar = Utils.findRequiredViewAsType(source, R.id.iv_contacts_detail_avatar, "field 'ivContactsDetailAvatar'", ImageView.class);
        target.tvContactsDetailName = Utils.findRequiredViewAsType(source, R.id.tv_contacts_detail_name, "field 'tvContactsDetailName'", TextView.class);
        target.tvActivityContactsPhone = Utils.findRequiredViewAsType(source, R.id.tv_activity_contacts_phone, "field 'tvActivityContactsPhone'", TextView.class);
        target.tvActivityContactsPost = Utils.findRequiredViewAsType(source, R.id.tv_activity_contacts_post, "field 'tvActivityContactsPost'", TextView.class);
        target.tvActivityContactsDept = Utils.findRequiredViewAsType(source, R.id.tv_activity_contacts_dept, "field 'tvActivityContactsDept'", TextView.class);
        target.tvActivityContactsEmail = Utils.findRequiredViewAsType(source, R.id.tv_activity_contacts_email, "field 'tvActivityContactsEmail'", TextView.class);
        target.tvContactTel = Utils.findRequiredViewAsType(source, R.id.tv_contact_tel, "field 'tvContactTel'", TextView.class);
        // The description names the method, so a missing iv_left reports which binding needed it.
        view = Utils.findRequiredView(source, R.id.iv_left, "method 'onClick'");
        leftView = view;
        // DebouncingOnClickListener filters rapid repeated clicks, so a double tap does not call
        // onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick();
            }
        });
    }

    @Override
    public void unbind() {
        ContactsDetailActivity target = this.target;
        // A second unbind throws rather than acting on an already cleared binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rlTitle = null;
        target.tvTitle = null;
        target.ivContactsDetailAvatar = null;
        target.tvContactsDetailName = null;
        target.tvActivityContactsPhone = null;
        target.tvActivityContactsPost = null;
        target.tvActivityContactsDept = null;
        target.tvActivityContactsEmail = null;
        target.tvContactTel = null;

        // Removing the listener stops it from calling into the activity after unbinding; leftView
        // is then dropped.
        leftView.setOnClickListener(null);
        leftView = null;
    }
}
