/*
 * Handles an incoming call broadcast by opening the video or voice call screen for the caller.
 * This happens only when a user is logged in and the call is addressed to the current account.
 */
package com.soltebex.dtzyy_hospital.chat.receiver;

import android.content.Context;
import android.content.Intent;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chatuidemo.DemoHelper;
import com.hyphenate.easeui.utils.EaseUserUtils;
import com.soltebex.dtzyy_hospital.chat.activity.VideoCallActivity;
import com.soltebex.dtzyy_hospital.chat.activity.VoiceCallActivity;
import com.soltebex.txutils.db.log.Logger;

public class CallReceiver extends com.hyphenate.chatuidemo.receiver.CallReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Broadcasts that arrive while logged out are dropped before any extras are read.
        if (!DemoHelper.getInstance().isLoggedIn()) {
            return;
        }
        
        Logger.debug("++++++++++++CallReceiver++++++++++++++++++");
        // 拨打方username
        String from = intent.getStringExtra("from");
        EaseUserUtils.getUserInfo(from).getNick();
        String type = intent.getStringExtra("type");
        String to = intent.getStringExtra("to");
        // Calls whose "to" extra differs from the signed-in account are ignored, so only the
        // callee opens a call screen.
        if (!to.equals(EMClient.getInstance().getCurrentUser())) {
            return;
        }
        // Any type other than exactly "video", including a missing one, falls through to the voice
        // screen.
        if("video".equals(type)){ //视频通话
            Logger.debug("++++++++++++video++++++++++++++++++");
            // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from a receiver's
            // context rather than an activity. The screen receives the caller as username and
            // isComingCall set to true.
            context.startActivity(new Intent(context, VideoCallActivity.class).putExtra("username", from)
                    .putExtra("isComingCall", true).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }else{ //音频通话
            Logger.debug("++++++++++++voice++++++++++++++++++");
            Logger.debug(from);
            context.startActivity(new Intent(context, VoiceCallActivity.class).putExtra("username", from)
                    .putExtra("isComingCall", true).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

}
