package com.hyphenate.chat;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.UUID;

/**
 * Stand-in for the Hyphenate chat SDK's EMMessage: one chat message with its sender, recipient,
 * type, text and boolean attributes.
 */
public class EMMessage implements Parcelable {

    public enum Type {
        TXT, IMAGE, VIDEO, LOCATION, VOICE, FILE
    }

    public enum ChatType {
        Chat, GroupChat, ChatRoom
    }

    private String msgId;
    private Type type;
    private ChatType chatType = ChatType.Chat;
    private String from;
    private String to;
    private String text;
    private long msgTime;
    private Bundle attributes = new Bundle();

    private EMMessage() {
    }

    /**
     * A new message of the given type from the current chat user.
     */
    private static EMMessage createSendMessage(Type type) {
        EMMessage message = new EMMessage();
        message.msgId = UUID.randomUUID().toString();
        message.type = type;
        message.from = EMClient.getInstance().getCurrentUser();
        message.msgTime = System.currentTimeMillis();
        return message;
    }

    public static EMMessage createTxtSendMessage(String content, String username) {
        EMMessage message = createSendMessage(Type.TXT);
        message.text = content;
        message.to = username;
        return message;
    }

    public String getMsgId() {
        return msgId;
    }

    public Type getType() {
        return type;
    }

    public ChatType getChatType() {
        return chatType;
    }

    public void setChatType(ChatType chatType) {
        this.chatType = chatType;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    public long getMsgTime() {
        return msgTime;
    }

    /**
     * The text of a text message; null for the other types.
     */
    public EMTextMessageBody getBody() {
        // This builds a new body from the stored text on each call. The SDK's getBody instead
        // returns the body stored with the message, typed as EMMessageBody.
        return text == null ? null : new EMTextMessageBody(text);
    }

    /**
     * Nothing in this stub puts an attribute into the bundle, so a message from
     * createTxtSendMessage always gives defaultValue. The SDK returns a value stored with
     * setAttribute.
     */
    public boolean getBooleanAttribute(String name, boolean defaultValue) {
        return attributes.getBoolean(name, defaultValue);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(msgId);
        dest.writeString(type.name());
        dest.writeString(chatType.name());
        dest.writeString(from);
        dest.writeString(to);
        dest.writeString(text);
        dest.writeLong(msgTime);
        dest.writeBundle(attributes);
    }

    public static final Creator<EMMessage> CREATOR = new Creator<EMMessage>() {
        @Override
        public EMMessage createFromParcel(Parcel in) {
            EMMessage message = new EMMessage();
            message.msgId = in.readString();
            message.type = Type.valueOf(in.readString());
            message.chatType = ChatType.valueOf(in.readString());
            message.from = in.readString();
            message.to = in.readString();
            message.text = in.readString();
            message.msgTime = in.readLong();
            message.attributes = in.readBundle(EMMessage.class.getClassLoader());
            return message;
        }

        @Override
        public EMMessage[] newArray(int size) {
            return new EMMessage[size];
        }
    };
}
