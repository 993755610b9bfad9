/*
 * Lists the current user's patients for one list type, with a search box that filters by name,
 * full pinyin or pinyin initials. initListeners fetches the list from PatientApi.queryPatients
 * while the fragment is visible, on first visibility through setUserVisibleHint, or on
 * pull-to-refresh. A non-empty result replaces patients and rebuilds the two parallel pinyin
 * lists. SearchWatcher then filters patients against those lists on every text change and hands
 * the result to the adapter. Tapping a row opens PatientDetailActivity with that row's
 * getIn_hospital_number value.
 */
package com.soltebex.dtzyy_hospital.patient.fragment;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soltebex.dtzyy_hospital.R;
import com.soltebex.dtzyy_hospital.common.error.NetworkErrorCallback;
import com.soltebex.dtzyy_hospital.common.fragment.BaseFragment;
import com.soltebex.dtzyy_hospital.common.pinyin.PinyinUtils;
import com.soltebex.dtzyy_hospital.common.utils.KeyboardUtils;
import com.soltebex.dtzyy_hospital.patient.activity.PatientDetailActivity;
import com.soltebex.dtzyy_hospital.patient.adapter.PatientAdapter;
import com.soltebex.dtzyy_hospital.patient.api.PatientApi;
import com.soltebex.dtzyy_hospital.patient.model.Patient;
import com.soltebex.txutils.ServiceFactory;
import com.soltebex.txutils.UserSession;
import com.soltebex.txutils.activity.recyclerview.DividerItemDecoration;
import com.soltebex.txutils.adapter.base.BaseRecyclerAdapter;
import com.soltebex.txutils.db.log.Logger;
import com.soltebex.txutils.network.TxCall;
import com.soltebex.txutils.network.exception.TxException;
import com.soltebex.txutils.util.ToastUtils;
import com.soltebex.txutils.widget.CleanableEditText;

import java.util.ArrayList;
import java.util.List;

/**
 * 患者
 */

