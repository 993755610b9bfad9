package com.soltebex.txutils.handler;

import com.soltebex.txutils.network.exception.TxException;

/**
 * App-wide handling of server answers whose code is not success. Runs on the main thread, before
 * the call's own onError.
 */
public interface ResultHandler {
    void handle(TxException e);
}
