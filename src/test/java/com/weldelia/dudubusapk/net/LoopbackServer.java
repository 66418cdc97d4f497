package com.weldelia.dudubusapk.net;

import android.os.Looper;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

import static org.robolectric.Shadows.shadowOf;

/**
 * A server on 127.0.0.1 for the client tests: each path answers the status and body set for it,
 * and the last request body of each path is kept.
 */
public class LoopbackServer {

    public final Map<String, String> lastBody = new ConcurrentHashMap<String, String>();
    private final Map<String, Object[]> answers = new ConcurrentHashMap<String, Object[]>();
    private final HttpServer server;

    public LoopbackServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", (HttpExchange exchange) -> {
            String path = exchange.getRequestURI().getPath().substring(1);
            lastBody.put(path, read(exchange.getRequestBody()));
            Object[] answer = answers.get(path);
            byte[] body = (answer == null ? "" : (String) answer[1]).getBytes("UTF-8");
            exchange.sendResponseHeaders(answer == null ? 404 : (Integer) answer[0], body.length);
            OutputStream out = exchange.getResponseBody();
            out.write(body);
            out.close();
        });
        server.start();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void answer(String path, int status, String body) {
        answers.put(path, new Object[]{status, body});
    }

    /** The form fields of the last request to path (url-encoded form). */
    public Map<String, String> form(String path) throws Exception {
        Map<String, String> form = new TreeMap<String, String>();
        for (String pair : lastBody.get(path).split("&")) {
            String[] kv = pair.split("=", 2);
            form.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
        }
        return form;
    }

    public void stop() {
        server.stop(0);
    }

    /** Runs the main looper until done.call() is true, for at most 10 s. */
    public static void idleUntil(java.util.concurrent.Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!done.call() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    private static String read(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len;
        while ((len = in.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
        return out.toString("UTF-8");
    }
}
