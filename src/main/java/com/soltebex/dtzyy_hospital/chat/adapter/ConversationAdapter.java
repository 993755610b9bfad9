/*
 * Turns each conversation into a list row. getView reuses or inflates the row, fills it from the
 * conversation and its last message, then applies the colour and size overrides stored by the
 * setters. An optional list helper may supply the message line; when it returns null, or none is
 * set, the SDK's message digest is used. The setters only store values, so a change shows the next
 * time getView runs for a row.
 */
package com.soltebex.dtzyy_hospital.chat.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.easeui.utils.EaseUserUtils;
import com.hyphenate.easeui.widget.EaseConversationList.EaseConversationListHelper;
import com.soltebex.dtzyy_hospital.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Conversation rows: the other party's avatar and nick, the unread count, the last message and its
 * time. Colours and sizes of 0 keep the row layout's own.
 */
public class ConversationAdapter extends ArrayAdapter<EMConversation> {

    /**
     * Optional; while it is null the message line always comes from the digest.
     */
    private EaseConversationListHelper helper;
    protected int primaryColor;
    protected int secondaryColor;
    protected int timeColor;
    /**
     * Text sizes are in pixels, as getView applies them with COMPLEX_UNIT_PX; 0 means keep the
     * layout's size.
     */
    protected int primarySize;
    protected int secondarySize;
    protected float timeSize;

    public ConversationAdapter(Context context, int resource, List<EMConversation> objects) {
        super(context, resource, objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row still holds the previous conversation's texts and badge visibility, so
        // each view below is set on every call.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.ease_row_chat_history, parent, false);
        }
        ImageView avatarView = convertView.findViewById(R.id.avatar);
        TextView nameView = convertView.findViewById(R.id.name);
        TextView unreadView = convertView.findViewById(R.id.unread_msg_number);
        TextView messageView = convertView.findViewById(R.id.message);
        TextView timeView = convertView.findViewById(R.id.time);

        EMConversation conversation = getItem(position);
        String username = conversation.conversationId();
        EaseUserUtils.setUserNick(username, nameView);
        EaseUserUtils.setUserAvatar(getContext(), username, avatarView);
        // At 0 the badge is made INVISIBLE rather than GONE, so the row keeps its space; with 3
        // unread the badge shows "3".
        if (conversation.getUnreadMsgCount() > 0) {
            unreadView.setText(String.valueOf(conversation.getUnreadMsgCount()));
            unreadView.setVisibility(View.VISIBLE);
        } else {
            unreadView.setVisibility(View.INVISIBLE);
        }
        EMMessage lastMessage = conversation.getLastMessage();
        // A conversation with no messages clears both texts, so a recycled row does not keep the
        // old ones.
        if (lastMessage != null) {
            String text = helper != null ? helper.onSetItemSecondaryText(lastMessage) : null;
            messageView.setText(text != null ? text : EaseCommonUtils.getMessageDigest(lastMessage, getContext()));
            // Month-day hour:minute with no year: a message sent at 14:05 on 3 March reads "03-03
            // 14:05".
            timeView.setText(new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date(lastMessage.getMsgTime())));
        } else {
            messageView.setText("");
            timeView.setText("");
        }

        // 0 stands for unset, so the colour 0 (fully transparent) can't be chosen through these
        // setters.
        if (primaryColor != 0) {
            nameView.setTextColor(primaryColor);
        }
        if (primarySize != 0) {
            nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, primarySize);
        }
        if (secondaryColor != 0) {
            messageView.setTextColor(secondaryColor);
        }
        if (secondarySize != 0) {
            messageView.setTextSize(TypedValue.COMPLEX_UNIT_PX, secondarySize);
        }
        if (timeColor != 0) {
            timeView.setTextColor(timeColor);
        }
        if (timeSize != 0) {
            timeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, timeSize);
        }
        return convertView;
    }

    /**
     * Same as getItem; position is the row's index in the adapter's list.
     */
    public EMConversation getConversation(int position) {
        return getItem(position);
    }

    public void setConversationListHelper(EaseConversationListHelper helper) {
        this.helper = helper;
    }

    public void setPrimaryColor(int primaryColor) {
        this.primaryColor = primaryColor;
    }

    public void setSecondaryColor(int secondaryColor) {
        this.secondaryColor = secondaryColor;
    }

    public void setTimeColor(int timeColor) {
        this.timeColor = timeColor;
    }

    public void setPrimarySize(int primarySize) {
        this.primarySize = primarySize;
    }

    public void setSecondarySize(int secondarySize) {
        this.secondarySize = secondarySize;
    }

    public void setTimeSize(float timeSize) {
        this.timeSize = timeSize;
    }
}
