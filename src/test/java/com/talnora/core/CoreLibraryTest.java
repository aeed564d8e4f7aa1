package com.talnora.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.talnora.core.callback.EfunHttpRequestCallback;
import com.talnora.core.db.EfunDatabase;
import com.talnora.core.http.EfunHttpRequest;
import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.task.EfunCommandAsyncTask;
import com.talnora.core.task.EfunCommandCallBack;
import com.talnora.core.task.command.abstracts.EfunCommand;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.core.tools.EfunStringUtil;
import com.talnora.core.url.DomainBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.LinkedHashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class CoreLibraryTest {

    private Context context;
    private HttpServer server;
    private String serverUrl;

    @Before
    public void setUp() throws IOException {
        context = RuntimeEnvironment.getApplication();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // echoes the form body and the Accept-Language header
        server.createContext("/echo", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String body = read(exchange.getRequestBody());
                reply(exchange, body + "|" + exchange.getRequestHeaders().getFirst("Accept-Language"));
            }
        });
        server.createContext("/domain", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                reply(exchange, "{\"useterms\":\"http://terms/en_US\"}");
            }
        });
        server.start();
        serverUrl = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void storeDefaultsAndRoundTrips() {
        assertEquals("", EfunDatabase.getSimpleString(context, "Efun.db", "none"));
        assertEquals(0, EfunDatabase.getSimpleInteger(context, "Efun.db", "none"));
        assertEquals(0L, EfunDatabase.getSimpleLong(context, "Efun.db", "none"));
        assertTrue(EfunDatabase.getSimpleBoolean(context, "Efun.db", "none", true));

        EfunDatabase.saveSimpleInfo(context, "Efun.db", "s", "value");
        EfunDatabase.saveSimpleInfo(context, "Efun.db", "b", true);
        EfunDatabase.saveSimpleInfo(context, "Efun.db", "l", 1234567890123L);
        EfunDatabase.saveSimpleInteger(context, "Efun.db", "i", 7);
        assertEquals("value", EfunDatabase.getSimpleString(context, "Efun.db", "s"));
        assertTrue(EfunDatabase.getSimpleBoolean(context, "Efun.db", "b", false));
        assertEquals(1234567890123L, EfunDatabase.getSimpleLong(context, "Efun.db", "l"));
        assertEquals(7, EfunDatabase.getSimpleInteger(context, "Efun.db", "i"));
        // another file is another store
        assertEquals("", EfunDatabase.getSimpleString(context, "Other.db", "s"));

        // language: the setting until one is set
        assertEquals("en_US", EfunResConfiguration.getSDKLanguage(context));
        EfunResConfiguration.setSDKLanguage(context, "zh_CH");
        assertEquals("zh_ch", EfunResConfiguration.getSDKLanguageLower(context));
        assertEquals("zh-CH", EfunResConfiguration.getNewSDKLanguage(context));
    }

    @Test
    public void resourceLookups() {
        assertNotEquals(0, EfunResourceUtil.findStringIdByName(context, "app_name"));
        assertEquals(context.getString(EfunResourceUtil.findStringIdByName(context, "app_name")),
                EfunResourceUtil.findStringByName(context, "app_name"));

        assertEquals(0, EfunResourceUtil.findStringIdByName(context, "no_such_name_x1"));
        assertEquals("", EfunResourceUtil.findStringByName(context, "no_such_name_x1"));
        assertEquals(0, EfunResourceUtil.findDrawableIdByName(context, "no_such_name_x1"));
    }

    @Test
    public void formEncodingAndUrls() {
        Map<String, String> map = new LinkedHashMap<>();
        map.put("a", "x&y");
        map.put("b", "1=2");
        map.put("c", "p q");
        map.put("d", null);
        assertEquals("a=x%26y&b=1%3D2&c=p+q&d=", EfunStringUtil.map2strData(map));

        assertEquals("http://h/", EfunStringUtil.checkUrl("http://h"));
        assertEquals("http://h/", EfunStringUtil.checkUrl("http://h/"));
        assertEquals("", EfunStringUtil.checkUrl(null));
    }

    @Test
    public void requestAnsweredByServer() throws Exception {
        Recorder<String> text = new Recorder<>();
        new EfunHttpRequest.Builder().url(serverUrl, null, "echo")
                .header("Accept-Language", "en-US").param("k", "a b&c")
                .callback(String.class, text).context(context).build().execute();
        await(text);
        assertEquals("k=a+b%26c|en-US", text.result);

        Recorder<DomainBean> bean = new Recorder<>();
        new EfunHttpRequest.Builder().url(serverUrl + "/", null, "domain")
                .callback(DomainBean.class, bean).context(context).build().execute();
        await(bean);
        assertEquals("http://terms/en_US", bean.result.getUseterms());

        Recorder<Map<String, String>> generic = new Recorder<>();
        new EfunHttpRequest.Builder().url(serverUrl, null, "domain")
                .callback(new TypeToken<Map<String, String>>() {}.getType(), generic).build().execute();
        await(generic);
        assertEquals("http://terms/en_US", generic.result.get("useterms"));
    }

    @Test
    public void requestFallsBackToSpare() throws Exception {
        Recorder<byte[]> bytes = new Recorder<>();
        new EfunHttpRequest.Builder().url(closedUrl(), serverUrl, "echo").param("k", "v")
                .callback(byte[].class, bytes).context(context).build().execute();
        await(bytes);
        assertEquals("k=v|null", new String(bytes.result, "UTF-8"));
    }

    @Test
    public void failedRequestReachesOnFailed() throws Exception {
        Recorder<String> text = new Recorder<>();
        new EfunHttpRequest.Builder().url(closedUrl(), serverUrl, "missing")
                .callback(String.class, text).context(context).build().execute();
        await(text);
        assertNull(text.result);
        assertNotNull(text.failure);
    }

    @Test
    public void commandTaskRunsExecuteThenCallback() throws Exception {
        final Thread main = Thread.currentThread();
        final boolean[] offMain = new boolean[1];
        final Recorder<String> done = new Recorder<>();
        EfunCommand command = new EfunCommand() {
            private String response;

            @Override
            public void execute() {
                offMain[0] = Thread.currentThread() != main;
                response = "done";
            }

            @Override
            public String getResponse() {
                return response;
            }
        };
        command.setCommandMsg("waiting...");
        command.setCallback(new EfunCommandCallBack() {
            @Override
            public void cmdCallBack(EfunCommand cmd) {
                assertTrue(Thread.currentThread() == main);
                done.onSuccess(cmd.getResponse());
            }
        });
        new EfunCommandAsyncTask(context, command).asyncExcute();
        await(done);
        assertTrue(offMain[0]);
        assertEquals("done", done.result);
    }

    /** Idles the main looper until the recorder has an answer, 5 s at most. */
    private static void await(Recorder<?> recorder) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (!recorder.done && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("no answer in 5 s", recorder.done);
    }

    private static String closedUrl() throws IOException {
        ServerSocket socket = new ServerSocket(0);
        int port = socket.getLocalPort();
        socket.close();
        return "http://127.0.0.1:" + port + "/";
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[1024];
        int n;
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
        return out.toString("UTF-8");
    }

    private static void reply(HttpExchange exchange, String text) throws IOException {
        byte[] data = text.getBytes("UTF-8");
        exchange.sendResponseHeaders(200, data.length);
        OutputStream out = exchange.getResponseBody();
        out.write(data);
        out.close();
    }

    private static class Recorder<T> implements EfunHttpRequestCallback<T> {
        volatile boolean done;
        T result;
        String failure;

        @Override public void onSuccess(T t) { result = t; done = true; }

        @Override public void onFailed(String msg) { failure = msg; done = true; }

        @Override public void onCancelled() { done = true; }
    }
}
