/*
 * Wraps a Retrofit Call so that each outcome reaches a BaseCallback on the main thread. Both
 * Retrofit callbacks hand a response or a throwable to post, which queues one runnable on the main
 * looper. That runnable sorts the outcome into onFailure, onError or onSuccess, then calls
 * onFinish. The canceled flag is checked both before and after that callback.
 */
package com.soltebex.txutils.network;

import android.os.Handler;
import android.os.Looper;

import com.soltebex.txutils.AppContext;
import com.soltebex.txutils.handler.ResultHandler;
import com.soltebex.txutils.network.callback.BaseCallback;
import com.soltebex.txutils.network.exception.TxException;
import com.soltebex.txutils.network.model.HttpResult;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A request made through a service interface. Its callback runs on the main thread: onSuccess,
 * onError or onFailure, then onFinish. After {@link #cancel()} no callback runs.
 */
public class TxCall<T> {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final Call<T> call;
    /**
     * Volatile because cancel may run on a thread other than the main thread that reads the flag.
     */
    private volatile boolean canceled;

    public TxCall(Call<T> call) {
        this.call = call;
    }

    public void enqueue(final BaseCallback<T> callback) {
        call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> c, final Response<T> response) {
                post(callback, response, null);
            }

            @Override
            public void onFailure(Call<T> c, Throwable t) {
                post(callback, null, t);
            }
        });
    }

    public void cancel() {
        // Set before call.cancel, so a failure caused by the cancel is also dropped.
        canceled = true;
        call.cancel();
    }

    private void post(final BaseCallback<T> callback, final Response<T> response, final Throwable t) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (canceled) {
                    return;
                }
                if (t != null) {
                    callback.onFailure(t);
                } else if (!response.isSuccessful()) {
                    // An HTTP status outside 2xx, such as 404, gives onError with that status code
                    // and message.
                    callback.onError(new TxException(response.code(), response.message()));
                } else if (response.body() instanceof HttpResult
                        && ((HttpResult) response.body()).getCode() != HttpResult.CODE_SUCCESS) {
                    // A 2xx body whose code is not 0, such as 40001, goes first to the app-wide
                    // handler from the config and then to onError.
                    HttpResult result = (HttpResult) response.body();
                    TxException e = new TxException(result.getCode(), result.getMsg());
                    ResultHandler handler = AppContext.getInstance().getConfig().getHandler();
                    if (handler != null) {
                        handler.handle(e);
                    }
                    callback.onError(e);
                } else {
                    callback.onSuccess(response.body());
                }
                // Checked again because the callback itself may have called cancel.
                if (!canceled) {
                    callback.onFinish();
                }
            }
        });
    }
}
