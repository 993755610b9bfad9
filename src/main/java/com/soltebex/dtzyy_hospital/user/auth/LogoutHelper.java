package com.soltebex.dtzyy_hospital.user.auth;

import android.content.Context;

import com.soltebex.txutils.AppContext;
import com.soltebex.txutils.ServiceFactory;
import com.soltebex.txutils.UserSession;
import com.soltebex.txutils.network.TxCall;
import com.soltebex.txutils.network.callback.BaseCallback;
import com.soltebex.txutils.network.callback.CompleteCallback;
import com.soltebex.txutils.network.exception.TxException;
import com.soltebex.txutils.network.model.HttpResult;

import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Logs the user out: the session is cleared at once, the server drops the token, and the callback
 * runs once the server has answered (or could not be reached).
 */
public class LogoutHelper {

    interface LogoutService {
        @POST("user/logout")
        TxCall<HttpResult> logout(@Query("token") String token);
    }

    public static void logout(final CompleteCallback callback) {
        Context context = AppContext.getInstance().getContext();
        // The token is sent explicitly because the session is cleared before the request runs.
        String token = UserSession.getInstance().getToken(context);
        UserSession.getInstance().setUser(null);
        UserSession.getInstance().setToken(context, "");
        ServiceFactory.create(LogoutService.class).logout(token).enqueue(new BaseCallback<HttpResult>(false) {
            @Override
            public void onSuccess(HttpResult result) {
            }

            @Override
            public void onError(TxException e) {
            }

            @Override
            public void onFinish() {
                callback.onComplete();
            }
        });
    }
}
