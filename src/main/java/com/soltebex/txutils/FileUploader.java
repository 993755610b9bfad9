/*
 * Wraps the file at a Uri's path in an application/octet-stream body and posts it through the
 * FileService proxy from ServiceFactory. The result or error reaches the callback asynchronously
 * through enqueue.
 */
package com.soltebex.txutils;

import android.net.Uri;

import com.soltebex.txutils.network.callback.BaseCallback;
import com.soltebex.txutils.network.model.TxFile;
import com.soltebex.txutils.network.service.FileService;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Uploads a local file as the multipart part "file"; the answer gives the file's URL.
 */
public class FileUploader {

    public static void upload(Uri uri, BaseCallback<TxFile> callback) {
        // Uses only the Uri's path, so the Uri must point at a local file.
        File file = new File(uri.getPath());
        RequestBody body = RequestBody.create(MediaType.parse("application/octet-stream"), file);
        ServiceFactory.create(FileService.class)
                .upload(MultipartBody.Part.createFormData("file", file.getName(), body))
                .enqueue(callback);
    }
}
