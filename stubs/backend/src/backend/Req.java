/*
 * Stand-in for the app's server (stubs/backend): one request's parameters (form body, query,
 * the legacy packed "key" JSON and multipart text fields merged) and the caller's user.
 */
package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Req {
    final String path;
    final Map<String, String> p = new LinkedHashMap<>();
    final List<byte[]> files = new ArrayList<>();
    final Store st;
    final String base;

    Req(String path, Store st, String base) {
        this.path = path;
        this.st = st;
        this.base = base;
    }

    String p(String k) {
        String v = p.get(k);
        return v == null ? "" : v.trim();
    }

    /** The first of the names that is given. */
    String any(String... names) {
        for (String n : names) if (!p(n).isEmpty()) return p(n);
        return "";
    }

    int i(String k, int def) {
        try {
            return (int) Double.parseDouble(p(k));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    String need(String k) {
        String v = p(k);
        if (v.isEmpty()) throw new Fail("0002", "缺少参数 " + k);
        return v;
    }

    /**
     * The user the request's token names; 0005 when it is missing, unknown or expired. The app's
     * calls that send no token (balance, balance pay, ...) name the user by user_id.
     */
    Store.User user() {
        Store.User u = p("token").isEmpty() ? st.users.get(any("user_id", "userID")) : null;
        return u != null ? u : st.byToken(p("token"));
    }

    /** A request with neither token nor user id: a visitor who has not logged in (the home screen asks so). */
    boolean visitor() {
        return any("token", "user_id", "userID").isEmpty();
    }

    /** A link on this server for a path of the data file. */
    String url(String path) {
        return path == null || path.isEmpty() || path.startsWith("http") ? path : base + path;
    }
}
