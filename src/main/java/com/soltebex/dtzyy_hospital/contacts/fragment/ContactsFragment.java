/*
 * Shows a department list and a contact search box in one RecyclerView. Departments come from
 * CacheManager when the view is built. When the cache is empty, or the user pulls to refresh, they
 * come from loadDepts, and a success refills the cache, the depts list and the DeptAdapter. Typing
 * or pressing the search key sends searchContacts, whose results replace the adapter with a
 * ContactsAdapter; clearing the text puts the DeptAdapter back over depts. deptCall and
 * contactsCall are kept in fields so that a new search, or destroying the view, can cancel them.
 */
package com.soltebex.dtzyy_hospital.contacts.fragment;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import butterknife.BindView;

import com.soltebex.dtzyy_hospital.R;
import com.soltebex.dtzyy_hospital.common.error.NetworkErrorCallback;
import com.soltebex.dtzyy_hospital.common.fragment.BaseFragment;
import com.soltebex.dtzyy_hospital.common.pinyin.PinyinUtils;
import com.soltebex.dtzyy_hospital.common.utils.CacheManager;
import com.soltebex.dtzyy_hospital.common.utils.KeyboardUtils;
import com.soltebex.dtzyy_hospital.common.utils.ToastUtils;
import com.soltebex.dtzyy_hospital.contacts.activity.ContactsActivity;
import com.soltebex.dtzyy_hospital.contacts.activity.ContactsDetailActivity;
import com.soltebex.dtzyy_hospital.contacts.adapter.ContactsAdapter;
import com.soltebex.dtzyy_hospital.contacts.adapter.DeptAdapter;
import com.soltebex.dtzyy_hospital.contacts.api.ContactsApi;
import com.soltebex.dtzyy_hospital.contacts.model.Contacts;
import com.soltebex.dtzyy_hospital.contacts.model.Dept;
import com.soltebex.txutils.ServiceFactory;
import com.soltebex.txutils.activity.recyclerview.DividerItemDecoration;
import com.soltebex.txutils.adapter.base.BaseRecyclerAdapter;
import com.soltebex.txutils.network.TxCall;
import com.soltebex.txutils.network.exception.TxException;
import com.soltebex.txutils.widget.CleanableEditText;

import java.util.ArrayList;
import java.util.List;

/**
 * Implementing OnRefreshListener lets the swipe layout call onRefresh, and OnTouchListener lets
 * touches on rv hide the keyboard.
 */
