/*
 * Robolectric tests of EfunHttpRequest against a JDK HttpServer bound to a free port on 127.0.0.1.
 * The /echo handler replies with the request body, a '|' and the Accept-Language header, so a
 * reply shows what the request sent. Each request gets a URL with nothing listening first and the
 * live server second. Each callback is a Recorder, and await idles the main looper between checks
 * until the recorder is done. One test expects the echo to come back through the second URL; the
 * other expects onFailed for a path no server serves.
 */
package com.talnora.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.talnora.core.callback.EfunHttpRequestCallback;
import com.talnora.core.http.EfunHttpRequest;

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

@RunWith(RobolectricTestRunner.class)
public class CoreLibraryTest {

    private Context context;
    private HttpServer server;
    private String serverUrl;

    @Before
    public void setUp() throws IOException {
        context = RuntimeEnvironment.getApplication();
        // Port 0 lets the system choose a free port, and a backlog of 0 selects the system
        // default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // echoes the form body and the Accept-Language header
        server.createContext("/echo", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String body = read(exchange.getRequestBody());
                // getFirst returns null when the header is absent, and the concatenation then
                // prints the text null.
                reply(exchange, body + "|" + exchange.getRequestHeaders().getFirst("Accept-Language"));
            }
        });
        server.start();
        // The actual port is read back after binding.
        serverUrl = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void requestFallsBackToSpare() throws Exception {
        Recorder<byte[]> bytes = new Recorder<>();
        // The first base refuses connections and the second echoes. The reply k=v|null shows the
        // param was sent as a form body and that no Accept-Language header was set.
        new EfunHttpRequest.Builder().url(closedUrl(), serverUrl, "echo").param("k", "v")
                .callback(byte[].class, bytes).context(context).build().execute();
        await(bytes);
        assertEquals("k=v|null", new String(bytes.result, "UTF-8"));
    }

    @Test
    public void failedRequestReachesOnFailed() throws Exception {
        Recorder<String> text = new Recorder<>();
        // The HttpServer has a context only for /echo, so /missing gets a 404 there. The other
        // base refuses connections, so onFailed is expected.
        new EfunHttpRequest.Builder().url(closedUrl(), serverUrl, "missing")
                .callback(String.class, text).context(context).build().execute();
        await(text);
        // On failure, result stays null and failure holds the message.
        assertNull(text.result);
        assertNotNull(text.failure);
    }

    /** Idles the main looper until the recorder has an answer, 5 s at most. */
    private static void await(Recorder<?> recorder) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (!recorder.done && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // The test fails with this message if 5 s pass without any callback.
        assertTrue("no answer in 5 s", recorder.done);
    }

    /**
     * The method binds a free port, notes its number and closes the socket, so the URL points at a
     * port where nothing listens.
     */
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
        // Reads to the end of the stream in 1 KB chunks; -1 marks the end.
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
        return out.toString("UTF-8");
    }

    private static void reply(HttpExchange exchange, String text) throws IOException {
        byte[] data = text.getBytes("UTF-8");
        // Giving the exact length sends the body with a Content-Length rather than chunked. The
        // text always contains '|', so the length is never 0, which would mean chunked.
        exchange.sendResponseHeaders(200, data.length);
        OutputStream out = exchange.getResponseBody();
        out.write(data);
        out.close();
    }

    private static class Recorder<T> implements EfunHttpRequestCallback<T> {
        /**
         * The field is volatile because await reads it on the test thread while the callback can
         * set it on another thread.
         */
        volatile boolean done;
        T result;
        String failure;

        @Override public void onSuccess(T t) { result = t; done = true; }

        @Override public void onFailed(String msg) { failure = msg; done = true; }

        @Override public void onCancelled() { done = true; }
    }
}
