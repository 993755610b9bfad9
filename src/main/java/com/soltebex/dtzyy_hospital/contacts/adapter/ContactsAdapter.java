/*
 * Adapter for the contacts list: each row shows one ContactsBean's username in tv_activity_contact
 * of the row layout passed to the constructor.
 */
package com.soltebex.dtzyy_hospital.contacts.adapter;

import com.soltebex.dtzyy_hospital.R;
import com.soltebex.dtzyy_hospital.contacts.model.Contacts;
import com.soltebex.txutils.adapter.base.BaseRecyclerAdapter;
import com.soltebex.txutils.adapter.base.BaseViewHolder;

import java.util.List;

public class ContactsAdapter extends BaseRecyclerAdapter<Contacts.ContactsBean> {

    public ContactsAdapter(int layoutResId, List<Contacts.ContactsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, Contacts.ContactsBean item) {
        holder.setText(R.id.tv_activity_contact, item.getUsername());
    }
}
