package com.weldelia.dudubusapk.net;

import android.os.Looper;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import static org.robolectric.Shadows.shadowOf;

/**
 * A server on 127.0.0.1 for the client rules the server stand-in never shows (an HTTP error
 * status): each path answers the status and body set for it.
 */
public class LoopbackServer {

    private final Map<String, Object[]> answers = new ConcurrentHashMap<String, Object[]>();
    private final HttpServer server;

    public LoopbackServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", (HttpExchange exchange) -> {
            String path = exchange.getRequestURI().getPath().substring(1);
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

    public void stop() {
        server.stop(0);
    }

    /** Runs the main looper until done.call() is true, for at most 30 s (a call may wait out a read timeout of an earlier test's connection). */
    public static void idleUntil(java.util.concurrent.Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (!done.call() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
