package com.soltebex.dtzyy_hospital.chat.model;

/**
 * A chat contact's profile; ""+uid is the chat user name.
 */
public class Friend {

    private int uid;
    private String name;
    private String avatar;

    public int getUid() {
        return uid;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }
}
