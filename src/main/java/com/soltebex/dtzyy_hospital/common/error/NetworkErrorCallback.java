package com.soltebex.dtzyy_hospital.common.error;

import android.content.Context;

import com.soltebex.dtzyy_hospital.R;
import com.soltebex.txutils.AppContext;
import com.soltebex.txutils.db.log.Logger;
import com.soltebex.txutils.network.callback.BaseCallback;
import com.soltebex.txutils.network.exception.TxException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

/**
 * Turns every request failure into onError with a localized message. Every constructor turns
 * toasts off.
 */
public abstract class NetworkErrorCallback<T> extends BaseCallback<T> {

    public NetworkErrorCallback() {
        setShowToast(false);
    }

    public NetworkErrorCallback(Context context) {
        super(context);
        setShowToast(false);
    }

    public NetworkErrorCallback(boolean showToast) {
        super(showToast);
        // The showToast value goes to the base class, then toasts are turned off as in the other
        // constructors.
        setShowToast(false);
    }

    @Override
    public void onFailure(final Throwable throwable) {
        Logger.debug("aaaaaaaaaaaaaa"+throwable.toString());
        // Connect and unknown-host failures, socket timeouts and any other failure each reach
        // onError with their own message.
        if (throwable instanceof ConnectException || throwable instanceof UnknownHostException) {
            onError(new TxException(AppContext.getInstance().getContext().getString(R.string.please_check_network)));
        } else if (throwable instanceof SocketTimeoutException) {
            onError(new TxException(AppContext.getInstance().getContext().getString(R.string.timeout)));
        } else {
            onError(new TxException("网络连接失败，请稍后重试"));
        }
    }


}
