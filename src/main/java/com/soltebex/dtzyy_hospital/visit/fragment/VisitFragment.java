/*
 * Fills in the hooks of the QuestionnaireFragment base for category 2. It supplies the category
 * number, an adapter that starts with an empty list, and the intent for a tapped visit, which
 * carries that visit's id, confirmation state, user name and check time as extras.
 */
package com.soltebex.dtzyy_hospital.visit.fragment;

import android.content.Intent;

import com.soltebex.dtzyy_hospital.R;
import com.soltebex.dtzyy_hospital.visit.activity.VisitDetailActivity;
import com.soltebex.dtzyy_hospital.visit.adapter.VisitComeAdapter;
import com.soltebex.dtzyy_hospital.visit.model.Visit;
import com.soltebex.txutils.adapter.base.BaseRecyclerAdapter;

import java.util.ArrayList;

/**
 * 复诊随访：已发送的复诊计划（category 2），图标表示是否已来诊，点击查看详情。
 */
public class VisitFragment extends QuestionnaireFragment {

    @Override
    protected int getCategory() {
        return 2;
    }

    @Override
    protected BaseRecyclerAdapter<Visit.VisitsBean> createAdapter() {
        // The list starts empty, and rows appear only once data is set on or added to the adapter.
        return new VisitComeAdapter(getActivity(), R.layout.item_fragment_visit, new ArrayList<Visit.VisitsBean>());
    }

    @Override
    protected Intent detailIntent(Visit.VisitsBean visit) {
        return new Intent(getActivity(), VisitDetailActivity.class)
                .putExtra("visit_id", visit.getId())
                .putExtra("isconfirmed", visit.getIsconfirmed())
                .putExtra("user_name", visit.getUser_name())
                .putExtra("check_time", visit.getCheck_time());
    }
}
