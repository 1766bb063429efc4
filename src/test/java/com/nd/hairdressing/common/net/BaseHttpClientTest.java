package com.nd.hairdressing.common.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.nd.hairdressing.CommonEventType;
import com.nd.hairdressing.common.base.NdException;
import com.sun.net.httpserver.HttpServer;

import de.greenrobot.event.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.GZIPOutputStream;

@RunWith(RobolectricTestRunner.class)
public class BaseHttpClientTest {
    private HttpServer server;
    private String base;
    private final List<CommonEventType.HttpError> errors = new ArrayList<>();

    public void onEvent(CommonEventType.HttpError error) {
        errors.add(error);
    }

    /** Answers /fail with 400 and the server's error JSON, /gzip with a gzip body (200). */
    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/fail", exchange -> {
            byte[] body = "{\"error\":{\"code\":2003011,\"msg\":\"验证码已过期\"}}".getBytes("UTF-8");
            exchange.sendResponseHeaders(400, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.createContext("/gzip", exchange -> {
            ByteArrayOutputStream zipped = new ByteArrayOutputStream();
            try (GZIPOutputStream gz = new GZIPOutputStream(zipped)) {
                gz.write(("{\"query\":\"" + exchange.getRequestURI().getQuery() + "\"}").getBytes("UTF-8"));
            }
            exchange.getResponseHeaders().add("Content-Encoding", "gzip");
            exchange.sendResponseHeaders(200, zipped.size());
            try (OutputStream out = exchange.getResponseBody()) {
                zipped.writeTo(out);
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        EventBus.getDefault().register(this);
    }

    @After
    public void stopServer() {
        EventBus.getDefault().unregister(this);
        server.stop(0);
    }

    @Test
    public void errorAnswerPostsHttpErrorAndThrowsTheServersMessage() {
        try {
            BaseHttpClient.postJson(base + "/fail", "{\"account\":\"13812345678\"}", null);
            fail("a 400 must throw");
        } catch (NdException e) {
            assertEquals(400, e.getCode());
            assertEquals("验证码已过期", e.getErrorMessage());
            assertEquals(2003011, e.getErrorCode());
        }
        assertEquals(1, errors.size());
        assertEquals(400, errors.get(0).errorCode);
        assertEquals(base + "/fail", errors.get(0).url);
        assertTrue(errors.get(0).result.contains("验证码已过期"));
    }

    @Test
    public void getSendsItsParamsAndUnpacksGzip() throws Exception {
        java.util.Map<String, String> params = new java.util.HashMap<>();
        params.put("size", "500");
        assertEquals("{\"query\":\"size=500\"}", BaseHttpClient.get(base + "/gzip", params, null));
        assertTrue(errors.isEmpty());
    }
}
