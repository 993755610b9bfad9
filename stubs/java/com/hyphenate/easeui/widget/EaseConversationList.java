package com.hyphenate.easeui.widget;

import com.hyphenate.chat.EMMessage;

/**
 * Stand-in for the EaseUI kit's EaseConversationList. The app has its own conversation list view
 * and uses only the helper interface from here.
 */
public class EaseConversationList {

    public interface EaseConversationListHelper {

        /**
         * The second line of a conversation's row, given its last message.
         */
        String onSetItemSecondaryText(EMMessage lastMessage);
    }
}
