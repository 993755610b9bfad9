/*
 * Lets the user tick contacts in a flat list fetched from VisitService and returns the ticked ones
 * to the caller. A contact counts as ticked when its tag is 1, and unticking sets it to -1. An
 * earlier selection arrives as the key1 extra and is matched to the fetched list by uid. Item taps
 * and the select-all row flip tags, and countSelected rebuilds selectedList from the tags whenever
 * the count or the done label needs refreshing. Done returns the ticked contacts under keyResult
 * with RESULT_OK and refuses to finish when none are ticked.
 */
package com.soltebex.dtzyy_hospital.visit.activity;

import android.content.Intent;
import android.os.Parcelable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.soltebex.dtzyy_hospital.R;
import com.soltebex.dtzyy_hospital.common.activity.BaseActivity;
import com.soltebex.dtzyy_hospital.common.error.NetworkErrorCallback;
import com.soltebex.dtzyy_hospital.contacts.model.VisitContacts;
import com.soltebex.dtzyy_hospital.visit.adapter.ContactAdapter;
import com.soltebex.dtzyy_hospital.visit.api.VisitService;
import com.soltebex.txutils.ServiceFactory;
import com.soltebex.txutils.activity.recyclerview.DividerItemDecoration;
import com.soltebex.txutils.adapter.base.BaseRecyclerAdapter.OnItemClickListener;
import com.soltebex.txutils.network.TxCall;
import com.soltebex.txutils.network.exception.TxException;
import com.soltebex.txutils.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class VisitContactsActivity extends BaseActivity {
    @BindView(R.id.iv_visit_contact_allSelect)
    ImageView ivVisitContactAllSelect;
    @BindView(R.id.rv)
    RecyclerView rv;
    /**
     * totalCount is the size of the fetched list and stays zero until a response arrives; the
     * select-all icon compares selectedCount with it.
     */
    private int totalCount;
    private VisitService visitService = ServiceFactory.create(VisitService.class);
    private TxCall<VisitContacts> contactsCall;
    private ContactAdapter contactAdapter;
    private List<VisitContacts.ContactBean> contacts = new ArrayList<>();
    private List<VisitContacts.ContactBean> selectedList = new ArrayList<>();
    private int selectedCount;


    @Override
    public int getLayoutId() {
        return R.layout.activity_visit_contacts;
    }

    @Override
    protected void initViews() {
        titleView.setText("选择联系人");
    }

    @Override
    public void initView() {

        ArrayList<VisitContacts.ContactBean> selected = getIntent().getParcelableArrayListExtra("key1");
        if (selected != null) {
            selectedList.addAll(selected);
            selectedCount = selectedList.size();
        }
        // Until the fetch returns, the label counts the contacts passed in, not the ones matched
        // in the list.
        rightText.setText("完成(" + selectedList.size() + ")");
        rightText.setVisibility(View.VISIBLE);
        rightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (countSelected() == 0) {
                    ToastUtils.show("您还未选择联系人！");
                } else {
                    Intent intent = new Intent();
                    // The cast relies on getSelectedContacts returning selectedList, which is an
                    // ArrayList.
                    intent.putParcelableArrayListExtra("keyResult", (ArrayList<? extends Parcelable>) getSelectedContacts());
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });

        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        contactAdapter = new ContactAdapter(R.layout.item_adapter_visit_contacts, contacts);
        contactAdapter.setEmptyView(createEmptyView());
        contactAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Example: with 3 contacts and 2 ticked, tapping the third sets its tag to 1 and
                // countSelected returns 3, which equals totalCount, so the icon turns checked;
                // tapping it again drops the count to 2 and the icon back to unchecked.
                if (contacts.get(position).getTag() == 1) {
                    contacts.get(position).setTag(-1);
                } else {
                    contacts.get(position).setTag(1);
                }
                // countSelected must run before the comparison below, because it is what refreshes
                // selectedCount.
                rightText.setText("完成(" + countSelected() + ")");
                contactAdapter.notifyItemChanged(position);
                if (selectedCount == totalCount) {
                    ivVisitContactAllSelect.setImageResource(R.mipmap.visit_contact_check);
                } else {
                    ivVisitContactAllSelect.setImageResource(R.mipmap.visit_contact_nocheck);
                }
            }
        });
        rv.setAdapter(contactAdapter);
    }

    @Override
    public void initData() {
        contactsCall = visitService.getContacts();
        contactsCall.enqueue(new NetworkErrorCallback<VisitContacts>(this) {
            @Override
            public void onSuccess(VisitContacts response) {
                // A null or empty list keeps the current contacts, leaving the adapter's empty
                // view on show.
                List<VisitContacts.ContactBean> beans = response.getContact();
                if (beans != null && beans.size() > 0) {
                    contacts = beans;
                    showContacts();
                }
                rv.setVisibility(View.VISIBLE);
            }

            @Override
            public void onError(TxException e) {
                // For result code 30041 the list is shown with its empty view instead of an error
                // toast.
                if (e.getResultCode() == 30041) {
                    rv.setVisibility(View.VISIBLE);
                } else {
                    ToastUtils.show(e.getMessage());
                }
            }
        });
    }

    /**
     * Each earlier selection is matched to the fetched contacts by uid and ticked, so a selection
     * survives a fresh fetch as long as its uid is present. The icon check still uses the count
     * passed in, since countSelected has not run yet.
     */
    private void showContacts() {
        totalCount = contacts.size();
        for (int i = 0; i < selectedList.size(); i++) {
            int id = selectedList.get(i).getUid();
            for (int j = 0; j < contacts.size(); j++) {
                if (id == contacts.get(j).getUid()) {
                    contacts.get(j).setTag(1);
                }
            }
        }
        contactAdapter.setNewData(contacts);
        contactAdapter.notifyDataSetChanged();
        if (selectedCount == totalCount && totalCount > 0) {
            ivVisitContactAllSelect.setImageResource(R.mipmap.visit_contact_check);
        } else {
            ivVisitContactAllSelect.setImageResource(R.mipmap.visit_contact_nocheck);
        }
    }

    @OnClick(R.id.ll_visit_contacts_all)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_visit_contacts_all:
                if (contacts != null && contacts.size() > 0) {
                    // Select all works as a toggle: when every contact is ticked it unticks them
                    // all, otherwise it ticks the rest.
                    if (countSelected() == totalCount && totalCount > 0) {
                        for (int i = 0; i < contacts.size(); i++) {
                            if (contacts.get(i).getTag() == 1) {
                                contacts.get(i).setTag(-1);
                            }
                        }
                        ivVisitContactAllSelect.setImageResource(R.mipmap.visit_contact_nocheck);
                    } else {
                        for (int i = 0; i < contacts.size(); i++) {
                            if (contacts.get(i).getTag() != 1) {
                                contacts.get(i).setTag(1);
                            }
                        }
                        ivVisitContactAllSelect.setImageResource(R.mipmap.visit_contact_check);
                    }
                    rightText.setText("完成(" + countSelected() + ")");
                    contactAdapter.notifyDataSetChanged();
                }
                break;
        }
    }

    private int countSelected() {
        // Clearing first makes selectedList a fresh snapshot of the tags, so contacts passed in
        // but missing from the fetched list drop out here.
        selectedList.clear();
        if (contacts != null && contacts.size() > 0) {
            for (VisitContacts.ContactBean contact : contacts) {
                if (contact.getTag() == 1) {
                    selectedList.add(contact);
                }
            }
        }
        selectedCount = selectedList.size();
        return selectedCount;
    }

    /**
     * Same walk as countSelected, but it returns selectedList itself, so a later countSelected
     * call clears and refills the list the caller got.
     */
    private List<VisitContacts.ContactBean> getSelectedContacts() {
        selectedList.clear();
        if (contacts != null && contacts.size() > 0) {
            for (VisitContacts.ContactBean contact : contacts) {
                if (contact.getTag() == 1) {
                    selectedList.add(contact);
                }
            }
        }
        selectedCount = selectedList.size();
        return selectedList;
    }

    @Override
    protected void onDestroy() {
        // The pending fetch is cancelled before teardown, so it no longer works for a closed
        // screen.
        if (contactsCall != null)
            contactsCall.cancel();
        super.onDestroy();
    }
}
