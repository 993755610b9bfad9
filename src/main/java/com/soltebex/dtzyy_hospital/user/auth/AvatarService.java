/*
 * Declares the POST call that saves an uploaded avatar's URL, sent as the avatar query parameter
 * that AvatarPicker builds.
 */
package com.soltebex.dtzyy_hospital.user.auth;

import com.soltebex.txutils.network.TxCall;
import com.soltebex.txutils.network.model.HttpResult;

import java.util.Map;

import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface AvatarService {

    @POST("http://files.example/pu/upload.php")
    TxCall<HttpResult> uploadAvatar(@QueryMap Map<String, String> param);

}
