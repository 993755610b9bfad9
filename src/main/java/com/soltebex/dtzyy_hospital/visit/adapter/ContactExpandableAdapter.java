/*
 * Shows contact groups and their members in an expandable list, with a select icon on each group
 * row and each member row, and keeps the selection on the beans themselves: a tag of 1 means
 * selected and -1 means cleared. Both kinds of select icon send clicks to onClick, which reads the
 * positions and beans stored on the clicked view. It flips tags on the group and its children,
 * reports the selected count to the hosting activity and redraws every row. getSelectedContacts
 * rebuilds its list from the tags on each call and drops repeats of the same patient uid.
 */
package com.soltebex.dtzyy_hospital.visit.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltebex.dtzyy_hospital.R;
import com.soltebex.dtzyy_hospital.visit.activity.VisitContactActivity;
import com.soltebex.dtzyy_hospital.visit.model.Contact.ContactsBean;
import com.soltebex.dtzyy_hospital.visit.model.Contact.ContactsBean.ContactBean;

import java.util.ArrayList;
import java.util.List;

public class ContactExpandableAdapter extends BaseExpandableListAdapter implements View.OnClickListener {

    /**
     * Replaced by the list passed to the constructor, so the adapter and its caller share one list
     * and changes to its beans show on the next redraw.
     */
    public List<ContactsBean> groups = new ArrayList<>();// 存放组的信息

    /**
     * Refilled on every call to getSelectedContacts, so callers holding this list see it cleared
     * and rebuilt the next time it is called.
     */
    public List<ContactBean> selectedContacts = new ArrayList<>(); // 已选在的联系人

    private final LayoutInflater inflater;
    private VisitContactActivity activity;

    /**
     * The context must be a VisitContactActivity, because the cast throws otherwise and onClick
     * needs it to report the selected count.
     */
    public ContactExpandableAdapter(Context context, List<ContactsBean> groups) {
        inflater = LayoutInflater.from(context);
        this.groups = groups;
        this.activity = (VisitContactActivity) context;
    }

