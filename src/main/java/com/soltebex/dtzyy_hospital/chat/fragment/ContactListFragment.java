package com.soltebex.dtzyy_hospital.chat.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chatuidemo.DemoHelper;
import com.hyphenate.easeui.domain.EaseUser;
import com.soltebex.dtzyy_hospital.R;
import com.soltebex.dtzyy_hospital.chat.activity.ChatActivity;
import com.soltebex.dtzyy_hospital.chat.activity.ConversationListActivity;
import com.soltebex.dtzyy_hospital.chat.view.ContactItemView;
import com.soltebex.dtzyy_hospital.chat.view.EaseContactList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The chat contacts grouped by initial letter ("#" last), under an entry to the recent
 * conversations that shows the unread count. A contact opens the chat with it.
 */
public class ContactListFragment extends Fragment {

    private final List<EaseUser> contacts = new ArrayList<>();
    private EaseContactList contactListView;
    private ContactItemView conversationItem;

    /**
     * Opened from a chat notification, the arguments name the chat ("userId", "chatType"), which
     * opens over the contacts.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null && getArguments() != null && getArguments().containsKey("userId")) {
            startActivity(new Intent(getActivity(), ChatActivity.class).putExtras(getArguments()));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_contact_list, container, false);
        conversationItem = view.findViewById(R.id.conversation_item);
        conversationItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), ConversationListActivity.class));
            }
        });
        contactListView = view.findViewById(R.id.contact_list);
        loadContacts();
        contactListView.setContacts(contacts);
        contactListView.getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                EaseUser user = (EaseUser) parent.getItemAtPosition(position);
                startActivity(new Intent(getActivity(), ChatActivity.class)
                        .putExtra("userId", user.getUsername()).putExtra("chatType", 1));
            }
        });
        refreshMessages();
        return view;
    }

    /**
     * Reloads the contacts from the chat helper; called before the view exists it does nothing.
     */
    public void refreshContacts() {
        if (contactListView != null) {
            loadContacts();
            contactListView.refresh();
        }
    }

    /**
     * Shows the number of unread messages over all conversations on the recent conversations entry.
     */
    public void refreshMessages() {
        if (conversationItem == null) {
            return;
        }
        int unread = 0;
        for (EMConversation conversation : EMClient.getInstance().chatManager().getAllConversations().values()) {
            unread += conversation.getUnreadMsgCount();
        }
        if (unread > 0) {
            conversationItem.setUnreadCount(unread);
        } else {
            conversationItem.hideUnreadCount();
        }
    }

    private void loadContacts() {
        contacts.clear();
        contacts.addAll(DemoHelper.getInstance().getContactList().values());
        Collections.sort(contacts, new Comparator<EaseUser>() {
            @Override
            public int compare(EaseUser lhs, EaseUser rhs) {
                String left = letter(lhs);
                String right = letter(rhs);
                if (!left.equals(right)) {
                    return "#".equals(left) ? 1 : "#".equals(right) ? -1 : left.compareTo(right);
                }
                return lhs.getUsername().compareTo(rhs.getUsername());
            }
        });
    }

    /**
     * A contact whose profile has not come yet has no letter and goes under "#".
     */
    private static String letter(EaseUser user) {
        return user.getInitialLetter() == null ? "#" : user.getInitialLetter();
    }
}
