package com.tencent.android.tpush;

import android.app.Activity;
import android.content.Context;

import java.util.UUID;

/**
 * Stand-in for the Tencent XG push SDK's XGPushManager. There is no push server: registering
 * records the account and answers with this device's token.
 */
public class XGPushManager {

    private static final String token = UUID.randomUUID().toString().replace("-", "");
    private static String account;

    public static void registerPush(Context context, String account, XGIOperateCallback callback) {
        XGPushManager.account = account;
        callback.onSuccess(token, 0);
    }

    public static void onActivityStoped(Activity activity) {
    }
}
