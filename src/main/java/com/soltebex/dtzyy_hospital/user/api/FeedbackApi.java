/*
 * A Retrofit interface whose postFeedback sends a POST to app/feedback with each map entry as a
 * URL query parameter.
 */
package com.soltebex.dtzyy_hospital.user.api;

import android.util.ArrayMap;

import com.soltebex.txutils.network.TxCall;
import com.soltebex.txutils.network.model.HttpResult;

import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface FeedbackApi {

    /**
     * 提交反馈意见
     */
    @POST("app/feedback")
    TxCall<HttpResult> postFeedback(@QueryMap ArrayMap<String, Object> params);

}
