/*
 * Shows one chat conversation in a ChatFragment, but only once every permission in
 * AppConstants.PERMISSIONS is held. initView either adds the fragment or opens PermissionsActivity
 * with permissionRequestCode. onActivityResult then calls initView again if the permissions were
 * granted, or shows a dialog whose button closes the activity. onResume adds the fragment when the
 * permissions are held and the container is still empty. The title shows the nickname that the
 * profile provider returns for the "userId" extra.
 */
package com.soltebex.dtzyy_hospital.chat.activity;

import android.content.DialogInterface;
import android.content.Intent;

import com.hyphenate.easeui.controller.EaseUI;
import com.soltebex.dtzyy_hospital.AppConstants;
import com.soltebex.dtzyy_hospital.R;
import com.soltebex.dtzyy_hospital.chat.fragment.ChatFragment;
import com.soltebex.dtzyy_hospital.common.activity.BaseActivity;
import com.soltebex.dtzyy_hospital.common.utils.KeyboardUtils;
import com.soltebex.dtzyy_hospital.common.utils.PermissionUtils;
import com.soltebex.dtzyy_hospital.common.utils.PermissionsActivity;
import com.soltebex.txutils.db.log.Logger;

//需要判断权限
public class ChatActivity extends BaseActivity {
    /**
     * Request code sent to PermissionsActivity and checked in onActivityResult; both places read
     * this field, so they stay in step.
     */
    public final int permissionRequestCode =50;



    @Override
    protected void initViews() {

        // getUser's result is dereferenced with no check, so the provider must return a user for
        // the "userId" extra.
        String nick = EaseUI.getInstance().getUserProfileProvider().getUser(getIntent().getStringExtra("userId")).getNick();
       Logger.log("nickname="+getIntent().getStringExtra("userId"));

        titleView.setText(nick);
    }

    @Override
    public void initView() {

        if (PermissionUtils.hasPermissions(this, AppConstants.PERMISSIONS)) {
            KeyboardUtils.attachKeyboardPadding(findViewById(R.id.ll_root), findViewById(R.id.ll_root));
            ChatFragment fragment = new ChatFragment();
            // The fragment gets the same extras bundle the activity was started with.
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commit();
        } else {
            PermissionsActivity.start(this, permissionRequestCode, AppConstants.PERMISSIONS);
        }
    }

    /**
     * Builds the chat at resume time when all permissions are held and the container has none yet.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // The empty-container check stops each later resume from stacking another ChatFragment on
        // top of the one already shown.
        if (PermissionUtils.hasPermissions(this, AppConstants.PERMISSIONS)
                && getSupportFragmentManager().findFragmentById(R.id.container) == null) {
            KeyboardUtils.attachKeyboardPadding(findViewById(R.id.ll_root), findViewById(R.id.ll_root));
            ChatFragment fragment = new ChatFragment();
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commit();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_chat;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
      Logger.log("requestCode=" + requestCode + "resultCode=" + resultCode);
        // Results from other screens pass through untouched; only the permission screen's result
        // is acted on.
        if (requestCode == permissionRequestCode) {

            if (PermissionUtils.hasPermissions(this, AppConstants.PERMISSIONS)) {
                // The permissions are now held, so initView takes its first branch and adds the
                // chat fragment.
                initView();
            }  else {
                // The chat cannot run without the permissions, so clicking the dialog closes this
                // screen.
                PermissionUtils.showPermissionDialog(ChatActivity.this, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                });
            }

        }
    }

    @Override
    public void initListeners() {

    }
}
