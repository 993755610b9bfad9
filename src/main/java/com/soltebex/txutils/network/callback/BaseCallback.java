package com.soltebex.txutils.network.callback;

import android.content.Context;

import com.soltebex.txutils.network.exception.TxException;
import com.soltebex.txutils.util.ToastUtils;

/**
 * Result of a {@link com.soltebex.txutils.network.TxCall}, on the main thread: onSuccess, onError
 * (the server answered with an error code) or onFailure (the request failed), then onFinish.
 */
public abstract class BaseCallback<T> {
    private Context context;
    private boolean showToast = true;

    public BaseCallback() {
    }

    public BaseCallback(Context context) {
        this.context = context;
    }

    public BaseCallback(boolean showToast) {
        this.showToast = showToast;
    }

    public BaseCallback(Context context, boolean showToast) {
        this.context = context;
        this.showToast = showToast;
    }

    public abstract void onSuccess(T t);

    public abstract void onError(TxException e);

    /**
     * The request did not reach the server or got no answer; toasts a network message unless
     * toasts are off.
     */
    public void onFailure(Throwable throwable) {
        if (showToast) {
            ToastUtils.show("网络连接失败，请稍后重试");
        }
    }

    public void onFinish() {
    }

    public void setShowToast(boolean showToast) {
        this.showToast = showToast;
    }

    public Context getContext() {
        return context;
    }
}