public class ContactsFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, View.OnTouchListener {
    @BindView(R.id.et_search)
    CleanableEditText etSearch;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.srl)
    SwipeRefreshLayout srl;
    /**
     * Full department list, restored whenever the search text becomes empty; initView assigns it
     * from the cache and onRefresh refills it in place.
     */
    private List<Dept.DeptsBean> depts = new ArrayList<>();
    private List<Dept.DeptsBean> searchDepts = new ArrayList<>();
    /**
     * Kept parallel to depts by index: entry i is the pinyin of depts.get(i)'s name, rebuilt by
     * buildDeptIndex.
     */
    private List<String> deptPinyins = new ArrayList<>();
    /**
     * Same indexing as deptPinyins, holding each name's pinyin initials.
     */
    private List<String> deptInitials = new ArrayList<>();
    DeptAdapter deptAdapter;
    /**
     * Held so that onDestroyView can cancel a department load still in flight.
     */
    TxCall<Dept> deptCall;
    TxCall<Contacts> contactsCall;
    ContactsApi contactsApi;

    @Override
    protected void initData() {
        titleText.setText(R.string.activity_main_index);
        leftIcon.setVisibility(View.GONE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_base_recycler_view;
    }

    @Override
    protected void initView(View view) {
        // Must be created before onRefresh or searchContacts run, since both call through it.
        contactsApi = ServiceFactory.create(ContactsApi.class);
        etSearch.setVisibility(View.VISIBLE);
        etSearch.setHint("请输入您需要查找的联系人姓名");
        etSearch.addTextChangedListener(new SearchWatcher());
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Only the search action is handled; returning false for any other action leaves
                // it to the default handling. Empty or all-space text shows a toast and consumes
                // the event without a request.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (TextUtils.isEmpty(etSearch.getText().toString().trim())) {
                        ToastUtils.show("请输入医生名字");
                        return true;
                    }
                    KeyboardUtils.hideKeyboard(getActivity(), getActivity().getCurrentFocus());
                    searchContacts();
                    return true;
                }
                return false;
            }
        });
        srl.setVisibility(View.VISIBLE);
        srl.setOnRefreshListener(this);
        srl.setColorSchemeColors(ContextCompat.getColor(getActivity(), R.color.colorPrimary));
        rv.setOnTouchListener(this);
        // Stays hidden until departments are shown from the cache, a load succeeds, or the load
        // fails with result code 30041.
        rv.setVisibility(View.INVISIBLE);
        rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL));
        deptAdapter = new DeptAdapter(R.layout.item_fragment_contacts, new ArrayList<>());
        deptAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(getActivity(), ContactsActivity.class);
                // The tapped department bean travels to ContactsActivity as the "dept" extra.
                intent.putExtra("dept", deptAdapter.getItem(position));
                startActivity(intent);
            }
        });
        rv.setAdapter(deptAdapter);

        depts = CacheManager.getInstance().getDepts();
        // setRefreshing(true) only shows the spinner and does not fire the listener, so onRefresh
        // is called directly.
        if (depts.isEmpty()) {
            srl.setRefreshing(true);
            onRefresh();
        } else {
            deptAdapter.setNewData(depts);
            buildDeptIndex();
            rv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initListeners() {

    }

    @Override
    public void onRefresh() {
        deptCall = contactsApi.loadDepts();
        deptCall.enqueue(new NetworkErrorCallback<Dept>() {

            @Override
            public void onSuccess(Dept dept) {
                // An empty server list leaves the cache, depts and the adapter as they were, but
                // rv is still made visible.
                if (!dept.getDepts().isEmpty()) {
                    CacheManager.getInstance().saveDepts(dept.getDepts());
                    depts.clear();
                    depts.addAll(dept.getDepts());
                    deptAdapter.setNewData(dept.getDepts());
                    buildDeptIndex();
                    // Null checks guard against bindings already cleared. Setting empty text fires
                    // SearchWatcher, which cancels any search and puts the DeptAdapter back over
                    // the fresh depts.
                    if (etSearch != null) {
                        etSearch.setText("");
                    }
                }
                if (rv != null) {
                    rv.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(TxException exception) {
                // Result code 30041 only reveals the list; any other error shows its message as a
                // toast.
                if (exception.getResultCode() == 30041) {
                    rv.setVisibility(View.VISIBLE);
                } else {
                    ToastUtils.show(exception.getMessage());
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Stops the spinner, whether initView or the pull gesture started it.
                if (srl != null) {
                    srl.setRefreshing(false);
                }
            }
        });
    }

    /**
     * Every edit cancels the pending search, so only the latest query's results reach rv. Empty
     * text restores the department list; anything else sends a new search for each change.
     */
    public class SearchWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String str = s.toString();
            if (contactsCall != null) {
                contactsCall.cancel();
            }
            // The length is taken before trimming, so text of only spaces still sends a search,
            // with an empty query.
            if (str.length() == 0) {
                deptAdapter.setNewData(depts);
                rv.setAdapter(deptAdapter);
            } else {
                searchContacts();
            }
        }
    }

    /**
     * Each success builds a new ContactsAdapter over the results and puts it on rv. An empty
     * result shows the empty view. A search still in flight is cancelled first.
     */
    private void searchContacts() {
        if (contactsCall != null) {
            contactsCall.cancel();
        }
        // The query is the trimmed text, so "  Li " is sent as "Li".
        contactsCall = contactsApi.searchContacts(etSearch.getText().toString().trim());
        contactsCall.enqueue(new NetworkErrorCallback<Contacts>() {
            @Override
            public void onSuccess(Contacts contacts) {
                final ContactsAdapter adapter = new ContactsAdapter(R.layout.item_activity_contacts, contacts.getContacts());
                adapter.setEmptyView(createEmptyView());
                rv.setAdapter(adapter);
                adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        Intent intent = new Intent(getActivity(), ContactsDetailActivity.class);
                        // The tapped contact goes to ContactsDetailActivity as the "contact"
                        // extra.
                        intent.putExtra("contact", adapter.getItem(position));
                        startActivity(intent);
                    }
                });
            }

            @Override
            public void onError(TxException exception) {
                ToastUtils.show(exception.getMessage());
            }
        });
    }

    /**
     * Must run after each change to depts so that index i of both lists still matches
     * depts.get(i).
     */
    private void buildDeptIndex() {
        deptPinyins.clear();
        deptInitials.clear();
        for (int i = 0; i < depts.size(); i++) {
            deptPinyins.add(PinyinUtils.toPinyin(depts.get(i).getDept_name()));
            deptInitials.add(PinyinUtils.toPinyinInitials(depts.get(i).getDept_name()));
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (view.getId() == rv.getId()) {
            KeyboardUtils.hideKeyboard(getActivity(), getActivity().getCurrentFocus());
        }
        // Returning false lets rv go on scrolling and handling the touch after the keyboard is
        // hidden.
        return false;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint can change before the fragment is attached, hence the getActivity check.
        if (!getUserVisibleHint() && getActivity() != null) {
            KeyboardUtils.hideKeyboard(getActivity(), getActivity().getCurrentFocus());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        KeyboardUtils.hideKeyboard(getActivity(), getActivity().getCurrentFocus());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling both calls keeps their callbacks from reaching views after the view is
        // destroyed.
        if (deptCall != null) {
            deptCall.cancel();
        }
        if (contactsCall != null) {
            contactsCall.cancel();
        }
    }
}
