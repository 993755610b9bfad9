/*
 * Keeps login state in the preferences through SpUtils, with the user as JSON under one key and
 * the token under another. login calls user/login through ServiceFactory, saves the returned token
 * and raw user JSON, then rereads that JSON as a TxUser for the caller. isLogin needs both a
 * parseable user and a non-empty token. The static helpers take their context from AppContext, so
 * AppContext.init must run first.
 */
package com.soltebex.txutils;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.soltebex.txutils.network.TxCall;
import com.soltebex.txutils.network.callback.BaseCallback;
import com.soltebex.txutils.network.exception.TxException;
import com.soltebex.txutils.network.model.HttpResult;
import com.soltebex.txutils.network.model.TxUser;
import com.soltebex.txutils.util.JsonUtils;
import com.soltebex.txutils.util.SpUtils;

import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The logged-in user and the login token, kept in the preferences as JSON and text.
 */
public class UserSession {
    /**
     * Changing either key makes values saved under the old key unreachable, which logs every user
     * out.
     */
    private static final String KEY_USER = "tx_user";
    private static final String KEY_TOKEN = "tx_token";
    private static final UserSession INSTANCE = new UserSession();

    interface UserService {
        @POST("user/login")
        TxCall<LoginResult> login(@Query("username") String username, @Query("password") String password);

        @POST("user/modify_password")
        TxCall<HttpResult> modifyPassword(@Query("old_password") String oldPassword,
                                          @Query("new_password") String newPassword);
    }

    /**
     * Gson fills these fields from the login response. user stays a raw JsonObject so it can be
     * stored as text and reread later as any class through getUser.
     */
    static class LoginResult extends HttpResult {
        String token;
        JsonObject user;
    }

    public static UserSession getInstance() {
        return INSTANCE;
    }

    /**
     * Stores the user; null clears it.
     */
    public void setUser(TxUser user) {
        saveUser(user);
    }

    /**
     * Null is stored as "", the same value getUser reads back when the key was never set.
     */
    public static void saveUser(TxUser user) {
        SpUtils.put(AppContext.getInstance().getContext(), KEY_USER, user == null ? "" : JsonUtils.toJson(user));
    }

    public void setToken(Context context, String token) {
        SpUtils.put(context, KEY_TOKEN, token);
    }

    public String getToken(Context context) {
        // Returns "" when no token is stored, and ServiceFactory's interceptor then leaves the
        // token parameter out.
        return (String) SpUtils.get(context, KEY_TOKEN, "");
    }

    public static TxUser getCurrentUser() {
        return getUser(TxUser.class);
    }

    /**
     * @return the stored user read as the given class, or null when nobody is logged in
     */
    public static <T> T getUser(Class<T> cls) {
        return JsonUtils.fromJson((String) SpUtils.get(AppContext.getInstance().getContext(), KEY_USER, ""), cls);
    }

    public static boolean isLogin() {
        // A stored token without a stored user, or a user without a token, still counts as logged
        // out.
        return getCurrentUser() != null
                && !TextUtils.isEmpty(INSTANCE.getToken(AppContext.getInstance().getContext()));
    }

    /**
     * Logs in and stores the token and the user. Every failure, the request's own included, goes to
     * onError.
     */
    public static void login(String username, String password, final BaseCallback<TxUser> callback) {
        ServiceFactory.create(UserService.class).login(username, password).enqueue(new BaseCallback<LoginResult>(false) {
            @Override
            public void onSuccess(LoginResult result) {
                Context context = AppContext.getInstance().getContext();
                INSTANCE.setToken(context, result.token);
                SpUtils.put(context, KEY_USER, result.user.toString());
                // Hands back the user reread from storage, so the caller gets what getCurrentUser
                // will return later.
                callback.onSuccess(getCurrentUser());
            }

            @Override
            public void onError(TxException e) {
                callback.onError(e);
            }

            @Override
            public void onFailure(Throwable throwable) {
                // Keeps only the throwable's text, so its type and stack trace are lost.
                callback.onError(new TxException(throwable.toString()));
            }

            @Override
            public void onFinish() {
                callback.onFinish();
            }
        });
    }

    public static void modifyPassword(String oldPwd, String newPwd, BaseCallback<HttpResult> callback) {
        // Unlike login, this passes the caller's callback straight through, so its own onFailure
        // and other hooks receive the results unchanged.
        ServiceFactory.create(UserService.class).modifyPassword(oldPwd, newPwd).enqueue(callback);
    }
}
