/*
 * Hosts a ConversationListFragment under a fixed recent-contacts title and passes it the launching
 * intent's extras; it registers no listeners.
 */
package com.soltebex.dtzyy_hospital.chat.activity;

import com.soltebex.dtzyy_hospital.R;
import com.soltebex.dtzyy_hospital.chat.fragment.ConversationListFragment;
import com.soltebex.dtzyy_hospital.common.activity.BaseActivity;

public class ConversationListActivity extends BaseActivity {
    @Override
    protected void initViews() {
        titleView.setText("最近联系人");
    }

    @Override
    public void initView() {
        ConversationListFragment fragment = new ConversationListFragment();
        fragment.setArguments(getIntent().getExtras());
        getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commit();
    }

    @Override
    public int getLayoutId() {
        // This layout supplies the R.id.container that initView adds the fragment to.
        return R.layout.activity_chat;
    }


    @Override
    public void initListeners() {

    }

}
