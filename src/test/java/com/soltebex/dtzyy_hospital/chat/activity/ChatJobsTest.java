package com.soltebex.dtzyy_hospital.chat.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.soltebex.dtzyy_hospital.Jobs;
import com.soltebex.dtzyy_hospital.R;
import com.soltebex.dtzyy_hospital.chat.view.EaseContactList;
import com.soltebex.dtzyy_hospital.common.utils.PermissionsActivity;
import com.soltebex.dtzyy_hospital.main.activity.MainActivity;
import com.soltebex.txutils.util.SpUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J38–J42: chat, reached from 我的 → 消息, as user 1001 (chat user "1"). */
@RunWith(RobolectricTestRunner.class)
public class ChatJobsTest {

    /**
     * The application under test; preferences, started intents and notifications are all looked up
     * through it.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Built anew in start for each test; openMessages begins from it.
     */
    private MainActivity main;

    @Before
    public void start() {
        Jobs.server();
        Jobs.login("1001", "pass1001");
        // Built after the login so the main screen starts with a logged-in user.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** J38: no contacts, no request; contacts' profiles are fetched, stored and listed by letter. */
    @Test
    public void contactsSyncProfiles() {
        ContactListActivity messages = openMessages();
        assertNull(messages.friendRequest);
        // Contacts 2 and 3 are added through the client; the screen is opened again so that it
        // loads them.
        EMClient.getInstance().contactManager().addContact("2", "");
        EMClient.getInstance().contactManager().addContact("3", "");
        messages = openMessages();
        // The profiles come back from the server asynchronously; their arrival shows as a
        // non-empty dtzyy_FRIENDS preference holding them as JSON text.
        Jobs.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !TextUtils.isEmpty((String) SpUtils.get(app, "dtzyy_FRIENDS", ""));
            }
        });
        assertTrue(((String) SpUtils.get(app, "dtzyy_FRIENDS", "")).contains("李娜"));
        ListView list = ((EaseContactList) messages.findViewById(R.id.contact_list)).getListView();
        // Rows are grouped under the first letter of the name's pinyin: 李娜 under L before 王芳 under
        // W.
        assertEquals("L 李娜", row(list, 0, R.id.header, R.id.name));
        assertEquals("W 王芳", row(list, 1, R.id.header, R.id.name));
    }

    /** J39: a received message shows in 最近联系人, unread, and opens its chat. */
    @Test
    public void recentConversations() {
        // User 4 has no stored profile, so the row shows the bare id.
        receive("4", "你好", EMMessage.ChatType.Chat);
        ListView list = openConversations();
        // Joined as name, last message and unread count: one unread message from 4.
        assertEquals("4 你好 1", row(list, 0, R.id.name, R.id.message, R.id.unread_msg_number));
        // Clicked by position alone; the chat it starts carries the peer id as userId.
        list.performItemClick(null, 0, 0);
        assertEquals("4", shadowOf(app).getNextStartedActivity().getStringExtra("userId"));
    }

    /** J40: asks for permissions; then the nick is the title, a sent message is listed and can be deleted. */
    @Test
    public void chat() {
        // A stored profile for uid 2, in the shape the contact sync writes, so the chat title can
        // show the nick.
        SpUtils.put(app, "dtzyy_FRIENDS", "[{\"uid\":2,\"name\":\"李娜\",\"avatar\":\"\"}]");
        receive("2", "在吗", EMMessage.ChatType.Chat);
        openConversations().performItemClick(null, 0, 0);
        Intent intent = shadowOf(app).getNextStartedActivity();
        // Without the audio, camera and storage permissions the chat screen starts
        // PermissionsActivity first.
        ChatActivity denied = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        assertEquals(PermissionsActivity.class.getName(),
                shadowOf(denied).getNextStartedActivity().getComponent().getClassName());

        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // With the permissions granted, a new chat screen from the same intent opens normally.
        ActivityController<ChatActivity> screen = Robolectric.buildActivity(ChatActivity.class, intent).setup();
        ChatActivity chat = screen.get();
        assertEquals("李娜", ((TextView) chat.findViewById(R.id.tv_title)).getText().toString());
        // send counts over every pane, so 1 means the text shows once and is not duplicated.
        assertEquals(1, send(chat, "在"));
        ListView list = (ListView) chat.findViewById(R.id.message_list);
        // The received message comes first, under the nick; the sent one follows under the
        // logged-in user's name.
        assertEquals("李娜 在吗", row(list, 0, R.id.tv_userid, R.id.tv_chatcontent));
        assertEquals("张伟 在", row(list, 1, R.id.tv_userid, R.id.tv_chatcontent));

        // A long press on row 1, the sent message, starts ContextMenuActivity.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 1);
        Intent menuIntent = shadowOf(chat).getNextStartedActivity();
        // The chat screen is paused while the menu is up and resumed after its result, as when
        // another activity covers it.
        screen.pause();
        Activity menu = Robolectric.buildActivity(ContextMenuActivity.class, menuIntent).setup().get();
        ((ViewGroup) ((ViewGroup) menu.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1).performClick();
        // The menu's result code is handed back by hand, since no real activity stack returns it
        // here.
        shadowOf(chat).receiveResult(menuIntent, shadowOf(menu).getResultCode(), null);
        screen.resume();
        // Both the shown list and the stored conversation drop to one message.
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(1, EMClient.getInstance().chatManager().getConversation("2").getAllMessages().size());
        // A message sent after the delete still shows exactly once.
        assertEquals(1, send(chat, "好"));
    }

    /** Sends the text from the chat screen; returns how often the screen's chat panes show it. */
    private static int send(ChatActivity chat, String text) {
        ((EditText) chat.findViewById(R.id.et_sendmessage)).setText(text);
        chat.findViewById(R.id.btn_send).performClick();
        int shown = 0;
        // Every fragment's message list is searched, so a text shown in two panes would count
        // twice.
        for (Fragment pane : chat.getSupportFragmentManager().getFragments()) {
            ListView list = (ListView) pane.getView().findViewById(R.id.message_list);
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                // row builds a fresh view for each position, so rows outside the visible area are
                // counted as well.
                shown += text.equals(row(list, i, R.id.tv_chatcontent)) ? 1 : 0;
            }
        }
        return shown;
    }

    /** J41: the call type picks the screen; a call for another user or while logged out is ignored. */
    @Test
    public void incomingCall() {
        SpUtils.put(app, "dtzyy_FRIENDS", "[{\"uid\":2,\"name\":\"李娜\",\"avatar\":\"\"}]");
        // A video call to the logged-in chat user "1" starts VideoCallActivity, showing the
        // caller's nick from the stored profile.
        Intent video = call("1", "video");
        assertEquals(VideoCallActivity.class.getName(), video.getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(VideoCallActivity.class, video).setup().get();
        assertEquals("李娜", ((TextView) screen.findViewById(R.id.tv_nick)).getText().toString());
        // Answering puts the call manager into a call; hanging up ends it and finishes the screen.
        screen.findViewById(R.id.btn_answer_call).performClick();
        assertTrue(EMClient.getInstance().callManager().isInCall());
        screen.findViewById(R.id.btn_hangup_call).performClick();
        assertTrue(screen.isFinishing() && !EMClient.getInstance().callManager().isInCall());

        assertEquals(VoiceCallActivity.class.getName(), call("1", "voice").getComponent().getClassName());
        // A call addressed to "3", not the logged-in chat user, starts no screen.
        assertNull(call("3", "voice"));
        // Logs out with an empty callback; after that even a call to "1" starts nothing.
        EMClient.getInstance().logout(true, new EMCallBack() {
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
        assertNull(call("1", "voice"));
    }

    /** J42: ticker with nick and "[表情]", summary text, and the chat type in the launch intent. */
    @Test
    public void notification() {
        // Stores 王芳 as uid 3 so the ticker can show the nick instead of the id.
        SpUtils.put(app, "dtzyy_FRIENDS", "[{\"uid\":3,\"name\":\"王芳\",\"avatar\":\"\"}]");
        receive("3", "好的[微笑]", EMMessage.ChatType.Chat);
        Notification notification = latestNotification();
        // The emoji code [微笑] appears as [表情] in the ticker.
        assertEquals("王芳: 好的[表情]", notification.tickerText.toString());
        assertEquals("您有收到未读消息，点击查看", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The intent saved in the notification's PendingIntent; chatType is 1 for a one-to-one
        // chat.
        Intent launch = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals("3 1", launch.getStringExtra("userId") + " " + launch.getIntExtra("chatType", 0));
        ContactListActivity messages = Robolectric.buildActivity(ContactListActivity.class, launch).setup().get();
        // Opened with that intent, the messages screen goes straight on to the chat with user 3.
        assertEquals("3", shadowOf(messages).getNextStartedActivity().getStringExtra("userId"));

        // A group chat gives chatType 2, and a chat room gives 3.
        receive("3", "开会", EMMessage.ChatType.GroupChat);
        assertEquals(2, shadowOf(latestNotification().contentIntent).getSavedIntent().getIntExtra("chatType", 0));
        receive("3", "开会", EMMessage.ChatType.ChatRoom);
        assertEquals(3, shadowOf(latestNotification().contentIntent).getSavedIntent().getIntExtra("chatType", 0));
    }

    private ContactListActivity openMessages() {
        // Index 3 selects the fourth tab of rg_main, where the message entry is.
        RadioGroup tabs = (RadioGroup) main.findViewById(R.id.rg_main);
        tabs.check(tabs.getChildAt(3).getId());
        main.findViewById(R.id.tv_main_message).performClick();
        return Robolectric.buildActivity(ContactListActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    private ListView openConversations() {
        ContactListActivity messages = openMessages();
        // The conversation_item entry leads from the messages screen to the recent conversations
        // list.
        messages.findViewById(R.id.conversation_item).performClick();
        Activity conversations = Robolectric.buildActivity(ConversationListActivity.class,
                shadowOf(messages).getNextStartedActivity()).setup().get();
        return (ListView) conversations.findViewById(R.id.conversation_list);
    }

    /** A message to the chat user "1" (or to group "g1") from another user. */
    private static void receive(String from, String text, EMMessage.ChatType type) {
        // A send message stands in for a received one: it is addressed to "1", or "g1" for the
        // other chat types, its sender is overwritten and it is passed through the chat manager.
        EMMessage message = EMMessage.createTxtSendMessage(text, type == EMMessage.ChatType.Chat ? "1" : "g1");
        message.setFrom(from);
        message.setChatType(type);
        EMClient.getInstance().chatManager().sendMessage(message);
    }

    /** The screen opened for an incoming call from "2", or null. */
    private Intent call(String to, String type) {
        // Uses the call manager's own broadcast action with from, to and type extras; the looper
        // is idled so the receiver runs before the started intent is read.
        app.sendBroadcast(new Intent(EMClient.getInstance().callManager().getIncomingCallBroadcastAction())
                .putExtra("from", "2").putExtra("to", to).putExtra("type", type));
        shadowOf(Looper.getMainLooper()).idle();
        // Null when the broadcast started no activity.
        return shadowOf(app).getNextStartedActivity();
    }

    private Notification latestNotification() {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Reads the first notification the manager lists.
        return shadowOf(manager).getAllNotifications().get(0);
    }

    /** The texts of the given views in a list row, joined by spaces. */
    private static String row(ListView list, int position, int... ids) {
        ListAdapter adapter = list.getAdapter();
        // getView is called with no recycled view, so any position can be read without the list
        // being laid out.
        View view = adapter.getView(position, null, list);
        StringBuilder text = new StringBuilder();
        for (int id : ids) {
            // Texts are joined with a single space and no leading space; for example, name and
            // message give "4 你好".
            text.append(text.length() > 0 ? " " : "").append(((TextView) view.findViewById(id)).getText());
        }
        return text.toString();
    }
}
