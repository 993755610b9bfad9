/*
 * Hosts two tabs, a questionnaire list and a follow-up visit list, in a ViewPager paired with a
 * two-button RadioGroup, and keeps the two in step in both directions. Swiping calls showPage with
 * a page position and tapping a button calls it with the button id; showPage maps both to the same
 * page. The send button opens VisitSendActivity for the current tab with request code 10. A result
 * code of 10 makes both fragments run initListeners again.
 */
package com.soltebex.dtzyy_hospital.visit.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.soltebex.dtzyy_hospital.R;
import com.soltebex.dtzyy_hospital.common.activity.BaseActivity;
import com.soltebex.dtzyy_hospital.main.adapter.BaseFragmentPagerAdapter;
import com.soltebex.dtzyy_hospital.visit.fragment.QuestionnaireFragment;
import com.soltebex.dtzyy_hospital.visit.fragment.VisitFragment;

import java.util.ArrayList;
import java.util.List;

public class VisitActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {
    @BindView(R.id.rg_activity_visit)
    RadioGroup rgActivityVisit;
    @BindView(R.id.rl_title)
    LinearLayout rlTitle;
    @BindView(R.id.vp_visit)
    ViewPager vpVisit;
    private List<Fragment> fragments;
    private FragmentManager fragmentManager;
    private QuestionnaireFragment questionnaireFragment;
    private VisitFragment visitFragment;

    @Override
    public Boolean hasNoTitle() {
        return true;
    }

    @Override
    protected void initViews() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_visit;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initView() {
        // Order matters: position 0 is the questionnaire fragment and position 1 the visit
        // fragment, which matches showPage and the radio buttons.
        fragments = new ArrayList<>();
        questionnaireFragment = new QuestionnaireFragment();
        visitFragment = new VisitFragment();
        fragments.add(questionnaireFragment);
        fragments.add(visitFragment);
        vpVisit.setAdapter(new BaseFragmentPagerAdapter(getSupportFragmentManager(), fragments));
        vpVisit.setCurrentItem(0);
        vpVisit.setOnPageChangeListener(new PageChangeListener());
        rgActivityVisit.setOnCheckedChangeListener(this);
    }

    @Override
    public int getTitleBarId() {
        return R.id.rl_title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // After recreation, the fields are set from the fragment manager by the tag
        // android:switcher:<pager id>:<position>, the tag format the support FragmentPagerAdapter
        // gives its pages, so onActivityResult reaches these instances.
        fragmentManager = getSupportFragmentManager();
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            questionnaireFragment = (QuestionnaireFragment) fragmentManager.findFragmentByTag("android:switcher:" + R.id.vp_visit + ":0");
            visitFragment = (VisitFragment) fragmentManager.findFragmentByTag("android:switcher:" + R.id.vp_visit + ":1");
        }
        ButterKnife.bind(this);
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        // i is the checked button's id, not a position; showPage accepts either.
        showPage(i);
    }

    @OnClick({R.id.iv_left, R.id.iv_visit_send})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.iv_visit_send:
                // The type extra tells VisitSendActivity which tab it sends for; when no button is
                // checked, neither case matches and nothing starts.
                switch (rgActivityVisit.getCheckedRadioButtonId()) {
                    case R.id.rb_visit_left:
                        startActivityForResult(new Intent(VisitActivity.this, VisitSendActivity.class).putExtra("type", "问卷发送"), 10);
                        break;
                    case R.id.rb_visit_right:
                        startActivityForResult(new Intent(VisitActivity.this, VisitSendActivity.class).putExtra("type", "复诊发送"), 10);
                        break;
                }
                break;
        }
    }

    private class PageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageSelected(int i) {
            showPage(i);
        }

        @Override
        public void onPageScrolled(int i, float v, int i1) {
        }

        @Override
        public void onPageScrollStateChanged(int i) {
        }
    }

    /**
     * Positions 0 and 1 and the two radio ids share one switch; app resource ids are large values,
     * so they cannot clash with 0 or 1. Calling check and setCurrentItem re-enters showPage
     * through the listeners. It stops after one round, because RadioGroup.check ignores an id that
     * is already checked and ViewPager does not report selecting the page it is already on.
     */
    private void showPage(int index) {
        switch (index) {
            case 0:
            case R.id.rb_visit_left:
                rgActivityVisit.check(R.id.rb_visit_left);
                vpVisit.setCurrentItem(0, true);
                break;
            case 1:
            case R.id.rb_visit_right:
                rgActivityVisit.check(R.id.rb_visit_right);
                vpVisit.setCurrentItem(1, true);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the request and the result code must be 10; any other result, such as a cancelled
        // send, leaves the fragments as they are.
        if (requestCode == 10 && resultCode == 10) {
            if (questionnaireFragment != null)
                questionnaireFragment.initListeners();
            if (visitFragment != null)
                visitFragment.initListeners();
        }
    }
}
