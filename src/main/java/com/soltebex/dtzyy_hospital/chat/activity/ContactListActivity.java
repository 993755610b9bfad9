/*
 * Shows contacts and recent messages in a ContactListFragment and keeps it current through
 * EMClient events. The contact, message and connection listeners are registered in onResume and
 * removed in onStop, so their callbacks only arrive between those two calls. initListeners takes
 * the usernames from DemoHelper's contact list and fetches their profiles from ChatFriendService.
 * It caches the returned users as JSON under the "dtzyy_FRIENDS" preference. When the request
 * finishes it rebuilds EaseUser contacts (nick, avatar, initial letter) from that cache and
 * refreshes the fragment. finish cancels a pending request.
 */
package com.soltebex.dtzyy_hospital.chat.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.reflect.TypeToken;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMContactListener;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chatuidemo.DemoHelper;
import com.hyphenate.chatuidemo.ui.AddContactActivity;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.util.NetUtils;
import com.soltebex.dtzyy_hospital.R;
import com.soltebex.dtzyy_hospital.chat.service.ChatFriendService;
import com.soltebex.dtzyy_hospital.chat.fragment.ContactListFragment;
import com.soltebex.dtzyy_hospital.chat.model.ChatFriend;
import com.soltebex.dtzyy_hospital.chat.model.Friend;
import com.soltebex.dtzyy_hospital.common.activity.BaseActivity;
import com.soltebex.dtzyy_hospital.common.error.NetworkErrorCallback;
import com.soltebex.dtzyy_hospital.common.pinyin.PinyinHelper;
import com.soltebex.txutils.ServiceFactory;
import com.soltebex.txutils.db.log.Logger;
import com.soltebex.txutils.network.TxCall;
import com.soltebex.txutils.network.exception.TxException;
import com.soltebex.txutils.util.EncodeUtils;
import com.soltebex.txutils.util.JsonUtils;
import com.soltebex.txutils.util.SpUtils;
import com.soltebex.txutils.util.ToastUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ContactListActivity extends BaseActivity {
    ChatFriendService chatFriendService;
    /**
     * Holds the latest request from initListeners so finish can cancel it; each call replaces it,
     * so only the newest one is cancelled.
     */
    TxCall<ChatFriend> friendRequest;
    /**
     * Null until initView runs; every callback checks it before refreshing.
     */
    ContactListFragment contactFragment;
    @Override
    protected void initViews() {
        titleView.setText(R.string.personal_message);
        rightIcon.setImageResource(R.drawable.em_add);
        rightIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(ContactListActivity.this, AddContactActivity.class));
                NetUtils.hasDataConnection(ContactListActivity.this);
            }
        });


    }

    @Override
    public void initView() {
         contactFragment = new ContactListFragment();
        contactFragment.setArguments(getIntent().getExtras());
        getSupportFragmentManager().beginTransaction().add(R.id.container, contactFragment).commit();

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_chat;
    }


    @Override
    protected void onResume() {
        // Both lists are reloaded each time the screen returns, provided the fragment exists yet.
        if (contactFragment!=null){
            contactFragment.refreshContacts();
            contactFragment.refreshMessages();
        }

        // Each resume registers all three listeners and the matching onStop removes them, so they
        // stay paired across visits.
        EMClient.getInstance().contactManager().setContactListener(contactListener);
        EMClient.getInstance().chatManager().addMessageListener(messageListener);
        EMClient.getInstance().addConnectionListener(connectionListener);
        super.onResume();
    }

    @Override
    protected void onStop() {
        EMClient.getInstance().contactManager().removeContactListener(contactListener);
        EMClient.getInstance().chatManager().removeMessageListener(messageListener);
        EMClient.getInstance().removeConnectionListener(connectionListener);
        super.onStop();
    }

    /**
     * Only an invitation refreshes the contact list; the other contact events are just logged.
     */
    EMContactListener contactListener=new EMContactListener() {
        @Override
        public void onContactAgreed(String user) {
           Logger.log(user+"1111111111");

        }

        @Override
        public void onContactRefused(String user) {
            Logger.log(user+"222222222");
        }

        @Override
        public void onContactInvited(String user, String message) {
          Logger.log(user+"333333333");
            if (contactFragment!=null){
                contactFragment.refreshContacts();
            }

        }

        @Override
        public void onContactDeleted(String user) {
         Logger.log(user+"44444444");
        }

        @Override
        public void onContactAdded(String user) {
           Logger.log(user+"5555555555");
        }
    };

   /**
    * Received, command and changed messages refresh the message list; read and delivery
    * acknowledgements are ignored.
    */
   EMMessageListener messageListener=new EMMessageListener() {
       @Override
       public void onMessageReceived(List<EMMessage> messages) {
           if (contactFragment!=null){
               contactFragment.refreshMessages();
           }
       }

       @Override
       public void onCmdMessageReceived(List<EMMessage> messages) {
           if (contactFragment!=null){
               contactFragment.refreshMessages();
           }
       }

       @Override
       public void onMessageReadAckReceived(List<EMMessage> messages) {

       }

       @Override
       public void onMessageDeliveryAckReceived(List<EMMessage> message) {

       }

       @Override
       public void onMessageChanged(EMMessage message, Object change) {
         Logger.log(change.toString()+"+++++++++changechangechangechange");
           if (contactFragment!=null){
               contactFragment.refreshMessages();
           }
       }
   };

    /**
     * After a reconnect, friend profiles are fetched again. initListeners posts its request through
     * runOnUiThread, so it can be called from this callback.
     */
    protected EMConnectionListener connectionListener = new EMConnectionListener() {
        @Override
        public void onDisconnected(int error) {

        }

        @Override
        public void onConnected() {
            initListeners();
        }
    };


    @Override
    public void initListeners() {

        // The usernames are copied while holding the map's own lock, so other code that locks the
        // same map cannot change it mid-iteration; uids ends up with one username per contact
        // entry.
        Map<String, EaseUser> users = DemoHelper.getInstance().getContactList();
        final List<String> uids = new ArrayList<>();
        synchronized (users) {
            Iterator iterator = users.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry entry = (Map.Entry) iterator.next();
                EaseUser user = (EaseUser) entry.getValue();
                System.out.println(entry.getKey() + "--->" + entry.getValue());
                uids.add(user.getUsername());
            }
           Logger.log("uids="+JsonUtils.toJson(uids));
        }

        // With no contacts, no request is sent and the cached friends are not applied either,
        // because onFinish never runs.
        if (uids.isEmpty()) {
            return;
        }

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                chatFriendService = ServiceFactory.create(ChatFriendService.class);
                // The uid list is turned into a JSON array such as ["a","b"], then passed through
                // EncodeUtils.encode before it goes to the service.
                friendRequest = chatFriendService.getChatFriends(EncodeUtils.encode(JsonUtils.toJson(uids)));
                friendRequest.enqueue(new NetworkErrorCallback<ChatFriend>() {
                    @Override
                    public void onSuccess(ChatFriend data) {
                        // An empty user list keeps the earlier cache instead of overwriting it
                        // with nothing.
                        if (!data.getUsers().isEmpty()) {
                            SpUtils.put(ContactListActivity.this, "dtzyy_FRIENDS", JsonUtils.toJson(data.getUsers()));
                        }
                    }

                    @Override
                    public void onError(TxException e) {
                        // For result code 30041 the cache is set to the empty string, so onFinish
                        // adds no contacts; any other error shows a toast and keeps the old cache.
                        if (e.getResultCode() == 30041) {
                            SpUtils.put(ContactListActivity.this, "dtzyy_FRIENDS", "");
                        } else{
                            ToastUtils.show(e.getMessage());
                        }
                    }

                    @Override
                    public void onFinish() {
                        // onFinish runs after either branch and rebuilds contacts from whatever
                        // the cache now holds: fresh users, the earlier list, or nothing.
                        super.onFinish();
                        String frends = (String) SpUtils.get(ContactListActivity.this, "dtzyy_FRIENDS", "");
                        Logger.log("frends="+frends);
                        if (!TextUtils.isEmpty(frends)) {
                            List<Friend> friendList = JsonUtils.fromJson(frends, new TypeToken<List<Friend>>() {
                            });
                            Logger.log("frends="+frends);
                            for (Friend friend : friendList) {
                                // The numeric uid becomes the EaseUser username by joining it onto
                                // an empty string.
                                EaseUser easeUser = new EaseUser("" + friend.getUid());
                                easeUser.setAvatar(friend.getAvatar());
                                easeUser.setNick(friend.getName());

                                easeUser.setInitialLetter(getInitialLetter(friend.getName()));
                                DemoHelper.getInstance().saveContact(easeUser);
                            }
                            // The fragment is refreshed once, after every friend has been saved.
                            if (contactFragment!=null){
                                //初始化联系人
                                contactFragment.refreshContacts();
                            }

                        }


                    }
                });
            }
        });

    }

    /**
     * Returns the index letter for a name. A leading digit gives "#". Otherwise it takes the first
     * letter of the first pinyin entry for the first character, in upper case. For example, pinyin
     * "zhang" gives "Z". The name must be non-empty, and parse must return at least one entry.
     */
    private String getInitialLetter(String name) {
        String letter;
        Character character = name.charAt(0);
        if (Character.isDigit(character)) {
            letter = "#";
        } else {
            List<PinyinHelper.PinyinEntry> pinyinEntries = PinyinHelper.getInstance().parse(name.substring(0, 1));
            PinyinHelper.PinyinEntry pinyinEntry = pinyinEntries.get(0);
            letter = pinyinEntry.pinyin.substring(0, 1).toUpperCase();
            // Checking the lowercase form against 'a'..'z' lets only ASCII letters through;
            // anything else gives "#".
            char cc = letter.toLowerCase().charAt(0);
            if (cc < 'a' || cc > 'z') {
                letter = "#";
            }
        }

        return letter;
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void finish() {
        super.finish();
        // friendRequest is still null if initListeners returned early for an empty contact list or
        // its posted runnable has not run yet.
        if (friendRequest!=null){
            friendRequest.cancel();
        }

    }
}
