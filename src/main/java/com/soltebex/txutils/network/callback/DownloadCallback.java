package com.soltebex.txutils.network.callback;

import com.soltebex.txutils.network.exception.TxException;

import java.io.File;

/**
 * Download events, on the main thread.
 */
public interface DownloadCallback {
    /**
     * @param progress 0–100
     * @param total    the file's size in bytes
     */
    void onProgress(int progress, long total);

    void onSuccess(File file);

    void onError(TxException e);
}
