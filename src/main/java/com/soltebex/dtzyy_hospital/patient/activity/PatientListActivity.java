/*
 * Shows patients in two tabs, one for "my" patients and one for "other" patients. Each tab is a
 * PatientFragment given a type string. A ViewPager pages the fragments, using an adapter that
 * takes the titles and fragments as parallel lists. The TabLayout is linked to the pager so that
 * tabs and pages stay in step.
 */
package com.soltebex.dtzyy_hospital.patient.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.soltebex.dtzyy_hospital.R;
import com.soltebex.dtzyy_hospital.common.activity.BaseActivity;
import com.soltebex.dtzyy_hospital.patient.adapter.PatientFragmentAdapter;
import com.soltebex.dtzyy_hospital.patient.fragment.PatientFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * @describe 病人列表界面
 */
public class PatientListActivity extends BaseActivity {


    @BindView(R.id.tl_patient_list)
    TabLayout tlPatientList;
    @BindView(R.id.vp_patient_list)
    ViewPager vpPatientList;

    private PatientFragmentAdapter pagerAdapter;
    /**
     * Replaced in initData, so this initial list is never used.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private PatientFragment mineFragment;
    private PatientFragment otherFragment;

    @Override
    public int getLayoutId() {
        return R.layout.activity_patient_list;
    }

    @Override
    protected void initViews() {
        titleView.setText(R.string.patient_list_title);
    }

    @Override
    public void initData() {
        List<String> mTitle = new ArrayList<>();
        // setType returns the fragment itself, so the type string is set before the fragment is
        // added to the pager.
        mineFragment = new PatientFragment().setType("my");
        otherFragment = new PatientFragment().setType("other");
        // Titles must be added in the same order as the fragments below: index 0 is mine and index
        // 1 is other.
        mTitle.add(getString(R.string.patient_mine));
        mTitle.add(getString(R.string.patient_other));
        fragments = new ArrayList<>();
        fragments.add(mineFragment);
        fragments.add(otherFragment);
        pagerAdapter = new PatientFragmentAdapter(getSupportFragmentManager(), mTitle, fragments);
        vpPatientList.setAdapter(pagerAdapter);
        // Links tab selection and page swipes so that each one follows the other.
        tlPatientList.setupWithViewPager(vpPatientList);
        tlPatientList.setTabsFromPagerAdapter(pagerAdapter);
    }

    @Override
    public void initListeners() {
    }

}
