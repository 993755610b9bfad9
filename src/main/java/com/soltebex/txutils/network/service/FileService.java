/*
 * A two-step upload: upload sends one multipart part, and its TxFile answer carries img, which
 * commitFile posts back as a query parameter. Both calls return a TxCall, so their callbacks
 * arrive on the main thread.
 */
package com.soltebex.txutils.network.service;

import com.soltebex.txutils.network.TxCall;
import com.soltebex.txutils.network.model.HttpResult;
import com.soltebex.txutils.network.model.TxFile;

import okhttp3.MultipartBody;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

public interface FileService {
    @Multipart
    @POST("file/upload")
    TxCall<TxFile> upload(@Part MultipartBody.Part file);

    /**
     * Confirms an uploaded file, given by the URL the upload returned.
     */
    @POST("file/commit")
    TxCall<HttpResult> commitFile(@Query("img") String img);
}
