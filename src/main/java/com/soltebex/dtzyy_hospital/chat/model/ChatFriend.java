package com.soltebex.dtzyy_hospital.chat.model;

import com.soltebex.txutils.network.model.HttpResult;

import java.util.List;

/**
 * Staff profiles of chat ids (chat/friends).
 */
public class ChatFriend extends HttpResult {

    private List<Friend> users;

    public List<Friend> getUsers() {
        return users;
    }
}
