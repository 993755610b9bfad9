/*
 * Shows one conversation from the chat SDK and sends text into it. onResume registers the message
 * listener and refreshes; onPause removes it, so incoming messages update the list only while the
 * fragment is resumed. refresh marks every message of the conversation read and copies them into
 * the list that backs the adapter. A long press remembers the message in contextMenuMessage and
 * opens the menu activity for a result; onActivityResult then acts on that same message according
 * to the result code.
 */
package com.soltebex.dtzyy_hospital.chat.fragment;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.chatuidemo.DemoHelper;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.easeui.utils.EaseUserUtils;
import com.soltebex.dtzyy_hospital.R;
import com.soltebex.dtzyy_hospital.chat.activity.ChatActivity;
import com.soltebex.dtzyy_hospital.chat.activity.ContextMenuActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The conversation with the "userId" argument ("chatType" 1 single, 2 group, 3 chat room): its
 * messages and a text input. A long press opens the message menu: copy, delete or forward.
 */
public class ChatFragment extends Fragment {

    /**
     * Tags the menu request so onActivityResult can ignore results meant for other requests.
     */
    private static final int REQUEST_CODE_CONTEXT_MENU = 14;

    /**
     * Backs the adapter; refresh replaces its contents in place, because the adapter holds this
     * very list.
     */
    private final List<EMMessage> messages = new ArrayList<>();
    private String toChatUsername;
    private EMMessage.ChatType chatType;
    private EMConversation conversation;
    private ArrayAdapter<EMMessage> adapter;
    /**
     * The message last long-pressed; onActivityResult acts on it, so it must be set before the
     * menu returns.
     */
    private EMMessage contextMenuMessage;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_chat, container, false);
        toChatUsername = getArguments().getString("userId");
        // A missing chatType counts as single chat; any value other than 1 or 2 becomes chat room,
        // e.g. 5.
        int type = getArguments().getInt("chatType", 1);
        chatType = type == 1 ? EMMessage.ChatType.Chat : type == 2 ? EMMessage.ChatType.GroupChat : EMMessage.ChatType.ChatRoom;
        conversation = EMClient.getInstance().chatManager().getConversation(toChatUsername);

        adapter = new ArrayAdapter<EMMessage>(getActivity(), 0, messages) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    convertView = LayoutInflater.from(getContext()).inflate(R.layout.ease_row_message, parent, false);
                }
                EMMessage message = getItem(position);
                // Own messages align right and others left, by comparing the sender with the
                // logged-in user.
                boolean own = TextUtils.equals(message.getFrom(), EMClient.getInstance().getCurrentUser());
                ((LinearLayout) convertView).setGravity(own ? Gravity.RIGHT : Gravity.LEFT);
                EaseUserUtils.setUserNick(message.getFrom(), (TextView) convertView.findViewById(R.id.tv_userid));
                ((TextView) convertView.findViewById(R.id.tv_chatcontent)).setText(EaseCommonUtils.getMessageDigest(message, getContext()));
                return convertView;
            }
        };
        ListView listView = view.findViewById(R.id.message_list);
        listView.setAdapter(adapter);
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                contextMenuMessage = messages.get(position);
                startActivityForResult(new Intent(getActivity(), ContextMenuActivity.class)
                        .putExtra("message", contextMenuMessage)
                        .putExtra("ischatroom", chatType == EMMessage.ChatType.ChatRoom), REQUEST_CODE_CONTEXT_MENU);
                // Returning true consumes the long press, so no ordinary item click follows it.
                return true;
            }
        });

        final EditText inputView = view.findViewById(R.id.et_sendmessage);
        view.findViewById(R.id.btn_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = inputView.getText().toString();
                // Whitespace-only input is neither sent nor cleared; the text that is sent keeps
                // its own spaces, so " hi " goes as " hi ".
                if (!TextUtils.isEmpty(text.trim())) {
                    inputView.setText("");
                    // Nothing here refreshes the list; it is redrawn by the message listener or by
                    // onResume.
                    sendText(text, toChatUsername, chatType);
                }
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with the removal in onPause, so received messages refresh only a resumed
        // fragment.
        EMClient.getInstance().chatManager().addMessageListener(messageListener);
        refresh();
    }

    @Override
    public void onPause() {
        // Every add in onResume needs this removal, or the SDK would keep calling the listener of
        // a paused fragment.
        EMClient.getInstance().chatManager().removeMessageListener(messageListener);
        super.onPause();
    }

    /**
     * Shows the conversation's messages, which are read once they are shown.
     */
    private void refresh() {
        // Marking comes before the copy, so each message shown counts as read and the
        // conversation's unread count drops to 0.
        conversation.markAllMessagesAsRead();
        messages.clear();
        // clear then addAll keeps the same list object the adapter was built on.
        messages.addAll(conversation.getAllMessages());
        adapter.notifyDataSetChanged();
    }

    private void sendText(String text, String to, EMMessage.ChatType type) {
        // The message is addressed to the id passed in, and setChatType must match that id, e.g.
        // GroupChat for a group id.
        EMMessage message = EMMessage.createTxtSendMessage(text, to);
        message.setChatType(type);
        EMClient.getInstance().chatManager().sendMessage(message);
    }

    /**
     * The menu's result: 1 copies the text, 2 deletes the message, 3 forwards it to a contact.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes belong to other callers; super has already been given them.
        if (requestCode != REQUEST_CODE_CONTEXT_MENU) {
            return;
        }
        switch (resultCode) {
            case 1:
                // Copy puts the message's text on the system clipboard with no label.
                ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setPrimaryClip(ClipData.newPlainText(null,
                        ((EMTextMessageBody) contextMenuMessage.getBody()).getMessage()));
                break;
            case 2:
                // Removes the message by id from the conversation, then refresh rebuilds the list
                // without it.
                conversation.removeMessage(contextMenuMessage.getMsgId());
                refresh();
                break;
            case 3:
                forward(contextMenuMessage);
                break;
            default:
                break;
        }
    }

    /**
     * Asks for the contact, sends the text to it and opens that chat.
     */
    private void forward(final EMMessage message) {
        // Snapshot of the contacts' user names; the dialog's item index maps back to this list, so
        // names and nicks share one order.
        final List<String> usernames = new ArrayList<>(DemoHelper.getInstance().getContactList().keySet());
        String[] nicks = new String[usernames.size()];
        for (int i = 0; i < nicks.length; i++) {
            // nicks[i] labels usernames.get(i): picking item 2 sends to the third user name.
            nicks[i] = EaseUserUtils.getUserInfo(usernames.get(i)).getNick();
        }
        new AlertDialog.Builder(getActivity()).setTitle(R.string.chat_forward_to)
                .setItems(nicks, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String username = usernames.get(which);
                        // Forwarding sends the text again as a new single-chat message, not the
                        // original message object.
                        sendText(((EMTextMessageBody) message.getBody()).getMessage(), username, EMMessage.ChatType.Chat);
                        startActivity(new Intent(getActivity(), ChatActivity.class)
                                .putExtra("userId", username).putExtra("chatType", 1));
                    }
                }).show();
    }

    /**
     * Messages of this conversation, sent or received, show at once.
     */
    private final EMMessageListener messageListener = new EMMessageListener() {
        // Any received batch reloads this whole conversation, whichever conversation the messages
        // belong to.
        @Override
        public void onMessageReceived(List<EMMessage> list) {
            refresh();
        }

        // Command, ack and change events are ignored here.
        @Override
        public void onCmdMessageReceived(List<EMMessage> list) {
        }

        @Override
        public void onMessageReadAckReceived(List<EMMessage> list) {
        }

        @Override
        public void onMessageDeliveryAckReceived(List<EMMessage> list) {
        }

        @Override
        public void onMessageChanged(EMMessage message, Object change) {
        }
    };
}
