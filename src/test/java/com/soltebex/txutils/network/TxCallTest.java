/*
 * Checks how ContactsApi calls made through ServiceFactory reach a local HTTP server and how their
 * replies reach a NetworkErrorCallback. setUp starts the server on a free port and configures
 * AppContext with its base URL, common settings and a session token. Each test sets the reply body
 * in answer, enqueues a call, then pumps the main looper until the callback records finish. The
 * handler saves the raw query so a test can check which parameters were added, and the recorder
 * logs each callback in order into events.
 */
package com.soltebex.txutils.network;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.soltebex.dtzyy_hospital.common.error.NetworkErrorCallback;
import com.soltebex.dtzyy_hospital.contacts.api.ContactsApi;
import com.soltebex.dtzyy_hospital.contacts.model.Dept;
import com.soltebex.txutils.AppContext;
import com.soltebex.txutils.ServiceFactory;
import com.soltebex.txutils.TxConfig;
import com.soltebex.txutils.UserSession;
import com.soltebex.txutils.handler.impl.DefaultHandler;
import com.soltebex.txutils.network.exception.TxException;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app's ContactsApi called through ServiceFactory against a local server.
 */
@RunWith(RobolectricTestRunner.class)
public class TxCallTest {
    private HttpServer server;
    /**
     * volatile because the test thread writes it and the server's handler thread reads it.
     */
    private volatile String answer;
    private volatile String query;
    /**
     * Callback calls in the order they arrive, compared as one string.
     */
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() throws IOException {
        // Port 0 picks a free port, which the base URL below reads back.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                query = exchange.getRequestURI().getRawQuery();
                // Each test sets answer before enqueueing; a null answer would fail here in the
                // handler.
                byte[] body = answer.getBytes(StandardCharsets.UTF_8);
                exchange.sendResponseHeaders(200, body.length);
                OutputStream out = exchange.getResponseBody();
                out.write(body);
                out.close();
            }
        });
        server.start();
        Application app = RuntimeEnvironment.getApplication();
        AppContext.getInstance().init(new TxConfig.Builder(app)
                .setBaseUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/v2/")
                .setAppType("hospital")
                .setHospitalId("1101")
                .setLoginClass(Activity.class)
                .setHandler(new DefaultHandler())
                .build());
        // The token "tok" is expected at the end of every query.
        UserSession.getInstance().setToken(app, "tok");
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private NetworkErrorCallback<Dept> recorder() {
        return new NetworkErrorCallback<Dept>() {
            @Override
            public void onSuccess(Dept dept) {
                // Records only the first department's name.
                events.add("success " + dept.getDepts().get(0).getDept_name());
            }

            @Override
            public void onError(TxException e) {
                events.add("error " + e.getResultCode());
            }

            @Override
            public void onFinish() {
                events.add("finish");
            }
        };
    }

    private void awaitFinish() throws InterruptedException {
        // Polls up to 500 times, 10 ms apart (about 5 seconds), idling the main looper each time
        // so posted callbacks run; on timeout it returns quietly and the assertions fail.
        for (int i = 0; i < 500 && !events.contains("finish"); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void commonParamsAddedExceptOnesTheCallSends() throws Exception {
        answer = "{\"code\":0,\"msg\":\"ok\",\"depts\":[{\"id\":\"1\",\"dept_name\":\"内科\"}]}";
        ServiceFactory.create(ContactsApi.class).loadRegisterDepts("2", "1070", "0").enqueue(recorder());
        awaitFinish();
        // The call's own branch, hospital and register type come first; the configured hospital id
        // 1101 is not added because the call already sends hospital, while app_type and token are
        // appended.
        assertEquals("branch=2&hospital=1070&register_type=0&app_type=hospital&token=tok", query);
        assertEquals("[success 内科, finish]", events.toString());
    }

    @Test
    public void noDataCodeGoesToOnError() throws Exception {
        answer = "{\"code\":30041,\"msg\":\"无数据\"}";
        ServiceFactory.create(ContactsApi.class).loadDepts().enqueue(recorder());
        awaitFinish();
        assertEquals("[error 30041, finish]", events.toString());
        // This code reaches onError without starting any screen.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void tokenExpiryOpensLogin() throws Exception {
        answer = "{\"code\":40001,\"msg\":\"token expired\"}";
        ServiceFactory.create(ContactsApi.class).loadDepts().enqueue(recorder());
        awaitFinish();
        assertEquals("[error 40001, finish]", events.toString());
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The config's login class is Activity, so the started intent names it.
        assertEquals(Activity.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getBooleanExtra("extra_token_expires", false));
    }

    @Test
    public void cancelStopsCallbacks() throws Exception {
        answer = "{\"code\":0,\"msg\":\"ok\",\"depts\":[{\"id\":\"1\",\"dept_name\":\"内科\"}]}";
        // Drains pending work so the loop below sees only the call's posted reply.
        shadowOf(Looper.getMainLooper()).idle();
        TxCall<Dept> call = ServiceFactory.create(ContactsApi.class).loadDepts();
        call.enqueue(recorder());
        // Wait until the answer is posted to the main thread, then cancel before it runs.
        for (int i = 0; i < 500 && shadowOf(Looper.getMainLooper()).isIdle(); i++) {
            Thread.sleep(10);
        }
        // Fails if nothing was posted within the wait.
        assertFalse(shadowOf(Looper.getMainLooper()).isIdle());
        call.cancel();
        shadowOf(Looper.getMainLooper()).idle();
        // After cancel not even finish is recorded.
        assertEquals("[]", events.toString());
    }
}