    @Override
    public int getGroupCount() {
        // A null group list counts as empty here, but the other methods index into groups directly
        // and so expect it to be non-null.
        return groups == null ? 0 : groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Each group must hold a non-null contact list, because the child count, getChild and the
        // selection loops all read it without a check.
        return groups.get(groupPosition).getContact().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return groups.get(groupPosition).getContact().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions and hasStableIds returns false, so the list cannot keep an id
        // for an item once the data is reordered.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder viewHolder = null;
        // A recycled group row already carries its holder as its tag, so views are only looked up
        // when the row is inflated for the first time.
        if (convertView == null) {
            viewHolder = new GroupViewHolder();
            convertView = inflater.inflate(R.layout.adapter_visit_contact_group, parent, false);
            viewHolder.indicatorView = convertView.findViewById(R.id.iv_contact_groupIndicator);
            viewHolder.nameView = convertView.findViewById(R.id.tv_contact_groupName);
            viewHolder.selectView = convertView.findViewById(R.id.iv_contact_groupSelect);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (GroupViewHolder) convertView.getTag();
        }

        ContactsBean group = (ContactsBean) getGroup(groupPosition);

        // 设置是否展开
        if (isExpanded) {
            viewHolder.indicatorView.setImageResource(R.mipmap.visit_contact_an_under);
        } else {
            viewHolder.indicatorView.setImageResource(R.mipmap.visit_contact_an);
        }

        // 设置组名
        viewHolder.nameView.setText(group.getGroup_name());

        // 设置是否选择该组
        if (group.getTag() == 1) {
            viewHolder.selectView.setImageResource(R.mipmap.visit_contact_check);
        } else {
            viewHolder.selectView.setImageResource(R.mipmap.visit_contact_nocheck);
        }

        // The plain tag holds the group position, which onClick reads first for either kind of
        // icon. The keyed tag holds the group bean. View tag keys must be resource ids, which is
        // why a layout id is used as the key.
        viewHolder.selectView.setTag(groupPosition);
        viewHolder.selectView.setTag(R.id.iv_contact_groupSelect, group);
        // The listener is set again on every bind, so a recycled row always reports the position
        // and bean of the group it now shows.
        viewHolder.selectView.setOnClickListener(this);

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ChildViewHolder();
            convertView = inflater.inflate(R.layout.adapter_visit_contact_child, parent, false);
            viewHolder.nameView = convertView.findViewById(R.id.tv_contact_childName);
            viewHolder.phoneView = convertView.findViewById(R.id.tv_contact_childPhone);
            viewHolder.selectView = convertView.findViewById(R.id.iv_contact_childSelect);
            viewHolder.avatarView = convertView.findViewById(R.id.iv_contact_childAvatar);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ChildViewHolder) convertView.getTag();
        }

        final ContactBean child = (ContactBean) getChild(groupPosition, childPosition);
        // A gender of 0 picks the female drawable and any other value picks the male one.
        if (child.getGender() == 0) {
            viewHolder.avatarView.setImageResource(R.mipmap.female);
        } else {
            viewHolder.avatarView.setImageResource(R.mipmap.male);
        }
        viewHolder.nameView.setText(child.getPatient_name());
        viewHolder.phoneView.setText(child.getPhone());

        // 设置有否选择改项
        if (child.getTag() == 1) {
            viewHolder.selectView.setImageResource(R.mipmap.visit_contact_check);
        } else {
            viewHolder.selectView.setImageResource(R.mipmap.visit_contact_nocheck);
        }

        // The same three tags are set on a child icon: the group position as the plain tag, the
        // child position keyed by the name view's id, and the bean keyed by the icon's own id, all
        // read back in onClick.
        viewHolder.selectView.setTag(groupPosition);
        viewHolder.selectView.setTag(R.id.tv_contact_childName, childPosition);
        viewHolder.selectView.setTag(R.id.iv_contact_childSelect, child);
        viewHolder.selectView.setOnClickListener(this);
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Rows themselves are not selectable, so selection changes only through the click listener
        // on the select icons.
        return false;
    }

    /**
     * 组ViewHolder
     */
    class GroupViewHolder {
        ImageView indicatorView;
        ImageView selectView;
        TextView nameView;
    }

    /**
     * 子ViewHolder
     */
    class ChildViewHolder {
        TextView nameView;
        TextView phoneView;
        ImageView selectView;
        ImageView avatarView;
    }

    @Override
    public void onClick(View v) {
        // Both group and child icons store the group position as their plain tag, so it can be
        // read before the switch decides which icon was clicked.
        int groupPosition = (int) v.getTag();
        // 当点击子中的的选择时
        switch (v.getId()) {
            case R.id.iv_contact_childSelect:
                ContactBean contact = (ContactBean) v.getTag(R.id.iv_contact_childSelect);
                int childPosition = (int) v.getTag(R.id.tv_contact_childName);
                // 当点击的是子选择框是选中状态时
                if (contact.getTag() == 1) {
                    // Unchecking a child unchecks the whole group; it sets expend to -1 only once
                    // no checked child is left in its group.
                    groups.get(groupPosition).getContact().get(childPosition).setTag(-1);
                    groups.get(groupPosition).setTag(-1);
                    if (countSelectedChildren(groupPosition) == 0) {
                        groups.get(groupPosition).setExpend(-1);
                    }
                } else {
                    // Checking a child sets expend on its group to 1 but leaves the group's own
                    // tag as it was, so the group icon stays unchecked until the group icon itself
                    // is clicked.
                    groups.get(groupPosition).getContact().get(childPosition).setTag(1);
                    groups.get(groupPosition).setExpend(1);
                }
                break;
            // 当点击的是组选择框是
            case R.id.iv_contact_groupSelect:
                // 当组是选择状态是
                ContactsBean group = (ContactsBean) v.getTag(R.id.iv_contact_groupSelect);
                if (group.getTag() == 1) {
                    // A checked group clears itself and every child; any other tag value selects
                    // the whole group, as the else branch shows.
                    setGroupSelected(groupPosition, -1);
                } else {
                    setGroupSelected(groupPosition, 1);
                }
                break;
        }

        // The activity is given the size after repeated patient uids are removed, so a patient
        // listed in two selected groups is counted once.
        activity.updateSelectedCount(getSelectedContacts().size());
        // Every row is redrawn because one click can change a group icon and all of its children
        // at once.
        notifyDataSetChanged();
    }

    /**
     * 设置组内所有项为选中或不选状态
     */
    private void setGroupSelected(int groupPosition, int selected) {
        // The group's tag, its expend value and every child's tag all end up with the same value,
        // either 1 or -1.
        groups.get(groupPosition).setTag(selected);
        groups.get(groupPosition).setExpend(selected);
        int childrenCount = getChildrenCount(groupPosition);
        for (int i = 0; i < childrenCount; i++) {
            groups.get(groupPosition).getContact().get(i).setTag(selected);
            groups.get(groupPosition).setExpend(selected);
        }
    }

    /**
     * 计算组内已选择子项的个数
     */
    private int countSelectedChildren(int groupPosition) {
        // Only tags equal to 1 are counted, so children never clicked and children cleared to -1
        // both count as unselected.
        int count = 0;
        int childrenCount = getChildrenCount(groupPosition);
        for (int i = 0; i < childrenCount; i++) {
            if (groups.get(groupPosition).getContact().get(i).getTag() == 1) {
                count++;
            }
        }
        return count;
    }

    /**
     * 获取已选择的联系人
     */
    public List<ContactBean> getSelectedContacts() {
        if (selectedContacts == null) {
            selectedContacts = new ArrayList<>();
        }
        // The same list object is cleared and reused instead of a new one being returned.
        selectedContacts.clear();

        // Walks every group in order, so a patient listed in several groups is added once for each
        // selected entry before the repeats are removed below.
        for (ContactsBean contactsBean : groups) {
            List<ContactBean> contact = contactsBean.getContact();
            for (ContactBean bean : contact) {
                if (bean.getTag() == 1) {
                    selectedContacts.add(bean);
                }
            }
        }

        // Removes later entries whose patient uid matches an earlier one, keeping the first. For
        // uids [5,7,5,9,7], i=0 removes index 2 to give [5,7,9,7], i=1 removes index 3 to give
        // [5,7,9], and the loop stops. Scanning x downward keeps removals from shifting entries
        // that have not been checked yet.
        for (int i = 0; i < selectedContacts.size() - 1; i++) {
            for (int x = selectedContacts.size() - 1; x > i; x--) {
                if (selectedContacts.get(x).getPatient_uid() == selectedContacts.get(i).getPatient_uid()) {
                    selectedContacts.remove(x);
                }
            }
        }
        return selectedContacts;
    }
}
