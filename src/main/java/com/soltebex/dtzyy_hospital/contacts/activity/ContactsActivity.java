/*
 * Shows the contacts of one department as a tappable list with a live search box; the department
 * comes from the "dept" intent extra. initViews reads that department and must run before
 * loadData, which fetches its contacts through ContactsApi and keeps them in allContacts.
 * SearchTextWatcher rebuilds the adapter's list from allContacts on every edit. Tapping a row
 * opens ContactsDetailActivity with that row's contact, and finishing the activity cancels any
 * pending request.
 */
package com.soltebex.dtzyy_hospital.contacts.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soltebex.dtzyy_hospital.R;
import com.soltebex.dtzyy_hospital.common.activity.BaseActivity;
import com.soltebex.dtzyy_hospital.common.error.NetworkErrorCallback;
import com.soltebex.dtzyy_hospital.common.utils.KeyboardUtils;
import com.soltebex.dtzyy_hospital.contacts.adapter.ContactsAdapter;
import com.soltebex.dtzyy_hospital.contacts.api.ContactsApi;
import com.soltebex.dtzyy_hospital.contacts.model.Contacts;
import com.soltebex.dtzyy_hospital.contacts.model.Dept;
import com.soltebex.txutils.ServiceFactory;
import com.soltebex.txutils.activity.recyclerview.DividerItemDecoration;
import com.soltebex.txutils.adapter.base.BaseRecyclerAdapter;
import com.soltebex.txutils.network.TxCall;
import com.soltebex.txutils.network.exception.TxException;
import com.soltebex.txutils.util.ToastUtils;
import com.soltebex.txutils.widget.CleanableEditText;

import java.util.ArrayList;
import java.util.List;

public class ContactsActivity extends BaseActivity implements View.OnTouchListener {

    // @formatter:off
    @BindView(R.id.et_search) CleanableEditText etSearch;
    @BindView(R.id.rv) RecyclerView rv;
    @BindView(R.id.srl) SwipeRefreshLayout srl;

    /**
     * Every contact returned by successful loads; the search always filters from this list, never
     * from what the adapter currently shows.
     */
    private List<Contacts.ContactsBean> allContacts;
    /**
     * Matches for the current search text, cleared and rebuilt from scratch on each edit.
     */
    private List<Contacts.ContactsBean> filteredContacts;

    ContactsApi contactsService;
    ContactsAdapter contactsAdapter;
    Dept.DeptsBean dept;

    /**
     * The latest load call, kept so finish can cancel it.
     */
    TxCall<Contacts> request;
    // @formatter:on

    public ContactsActivity() {
        allContacts = new ArrayList<>();
        filteredContacts = new ArrayList<>();
    }

    @Override
    protected void initViews() {
        // The starting intent must carry a Serializable DeptsBean under "dept"; without it both
        // the title line and loadData fail on a null dept.
        dept = (Dept.DeptsBean) getIntent().getSerializableExtra("dept");
        titleView.setText(dept.getDept_name());
    }

    @Override
    public void initView() {
        // Turns off the pull-to-refresh gesture; the SwipeRefreshLayout is only ever shown here,
        // never refreshed.
        srl.setEnabled(false);
        KeyboardUtils.attachKeyboardPadding(findViewById(R.id.ll_root), findViewById(R.id.ll_root));
        etSearch.setVisibility(View.VISIBLE);
        etSearch.setHint("请输入医生名字");
        etSearch.addTextChangedListener(new SearchTextWatcher());
        contactsService = ServiceFactory.create(ContactsApi.class);
        // Touches on the list hide the soft keyboard (see onTouch).
        rv.setOnTouchListener(this);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        // The adapter starts empty; rows arrive through setNewData once loadData succeeds.
        contactsAdapter = new ContactsAdapter(R.layout.item_activity_contacts, new ArrayList<Contacts.ContactsBean>());
        contactsAdapter.setEmptyView(createEmptyView());
        rv.setAdapter(contactsAdapter);
        contactsAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(ContactsActivity.this, ContactsDetailActivity.class);
                // getItem reads the adapter's current data, so while a search is active the
                // position refers to the filtered list, not to allContacts.
                intent.putExtra("contact", contactsAdapter.getItem(position));
                startActivity(intent);
            }
        });
    }

    @Override
    public void loadData() {
        request = contactsService.loadContactsByDept(dept.getId());
        request.enqueue(new NetworkErrorCallback<Contacts>(this) {
            @Override
            public void onSuccess(Contacts contacts) {
                // An empty result changes nothing, so the adapter keeps its empty view.
                if (!contacts.getContacts().isEmpty()) {
                    srl.setVisibility(View.VISIBLE);
                    // This appends rather than replaces, so the search source grows with each
                    // successful load.
                    allContacts.addAll(contacts.getContacts());
                    contactsAdapter.setNewData(contacts.getContacts());
                }
            }

            @Override
            public void onError(TxException e) {
                // Result code 30041 only makes the list visible and shows no toast; every other
                // error shows its message.
                if (e.getResultCode() == 30041) {
                    srl.setVisibility(View.VISIBLE);
                } else {
                    ToastUtils.show(e.getMessage());
                }
            }
        });
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (view.getId() == rv.getId()) {
            KeyboardUtils.hideKeyboard(this, getCurrentFocus());
        }
        // Returning false leaves the event unconsumed, so the RecyclerView still scrolls and
        // handles item clicks normally.
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields; it runs after super.onCreate so it binds against the
        // activity's views.
        ButterKnife.bind(this);
    }

    @Override
    public void finish() {
        if (request != null) {
            request.cancel();
        }
        super.finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_base_recycler_view;
    }

    public class SearchTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Matching is a case-sensitive substring test. With name_pinyin "zhangsan" and
            // initials "zs", typing "zs" or "san" matches, but "ZS" does not.
            String filter = editable.toString();
            filteredContacts.clear();
            List<Contacts.ContactsBean> tempContacts = new ArrayList<>();
            if (filter.length() > 0) {
                // match on name, full pinyin or pinyin initials
                for (int i = 0; i < allContacts.size(); i++) {
                    if (allContacts.get(i).getUsername().indexOf(filter) >= 0
                            || (allContacts.get(i).getName_pinyin().indexOf(filter) >= 0)
                            || (allContacts.get(i).getName_pinyin_headchar().indexOf(filter) >= 0)) {
                        filteredContacts.add(allContacts.get(i));
                    }
                }
                // The adapter gets a fresh list, not filteredContacts or allContacts themselves,
                // so clearing filteredContacts on the next edit leaves the list it was handed
                // untouched.
                tempContacts.addAll(filteredContacts);
            } else {
                // An empty search box restores the full list.
                tempContacts.addAll(allContacts);
            }
            contactsAdapter.setNewData(tempContacts);
        }
    }
}
