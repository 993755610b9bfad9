package com.soltebex.txutils;

import android.os.Looper;

import com.soltebex.txutils.network.callback.DownloadCallback;
import com.soltebex.txutils.network.exception.TxException;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TxDownloaderTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void fileIsNamedAfterTheUrlsLastSegment() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                exchange.sendResponseHeaders(200, 20000);
                OutputStream out = exchange.getResponseBody();
                out.write(new byte[20000]);
                out.close();
            }
        });
        server.start();
        final List<Object> events = new ArrayList<>();
        TxDownloader.download("http://127.0.0.1:" + server.getAddress().getPort() + "/files/report.pdf?id=3",
                folder.getRoot().getPath() + "/", new DownloadCallback() {
                    @Override
                    public void onProgress(int progress, long total) {
                        events.add(progress);
                    }

                    @Override
                    public void onSuccess(File file) {
                        events.add(file.getName() + " " + file.length());
                    }

                    @Override
                    public void onError(TxException e) {
                        events.add(e);
                    }
                });
        for (int i = 0; i < 500 && !(events.size() > 0 && events.get(events.size() - 1) instanceof String); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        server.stop(0);
        assertEquals(100, events.get(events.size() - 2));
        assertEquals("report.pdf 20000", events.get(events.size() - 1));
    }
}
