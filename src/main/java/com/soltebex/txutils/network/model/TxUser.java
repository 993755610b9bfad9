package com.soltebex.txutils.network.model;

/**
 * The logged-in user as the library knows it; apps extend it with their own fields.
 */
public class TxUser {
    private int uid;
    private String user_name;

    public int getUid() {
        return uid;
    }

    public String getUser_name() {
        return user_name;
    }
}
