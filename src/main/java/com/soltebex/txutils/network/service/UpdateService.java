/*
 * One parameterless POST to app/update, answered with a TxUpdateResult through a TxCall.
 */
package com.soltebex.txutils.network.service;

import com.soltebex.txutils.network.TxCall;
import com.soltebex.txutils.network.model.TxUpdateResult;

import retrofit2.http.POST;

public interface UpdateService {
    @POST("app/update")
    TxCall<TxUpdateResult> checkUpdate();
}
