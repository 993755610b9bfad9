/*
 * Shows the advice entries for one patient id and type, loaded once per view through
 * PatientApi.getDoctorAdvice. withParams stores the two values as arguments, initData reads them
 * back, and initView uses type to show or hide the tvTzsj column and to build the list. The load
 * runs from initListeners only while the fragment is visible, or later from setUserVisibleHint.
 * Before the entries reach the adapter they are grouped by color and by time. onDestroyView
 * cancels the pending call and clears request, so the next view loads again.
 */
package com.soltebex.dtzyy_hospital.patient.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soltebex.dtzyy_hospital.R;
import com.soltebex.dtzyy_hospital.common.error.NetworkErrorCallback;
import com.soltebex.dtzyy_hospital.common.fragment.BaseFragment;
import com.soltebex.dtzyy_hospital.patient.adapter.AdviceAdapter;
import com.soltebex.dtzyy_hospital.patient.api.PatientApi;
import com.soltebex.dtzyy_hospital.patient.model.Advice;
import com.soltebex.txutils.ServiceFactory;
import com.soltebex.txutils.activity.recyclerview.DividerItemDecoration;
import com.soltebex.txutils.network.TxCall;
import com.soltebex.txutils.network.exception.TxException;
import com.soltebex.txutils.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 医嘱
 */

public class AdviceFragment extends BaseFragment {
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.srl)
    SwipeRefreshLayout srl;
    @BindView(R.id.ll_advice_header)
    LinearLayout llAdviceHeader;
    @BindView(R.id.view_advice)
    View viewAdvice;
    @BindView(R.id.tv_tzsj)
    TextView tvTzsj;
    @BindView(R.id.view_tzsj)
    View viewTzsj;
    private AdviceAdapter adviceAdapter;
    /**
     * Serves as the per-view loaded flag: it is non-null from the start of a load until
     * onDestroyView, and setUserVisibleHint starts a load only while it is null.
     */
    private TxCall<Advice> request;
    private PatientApi adviceService;
    private String patientId;
    private String type;

    /**
     * 颜色表
     */
    int[] colors = new int[]{
            Color.rgb(30, 144, 255), Color.rgb(255, 152, 18), Color.rgb(255, 97, 0), Color.rgb(255, 125, 64), Color.rgb(138, 54, 15),
            Color.rgb(107, 142, 35), Color.rgb(210, 105, 30), Color.rgb(56, 94, 15), Color.rgb(250, 128, 114), Color.rgb(255, 0, 255),
            Color.rgb(255, 99, 71), Color.rgb(244, 164, 96), Color.rgb(218, 112, 214), Color.rgb(255, 125, 64), Color.rgb(0, 201, 87),
            Color.rgb(64, 224, 208), Color.rgb(255, 127, 80), Color.rgb(210, 180, 140), Color.rgb(221, 160, 221), Color.rgb(64, 224, 208),
            Color.rgb(163, 148, 128)};

    /**
     * Must run before the fragment is added. The values are kept as its arguments, so a fragment
     * the system restores (e.g. after rotation) has them too; initData reads them back.
     */
    public AdviceFragment withParams(String patientId, String type) {
        Bundle args = new Bundle();
        args.putString("patientId", patientId);
        args.putString("type", type);
        setArguments(args);
        return this;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_advice;
    }

    @Override
    protected void initData() {
        titleBar.setVisibility(View.GONE);
        patientId = getArguments().getString("patientId");
        type = getArguments().getString("type");
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    protected void initView(View view) {
        // Only type "1" shows the tvTzsj column and its divider; any other value hides both. The
        // same type is also handed to the adapter and to the request.
        if (type.equals("1")) {
            tvTzsj.setVisibility(View.VISIBLE);
            viewTzsj.setVisibility(View.VISIBLE);
        } else {
            tvTzsj.setVisibility(View.GONE);
            viewTzsj.setVisibility(View.GONE);
        }
        // Pull-to-refresh is switched off, so srl only serves as the container that a response
        // makes visible.
        srl.setEnabled(false);
        rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL));
        // Each view gets a new, empty adapter, so rows come only from the addData call in
        // onSuccess.
        adviceAdapter = new AdviceAdapter(R.layout.item_adapter_advice, new ArrayList<Advice.ListBean>(), type);
        adviceAdapter.setEmptyView(createEmptyView());
        rv.setAdapter(adviceAdapter);
        adviceService = ServiceFactory.create(PatientApi.class);
    }

    @Override
    protected void initListeners() {
        // Loads only while visible; setUserVisibleHint starts the load later, once per view.
        if (!getUserVisibleHint()) return;
        request = adviceService.getDoctorAdvice(patientId, type);
        request.enqueue(new NetworkErrorCallback<Advice>(getActivity()) {
            @Override
            public void onSuccess(Advice advice) {
                List<Advice.ListBean> advices = advice.getList();
                if (advices != null && advices.size() > 0) {
                    // k counts color groups, not entries. Each entry still at color 0 takes the
                    // next palette color, and the inner loop gives that color to every
                    // still-uncolored entry with the same yzzh, so each yzzh shares one color.
                    // Example: yzzh A, A, B gives colors[0], colors[0], colors[1]. The palette has
                    // 21 colors, so the 22nd group wraps back to colors[0].
                    int k = 0;
                    for (int i = 0; i < advices.size(); i++) {
                        if (advices.get(i).getColor() == 0) {
                            advices.get(i).setColor(colors[k % colors.length]);
                            k++;
                        }
                        // Every other entry with the same advice_time is blanked, so for each time
                        // only the first entry in list order keeps it. Example: times 08:00,
                        // 08:00, 09:00 become 08:00, "", 09:00.
                        for (int j = 0; j < advices.size(); j++) {
                            if (advices.get(i).getAdvice_time().equals(advices.get(j).getAdvice_time())) {
                                if (i != j) {
                                    advices.get(j).setAdvice_time("");
                                }
                            }
                            // This relies on entry i having just received its color above; moving
                            // it before that step would copy 0.
                            if (advices.get(j).getColor() == 0) {
                                if (advices.get(i).getYzzh().equals(advices.get(j).getYzzh())) {
                                    advices.get(j).setColor(advices.get(i).getColor());
                                }
                            }
                        }
                    }
                    // addData appends to the list, and notifyDataSetChanged then redraws every
                    // row.
                    adviceAdapter.addData(advices);
                    adviceAdapter.notifyDataSetChanged();
                }
                // The header, divider and list appear on any successful response, including an
                // empty one, where the empty view set in initView applies.
                viewAdvice.setVisibility(View.VISIBLE);
                llAdviceHeader.setVisibility(View.VISIBLE);
                srl.setVisibility(View.VISIBLE);
            }

            @Override
            public void onError(TxException exception) {
                // Result code 30041 only reveals the list area, without a message; any other error
                // shows its message as a toast and leaves the header hidden.
                if (exception.getResultCode() == 30041) {
                    srl.setVisibility(View.VISIBLE);
                } else {
                    ToastUtils.show(exception.getMessage());
                }
            }
        });
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View parent = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the @BindView fields to the view that the base class returns; they must not be
        // used before this.
        ButterKnife.bind(this, parent);
        return parent;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops a pending callback from reaching views that are already unbound; a new view loads
        // again once shown.
        if (request != null) request.cancel();
        request = null;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // request == null limits this to the first visible load of each view.
        if (getUserVisibleHint() && getView() != null && request == null) {
            initListeners();
        }
    }
}
