/*
 * Shows one contact, passed by ContactsActivity as the "contact" intent extra, on a page with a
 * transparent title bar. It lets the user open the phone dialer with the contact's mobile number
 * after a confirmation dialog. initView fills the text fields from the extra and puts the no-data
 * string in place of empty values. loadData only attaches the dial handler, and the back icon
 * finishes the page.
 */
package com.soltebex.dtzyy_hospital.contacts.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.soltebex.dtzyy_hospital.R;
import com.soltebex.dtzyy_hospital.common.activity.BaseActivity;
import com.soltebex.dtzyy_hospital.contacts.model.Contacts;

public class ContactsDetailActivity extends BaseActivity {

    // @formatter:off
    @BindView(R.id.tv_contacts_detail_name) TextView tvContactsDetailName;
    @BindView(R.id.tv_activity_contacts_phone) TextView tvActivityContactsPhone;
    @BindView(R.id.tv_activity_contacts_dept) TextView tvActivityContactsDept;
    @BindView(R.id.tv_activity_contacts_email) TextView tvActivityContactsEmail;
    @BindView(R.id.iv_contacts_detail_avatar) ImageView ivContactsDetailAvatar;
    @BindView(R.id.tv_contact_tel) TextView tvContactTel;
    @BindView(R.id.tv_activity_contacts_post) TextView tvActivityContactsPost;
    @BindView(R.id.rl_title) LinearLayout rlTitle;
    @BindView(R.id.tv_title) TextView tvTitle;
    Contacts.ContactsBean contact;
    // @formatter:on

    @Override
    public Boolean hasNoTitle() {
        return true;
    }

    @Override
    protected void initViews() {
        tvTitle.setText(R.string.contacts_detail_title);
        // The title bar is made transparent so the content behind it shows through.
        rlTitle.setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    public void initView() {
        // The intent must carry a Serializable ContactsBean under "contact"; every line below
        // reads from it.
        contact = (Contacts.ContactsBean) getIntent().getSerializableExtra("contact");
        tvContactsDetailName.setText(contact.getUsername());
        tvActivityContactsPhone.setText(valueOrNoData(contact.getMobile_phone()));
        // Post and email always show the no-data text; no field of the contact is read for them.
        tvActivityContactsPost.setText(R.string.contacts_detail_nodata);
        // A non-empty dept value is shown first. Otherwise dept_name is shown, or the no-data text
        // if that is empty too. With dept "" and dept_name "Surgery", the view shows "Surgery".
        tvActivityContactsDept.setText(TextUtils.isEmpty(contact.getDept()) ? valueOrNoData(contact.getDept_name()) : contact.getDept());
        tvActivityContactsEmail.setText(R.string.contacts_detail_nodata);
    }

    /**
     * TextUtils.isEmpty treats null and "" alike, so both become the no-data string.
     */
    private String valueOrNoData(String str) {
        return TextUtils.isEmpty(str) ? getString(R.string.contacts_detail_nodata) : str;
    }

    @Override
    public void loadData() {
        // The listener reads contact at click time, so initView must already have set it.
        tvContactTel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The contact's own number, empty when it has none (the view shows the no-data
                // text then).
                final String phone = TextUtils.isEmpty(contact.getMobile_phone()) ? "" : contact.getMobile_phone();
                new AlertDialog.Builder(ContactsDetailActivity.this).setTitle(R.string.dialog_prompt)
                        .setMessage("确认拨打电话？")
                        .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // ACTION_DIAL only opens the dialer with the number filled in, and
                                // the user still places the call. With an empty phone the dialer
                                // opens with no number.
                                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                            }
                        }).setNegativeButton(R.string.dialog_cancel, null).show();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_contacts_details;
    }

    @Override
    public int getTitleBarId() {
        return R.id.rl_title;
    }

    /**
     * Bound to the iv_left back icon by the view binding; it closes this page.
     */
    @OnClick(R.id.iv_left)
    public void onClick() {
        finish();
    }
}
