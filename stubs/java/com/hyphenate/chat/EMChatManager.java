package com.hyphenate.chat;

import android.text.TextUtils;

import com.hyphenate.EMMessageListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Hyphenate chat SDK's EMChatManager. Conversations live in memory; a message
 * sent through it is stored in its conversation and reported to every registered listener as
 * received.
 */
public class EMChatManager {

    private final List<EMMessageListener> listeners = new ArrayList<>();
    private final Map<String, EMConversation> conversations = new LinkedHashMap<>();

    EMChatManager() {
    }

    public void addMessageListener(EMMessageListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeMessageListener(EMMessageListener listener) {
        listeners.remove(listener);
    }

    /**
     * The conversation with a user or group, created empty when there is none yet.
     */
    public EMConversation getConversation(String id) {
        EMConversation conversation = conversations.get(id);
        if (conversation == null) {
            conversation = new EMConversation(id);
            conversations.put(id, conversation);
        }
        return conversation;
    }

    public Map<String, EMConversation> getAllConversations() {
        return conversations;
    }

    /**
     * Stores the message in the conversation with the other party (the recipient for the current
     * user's own and for group messages, else the sender) and reports it to the listeners. A
     * message from someone else counts as unread.
     */
    public void sendMessage(EMMessage message) {
        boolean own = TextUtils.equals(message.getFrom(), EMClient.getInstance().getCurrentUser());
        String id = own || message.getChatType() != EMMessage.ChatType.Chat ? message.getTo() : message.getFrom();
        getConversation(id).addMessage(message, !own);
        List<EMMessage> messages = Collections.singletonList(message);
        for (EMMessageListener listener : new ArrayList<>(listeners)) {
            listener.onMessageReceived(messages);
        }
    }
}
