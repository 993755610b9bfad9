/*
 * Lists the chat SDK's conversations that have a last message, newest first, and opens a single
 * chat for the tapped one. The list object is handed to the list view once in onCreateView and
 * refilled in place on each onResume, after which refresh redraws it.
 */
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
import com.soltebex.dtzyy_hospital.R;
import com.soltebex.dtzyy_hospital.chat.activity.ChatActivity;
import com.soltebex.dtzyy_hospital.chat.view.EaseConversationList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The conversations that hold messages, newest first; a conversation opens the chat.
 */
public class ConversationListFragment extends Fragment {

    /**
     * Shared with the list view, so it must be changed in place, never replaced.
     */
    private final List<EMConversation> conversations = new ArrayList<>();
    private EaseConversationList conversationListView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        conversationListView = (EaseConversationList) inflater.inflate(R.layout.fragment_conversation_list, container, false);
        conversationListView.setConversations(conversations);
        conversationListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Read back from the list view by position, which follows the sorted order.
                EMConversation conversation = conversationListView.getConversation(position);
                // Every conversation opens as chatType 1, single chat.
                startActivity(new Intent(getActivity(), ChatActivity.class)
                        .putExtra("userId", conversation.conversationId()).putExtra("chatType", 1));
            }
        });
        return conversationListView;
    }

    /**
     * Reloads the conversations each time the screen shows, so a chat just left is up to date.
     */
    @Override
    public void onResume() {
        super.onResume();
        conversations.clear();
        for (EMConversation conversation : EMClient.getInstance().chatManager().getAllConversations().values()) {
            // Empty conversations are skipped, which also lets the comparator below call
            // getLastMessage without a null check.
            if (conversation.getLastMessage() != null) {
                conversations.add(conversation);
            }
        }
        Collections.sort(conversations, new Comparator<EMConversation>() {
            @Override
            public int compare(EMConversation lhs, EMConversation rhs) {
                // rhs before lhs sorts in descending time: a last message at time 200 comes before
                // one at 100.
                return Long.compare(rhs.getLastMessage().getMsgTime(), lhs.getLastMessage().getMsgTime());
            }
        });
        conversationListView.refresh();
    }
}