public class PatientFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, View.OnTouchListener {
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.srl)
    SwipeRefreshLayout srl;
    @BindView(R.id.et_search)
    CleanableEditText etSearch;
    /**
     * Sent as the first argument of queryPatients. It is "my" unless setType changes it, which
     * takes effect at the next load.
     */
    String type = "my";
    PatientAdapter patientAdapter;
    PatientApi patientService;
    TxCall<Patient> request;
    /**
     * patients, patientNames and patientInitials are parallel lists: index i in both string lists
     * belongs to patients.get(i). buildSearchIndex restores this after every reload, and
     * SearchWatcher depends on it.
     */
    private List<Patient.PatientsBean> patients = new ArrayList<>(); // 所有患者
    private List<Patient.PatientsBean> filteredPatients = new ArrayList<>(); // 被过滤的患者
    private List<String> patientNames = new ArrayList<>(); // 患者名字（中文汉字转拼音）
    private List<String> patientInitials = new ArrayList<>(); // 患者名字拼音首字母

    public PatientFragment setType(String type) {
        this.type = type;
        return this;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_base_recycler_view;
    }

    @Override
    protected void initData() {
        titleBar.setVisibility(View.GONE);
    }

    /**
     * 初始化视图
     */
    @Override
    protected void initView(View parent) {
        KeyboardUtils.attachKeyboardPadding(parent.findViewById(R.id.ll_base_recycler_view), parent.findViewById(R.id.ll_base_recycler_view));
        patientService = ServiceFactory.create(PatientApi.class);
        etSearch.setVisibility(View.VISIBLE);
        etSearch.setHint("请输入您要查找的患者姓名");
        etSearch.addTextChangedListener(new SearchWatcher());
        srl.setOnRefreshListener(this);
        // The spinner shows and the list stays hidden until the first response. onFinish stops the
        // spinner, and onSuccess or result code 30041 reveals the list.
        srl.setRefreshing(true);
        srl.setVisibility(View.VISIBLE);
        srl.setColorSchemeColors(ContextCompat.getColor(getActivity(), R.color.colorPrimary));
        rv.setOnTouchListener(this);
        rv.setVisibility(View.INVISIBLE);
        rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL));
        patientAdapter = new PatientAdapter(R.layout.item_fragment_patient, new ArrayList<Patient.PatientsBean>());
        patientAdapter.setEmptyView(createEmptyView());
        // position comes from the adapter, so it indexes the list as currently filtered, not
        // patients.
        patientAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                PatientDetailActivity.start(getActivity(), patientAdapter.getItem(position).getIn_hospital_number());
            }
        });
        rv.setAdapter(patientAdapter);
    }

    /**
     * 加载患者列表
     */
    @Override
    protected void initListeners() {
        if (!getUserVisibleHint()) return;
        UserSession.getInstance();
        // The query is scoped by the type and by the user name of the session's current user.
        request = patientService.queryPatients(type, UserSession.getCurrentUser().getUser_name());
        request.enqueue(new NetworkErrorCallback<Patient>() {
            @Override
            public void onSuccess(Patient patient) {
                try {
                    // An empty result leaves the previous list, index and search text as they
                    // were.
                    if (!patient.getPatients().isEmpty()) {
                        patients.clear();
                        patients.addAll(patient.getPatients());
                        patientAdapter.setNewData(patient.getPatients());
                        buildSearchIndex();
                        // Clearing the text fires SearchWatcher with an empty string, which shows
                        // all patients again and drops any filter typed before the reload.
                        etSearch.setText("");
                    }
                    rv.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    // Any exception while handling the response is only logged, not shown to the
                    // user.
                    Logger.debug("=====yichang====" + e.toString());
                }

            }

            @Override
            public void onError(TxException exception) {
                if (exception.getResultCode() == 30041) {
                    rv.setVisibility(View.VISIBLE);
                } else {
                    ToastUtils.show(exception.getMessage());
                }

            }

            @Override
            public void onFinish() {
                super.onFinish();
                Logger.debug("onfinish");
                // srl is checked for null because the call can finish after the view fields are
                // cleared.
                if (srl != null) srl.setRefreshing(false);
            }
        });
    }

    /**
     * build search index
     */
    private void buildSearchIndex() {
        // Both lists are rebuilt from scratch in the order of patients, so they keep the same
        // length and indexes.
        patientNames.clear();
        patientInitials.clear();
        for (int i = 0; i < patients.size(); i++) {
            patientNames.add(PinyinUtils.toPinyin(patients.get(i).getPatient_name()));
            patientInitials.add(PinyinUtils.toPinyinInitials(patients.get(i).getPatient_name()));
        }
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View parent = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, parent);
        return parent;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (request != null) request.cancel();
        request = null;
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads with the same type and user, and request now points to the new
        // call.
        initListeners();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Touching the list hides the soft keyboard. Returning false lets the list still handle
        // the touch and scroll.
        if (v.getId() == rv.getId()) {
            KeyboardUtils.hideKeyboard(getActivity(), getActivity().getCurrentFocus());
        }
        return false;
    }

    public class SearchWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // A patient matches when the text occurs in the raw name, in the pinyin or in the
            // initials at the same index; indexOf is case-sensitive. Example: if the index held
            // "zhangsan" and "zs" for a patient, typing "zs" or "san" finds them.
            String search_text = s.toString();
            filteredPatients.clear();
            List<Patient.PatientsBean> filtered = new ArrayList<>();
            if (search_text.length() > 0) {
                for (int i = 0; i < patients.size(); i++) {
                    if ((patients.get(i).getPateint_name().indexOf(search_text) >= 0) ||
                            (patientNames.get(i).indexOf(search_text) >= 0) ||
                            (patientInitials.get(i).indexOf(search_text) >= 0)) {
                        filteredPatients.add(patients.get(i));
                    }
                }
                filtered.addAll(filteredPatients);
            } else {
                // An empty box restores the full patients list.
                filtered.addAll(patients);
            }
            // A fresh list is passed on each keystroke, so clearing filteredPatients on the next
            // change does not touch the list handed over before.
            patientAdapter.setNewData(filtered);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The first load of each view waits until the fragment is visible and has a view; later
        // loads come only from onRefresh.
        if (getUserVisibleHint() && getView() != null && request == null) {
            initListeners();
        }
    }
}
