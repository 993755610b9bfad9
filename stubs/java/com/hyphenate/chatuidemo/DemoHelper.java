package com.hyphenate.chatuidemo;

import android.content.Context;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chatuidemo.receiver.CallReceiver;
import com.hyphenate.easeui.controller.EaseUI;
import com.hyphenate.easeui.domain.EaseUser;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Hyphenate chat demo's DemoHelper: sets chat up for the app and keeps the chat
 * contacts with their profiles in memory.
 */
public class DemoHelper {

    private static final DemoHelper instance = new DemoHelper();

    private final Map<String, EaseUser> contactList = new HashMap<>();

    /**
     * Has the notifier post every message that comes from another user.
     */
    private final EMMessageListener notifyListener = new EMMessageListener() {
        @Override
        public void onMessageReceived(List<EMMessage> messages) {
            for (EMMessage message : messages) {
                if (!TextUtils.equals(message.getFrom(), EMClient.getInstance().getCurrentUser())) {
                    EaseUI.getInstance().getNotifier().onNewMsg(message);
                }
            }
        }

        @Override
        public void onCmdMessageReceived(List<EMMessage> messages) {
        }

        @Override
        public void onMessageReadAckReceived(List<EMMessage> messages) {
        }

        @Override
        public void onMessageDeliveryAckReceived(List<EMMessage> messages) {
        }

        @Override
        public void onMessageChanged(EMMessage message, Object change) {
        }
    };

    private DemoHelper() {
    }

    public static DemoHelper getInstance() {
        return instance;
    }

    /**
     * Sets up EaseUI, registers the call receiver for the incoming-call broadcast and has new
     * messages notified. The main screen's class is not needed by the stand-in.
     */
    public void init(Context context, CallReceiver callReceiver, Class<?> mainActivityClass) {
        Context appContext = context.getApplicationContext();
        DemoApplication.applicationContext = appContext;
        EaseUI.getInstance().init(appContext);
        appContext.registerReceiver(callReceiver,
                new IntentFilter(EMClient.getInstance().callManager().getIncomingCallBroadcastAction()));
        EMClient.getInstance().chatManager().addMessageListener(notifyListener);
    }

    public boolean isLoggedIn() {
        return EMClient.getInstance().isLoggedInBefore();
    }

    public void logout(boolean unbindDeviceToken, EMCallBack callback) {
        EMClient.getInstance().logout(unbindDeviceToken, callback);
    }

    /**
     * The chat contacts by username: the saved profiles, plus a bare user for every chat contact
     * not saved yet.
     */
    public Map<String, EaseUser> getContactList() {
        for (String username : EMClient.getInstance().contactManager().getAllContactsFromServer()) {
            if (!contactList.containsKey(username)) {
                contactList.put(username, new EaseUser(username));
            }
        }
        return contactList;
    }

    public void saveContact(EaseUser user) {
        contactList.put(user.getUsername(), user);
    }
}
