/*
 * Binds each contact entry of a recycler list to one row: the name text, an avatar loaded from the
 * item's avatar value, and a check or no-check icon chosen from the item's tag. The base adapter
 * calls convert for each row it binds, so the icon always reflects the selection state stored on
 * the item.
 */
package com.soltebex.dtzyy_hospital.visit.adapter;

import android.widget.ImageView;

import com.soltebex.dtzyy_hospital.R;
import com.soltebex.dtzyy_hospital.common.utils.image.ImageLoader;
import com.soltebex.dtzyy_hospital.contacts.model.VisitContacts;
import com.soltebex.txutils.AppContext;
import com.soltebex.txutils.adapter.base.BaseRecyclerAdapter;
import com.soltebex.txutils.adapter.base.BaseViewHolder;

import java.util.List;

public class ContactAdapter extends BaseRecyclerAdapter<VisitContacts.ContactBean> {

    public ContactAdapter(int layoutResId, List<VisitContacts.ContactBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, VisitContacts.ContactBean item) {
        baseViewHolder.setText(R.id.tv_contact_childName, item.getName());
        // 头像
        ImageLoader.getInstance().loadImage(AppContext.getInstance().getContext(), (ImageView) baseViewHolder.getView(R.id.iv_contact_childAvatar), item.getAvatar());
        // 是否选择该项
        if (item.getTag() == 1) {
            // Only a tag of exactly 1 shows the checked icon; any other value, such as 0 or -1,
            // falls to the unchecked icon below.
            baseViewHolder.setImageResource(R.id.iv_contact_childSelect, R.mipmap.visit_contact_check);
        } else {
            baseViewHolder.setImageResource(R.id.iv_contact_childSelect, R.mipmap.visit_contact_nocheck);
        }
    }
}
