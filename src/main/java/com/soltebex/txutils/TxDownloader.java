/*
 * Streams a GET response body into a file on OkHttp's background thread, using the shared
 * OkHttpUtils client. It posts every callback (progress, success, error) to the main thread
 * through one static Handler. Progress is posted only when the whole percentage changes, not after
 * every chunk. On any IOException, including a non-2xx status, the partly written file is deleted
 * before onError, and the response is closed in every case.
 */
package com.soltebex.txutils;

import android.os.Handler;
import android.os.Looper;

import com.soltebex.txutils.network.callback.DownloadCallback;
import com.soltebex.txutils.network.exception.TxException;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads a file into a folder. The request is tagged with its url, so
 * {@code OkHttpUtils.getInstance().cancelTag(url)} stops it; the callback then gets onError.
 */
public class TxDownloader {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /**
     * Captures the value after filename=, quoted or not, up to a quote or semicolon; attachment;
     * filename="a.pdf" gives a.pdf.
     */
    private static final Pattern FILE_NAME = Pattern.compile("filename=\"?([^\";]+)\"?");

    /**
     * Names the file after the answer's Content-Disposition, else after the url's last path
     * segment.
     */
    public static void download(String url, String dirPath, DownloadCallback callback) {
        download(url, dirPath, null, callback);
    }

    public static void download(final String url, final String dirPath, final String fileName,
                                final DownloadCallback callback) {
        Request request = new Request.Builder().url(url).tag(url).build();
        // Uses the OkHttpUtils client rather than ServiceFactory's, so the hospital, app_type and
        // token parameters are not added.
        OkHttpUtils.getInstance().getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                postError(callback, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                File file = null;
                try {
                    if (!response.isSuccessful()) {
                        // Turns an error status into an IOException so it takes the same cleanup
                        // and onError path; no file exists yet at this point.
                        throw new IOException("HTTP " + response.code() + " " + response.message());
                    }
                    // An explicit fileName wins over the header and the url. FileOutputStream
                    // overwrites an existing file of the same name.
                    file = new File(dirPath, fileName != null ? fileName : fileName(url, response));
                    // OkHttp reports -1 when the length is unknown, which makes every progress
                    // value 0, so onProgress(0, -1) is posted once.
                    final long total = response.body().contentLength();
                    InputStream in = response.body().byteStream();
                    OutputStream out = new FileOutputStream(file);
                    try {
                        byte[] buffer = new byte[8192];
                        long done = 0;
                        int lastProgress = -1;
                        int n;
                        while ((n = in.read(buffer)) != -1) {
                            out.write(buffer, 0, n);
                            done += n;
                            // Whole percent of bytes written, rounded down: 3,500 of 10,000 gives
                            // 35. Multiplying before dividing keeps the precision, and the product
                            // stays in long range.
                            final int progress = total > 0 ? (int) (done * 100 / total) : 0;
                            // Skips repeats. A 10,000-byte body read as 8,192 then 1,808 bytes
                            // posts 81 and then 100.
                            if (progress != lastProgress) {
                                lastProgress = progress;
                                // The posted Runnable captures this iteration's final progress, so
                                // a later chunk cannot change the value it reports.
                                MAIN.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        callback.onProgress(progress, total);
                                    }
                                });
                            }
                        }
                    } finally {
                        // Closes the file even when a read or write fails, before the outer catch
                        // deletes it.
                        out.close();
                    }
                    // The anonymous Runnable can capture only final locals, and file is assigned
                    // twice, so it is copied here.
                    final File result = file;
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(result);
                        }
                    });
                } catch (IOException e) {
                    // file is still null when the status check threw, so there is nothing to
                    // delete.
                    if (file != null) {
                        file.delete();
                    }
                    postError(callback, e);
                } finally {
                    // Runs on success and failure alike and releases the response body and its
                    // connection.
                    response.close();
                }
            }
        });
    }

    private static String fileName(String url, Response response) {
        String disposition = response.header("Content-Disposition");
        if (disposition != null) {
            Matcher matcher = FILE_NAME.matcher(disposition);
            if (matcher.find()) {
                return matcher.group(1);
            }
        }
        // Falls back to the url's last path segment; for example, .../files/report.pdf gives
        // report.pdf.
        List<String> segments = HttpUrl.parse(url).pathSegments();
        return segments.get(segments.size() - 1);
    }

    private static void postError(final DownloadCallback callback, final IOException e) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                // Only the exception's toString text reaches the callback, so its type and stack
                // trace are dropped.
                callback.onError(new TxException(e.toString()));
            }
        });
    }
}
