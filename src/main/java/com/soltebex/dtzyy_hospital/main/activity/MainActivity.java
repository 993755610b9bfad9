/*
 * Hosts the main screen: three fragment pages in a ViewPager driven by a bottom RadioGroup, plus a
 * personal panel that replaces the pager when the group's fourth child is checked. Tab taps and
 * page swipes update each other through the two listeners set in initListeners. Those listeners
 * rely on the radio children being in the same order as the fragments list. loadData signs in to
 * the chat service and runs a quiet update check, and the personal panel's entries open other
 * screens or run an update check that reports its result.
 */
package com.soltebex.dtzyy_hospital.main.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioGroup;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.soltebex.dtzyy_hospital.R;
import com.soltebex.dtzyy_hospital.affiche.fragment.AfficheFragment;
import com.soltebex.dtzyy_hospital.chat.activity.ContactListActivity;
import com.soltebex.dtzyy_hospital.common.activity.BaseActivity;
import com.soltebex.dtzyy_hospital.common.utils.UpdateUtils;
import com.soltebex.dtzyy_hospital.contacts.fragment.ContactsFragment;
import com.soltebex.dtzyy_hospital.home.fragment.HomeFragment;
import com.soltebex.dtzyy_hospital.main.adapter.BaseFragmentPagerAdapter;
import com.soltebex.dtzyy_hospital.notice.activity.AffairNoticeActivity;
import com.soltebex.dtzyy_hospital.user.activity.FeedbackActivity;
import com.soltebex.dtzyy_hospital.user.activity.PersonalActivity;
import com.soltebex.txutils.UserSession;

import java.util.ArrayList;
import java.util.List;

/**
 * 主界面：首页、对内公告、通讯录三个页签，加上“我的”页。
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {

    private ViewPager vpMain;
    private View llMainPersonal;
    private RadioGroup rgMain;
    /**
     * Page order here is the order of the radio buttons: child i of rgMain selects
     * fragments.get(i).
     */
    private List<Fragment> fragments = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public Boolean hasNoTitle() {
        return true;
    }

    /**
     * Each page draws its own title bar, so the whole screen moves below the status bar.
     */
    @Override
    public int getTitleBarId() {
        return R.id.ll_main;
    }

    @Override
    protected void initViews() {
        vpMain = findViewById(R.id.vp_main);
        llMainPersonal = findViewById(R.id.ll_main_personal);
        rgMain = findViewById(R.id.rg_main);
        fragments.add(new HomeFragment());
        fragments.add(new AfficheFragment());
        fragments.add(new ContactsFragment());
        // With a limit of 3 and only three pages, every page stays alive once created, so
        // switching tabs does not rebuild a page's view.
        vpMain.setOffscreenPageLimit(fragments.size());
        vpMain.setAdapter(new BaseFragmentPagerAdapter(getSupportFragmentManager(), fragments));
    }

    @Override
    public void initListeners() {
        rgMain.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The tab after the pages is the personal page.
                int index = group.indexOfChild(group.findViewById(checkedId));
                // Example: with three fragments, children 0 to 2 pick pages, and child 3 (index 3
                // equals size 3) shows the personal panel and hides the pager.
                boolean personal = index == fragments.size();
                llMainPersonal.setVisibility(personal ? View.VISIBLE : View.GONE);
                vpMain.setVisibility(personal ? View.GONE : View.VISIBLE);
                if (!personal) {
                    // Passing false switches the page without the swipe animation, so a tab tap
                    // jumps straight to its page.
                    vpMain.setCurrentItem(index, false);
                }
            }
        });
        vpMain.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Keeps the checked tab in step with swipes; the onCheckedChanged that follows
                // sets the page that is already current.
                rgMain.check(rgMain.getChildAt(position).getId());
            }
        });
        findViewById(R.id.tv_main_personal).setOnClickListener(this);
        findViewById(R.id.tv_main_message).setOnClickListener(this);
        findViewById(R.id.tv_main_notice).setOnClickListener(this);
        findViewById(R.id.tv_main_feedback).setOnClickListener(this);
        findViewById(R.id.tv_main_update).setOnClickListener(this);
    }

    /**
     * Signs in to chat under the user's uid, and checks for a newer version without telling when
     * there is none.
     */
    @Override
    public void loadData() {
        // The uid is made a string by concatenation with an empty string. The password argument is
        // empty, and the callback ignores success, errors and progress, so nothing on this screen
        // depends on how the login turns out.
        EMClient.getInstance().login("" + UserSession.getCurrentUser().getUid(), "", new EMCallBack() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(int code, String error) {
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
        UpdateUtils.checkUpdate(this, false);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_main_personal:
                startActivity(new Intent(this, PersonalActivity.class));
                break;
            case R.id.tv_main_message:
                startActivity(new Intent(this, ContactListActivity.class));
                break;
            case R.id.tv_main_notice:
                startActivity(new Intent(this, AffairNoticeActivity.class));
                break;
            case R.id.tv_main_feedback:
                startActivity(new Intent(this, FeedbackActivity.class));
                break;
            case R.id.tv_main_update:
                // Passes true here, unlike loadData, so a manual check tells the user even when
                // there is no newer version.
                UpdateUtils.checkUpdate(this, true);
                break;
        }
    }
}
