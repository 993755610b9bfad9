/*
 * Shows a patient's doctor orders in two swipeable tabs, long-term and temporary. start stores the
 * inpatient number under the extra "key1", and initView reads it back under the same key. initView
 * then builds one AdviceFragment per tab with type "1" or "2" and hands titles and fragments to
 * the sliding tab layout, which drives the ViewPager.
 */
package com.soltebex.dtzyy_hospital.patient.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.soltebex.dtzyy_hospital.R;
import com.soltebex.dtzyy_hospital.common.activity.BaseActivity;
import com.soltebex.dtzyy_hospital.patient.fragment.AdviceFragment;

import java.util.ArrayList;

/**
 * 查看医嘱
 */
public class AdviceActivity extends BaseActivity {

    @BindView(R.id.stl_advice)
    SlidingTabLayout stlAdvice;

    @BindView(R.id.vp_advice)
    ViewPager vpAdvice;

    public static void start(Context context, String in_hospital_number) {
        Intent intent = new Intent(context, AdviceActivity.class);
        intent.putExtra("key1", in_hospital_number);
        context.startActivity(intent);
    }

    @Override
    protected void initViews() {
        titleView.setText(R.string.patient_detail_advice);
    }

    @Override
    public void initView() {
        String in_hospital_number = getIntent().getStringExtra("key1");

        // Titles and fragments are paired by index, so the first title labels the type "1"
        // fragment and the second labels the type "2" one; reordering one list without the other
        // mislabels the tabs.
        String[] titles = new String[]{"长期医嘱", "临时医嘱"};
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(new AdviceFragment().withParams(in_hospital_number, "1"));
        fragments.add(new AdviceFragment().withParams(in_hospital_number, "2"));
        stlAdvice.setViewPager(vpAdvice, titles, this, fragments);

    }


    @Override
    public void loadData() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_advice;
    }
}
