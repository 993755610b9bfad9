package com.soltebex.dtzyy_hospital.chat.service;

import com.soltebex.dtzyy_hospital.chat.model.ChatFriend;
import com.soltebex.txutils.network.TxCall;

import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ChatFriendService {
    /**
     * Staff profiles of chat ids; uids is the encoded JSON array of the ids.
     */
    @POST("chat/friends")
    TxCall<ChatFriend> getChatFriends(@Query("uids") String uids);
}
