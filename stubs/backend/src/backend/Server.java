/*
 * Stand-in for the app's own HTTP server (stubs/backend), which can't be had here: a small working
 * replacement on loopback (JDK com.sun.net.httpserver). It answers every path of Routes (form
 * POST or GET query, also the legacy raw "k=v&..." bodies, the packed key={json} and multipart
 * forms) with the envelope {"result":..,"info":..,"data":..} computed from the request and the
 * state in Store. Any other GET is a web page or an image. The request "sign" is not checked.
 * WeChat and Alipay payments stay unpaid: only a test's own call to markPaid marks an order paid.
 *
 * Start it alone: java -cp <classes and stubs/backend/resources> backend.Server [port]  (default 8089)
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

public final class Server {

    private final HttpServer http;
    private final ExecutorService pool = Executors.newFixedThreadPool(4);
    volatile Store store = new Store();

    private Server(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(pool);
    }

    /** Starts a server on 127.0.0.1; port 0 takes a free port. */
    public static Server start(int port) throws IOException {
        Server s = new Server(port);
        s.http.start();
        return s;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The base URL the app's settings point at, ending in "/". */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    /** Ends the exchanges already taken (each is answered or its connection closed), then stops. */
    public void stop() {
        http.stop(0);
        pool.shutdown();
    }

    public static void main(String[] args) throws IOException {
        Server s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("[backend] listening on " + s.baseUrl());
    }

    // ---- a test's own calls ----

    /** Forgets every user, order and message: the state of a newly started server, on the same port. */
    public void reset() {
        store = new Store();
    }

    /** The SMS code last sent to a phone (also printed to the log), or null. */
    public String smsCode(String phone) {
        synchronized (store) {
            String[] c = store.smsCodes.get(phone);
            return c == null ? null : c[0];
        }
    }

    /** Marks an order (or recharge) paid as a third-party payment would; false if unknown or not payable. */
    public boolean markPaid(String orderNum) {
        synchronized (store) {
            Store.Order o = store.orders.get(orderNum);
            if (o == null) return false;
            store.refresh(o);
            if (!"0".equals(o.payStatus)) return false;
            store.markPaid(o, "third");
            return true;
        }
    }

    /** Moves the server's clock forward, e.g. past a token's or an unpaid order's time. */
    public void advanceClock(long millis) {
        synchronized (store) {
            store.clockOffset += millis;
        }
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceAll("^/+", "");
            Routes.Handler h = Routes.TABLE.get(path);
            Req r = new Req(path, store, baseUrl());
            parseForm(r, ex.getRequestURI().getRawQuery());
            byte[] body = ex.getRequestBody().readAllBytes();
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            if (type.startsWith("multipart/form-data")) parseMultipart(r, body, type.substring(type.indexOf("boundary=") + 9));
            else parseForm(r, new String(body, StandardCharsets.UTF_8));
            unpackKey(r);
            if (h == null) {
                if ("GET".equals(ex.getRequestMethod())) page(ex, r);
                else send(ex, 404, "application/json", Json.write(Map.of("error", "no such path: " + path)).getBytes(StandardCharsets.UTF_8));
                return;
            }
            Map<String, Object> env = new LinkedHashMap<>();
            synchronized (store) {
                try {
                    Object out = h.handle(r);
                    Reply rep = out instanceof Reply ? (Reply) out : new Reply("0000", "ok", out);
                    env.put("result", rep.result);
                    env.put("info", rep.info);
                    if (rep.data != null) env.put("data", rep.data);
                } catch (Fail f) {
                    env.put("result", f.code);
                    env.put("info", f.getMessage());
                }
            }
            send(ex, 200, "application/json; charset=utf-8", Json.write(env).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "application/json", Json.write(Map.of("error", String.valueOf(e))).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream o = ex.getResponseBody()) {
            o.write(body);
        }
    }

    /** k=v&k=v, URL-encoded or raw as ServerConnector writes it. */
    private static void parseForm(Req r, String s) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            if (eq <= 0) continue;
            r.p.put(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    /** The legacy api/v1 calls send key={"userID":"1",...}; its fields join the parameters. */
    private static void unpackKey(Req r) {
        String key = r.p("key");
        if (!key.startsWith("{")) return;
        try {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) Json.parse(key)).entrySet()) {
                r.p.putIfAbsent(String.valueOf(e.getKey()), String.valueOf(e.getValue()));
            }
        } catch (RuntimeException ignored) {
            // not JSON after all: left as a plain parameter
        }
    }

    private static void parseMultipart(Req r, byte[] body, String boundary) {
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split("--" + boundary.replace("\"", ""))) {
            int sep = part.indexOf("\r\n\r\n");
            if (sep < 0) continue;
            String head = part.substring(0, sep);
            String value = part.substring(sep + 4, Math.max(sep + 4, part.length() - 2));
            int n = head.indexOf("name=\"");
            if (n < 0) continue;
            String name = head.substring(n + 6, head.indexOf('"', n + 6));
            if (head.contains("filename=")) r.files.add(value.getBytes(StandardCharsets.ISO_8859_1));
            else r.p.put(name, new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
        }
    }

    /**
     * Web pages the app opens, and images: uploaded ones as sent, others a plain square of one colour.
     * The update's APK is the file the system property backend.apk names; without it, 404.
     */
    private void page(HttpExchange ex, Req r) throws IOException {
        String path = r.path, content;
        byte[] up;
        synchronized (store) {
            up = store.uploads.get(path);
            content = Api.webPage(r);
        }
        String apk = System.getProperty("backend.apk");
        if (up != null) {
            send(ex, 200, "image/png", up);
        } else if (content != null) {
            send(ex, 200, "text/html; charset=utf-8", content.getBytes(StandardCharsets.UTF_8));
        } else if ("download/app.apk".equals(path)) {
            if (apk == null) send(ex, 404, "text/plain", "no update file".getBytes(StandardCharsets.UTF_8));
            else send(ex, 200, "application/vnd.android.package-archive", java.nio.file.Files.readAllBytes(java.nio.file.Paths.get(apk)));
        } else if (path.matches(".*\\.(png|jpg|jpeg|gif)$")) {
            BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
            int rgb = Color.HSBtoRGB((path.hashCode() & 0xff) / 255f, 0.5f, 0.85f);
            for (int y = 0; y < 64; y++) for (int x = 0; x < 64; x++) img.setRGB(x, y, rgb);
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            ImageIO.write(img, "png", b);
            send(ex, 200, "image/png", b.toByteArray());
        } else {
            String title = path.isEmpty() ? "index" : path;
            String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                    + title + "</h1></body></html>";
            send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        }
    }
}
