package com.soltebex.dtzyy_hospital.user.api;

import android.util.ArrayMap;

import com.soltebex.txutils.network.HttpRequest;
import com.soltebex.txutils.network.model.HttpResult;

import retrofit2.b.o;
import retrofit2.b.u_2;

/**
 * The form keys are chosen by the caller; FeedbackActivity supplies all of them.
 */
public interface FeedbackApi {

    /**
     * 提交反馈意见
     */
    @o(a = "app/feedback")
    HttpRequest<HttpResult> postFeedback(@u_2 ArrayMap<String, Object> params);

}
