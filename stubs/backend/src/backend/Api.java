/*
 * Stand-in for the app's server (stubs/backend): shared builders for the answers (maps in the
 * field names and types of the app's model classes) and the home, city and line handlers.
 */
package backend;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static backend.Store.str;
import static backend.Store.yuan;
import static backend.Store.cents;

class Api {

    // ---- builders ----

    static Map<String, Object> o(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1] == null ? "" : kv[i + 1]);
        return m;
    }

    static List<Object> l(Object... items) {
        return new ArrayList<>(Arrays.asList(items));
    }

    static <T> List<T> page(List<T> all, int page) {
        int size = 10, from = Math.max(0, page - 1) * size;
        return from >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    static double dist(double lat1, double lng1, double lat2, double lng2) {
        double r = Math.PI / 180, a = Math.sin((lat2 - lat1) * r / 2), b = Math.sin((lng2 - lng1) * r / 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(a * a + Math.cos(lat1 * r) * Math.cos(lat2 * r) * b * b));
    }

    static double d(String s, double def) {
        try {
            return Double.parseDouble(s);
        } catch (RuntimeException e) {
            return def;
        }
    }

    /** The station nearest a point within max metres, or null. */
    static String nearSite(Store st, Map<String, Object> line, String lat, String lng, double max, int after) {
        String best = null;
        double bd = max;
        List<List<Object>> stops = st.stops(line);
        for (int i = after + 1; i < stops.size(); i++) {
            Map<String, Object> s = st.stations.get(stops.get(i).get(0).toString());
            double dd = dist(d(lat, 0), d(lng, 0), d(str(s, "lat"), 0), d(str(s, "lng"), 0));
            if (dd <= bd) { bd = dd; best = str(s, "site_id"); }
        }
        return best;
    }

    static String title(Store st, Map<String, Object> line) {
        return st.siteName(st.firstSite(line)) + "-" + st.siteName(st.lastSite(line));
    }

    static String tag(Req r, Map<String, Object> line) {
        return r.url("img/tag_" + str(line, "line_type") + ".png");
    }

    /** One line as the line lists read it (LineResponse, WorkAndHomeLineDetail, AreaLineModel, LineSearchResult). */
    static Map<String, Object> lineRow(Req r, Map<String, Object> line, String from, String to) {
        Store st = r.st;
        if (from == null || st.stopIndex(line, from) < 0) from = st.firstSite(line);
        if (to == null || st.stopIndex(line, to) <= st.stopIndex(line, from)) to = st.lastSite(line);
        String shift = st.shifts(line).get(0), id = str(line, "line_id");
        List<Object> left = new ArrayList<>();
        for (String day : days(st, 5)) left.add(o("left_ticket", "" + st.seatsLeft(id, day), "date", day, "work_day", workDay(st, day) ? "1" : "0"));
        return o("ltb_line_id", id, "line_id", id, "line_code", str(line, "line_code"), "line_alias", str(line, "line_code"),
                "line_title", title(st, line), "line_type", str(line, "line_type"), "line_desc", str(line, "remark"),
                "line_start_location", st.siteName(st.firstSite(line)), "line_end_location", st.siteName(st.lastSite(line)),
                "line_start", st.siteName(st.firstSite(line)), "line_end", st.siteName(st.lastSite(line)),
                "line_start_time", shift, "line_price", str(line, "price"), "original_price", str(line, "original_price"),
                "line_is_open", "1", "is_buy", "1", "max_number", "" + line.get("seats"), "line_discount", "1",
                "from_site_id", from, "from_site", st.siteName(from), "from_site_type", "1", "from_bus_time", st.stopTime(line, shift, from),
                "to_site_id", to, "to_site", st.siteName(to), "to_site_type", "2", "to_bus_time", st.stopTime(line, shift, to),
                "line_change_start", !from.equals(st.firstSite(line)), "line_change_end", !to.equals(st.lastSite(line)),
                "change_start_name", st.siteName(from), "change_end_name", st.siteName(to), "take_bus_type", "1",
                "line_month_price", yuan(cents(str(line, "price")) * 20), "line_week_price", yuan(cents(str(line, "price")) * 5),
                "now_time", st.fmt(st.now(), "yyyy-MM-dd HH:mm:ss"), "tag_url", tag(r, line), "left_ticket", left,
                "vote_flag", "0", "is_collect", "0", "flag", "1", "updated", "0", "line_vote_num", "0", "line_preheat_time", "");
    }

    static List<String> days(Store st, int n) {
        List<String> l = new ArrayList<>();
        for (int i = 0; i < n; i++) l.add(Store.fmt(st.now() + i * 86_400_000L, "yyyy-MM-dd"));
        return l;
    }

    static boolean workDay(Store st, String day) {
        java.time.DayOfWeek w = java.time.LocalDate.parse(day).getDayOfWeek();
        return w != java.time.DayOfWeek.SATURDAY && w != java.time.DayOfWeek.SUNDAY;
    }

    static List<Map<String, Object>> linesOfType(Store st, String... types) {
        List<Map<String, Object>> l = new ArrayList<>();
        for (Map<String, Object> line : st.lines.values()) if (types.length == 0 || Arrays.asList(types).contains(str(line, "line_type"))) l.add(line);
        return l;
    }

    static Map<String, Object> site(Req r, Map<String, Object> line, String shift, String siteId, int idx, String from, String to) {
        Store st = r.st;
        Map<String, Object> s = st.stations.get(siteId);
        String type = siteId.equals(from) ? "1" : siteId.equals(to) ? "2" : idx < st.stopIndex(line, from) ? "1" : "2";
        return o("site_id", siteId, "site_name", str(s, "site_name"), "order_num", "" + (idx + 1), "site_type", type,
                "site_desc", str(s, "site_name") + "站台", "bus_time", st.stopTime(line, shift, siteId), "current_site", siteId.equals(from) ? "1" : "0",
                "realtime", st.stopTime(line, shift, siteId), "site_lat", str(s, "lat"), "site_lng", str(s, "lng"), "site_visible", "1",
                "street_url", r.url("street/" + siteId), "street_img", "", "nearby_desc", str(s, "site_name") + "附近", "coords_id", siteId, "take_bus_type", type,
                "price", str(line, "price"), "id", siteId, "name", str(s, "site_name"), "type", type, "time", st.stopTime(line, shift, siteId),
                "is_show", "1", "street_view", r.url("street/" + siteId));
    }

    static List<Object> sites(Req r, Map<String, Object> line, String from, String to) {
        List<Object> l = new ArrayList<>();
        String shift = r.st.shifts(line).get(0);
        List<List<Object>> stops = r.st.stops(line);
        for (int i = 0; i < stops.size(); i++) l.add(site(r, line, shift, stops.get(i).get(0).toString(), i, from, to));
        return l;
    }

    // ---- web pages ----

    /** The pages the app opens whose content comes from the data or the state: a station's street view, a ticket card's checks, a message's page; else null. */
    static String webPage(Req r) {
        Store st = r.st;
        String body = null;
        if (r.path.startsWith("street/") && st.stations.containsKey(r.path.substring(7))) {
            Map<String, Object> s = st.stations.get(r.path.substring(7));
            body = "<h1>" + str(s, "site_name") + "</h1><p>" + str(s, "site_name") + "站台，" + str(s, "site_name") + "附近</p><p>" + str(s, "lat") + ", " + str(s, "lng") + "</p>";
        } else if ("commuter/Ticket_checking".equals(r.path)) {
            Store.Order o = null;
            for (Store.Order x : st.orders.values()) if (x.id.equals(r.p("card_id")) && "card".equals(x.kind) && x.userId.equals(r.p("user_id"))) o = x;
            StringBuilder b = new StringBuilder("<h1>验票记录</h1>");
            if (o != null) {
                b.append("<p>").append(o.x.get("card_name")).append(" 已验 ").append(o.checked).append(" / ").append(o.rides).append(" 次</p><table>");
                for (String[] c : o.checks) b.append("<tr><td>").append(c[0]).append("</td><td>").append(str(st.line(c[1]), "line_code")).append("</td><td>").append(c[2]).append("人</td></tr>");
                b.append("</table>");
            }
            body = b.append(o == null || o.checks.isEmpty() ? "<p>暂无验票记录</p>" : "").toString();
        } else if (r.path.startsWith("feo/pages/message/")) {
            for (Map<String, String> m : st.messages) {
                if (r.path.equals("feo/pages/message/" + m.get("id")) && m.get("user_id").equals(r.p("user_id"))) body = "<h1>" + m.get("title") + "</h1><p>" + m.get("text") + "</p><p>" + m.getOrDefault("page", "") + "</p>";
            }
        }
        return body == null ? null : "<!DOCTYPE html><html><head><meta charset=\"utf-8\"></head><body>" + body + "</body></html>";
    }

    // ---- home ----

    static Object startPage(Req r) {
        Map<String, Object> p = r.st.map("start_page");
        // web_info: the page a tap on the ad opens, as the JSON text the app parses
        String web = Json.write(o("web_title", str(p, "web_title"), "web_url", r.url(str(p, "web_url"))));
        return o("type", str(p, "type"), "url", r.url(str(p, "url")), "wait_time", str(p, "wait_time"), "update_time", 1,
                "show_time", str(p, "show_time"), "web_info", str(p, "web_url").isEmpty() ? "" : web);
    }

    static Object basicIcon(Req r) {
        return o("more_off", "1", "header_bg", r.url("img/header_bg.png"), "avatar", r.url("img/avatar.png"), "share_off", "1",
                "body_color", "#ffffff", "relogin", "0", "bus_site", r.url("img/bus_site.png"), "wallet_off", "1", "vouchers_off", "1",
                "order_off", "1", "bus_map", r.url("img/bus_map.png"), "help_off", "1", "line_suggest_off", "1");
    }

    /** The newer version, if any; its size is that of the APK file that download/app.apk serves (backend.apk), 0 without one. */
    static Object checkUpdate(Req r) {
        Map<String, Object> v = r.st.map("app_version");
        boolean newer = r.i("version_code", 0) < Integer.parseInt(str(v, "version_code"));
        return o("download_url", newer ? r.url("download/app.apk") : "", "enforce", str(v, "enforce"), "md5", "", "size", "" + new java.io.File(System.getProperty("backend.apk", "")).length(),
                "update_log", str(v, "update_log"), "version_code", str(v, "version_code"), "version_name", str(v, "version_name"));
    }

    static Object serverTime(Req r) {
        return Store.fmt(r.st.now(), "yyyy-MM-dd HH:mm:ss");
    }

    static Object cityInfo(Req r) {
        return l(o("city_name", str(r.st.map("city"), "city_name"), "city_id", str(r.st.map("city"), "city_id")));
    }

    static Object busCities(Req r) {
        Map<String, Object> c = r.st.map("city");
        return l(o("city_name", str(c, "city_name"), "city_id", str(c, "city_id"), "first_letter", str(c, "all_letter").substring(0, 1).toUpperCase(),
                "all_letter", str(c, "all_letter")));
    }

    static Object hotCities(Req r) {
        return l(str(r.st.map("city"), "city_name"));
    }

    static Object areas(Req r) {
        String city = r.p("city_id");
        if (!city.isEmpty() && !city.equals(str(r.st.map("city"), "city_id"))) return l();
        return r.st.list("areas");
    }

    /** The app asks with the located name too, as the map SDK spells it with its 市 (深圳市 for the data's 深圳). */
    static Object canBusQuery(Req r) {
        String city = r.p("city").replaceFirst("市$", "");
        return o("can_query", city.isEmpty() || city.equals(str(r.st.map("city"), "city_name")) ? "1" : "0");
    }

    /**
     * The banners of the page that asks (type 1 home, 2 charter, 3 intercity, 4 exchange, 5 wallet). A "custom" one leads
     * where its banner_type code names (1000 line list by start_place/end_place, 1001 a line's tickets, ...), another opens its url.
     */
    static Object banners(Req r) {
        List<Object> l = new ArrayList<>();
        for (Object b : r.st.list("banners")) {
            if (!r.p("type").isEmpty() && !r.p("type").equals(str(b, "page"))) continue;
            Map<String, Object> info = new LinkedHashMap<>();
            for (String k : new String[]{"start_place", "end_place", "line_id"}) if (!str(b, k).isEmpty()) info.put(k, str(b, k));
            l.add(o("img_url", r.url(str(b, "img")), "banner_id", str(b, "banner_id"), "name", str(b, "name"), "type", str(b, "type"),
                    "url", r.url(str(b, "url")), "params", o("line_id", str(b, "line_id"), "t", str(b, "page"), "banner_name", str(b, "name")),
                    "activity_img", r.url(str(b, "img")), "tag_url", "",
                    "params_new", o("banner_info", info.isEmpty() ? "" : Json.write(info), "banner_type", (int) d(str(b, "banner_type"), 0)),
                    "update_time", String.valueOf(r.st.loaded / 1000)));
        }
        return l;
    }

    static Object navIcons(Req r) {
        List<Object> l = new ArrayList<>();
        for (Object n : r.st.list("nav_icons")) {
            l.add(o("icon", r.url(str(n, "icon")), "is_open", str(n, "is_open"), "nav_name", str(n, "nav_name"), "nav_type", str(n, "nav_type"),
                    "web_url", r.url(str(n, "web_url")), "nav_chinese_name", str(n, "nav_name"), "nav_status", "1", "img_url", r.url(str(n, "icon"))));
        }
        return l;
    }

    /** The line types the city runs, by the names the line screens know; nav_status "true" or "false". */
    static Object cityNavigation(Req r) {
        List<Object> l = new ArrayList<>();
        String[][] navs = {{"work", "上班", "1"}, {"home", "下班", "2"}, {"tour", "周边游", "3"}, {"other", "其他", "4"}, {"airport", "机场专线", "5"}};
        for (String[] n : navs) {
            l.add(o("nav_name", n[0], "nav_chinese_name", n[1], "nav_status", linesOfType(r.st, n[2]).isEmpty() ? "false" : "true",
                    "img_url", r.url("img/nav_" + n[0] + ".png")));
        }
        return l;
    }

    /** Popular areas: one circle round each station that a morning (type 1) or evening (type 2) line serves. */
    static Object popularArea(Req r) {
        List<Object> am = new ArrayList<>(), pm = new ArrayList<>();
        int sort = 0;
        for (Map<String, Object> s : r.st.stations.values()) {
            Map<String, Object> a = o("coordinate", str(s, "lng") + "," + str(s, "lat"), "name", str(s, "site_name"), "radius", "2000", "sort", "" + (++sort));
            for (Map<String, Object> line : linesOfType(r.st, "1")) if (r.st.stopIndex(line, str(s, "site_id")) == 0) am.add(a);
            for (Map<String, Object> line : linesOfType(r.st, "2")) if (r.st.stopIndex(line, str(s, "site_id")) == 0) pm.add(a);
        }
        return o("afternoon_area", pm, "morning_area", am);
    }

    static Object urgentNotice(Req r) {
        for (Object n : r.st.list("notices")) {
            if (r.p("line_id").isEmpty() || r.p("line_id").equals(str(n, "line_id"))) {
                return o("line_id", str(n, "line_id"), "url", r.url("feo/pages/notice/" + str(n, "id")), "title", str(n, "title"), "id", str(n, "id"));
            }
        }
        for (Map<String, String> m : r.st.messages) {
            if ("urgent".equals(m.get("kind")) && (r.p("line_id").isEmpty() || r.p("line_id").equals(m.get("line_id")))) {
                return o("line_id", m.get("line_id"), "url", r.url("feo/pages/notice/" + m.get("id")), "title", m.get("title"), "id", m.get("id"));
            }
        }
        // A notice for no line in particular holds for every line that has none of its own.
        for (Object n : r.st.list("notices")) {
            if (str(n, "line_id").isEmpty()) return o("line_id", str(n, "line_id"), "url", r.url("feo/pages/notice/" + str(n, "id")), "title", str(n, "title"), "id", str(n, "id"));
        }
        return o("line_id", "", "url", "", "title", "", "id", "");
    }

    // ---- lines ----

    static Object searchLine(Req r) {
        List<Object> open = new ArrayList<>(), unopen = new ArrayList<>();
        for (Map<String, Object> line : linesOfType(r.st, "1", "2", "5")) {
            String from = nearSite(r.st, line, r.p("start_lat"), r.p("start_lng"), 3000, -1);
            String to = from == null ? null : nearSite(r.st, line, r.p("end_lat"), r.p("end_lng"), 3000, r.st.stopIndex(line, from));
            if (to != null) open.add(lineRow(r, line, from, to));
        }
        for (Map<String, String> c : r.st.customLines) {
            if (dist(d(c.get("start_lat"), 0), d(c.get("start_lng"), 0), d(r.p("start_lat"), 0), d(r.p("start_lng"), 0)) < 3000
                    && dist(d(c.get("end_lat"), 0), d(c.get("end_lng"), 0), d(r.p("end_lat"), 0), d(r.p("end_lng"), 0)) < 3000) {
                unopen.add(o("line_id", c.get("line_id"), "from_site", c.get("start_name"), "to_site", c.get("end_name"),
                        "apply_status", c.get("applicants").contains("," + r.p("user_id") + ",") ? "1" : "0", "tag_url", ""));
            }
        }
        return o("open", open, "unopen", unopen);
    }

    static Object recommendLine(Req r) {
        List<Object> l = new ArrayList<>();
        for (Map<String, Object> line : linesOfType(r.st, "1", "2")) {
            String from = r.p("lat").isEmpty() ? r.st.firstSite(line) : nearSite(r.st, line, r.p("lat"), r.p("lng"), 5000, -1);
            if (from != null && r.st.stopIndex(line, from) < r.st.stops(line).size() - 1) l.add(lineRow(r, line, from, null));
        }
        return l;
    }

    static Object areaLine(Req r) {
        String[] c = r.p("coordinate").split(",");
        List<Object> l = new ArrayList<>();
        if (c.length < 2) return l;
        for (Map<String, Object> line : r.p("line_type").isEmpty() ? linesOfType(r.st, "1", "2") : linesOfType(r.st, r.p("line_type"))) {
            String from = nearSite(r.st, line, c[1], c[0], r.i("radius", 2000), -1);
            if (from != null && r.st.stopIndex(line, from) < r.st.stops(line).size() - 1) l.add(lineRow(r, line, from, null));
        }
        return l;
    }

    static Object lineList(Req r) {
        List<Object> l = new ArrayList<>();
        for (Map<String, Object> line : linesOfType(r.st, "5")) l.add(lineRow(r, line, null, null));
        return page(l, r.i("page_step", 1));
    }

    static Object lineInfo(Req r) {
        Map<String, Object> line = r.st.line(r.need("line_id"));
        String from = r.p("from_site_id"), to = r.p("to_site_id");
        if (r.st.stopIndex(line, from) < 0) from = r.st.firstSite(line);
        if (r.st.stopIndex(line, to) <= r.st.stopIndex(line, from)) to = r.st.lastSite(line);
        return o("line_type", str(line, "line_type"), "line_id", str(line, "line_id"), "line_name", title(r.st, line),
                "line_start", r.st.siteName(r.st.firstSite(line)), "line_end", r.st.siteName(r.st.lastSite(line)),
                "from_site_id", from, "to_site_id", to, "line_remark", str(line, "remark"), "line_is_open", "1",
                "line_price", str(line, "price"), "line_alias", str(line, "line_code"), "running_time", r.st.shifts(line).get(0),
                "line_open_card", "1", "contact_way", str(r.st.data, "customer_phone"), "driver_name", "", "wechat_id", "",
                "is_voucher", "1", "bus_time", r.st.shifts(line).get(0), "line_code", str(line, "line_code"),
                "group_id", str(line, "group_id"), "sites", sites(r, line, from, to));
    }

    static Object lineSites(Req r) {
        return sites(r, r.st.line(r.need("line_id")), null, null);
    }

    static Object stationMap(Req r) {
        return lineSites(r);
    }

    /** Where the line's bus is now: between the stops of the running shift, else at its first stop. */
    static Object busLocation(Req r) {
        Store st = r.st;
        Map<String, Object> line = null;
        if ("true".equals(r.p("is_charter"))) {
            Store.Order o = st.order(null, r.any("charter_order_id", "line_id", "order_id"));
            return o("current_time", Store.fmt(st.now(), "yyyy-MM-dd HH:mm:ss"), "current_station_site_id", "",
                    "bus_lng", o.x.getOrDefault("start_lng", ""), "bus_lat", o.x.getOrDefault("start_lat", ""), "speed", "0", "course", "0");
        }
        line = st.line(r.any("line_id"));
        String nowHm = Store.fmt(st.now(), "HH:mm");
        List<List<Object>> stops = st.stops(line);
        String at = st.firstSite(line);
        double lat = d(str(st.stations.get(at), "lat"), 0), lng = d(str(st.stations.get(at), "lng"), 0);
        for (String shift : st.shifts(line)) {
            for (int i = 0; i + 1 < stops.size(); i++) {
                String a = stops.get(i).get(0).toString(), b = stops.get(i + 1).get(0).toString();
                String ta = st.stopTime(line, shift, a), tb = st.stopTime(line, shift, b);
                if (nowHm.compareTo(ta) >= 0 && nowHm.compareTo(tb) < 0) {
                    double f = (mins(nowHm) - mins(ta)) / Math.max(1.0, mins(tb) - mins(ta));
                    Map<String, Object> sa = st.stations.get(a), sb = st.stations.get(b);
                    lat = d(str(sa, "lat"), 0) + f * (d(str(sb, "lat"), 0) - d(str(sa, "lat"), 0));
                    lng = d(str(sa, "lng"), 0) + f * (d(str(sb, "lng"), 0) - d(str(sa, "lng"), 0));
                    at = a;
                }
            }
        }
        return o("current_time", Store.fmt(st.now(), "yyyy-MM-dd HH:mm:ss"), "current_station_site_id", at,
                "bus_lng", String.format("%.6f", lng), "bus_lat", String.format("%.6f", lat), "speed", "30", "course", "0");
    }

    static int mins(String hm) {
        String[] p = hm.split(":");
        return Integer.parseInt(p[0]) * 60 + Integer.parseInt(p[1]);
    }

    /** Tickets for the next days: price, seats left and whether this user already holds one. */
    static Object ticketInfo(Req r) {
        Store st = r.st;
        Map<String, Object> line = st.line(r.need("line_id"));
        List<Object> l = new ArrayList<>();
        for (String day : days(st, 7)) {
            boolean bought = false;
            for (Store.Order o : st.orders.values()) {
                if (o.userId.equals(r.p("user_id")) && o.lineId.equals(str(line, "line_id")) && "1".equals(o.payStatus)) {
                    for (Store.Ticket t : o.tickets) bought |= t.date.equals(day) && "0".equals(t.status);
                }
            }
            l.add(o("date", day, "ticket_price", str(line, "price"), "ticket_buy", bought ? "1" : "0", "ticket_left", "" + st.seatsLeft(str(line, "line_id"), day),
                    "work_day", workDay(st, day) ? "1" : "0", "tag_url", "", "is_preheat", 0, "bg_type", workDay(st, day) ? 1 : 0));
        }
        List<String> ds = days(st, 30);
        return o("ticket_info", l, "ticket_month", o("month_day", "" + ds.size(), "month_buy", "0", "start_time", ds.get(0), "end_time", ds.get(ds.size() - 1),
                "month_ticket", "" + st.seatsLeft(str(line, "line_id"), ds.get(0)), "month_price", yuan(cents(str(line, "price")) * 20)), "selected_day", st.today());
    }

    static List<Map<String, Object>> cards(Store st) {
        List<Map<String, Object>> l = new ArrayList<>();
        for (Object c : st.list("cards")) {
            @SuppressWarnings("unchecked") Map<String, Object> m = (Map<String, Object>) c;
            l.add(m);
        }
        return l;
    }

    static Map<String, Object> card(Store st, String id) {
        for (Map<String, Object> c : cards(st)) if (str(c, "card_id").equals(id)) return c;
        throw new Fail("0021", "票卡不存在");
    }

    /** A card's price on a line: its rides at the line's price, less the card's rate. */
    static long cardPrice(Map<String, Object> line, Map<String, Object> card) {
        return Math.round(cents(str(line, "price")) * ((Number) card.get("times")).intValue() * d(str(card, "rate"), 1));
    }

    /** sale_price is what one ride of the card costs, total_price what the card costs. */
    static Object lineCard(Req r) {
        Map<String, Object> line = r.st.line(r.need("line_id"));
        List<Object> l = new ArrayList<>();
        for (Map<String, Object> c : cards(r.st)) {
            l.add(o("sale_price", yuan(cardPrice(line, c) / ((Number) c.get("times")).intValue()), "sell_start", r.st.today(), "line_type", str(line, "line_type"), "left_num", "" + line.get("seats"),
                    "card_name", str(c, "card_name"), "is_more_line", "0", "start_time", r.st.today(), "prompt_msg", str(c, "times") + "次，" + str(c, "days") + "天内有效",
                    "card_id", str(c, "card_id"), "is_voucher", "1", "single_price", str(line, "price"), "introduce_url", r.url("feo/pages/useRulers"),
                    "card_type", str(c, "card_type"), "total_price", yuan(cardPrice(line, c)),
                    "useful_day", str(c, "days"), "sell_string", "", "sell_end", days(r.st, 30).get(29), "tag_url", "", "end_time", days(r.st, 30).get(29)));
        }
        return l;
    }

    static Object cardInfo(Req r) {
        Map<String, Object> line = r.st.line(r.need("line_id"));
        Map<String, Object> c = cards(r.st).get(0);
        // the purchase page's tabs show each kind's price a ride
        return o("card", o("title", str(c, "card_name"), "price", yuan(cardPrice(line, c) / ((Number) c.get("times")).intValue()), "info", str(c, "times") + "次"),
                "ticket", o("title", "单次票", "price", str(line, "price"), "info", title(r.st, line)));
    }

    static Object cardLine(Req r) {
        Map<String, Object> c = card(r.st, r.need("card_id"));
        List<Object> l = new ArrayList<>();
        for (Map<String, Object> line : linesOfType(r.st, "1", "2")) l.add(o("line_id", str(line, "line_id"), "line_name", title(r.st, line), "line_remark", str(line, "remark")));
        return o("line_type", r.p("line_type"), "card_name", str(c, "card_name"), "line_return", "1", "lines", l);
    }

    static Object chargerInfo(Req r) {
        Map<String, Object> line = r.st.line(r.need("line_id"));
        return o("line_id", str(line, "line_id"), "qcode", r.url("img/qr_" + str(line, "line_id") + ".png"), "qq", "", "wechat_id", "");
    }

    /** The lines to change to: of the type the bus-line screen's tab sends (tab 1 work, 2 home), else both. */
    static Object changeLines(Req r) {
        List<Object> l = new ArrayList<>();
        for (Map<String, Object> line : r.p("tab").isEmpty() ? linesOfType(r.st, "1", "2") : linesOfType(r.st, r.p("tab"))) {
            if (line.get("line_id").equals(r.p("line_id"))) continue;
            l.add(o("line_id", str(line, "line_id"), "line_name", title(r.st, line), "line_desc", str(line, "remark"),
                    "line_start_location", r.st.siteName(r.st.firstSite(line)), "line_end_location", r.st.siteName(r.st.lastSite(line)),
                    "cur_site", r.st.siteName(r.st.firstSite(line)), "current_station", r.st.siteName(r.st.firstSite(line)), "is_over", 0,
                    "line_alias", str(line, "line_code"), "line_code", str(line, "line_code"), "line_start_time", r.st.shifts(line).get(0), "tag_url", ""));
        }
        return l;
    }

    // ---- custom (suggested) and unopened lines ----

    static Object addLine(Req r) {
        Store.User u = r.user();
        Map<String, String> c = new LinkedHashMap<>();
        for (String k : new String[]{"start_lng", "start_lat", "start_name", "end_lng", "end_lat", "end_name", "city", "start_time", "end_time"}) c.put(k, r.p(k));
        c.put("line_id", r.st.nextId());
        c.put("user_id", u.id);
        // the type it is sent with; without one (a 上班 and/or 下班 time), 上班 (1) where it has a 上班 time, else 回家 (2)
        c.put("line_type", !r.p("type").isEmpty() ? r.p("type") : r.p("start_time").isEmpty() ? "2" : "1");
        c.put("applicants", "," + u.id + ",");
        r.st.customLines.add(0, c);
        return o("line_id", c.get("line_id"));
    }

    static Map<String, String> custom(Store st, String id) {
        for (Map<String, String> c : st.customLines) if (c.get("line_id").equals(id)) return c;
        throw new Fail("2004", "线路不存在");
    }

    static Object applyLine(Req r) {
        Store.User u = r.user();
        Map<String, String> c = custom(r.st, r.need("line_id"));
        if (c.get("applicants").contains("," + u.id + ",")) throw new Fail("3005", "已报名");
        c.put("applicants", c.get("applicants") + u.id + ",");
        return c.get("applicants").split(",").length - 1 + "";
    }

    static Map<String, Object> customRow(Req r, Map<String, String> c) {
        return o("line_suggest_id", c.get("line_id"), "tag_url", "", "from_site", c.get("start_name"), "to_site", c.get("end_name"));
    }

    /** type 0: the lines the rider proposed; type 1: the lines of others the rider signed up to. */
    static Object customLineList(Req r) {
        List<Object> l = new ArrayList<>();
        String me = r.p("user_id");
        for (Map<String, String> c : r.st.customLines) {
            boolean mine = c.get("user_id").equals(me);
            if ("1".equals(r.p("type")) ? !mine && c.get("applicants").contains("," + me + ",") : mine) l.add(customRow(r, c));
        }
        List<Object> p = page(l, r.i("page", 1));
        return o("line_list", p, "next_page", l.size() > r.i("page", 1) * 10 ? r.i("page", 1) + 1 : 0);
    }

    static Object myCustomLines(Req r) {
        Store.User u = r.user();
        List<Object> l = new ArrayList<>();
        for (Map<String, String> c : r.st.customLines) if (c.get("applicants").contains("," + u.id + ",")) l.add(customRow(r, c));
        return page(l, r.i("page", 1));
    }

    /** Lines near both ends of the proposed one (3 km); is_similar "1" marks the same route (both ends within 500 m), "0" a similar one. */
    static Object similarLine(Req r) {
        List<Object> l = new ArrayList<>();
        for (Map<String, Object> line : linesOfType(r.st, "1", "2")) {
            String from = nearSite(r.st, line, r.p("start_lat"), r.p("start_lng"), 3000, -1);
            String to = from == null ? null : nearSite(r.st, line, r.p("end_lat"), r.p("end_lng"), 3000, r.st.stopIndex(line, from));
            boolean same = to != null && nearSite(r.st, line, r.p("start_lat"), r.p("start_lng"), 500, -1) != null
                    && nearSite(r.st, line, r.p("end_lat"), r.p("end_lng"), 500, r.st.stopIndex(line, from)) != null;
            if (to != null) l.add(o("is_similar", same ? "1" : "0", "from_site_id", from, "to_site_id", to, "from_place", r.st.siteName(from),
                    "to_place", r.st.siteName(to), "apply_status", "0", "is_open", "1", "line_id", str(line, "line_id")));
        }
        for (Map<String, String> c : r.st.customLines) {
            double a = dist(d(c.get("start_lat"), 0), d(c.get("start_lng"), 0), d(r.p("start_lat"), 0), d(r.p("start_lng"), 0));
            double b = dist(d(c.get("end_lat"), 0), d(c.get("end_lng"), 0), d(r.p("end_lat"), 0), d(r.p("end_lng"), 0));
            if (a < 3000 && b < 3000) l.add(o("is_similar", a <= 500 && b <= 500 ? "1" : "0", "from_site_id", "", "to_site_id", "", "from_place", c.get("start_name"),
                    "to_place", c.get("end_name"), "apply_status", c.get("applicants").contains("," + r.p("user_id") + ",") ? "1" : "0", "is_open", "0", "line_id", c.get("line_id")));
        }
        return l;
    }

    static Object unopenInfo(Req r) {
        String id = r.need("line_id");
        if (r.st.lines.containsKey(id)) {
            Map<String, Object> line = r.st.line(id);
            return o("share_link", r.url("share/line/" + id), "line_code", str(line, "line_code"), "line_desc", str(line, "remark"),
                    "bus_time", r.st.shifts(line).get(0), "start_location", r.st.siteName(r.st.firstSite(line)), "end_location", r.st.siteName(r.st.lastSite(line)),
                    "preheat_time", "", "line_price", str(line, "price"), "line_month_price", yuan(cents(str(line, "price")) * 20), "line_is_open", "1",
                    "line_type", str(line, "line_type"), "site_info", sites(r, line, null, null), "line_id", id, "qr_code", r.url(str(line, "group_qr")));
        }
        Map<String, String> c = custom(r.st, id);
        Store.User owner = r.st.users.get(c.get("user_id"));
        return o("line_id", id, "from_site_lng", c.get("start_lng"), "from_site_lat", c.get("start_lat"), "from_site", c.get("start_name"),
                "to_site_lat", c.get("end_lat"), "to_site_lng", c.get("end_lng"), "to_site", c.get("end_name"),
                "vote_num", "" + (c.get("applicants").split(",").length - 1), "line_remark", c.get("start_time") + "-" + c.get("end_time"),
                "qr_code", r.url("img/qr_" + id + ".png"), "suggest_user_name", owner == null ? "" : owner.profile.getOrDefault("user_nick", owner.phone),
                "qq_account", "", "wx_account", "");
    }
}
