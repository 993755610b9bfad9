/*
 * Lets the user pick contacts from grouped, expandable lists and returns the groups and the chosen
 * contacts to the caller. The groups and an earlier selection arrive as serializable extras, and
 * the adapter owns the group data while the user edits it. updateSelectedCount keeps the done
 * button's count in step. Tapping done with a nonzero count returns result code 10 carrying the
 * adapter's groups and its selected contacts.
 */
package com.soltebex.dtzyy_hospital.visit.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import butterknife.BindView;

import com.soltebex.dtzyy_hospital.R;
import com.soltebex.dtzyy_hospital.common.activity.BaseActivity;
import com.soltebex.dtzyy_hospital.visit.adapter.ContactExpandableAdapter;
import com.soltebex.dtzyy_hospital.visit.api.VisitService;
import com.soltebex.dtzyy_hospital.visit.model.Contact;
import com.soltebex.txutils.ServiceFactory;
import com.soltebex.txutils.db.log.Logger;
import com.soltebex.txutils.util.JsonUtils;
import com.soltebex.txutils.util.ToastUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class VisitContactActivity extends BaseActivity {

    @BindView(R.id.elv_visit_contact)
    ExpandableListView elvActivityContact;
    private ContactExpandableAdapter groupAdapter;
    private List<Contact.ContactsBean> groupList = new ArrayList<>();
    private List<Contact.ContactsBean.ContactBean> selectedList = new ArrayList<>();
    private int selectedCount = 0;
    private VisitService visitService;

    @Override
    protected void initViews() {
        titleView.setText("选择联系人");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_visit_contact;
    }

    @Override
    public void initView() {
        // Both extras are unchecked casts; a missing extra keeps the empty list from the field
        // initialiser.
        Serializable groupSerial = getIntent().getSerializableExtra("groupData");
        Serializable selectedSerial = getIntent().getSerializableExtra("selectData");
        if (groupSerial != null) {
            groupList = (List<Contact.ContactsBean>) groupSerial;
        }
        if (selectedSerial != null) {
            selectedList = (List<Contact.ContactsBean.ContactBean>) selectedSerial;
        }
        if (selectedList != null && selectedList.size() > 0) {
            selectedCount = selectedList.size();
        }
        rightText.setVisibility(View.VISIBLE);
        rightText.setText("完成(" + selectedCount + ")");
        // The listener is set before groupAdapter exists, which works because it only reads the
        // adapter when tapped.
        rightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Logger.log(JsonUtils.toJson(groupAdapter.groups));
                if (selectedCount == 0) {
                    ToastUtils.show("您还未选择联系人！");
                } else {
                    Intent intent = new Intent();
                    // The groups go back as edited by the adapter, so a caller can pass them in
                    // again as groupData next time.
                    intent.putExtra("groupData", (Serializable) groupAdapter.groups);
                    intent.putExtra("selectData", (Serializable) groupAdapter.getSelectedContacts());
                    setResult(10, intent);
                    finish();
                }
            }
        });
        groupAdapter = new ContactExpandableAdapter(this, groupList);
        elvActivityContact.setAdapter(groupAdapter);

        visitService = ServiceFactory.create(VisitService.class);
    }

    @Override
    public void initData() {
        if (groupList != null && groupList.size() > 0) {
            for (int i = 0; i < groupList.size(); i++) {
                // A group whose expend value is 1 starts expanded.
                if (groupList.get(i).getExpend() == 1) {
                    elvActivityContact.expandGroup(i);
                }
            }
        }
    }

    /**
     * selectedCount decides whether done may finish, so anything that changes the selection must
     * call this to keep the count and the label current.
     */
    public void updateSelectedCount(int count) {
        this.selectedCount = count;
        rightText.setText("完成(" + count + ")");
    }

}
