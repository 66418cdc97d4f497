/*
 * Stand-in for the app's server (stubs/backend): intercity, chartered bus, tours, airport line,
 * the buy-water activity and the legacy api/v1 line and schedule calls.
 */
package backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static backend.Store.cents;
import static backend.Store.str;
import static backend.Store.yuan;

/**
 * Answers the trip routes by reading parameters from Req, line and station fixtures from Store,
 * and building reply maps and lists with Api's o and l helpers. createIntercity and buyTour take
 * the new order back out of the order map and put it in again only after the seat and voucher
 * checks pass, so a Fail leaves no half-built order behind. The legacy api/v1 methods wrap their
 * results in a Reply with result "1" rather than the envelope's "0000". In this file an order
 * becomes paid only through markPaid: when a voucher or an enterprise code covers the whole price,
 * or through payByBalance. The third-party steps only record payMode or report the current status.
 */
final class TripApi extends Api {

    // ---- intercity ----

    static Object stationsOfArea(Req r) {
        List<Object> l = new ArrayList<>();
        for (Map<String, Object> s : r.st.stations.values()) if (str(s, "area_id").equals(r.p("area_id"))) l.add(o("site_id", str(s, "site_id"), "site_name", str(s, "site_name")));
        return l;
    }

    static String area(Store st, String siteId) {
        return str(st.stations.get(siteId), "area_id");
    }

    static String areaName(Store st, String areaId) {
        for (Object a : st.list("areas")) if (str(a, "area_id").equals(areaId)) return str(a, "area_name");
        return "";
    }

    static Object recommendIntercity(Req r) {
        Map<String, Object> c = r.st.map("city");
        List<Object> l = new ArrayList<>();
        for (Map<String, Object> line : linesOfType(r.st, "61", "62")) {
            String from = r.st.firstSite(line), to = r.st.lastSite(line);
            l.add(o("from_city", str(c, "city_id"), "to_city", str(c, "city_id"), "from_area", area(r.st, from), "to_area", area(r.st, to),
                    "from_site_id", from, "to_site_id", to, "from_city_name", str(c, "city_name"), "to_city_name", str(c, "city_name"),
                    "from_area_name", areaName(r.st, area(r.st, from)), "to_area_name", areaName(r.st, area(r.st, to)),
                    "recommend_id", str(line, "line_id"), "title", title(r.st, line), "price", str(line, "price"), "tag_url", tag(r, line)));
        }
        return l;
    }

    /** Intercity trips: each shift of a line that stops in the start area (or site) and later in the end one. */
    static Object searchIntercity(Req r) {
        Store st = r.st;
        List<Object> l = new ArrayList<>();
        String date = r.p("date").isEmpty() ? st.today() : r.p("date");
        // "-1" is the app's "all stations / all areas", recommend_id "0" a search that no recommended line started
        String fs = all(r.p("from_site_id")), fa = all(r.p("from_area_id")), ts = all(r.p("to_site_id")), ta = all(r.p("to_area_id"));
        for (Map<String, Object> line : linesOfType(st, "61", "62")) {
            if (!r.p("recommend_id").isEmpty() && !"0".equals(r.p("recommend_id")) && !r.p("recommend_id").equals(str(line, "line_id"))) continue;
            String from = null, to = null;
            for (List<Object> s : st.stops(line)) {
                String id = s.get(0).toString();
                boolean f = fs.isEmpty() ? fa.isEmpty() || area(st, id).equals(fa) : id.equals(fs);
                boolean t = ts.isEmpty() ? ta.isEmpty() || area(st, id).equals(ta) : id.equals(ts);
                if (from == null && f) from = id;
                else if (from != null && t) to = id;
            }
            if (to == null) continue;
            for (String shift : st.shifts(line)) {
                String start = st.stopTime(line, shift, from);
                boolean able = date.compareTo(st.today()) > 0 || start.compareTo(Store.fmt(st.now(), "HH:mm")) > 0;
                l.add(o("params", shift + "|" + from + "|" + to, "line_id", str(line, "line_id"), "line_type", str(line, "line_type"),
                        "is_able_buy", able && st.seatsLeft(str(line, "line_id"), date) > 0 ? "1" : "0", "start_location", st.siteName(from),
                        "end_location", st.siteName(to), "start_time", start, "price", str(line, "price"),
                        "time_consuming", hours(mins(st.stopTime(line, shift, to)) - mins(start)), "original_price", str(line, "original_price"), "tag_url", tag(r, line)));
            }
        }
        return page(l, r.i("page", 1));
    }

    /** Minutes as the hours the result list shows, to a tenth ("0.8", "1.5", "2"). */
    static String hours(int minutes) {
        return java.math.BigDecimal.valueOf(minutes).divide(java.math.BigDecimal.valueOf(60), 1, java.math.RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }

    static String all(String id) {
        return "-1".equals(id) ? "" : id;
    }

    static String[] trip(Req r, Map<String, Object> line) {
        String[] p = r.p("params").replace("\"", "").split("\\|");  // the app sends the search row's params JSON-encoded
        Store st = r.st;
        String shift = p.length > 0 && st.shifts(line).contains(p[0]) ? p[0] : st.shifts(line).get(0);
        String from = p.length > 1 ? p[1] : r.p("from_site_id").isEmpty() ? st.firstSite(line) : r.p("from_site_id");
        String to = p.length > 2 ? p[2] : r.p("to_site_id").isEmpty() ? st.lastSite(line) : r.p("to_site_id");
        return new String[]{shift, from, to};
    }

    static Object intercityLine(Req r) {
        Store st = r.st;
        Map<String, Object> line = st.line(r.need("line_id"));
        String[] t = trip(r, line);
        String date = r.p("date").isEmpty() ? st.today() : r.p("date");
        List<Object> sites = new ArrayList<>();
        List<List<Object>> stops = st.stops(line);
        for (int i = 0; i < stops.size(); i++) {
            String id = stops.get(i).get(0).toString();
            sites.add(o("site_type", i <= st.stopIndex(line, t[1]) ? "1" : "2", "site_id", id, "site_name", st.siteName(id), "order_num", "" + (i + 1),
                    "coords_id", id, "bus_time", st.stopTime(line, t[0], id)));
        }
        return o("bus_type", "1", "buy_date", date, "buy_week", java.time.LocalDate.parse(date).getDayOfWeek().getDisplayName(java.time.format.TextStyle.SHORT, java.util.Locale.CHINA), "from_site", st.siteName(t[1]),
                "from_site_id", t[1], "from_area", areaName(st, area(st, t[1])), "to_site", st.siteName(t[2]), "to_site_id", t[2],
                "to_area", areaName(st, area(st, t[2])), "line_code", str(line, "line_code"), "line_id", str(line, "line_id"),
                "line_price", str(line, "price"), "line_price_old", str(line, "original_price"), "line_tips", str(line, "remark"), "line_sites", sites,
                "insurance_price", str(line, "insurance_price"), "schedule_id", str(line, "line_id") + "-" + t[0], "insurance_id", str(line, "insurance_id"),
                "ticket_left", "" + st.seatsLeft(str(line, "line_id"), date), "limit_num", "5", "bus_time", st.stopTime(line, t[0], t[1]),
                "is_describe", "1", "protocol_url", r.url("feo/pages/buyRefundCheck"));
    }

    static Object lineDesc(Req r) {
        Map<String, Object> line = r.st.line(r.need("line_id"));
        return o("tag_url", tag(r, line), "product_name", title(r.st, line), "insurance", "每位乘客 " + str(line, "insurance_price") + " 元乘车险",
                "journey", title(r.st, line), "supplier", str(r.st.map("city"), "city_name") + "巴士", "statement", str(line, "remark"));
    }

    static Object calendar(Req r) {
        Store st = r.st;
        java.time.LocalDate today = java.time.LocalDate.parse(st.today());
        java.time.YearMonth ym = r.p("month").matches("\\d{4}-\\d{2}") ? java.time.YearMonth.parse(r.p("month")) : java.time.YearMonth.from(today);
        List<Object> days = new ArrayList<>();
        for (int d = 1; d <= ym.lengthOfMonth(); d++) {
            java.time.LocalDate day = ym.atDay(d);
            boolean open = !day.isBefore(today) && !day.isAfter(today.plusDays(30));
            days.add(o("date", day.toString(), "open_day", open ? "1" : "0", "is_festival", "0", "date_alias", "", "remark", ""));
        }
        return o("current_day", today.toString(), "pre_page", ym.minusMonths(1).toString(), "next_page", ym.plusMonths(1).toString(), "calendar", days);
    }

    static Object startStopTime(Req r) {
        String first = "23:59", last = "00:00";
        for (Map<String, Object> line : linesOfType(r.st, "61", "62")) {
            for (String s : r.st.shifts(line)) { if (s.compareTo(first) < 0) first = s; if (s.compareTo(last) > 0) last = s; }
        }
        return o("start_time", first, "end_time", last);
    }

    static Object createIntercity(Req r) {
        Store st = r.st;
        Store.User u = r.user();
        Map<String, Object> line = st.line(r.need("line_id"));
        String shift = r.p("schedule_id").contains("-") ? r.p("schedule_id").substring(r.p("schedule_id").indexOf('-') + 1) : st.shifts(line).get(0);
        String from = r.p("from_site_id").isEmpty() ? st.firstSite(line) : r.p("from_site_id"), to = r.p("to_site_id").isEmpty() ? st.lastSite(line) : r.p("to_site_id");
        if (st.stopIndex(line, from) < 0 || st.stopIndex(line, to) <= st.stopIndex(line, from)) throw new Fail("0021", "无效行程");
        List<String> riders = new ArrayList<>();
        for (String id : r.p("custom_id").split(",")) if (st.passengers.containsKey(id.trim()) && st.passengers.get(id.trim()).get("user_id").equals(u.id)) riders.add(id.trim());
        if (riders.isEmpty() && r.p("name").isEmpty()) throw new Fail("0002", "请选择乘车人");
        int n = Math.max(1, riders.size());
        String date = r.need("date");
        if (st.seatsLeft(str(line, "line_id"), date) < n) throw new Fail("0027", "余票不足");
        long each = cents(str(line, "price")) + (r.p("insurance_id").isEmpty() || "0".equals(r.p("insurance_id")) ? 0 : cents(str(line, "insurance_price")));
        Store.Order o = st.newOrder(u, "intercity", str(line, "line_type"));
        st.orders.remove(o.num);
        for (int i = 0; i < n; i++) st.addTicket(o, date, each);
        o.lineId = str(line, "line_id");
        o.fromSite = from;
        o.toSite = to;
        o.shift = shift;
        o.ticketNum = n;
        o.x.put("start_time", date + " " + st.stopTime(line, shift, from));
        o.x.put("contact", r.p("name"));
        o.x.put("phone", r.p("phone_number").isEmpty() ? u.phone : r.p("phone_number"));
        o.x.put("riders", String.join(",", riders));
        st.applyVoucher(u, o, r.p("voucher_id"));
        st.orders.put(o.num, o);
        // shown when the payment is given up: the order waits for its payment
        return new Reply("0000", "订单已提交，请在" + st.num("unpaid_minutes") + "分钟内完成支付", o("order_num", o.num, "real_pay", yuan(o.pay),
                "orders", OrderApi.ticketIds(o).isEmpty() ? l() : java.util.Arrays.asList(OrderApi.ticketIds(o).split(","))));
    }

    /** Rebooking: the paid order's unused tickets move to the given date when it has seats. */
    static Object renewIntercity(Req r) {
        Store st = r.st;
        Store.Order o = st.order(r.user(), r.need("order_num"));
        if (!"1".equals(o.payStatus)) throw new Fail("0034", "订单不能改签");
        String date = r.p("date").isEmpty() ? Store.fmt(st.now() + 86_400_000L, "yyyy-MM-dd") : r.p("date");
        if (st.seatsLeft(o.lineId, date) < o.tickets.size()) throw new Fail("0027", "余票不足");
        for (Store.Ticket t : o.tickets) if ("0".equals(t.status)) t.date = date;
        o.x.put("start_time", date + " " + st.stopTime(st.line(o.lineId), o.shift.isEmpty() ? st.shifts(st.line(o.lineId)).get(0) : o.shift, o.fromSite));
        return o("order_num", o.num);
    }

    static Object sendTicketSms(Req r) {
        Store.Order o = r.st.order(null, r.need("order_id"));
        if (!"1".equals(o.payStatus)) throw new Fail("0032", "订单未支付");
        String phone = o.x.getOrDefault("phone", r.st.users.get(o.userId).phone);
        // The ticket text is only printed to the console; nothing is sent to the phone, and the
        // reply's data is the phone number that was used.
        System.out.println("[backend] SMS ticket for " + phone + ": order " + o.num + ", code " + o.id);
        return phone;
    }

    // ---- chartered bus ----

    @SuppressWarnings("unchecked")
    static Map<String, Object> carType(Store st, String id) {
        for (Object c : st.list("car_types")) if (str(c, "car_type_id").equals(id)) return (Map<String, Object>) c;
        throw new Fail("0002", "车型不存在");
    }

    static Object carTypes(Req r) {
        List<Object> l = new ArrayList<>();
        for (Object c : r.st.list("car_types")) l.add(o("car_type_id", ((Map<?, ?>) c).get("car_type_id"), "car_type_name", str(c, "car_type_name"), "car_number", 0));
        return l;
    }

    static Object charterRules(Req r) {
        List<Object> l = new ArrayList<>();
        java.time.LocalDate today = java.time.LocalDate.parse(r.st.today());
        for (Object rule : r.st.list("charter_rules")) {
            boolean applies = "0001".equals(str(rule, "rule_id")) ? r.p("start_date").length() >= 10 && !java.time.LocalDate.parse(r.p("start_date").substring(0, 10)).isAfter(today)
                    : "0002".equals(str(rule, "rule_id")) && charterDays(r) > 10;
            if (applies) l.add(o("rule_id", str(rule, "rule_id"), "rule_content", str(rule, "rule_content")));
        }
        return l;
    }

    static long charterDays(Req r) {
        try {
            return Math.max(1, java.time.LocalDate.parse(r.p("start_date").substring(0, 10)).until(java.time.LocalDate.parse(r.p("end_date").substring(0, 10))).getDays() + 1);
        } catch (RuntimeException e) {
            return 1;
        }
    }

    /** Car types and counts: a JSON list [{"type":..,"num":..}] or a single type id. */
    static List<String[]> cars(Req r, String param) {
        List<String[]> l = new ArrayList<>();
        String v = r.p(param);
        if (v.startsWith("[")) {
            for (Object c : (List<?>) Json.parse(v)) {
                String id = str(c, "type").isEmpty() ? str(c, "car_type_id") : str(c, "type");
                l.add(new String[]{id, !str(c, "num").isEmpty() ? str(c, "num") : str(c, "car_number").isEmpty() ? "1" : str(c, "car_number")});
            }
        } else if (!v.isEmpty()) {
            l.add(new String[]{v, r.p("car_number").isEmpty() ? "1" : r.p("car_number")});
        }
        return l;
    }

    static double km(Req r) {
        return dist(d(r.p("start_lat"), 0), d(r.p("start_lng"), 0), d(r.p("end_lat"), 0), d(r.p("end_lng"), 0)) / 1000;
    }

    static Object checkDistance(Req r) {
        int seats = 0;
        for (String[] c : cars(r, "car_types")) seats += ((Number) carType(r.st, c[0]).get("car_number")).intValue() * Integer.parseInt(c[1]);
        if (seats > 0 && r.i("people_num", 0) > seats) throw new Fail("0002", "车辆座位不足");
        return o("distance", String.format("%.1f", km(r)), "seats", "" + seats);
    }

    static long[] price(Req r) {
        long km = 0, day = 0;
        double dist = Math.max(1, km(r));
        for (String[] c : cars(r, "car_type")) {
            Map<String, Object> t = carType(r.st, c[0]);
            km += Math.round(cents(str(t, "per_km")) * dist) * Integer.parseInt(c[1]);
            day += cents(str(t, "per_day")) * charterDays(r) * Integer.parseInt(c[1]);
        }
        if (km + day == 0) throw new Fail("0002", "请选择车型");
        return new long[]{km, day};
    }

    static Object charterPrice(Req r) {
        long[] p = price(r);
        return o("total_price", yuan(p[0] + p[1]), "pricing_type", 1,
                "price_details", l(o("money", yuan(p[0]), "price_desc", "里程费"), o("money", yuan(p[1]), "price_desc", "用车费")));
    }

    static Object createCharter(Req r) {
        Store.User u = r.user();
        long[] p = price(r);
        Store.Order o = r.st.newOrder(u, "charter", "8");
        o.total = o.pay = p[0] + p[1];
        for (String k : new String[]{"start_city", "start_address", "start_lng", "start_lat", "end_address", "end_lng", "end_lat", "price_type", "start_date",
                "end_date", "end_city", "people_num", "customer_name", "user_phone", "remarks", "mid_sites", "car_type"}) o.x.put(k, r.p(k));
        // a one-way trip has no return: the app sends its empty end date with ":00" appended
        if (r.p("end_date").length() < 10) o.x.put("end_date", "");
        o.x.put("from_place", r.p("start_address"));
        o.x.put("to_place", r.p("end_address"));
        o.x.put("start_time", r.p("start_date"));
        return o.id;
    }

    static Object charterDetail(Req r) {
        Store st = r.st;
        Store.Order o = st.order(r.user(), r.need("order_id"));
        List<Object> cars = new ArrayList<>(), mids = new ArrayList<>();
        Req q = new Req("", st, r.base);
        q.p.put("car_type", o.x.get("car_type"));
        for (String[] c : cars(q, "car_type")) cars.add(str(carType(st, c[0]), "car_type_name") + "x" + c[1]);
        String ms = o.x.getOrDefault("mid_sites", "");
        if (ms.startsWith("[")) for (Object m : (List<?>) Json.parse(ms)) mids.add(o("address", str(m, "address"), "lat", str(m, "lat"), "lng", str(m, "lng")));
        return o("order_num", o.num, "ltb_order_id", o.id, "is_cancel", "0".equals(o.payStatus) || "1".equals(o.payStatus) ? "1" : "0",
                "contact_name", o.x.get("customer_name"), "contact_phone", o.x.get("user_phone"), "person_num", o.x.get("people_num"),
                "car_type_number", cars, "charter_type", o.x.get("price_type"), "from_place", o.x.get("start_address"), "to_place", o.x.get("end_address"),
                "from_time", o.x.get("start_date"), "back_time", o.x.get("end_date"), "mid_sites", mids, "user_remark", o.x.get("remarks"),
                "driver_info", l(), "refund_way", "3".equals(o.payStatus) ? "退款已退回余额" : "", "status", OrderApi.shownStatus(o), "status_name", OrderApi.STATUS[Integer.parseInt(o.payStatus)],
                "invoice_title", "", "price", yuan(o.total), "refund", "3".equals(o.payStatus) ? yuan(o.pay) : "0.00", "vouchers_money", yuan(o.voucher),
                "added_rule", "", "price_details", "");
    }

    static Object cancelCharter(Req r) {
        Store.User u = r.user();
        Store.Order o = r.st.order(u, r.need("order_id"));
        if ("0".equals(o.payStatus)) { o.payStatus = "6"; r.st.releaseVoucher(o); return o.num; }
        if (!"1".equals(o.payStatus)) throw new Fail("0032", "订单不能取消");
        o.payStatus = "3";
        u.balance += o.pay;
        r.st.consume(u, "包车退款", o, o.pay, "3");
        return o.num;
    }

    static Object cancelInfo(Req r) {
        Store.Order o = r.st.order(r.user(), r.need("order_id"));
        return o("cancel_desc", "1".equals(o.payStatus) ? "取消后 " + yuan(o.pay) + " 元退回余额" : "未支付订单可直接取消", "url", r.url("charter/apppage/charter_protocal"));
    }

    static Object checkCharterPay(Req r) {
        Store st = r.st;
        Store.User u = r.user();
        Store.Order o = st.order(u, r.need("order_id"));
        if (!"0".equals(o.payStatus)) throw new Fail("0030", "订单不可支付");
        st.releaseVoucher(o);
        // The app's voucher_type: 1 with an enterprise code typed in, 2 with one of the user's vouchers.
        if ("1".equals(r.p("voucher_type")) && !r.p("voucher_id").isEmpty()) {
            Req q = new Req("", st, r.base);
            q.p.put("code", r.p("voucher_id"));
            q.p.put("price", yuan(o.total));
            q.p.put("token", r.p("token"));
            o.voucher = cents(String.valueOf(((Map<?, ?>) UserApi.enterpriseCode(q)).get("voucher_money")));
            o.pay = o.total - o.voucher;
            if (o.pay == 0) st.markPaid(o, "voucher");
        } else {
            st.applyVoucher(u, o, r.p("voucher_id"));
        }
        return o("real_pay", yuan(o.pay), "remark_info", o.voucher > 0 ? "已优惠 " + yuan(o.voucher) + " 元" : "");
    }

    static Object charterPayDetail(Req r) {
        Store st = r.st;
        Store.User u = r.user();
        Store.Order o = st.order(u, r.need("order_id"));
        List<Object> cars = new ArrayList<>();
        Req q = new Req("", st, r.base);
        q.p.put("car_type", o.x.get("car_type"));
        for (String[] c : cars(q, "car_type")) {
            Map<String, Object> t = carType(st, c[0]);
            cars.add(o("baggage_num", t.get("baggage"), "num", Integer.parseInt(c[1]), "desc", str(t, "car_type_name"), "name", str(t, "car_type_name"),
                    "car_num", c[1], "car_img", r.url("img/car_" + c[0] + ".png"), "type", c[0], "fare", str(t, "per_day")));
        }
        long left = st.leftSeconds(o);
        return o("pay_mode", o.payMode, "charter_title", o.x.get("start_address") + "-" + o.x.get("end_address"), "from_city", o.x.get("start_city"),
                "to_city", o.x.get("end_city"), "day_num", "" + charterDays(q2(o, st, r)), "pay_price", yuan(o.total),
                "charter_line", l(o("time", o.x.get("start_date"), "place", o.x.get("start_address")), o("time", o.x.get("end_date"), "place", o.x.get("end_address"))),
                "real_pay", yuan(o.pay), "charter_type_desc", charterType(o.x.get("price_type")), "price_details_car_type", cars, "order_num", o.num,
                "unpay_time", "" + left, "id", o.id, "balance", yuan(u.balance), "scene_type", "1", "price", yuan(o.total),
                "unpay_timestamp", "" + left, "back_time", o.x.get("end_date"), "vouchers_money", yuan(o.voucher));
    }

    /** The app's price_type: "0" one way, "1" there and back, "2" by the day. */
    static String charterType(String priceType) {
        return "1".equals(priceType) ? "往返" : "2".equals(priceType) ? "包天" : "单程";
    }

    static Req q2(Store.Order o, Store st, Req r) {
        Req q = new Req("", st, r.base);
        q.p.put("start_date", o.x.get("start_date"));
        q.p.put("end_date", o.x.get("end_date"));
        return q;
    }

    /** Balance and a third-party payment together: tells how much is left for the third party; nothing is paid yet. */
    static Object mixedPay(Req r) {
        Store.User u = r.user();
        Store.Order o = r.st.order(u, r.need("order_id"));
        if (!"0".equals(o.payStatus)) throw new Fail("0030", "订单不可支付");
        // Only payMode is recorded here; the balance is not touched and payStatus stays "0".
        o.payMode = "mixed-" + r.p("pay_way");
        // The part the chosen channel pays: the third party's share for mixed ways 7 and 8, else the whole price.
        boolean mixed = "7".equals(r.p("pay_way")) || "8".equals(r.p("pay_way"));
        return o("order_num", o.num, "real_pay", yuan(mixed ? Math.max(0, o.pay - u.balance) : o.pay));
    }

    static Object mixedPayFail(Req r) {
        Store.Order o = r.st.order(r.user(), r.need("order_num"));
        o.payMode = "";
        return o("order_num", o.num, "pay_status", o.payStatus);
    }

    static Object charterThirdDone(Req r) {
        Store.Order o = r.st.order(r.user(), r.need("order_num"));
        // The envelope's result reports the state: "1" when payStatus is paid, and "2" in every
        // other case, including cancelled or expired orders.
        return "1".equals(o.payStatus) ? new Reply("1", "已支付", o.num) : new Reply("2", "未支付", o.num);
    }

    // ---- tours ----

    static Object scenics(Req r) {
        List<Object> l = new ArrayList<>();
        for (Object s : r.st.list("scenics")) {
            l.add(o("scenic_id", str(s, "scenic_id"), "view_type", str(s, "view_type"), "view_name", str(s, "view_name"), "view_desc", str(s, "view_desc"), "img_url", r.url(str(s, "img"))));
        }
        return l;
    }

    static Object scenicLines(Req r) {
        List<Object> l = new ArrayList<>();
        for (Map<String, Object> line : linesOfType(r.st, "3")) {
            if (!str(line, "scenic_id").equals(r.p("scenic_id"))) continue;
            l.add(o("line_start_location", r.st.siteName(r.st.firstSite(line)), "line_end_location", r.st.siteName(r.st.lastSite(line)),
                    "ltb_line_id", str(line, "line_id"), "line_is_open", "1", "line_price", str(line, "price"), "tag_url", tag(r, line)));
        }
        return l;
    }

    static Object tourLine(Req r) {
        Store st = r.st;
        Map<String, Object> line = st.line(r.need("line_id"));
        String shift = st.shifts(line).get(0);
        List<Object> sites = new ArrayList<>();
        for (List<Object> s : st.stops(line)) sites.add(o("site_id", s.get(0), "site_name", st.siteName(s.get(0).toString()), "bus_time", st.stopTime(line, shift, s.get(0).toString())));
        Map<String, Object> back = st.lines.get(str(line, "back_line_id"));
        long single = cents(str(line, "price")), backPrice = back == null ? 0 : cents(str(back, "price"));
        double meters = 0;
        List<List<Object>> stops = st.stops(line);
        for (int i = 1; i < stops.size(); i++) {
            Map<String, Object> a = st.stations.get(stops.get(i - 1).get(0).toString()), b = st.stations.get(stops.get(i).get(0).toString());
            meters += dist(d(str(a, "lat"), 0), d(str(a, "lng"), 0), d(str(b, "lat"), 0), d(str(b, "lng"), 0));
        }
        return o("line_sites", sites, "back_line_id", str(line, "back_line_id"),
                "ticket_info", o("ticket_left", "" + st.seatsLeft(str(line, "line_id"), st.today()), "bus_time", shift, "selected_day", st.today()),
                "start_site", r.p("start_site").isEmpty() ? st.siteName(st.firstSite(line)) : r.p("start_site"),
                "end_site", r.p("end_site").isEmpty() ? st.siteName(st.lastSite(line)) : r.p("end_site"), "single_price", yuan(single),
                "single_price_old", str(line, "original_price"), "line_remark", str(line, "remark"), "back_price", back == null ? "" : yuan(single + backPrice),
                // both ways together: the rate that buyTour takes off (10%), on both prices and both original prices
                "package_discount", back == null ? "0" : "0.90", "back_price_old", back == null ? "" : yuan(cents(str(line, "original_price")) + cents(str(back, "original_price"))),
                "route_distance", String.format("%.1f", meters / 1000), "route_time", "" + ((Number) stops.get(stops.size() - 1).get(1)).intValue(), "tag_img", tag(r, line), "line_id", str(line, "line_id"));
    }

    static Object tourCalendar(Req r) {
        Store st = r.st;
        Map<String, Object> line = st.line(r.need("line_id"));
        List<Object> l = new ArrayList<>();
        for (String day : days(st, 30)) {
            if (!r.p("month").isEmpty() && !day.startsWith(r.p("month"))) continue;
            l.add(o("date", day, "ticket_price", str(line, "price"), "open_day", "1", "remark", "", "ticket_left", "" + st.seatsLeft(str(line, "line_id"), day),
                    "ticket_buy", "0", "package_ticket", str(line, "back_line_id").isEmpty() ? "0" : "1"));
        }
        return l;
    }

    static Object tourTicketLeft(Req r) {
        Store st = r.st;
        Map<String, Object> line = st.line(r.need("line_id"));
        String date = r.p("date").isEmpty() ? st.today() : r.p("date");
        List<Object> l = new ArrayList<>();
        for (String shift : st.shifts(line)) l.add(o("ltb_line_id", str(line, "line_id"), "line_start_time", shift, "left_ticket", "" + st.seatsLeft(str(line, "line_id"), date)));
        return l;
    }

    /** A tour: the outward ticket and, when given, the return one; 10% off for both together. */
    static Object buyTour(Req r) {
        Store st = r.st;
        Store.User u = r.user();
        Map<String, Object> out = st.line(r.need("start_line_id"));
        int n = Math.max(1, r.i("ticket_num", 1));
        Store.Order o = st.newOrder(u, "tour", "3");
        st.orders.remove(o.num);
        String date = r.need("start_date");
        if (st.seatsLeft(str(out, "line_id"), date) < n) throw new Fail("0027", "余票不足");
        st.addTicket(o, date, cents(str(out, "price")) * n);
        if (!r.p("back_line_id").isEmpty() && !"0".equals(r.p("back_line_id"))) {
            Map<String, Object> back = st.line(r.p("back_line_id"));
            String bdate = r.p("back_date").isEmpty() ? date : r.p("back_date");
            if (st.seatsLeft(str(back, "line_id"), bdate) < n) throw new Fail("0027", "余票不足");
            st.addTicket(o, bdate, cents(str(back, "price")) * n);
            o.total -= o.total / 10;
            o.pay = o.total;
            o.x.put("back_line_id", str(back, "line_id"));
        }
        o.lineId = str(out, "line_id");
        o.fromSite = st.firstSite(out);
        o.toSite = st.lastSite(out);
        o.ticketNum = n;
        o.x.put("start_time", date + " " + st.shifts(out).get(0));
        st.applyVoucher(u, o, r.p("voucher_id"));
        st.orders.put(o.num, o);
        List<Object> ids = new ArrayList<>(java.util.Arrays.asList(OrderApi.ticketIds(o).split(",")));
        return o("real_pay", yuan(o.pay), "orders", OrderApi.ticketIds(o), "order_id", ids, "order_num", o.num);
    }

    // ---- airport line ----

    static Object airportLine(Req r) {
        Store st = r.st;
        Map<String, Object> line = st.line(r.need("line_id"));
        List<Object> basic = new ArrayList<>();
        for (Object s : sites(r, line, null, null)) basic.add(s);
        return o("line_desc", str(line, "remark"), "basic", basic, "ticket", airTicket(st, line, st.shifts(line).get(0), st.today()), "all_line_id", shifts(st, line));
    }

    static List<Object> shifts(Store st, Map<String, Object> line) {
        List<Object> l = new ArrayList<>();
        for (String s : st.shifts(line)) l.add(o("bus_time", s, "line_id", str(line, "line_id"), "coords_id", str(line, "line_id") + "-" + s));
        return l;
    }

    static Map<String, Object> airTicket(Store st, Map<String, Object> line, String shift, String date) {
        return o("left_ticket", "" + st.seatsLeft(str(line, "line_id"), date), "line_id", str(line, "line_id"), "bus_time", shift, "date", date);
    }

    static Object airportLeft(Req r) {
        Store st = r.st;
        Map<String, Object> line = st.line(r.need("line_id"));
        String site = st.firstSite(line);
        for (Map<String, Object> s : st.stations.values()) if (str(s, "site_name").equals(r.p("site_name"))) site = str(s, "site_id");
        String date = r.p("date").isEmpty() ? st.today() : r.p("date");
        return o("all_line_id", shifts(st, line), "price", str(line, "price"), "ticket", airTicket(st, line, st.stopTime(line, st.shifts(line).get(0), site), date));
    }

    static Object tourDates(Req r) {
        r.st.line(r.need("line_id"));
        return days(r.st, 14);
    }

    // ---- buy-water activity ----

    static Object waterInfo(Req r) {
        Store.Order o = r.st.order(null, r.need("order_id"));
        return o("title", "买水送乘车券", "web_url", r.url("activities/water?order=" + o.num), "share_order", o.num, "real_pay", yuan(o.pay), "order_num", o.num);
    }

    static Object waterShare(Req r) {
        Store.Order o = r.st.order(null, r.need("order_id"));
        return o("share_info", "我在嘟嘟巴士买了水", "share_url", r.url("share/water?order=" + o.num), "share_title", "买水送乘车券",
                "share_summary", "实付 " + yuan(o.pay) + " 元", "share_img", r.url("img/share.png"));
    }

    static Object waterBalanceBuy(Req r) {
        Store.User u = r.user();
        r.st.payByBalance(u, r.st.order(u, r.need("order_num")), r.p("password"), r.p("real_pay"));
        return "";
    }

    // ---- legacy api/v1 lines and schedule orders ----

    /** isOpen 0: the lines users proposed in the city, of the type (type 0 or none: all); else the running lines of the type, type 0 those of every tab type (1, 2, 5, 3, 4). */
    static Object legacyLines(Req r) {
        List<Object> l = new ArrayList<>();
        if ("0".equals(r.p("isOpen"))) {
            for (Map<String, String> c : r.st.customLines) {
                if (!r.p("city").isEmpty() && !r.p("city").equals(c.get("city"))) continue;
                if (!r.p("type").isEmpty() && !"0".equals(r.p("type")) && !r.p("type").equals(c.get("line_type"))) continue;
                l.add(o("ltb_line_id", c.get("line_id"), "line_start_location", c.get("start_name"), "line_end_location", c.get("end_name"), "line_is_open", "0",
                        "line_vote_num", "" + (c.get("applicants").split(",").length - 1), "vote_flag", c.get("applicants").contains("," + r.p("userID") + ",") ? "1" : "0",
                        "line_change_start", false, "line_change_end", false));
            }
            return new Reply("1", "ok", l);
        }
        String type = r.p("type");
        for (Map<String, Object> line : "0".equals(type) ? linesOfType(r.st, "1", "2", "3", "4", "5") : type.isEmpty() ? linesOfType(r.st, "1", "2") : linesOfType(r.st, type)) l.add(lineRow(r, line, null, null));
        return new Reply("1", "ok", l);
    }

    static Object myAddLines(Req r) {
        Store.User u = r.user();
        List<Object> l = new ArrayList<>();
        for (Map<String, String> c : r.st.customLines) {
            if (!c.get("user_id").equals(u.id)) continue;
            l.add(o("ltb_line_id", c.get("line_id"), "line_start_location", c.get("start_name"), "line_end_location", c.get("end_name"),
                    "line_is_open", "0", "line_vote_num", "" + (c.get("applicants").split(",").length - 1), "line_change_start", false, "line_change_end", false));
        }
        return new Reply("1", "ok", l);
    }

    static Object myVoteLines(Req r) {
        Store.User u = r.user();
        List<Object> l = new ArrayList<>();
        for (Map<String, String> c : r.st.customLines) {
            if (!c.get("applicants").contains("," + u.id + ",")) continue;
            l.add(o("ltb_line_id", c.get("line_id"), "line_start_location", c.get("start_name"), "line_end_location", c.get("end_name"),
                    "line_is_open", "0", "vote_flag", "1", "line_change_start", false, "line_change_end", false));
        }
        return new Reply("1", "ok", l);
    }

    static Object applyNewLines(Req r) {
        Store.User u = r.user();
        Req q = new Req("", r.st, r.base);
        q.p.putAll(r.p);
        q.p.put("start_name", r.p("start_location"));
        q.p.put("end_name", r.p("end_location"));
        return new Reply("1", "ok", ((Map<?, ?>) addLine(q)).get("line_id"));
    }

    static Object scheduleOrders(Req r) {
        Store.User u = r.user();
        List<Object> l = new ArrayList<>();
        for (Store.Order o : r.st.ordersOf(u)) if ("charter".equals(o.kind)) l.add(scheduleRow(r.st, o));
        return new Reply("1", "ok", l);
    }

    /** The detail is a list of the one order, as the schedule screens read it. */
    static Object scheduleOrder(Req r) {
        return new Reply("1", "ok", l(scheduleRow(r.st, r.st.order(r.user(), r.any("orderNum", "order_num")))));
    }

    /** A schedule order as json.ScheduleOrder holds it; status 1 unpaid, 3 paid, 4 closed. */
    static Map<String, Object> scheduleRow(Store st, Store.Order o) {
        Map<String, String> x = o.x;
        return o("order_num", o.num, "user_id", o.userId, "from_place", x.getOrDefault("from_place", ""), "to_place", x.getOrDefault("to_place", ""),
                "start_time", dateTime(x.get("start_time")), "back_time", dateTime(x.get("backTime")), "person_num", x.getOrDefault("personNum", ""),
                "contact_name", x.getOrDefault("contactName", ""), "contact_phone", x.getOrDefault("contactPhone", ""),
                "create_time", Store.fmt(o.created, "yyyy-MM-dd HH:mm:ss"), "price", yuan(o.total), "status", "0".equals(o.payStatus) ? 1 : "1".equals(o.payStatus) ? 3 : 4,
                "invoice_need", "1".equals(x.get("needTicket")) ? 1 : 0, "invoice_title", "", "user_remark", x.getOrDefault("remark", ""),
                "server_phone", str(st.data, "customer_phone"), "return_remark", "");
    }

    /** A sent time ("2030-01-07 08:00") as a datetime column holds it, with seconds; none, or no time, is the unset datetime a database gives. */
    static String dateTime(String sent) {
        try {
            return java.time.LocalDateTime.parse(sent == null ? "" : sent.trim(), java.time.format.DateTimeFormatter.ofPattern("u-M-d H:m[:s]"))
                    .format(java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
        } catch (java.time.format.DateTimeParseException e) {
            return "0000-00-00 00:00:00";
        }
    }

    static Object createSchedule(Req r) {
        Store.User u = r.user();
        Store.Order o = r.st.newOrder(u, "charter", "8");
        for (String k : new String[]{"from", "to", "startTime", "backTime", "travelType", "personNum", "needTicket", "contactName", "contactPhone", "remark"}) o.x.put(k, r.p(k));
        o.x.put("from_place", r.p("from"));
        o.x.put("to_place", r.p("to"));
        o.x.put("start_time", r.p("startTime"));
        return new Reply("1", "包车订单已提交", o.num);
    }

    static Object version(Req r) {
        return new Reply("1", "ok", checkUpdate(r));
    }

    /** The server holds no Alipay merchant account: empty settings, so Alipay stays unpaid. */
    /** The merchant's signing keys (PKCS#8 / X.509, base64), made here as a merchant account holds them; the pay itself stays unpaid. */
    static Object aliPayConf(Req r) {
        try {
            // A new 1024-bit RSA pair is generated on every call, so two calls never return the
            // same keys, and PARTNER and SELLER are always empty.
            java.security.KeyPairGenerator g = java.security.KeyPairGenerator.getInstance("RSA");
            g.initialize(1024);
            java.security.KeyPair k = g.generateKeyPair();
            java.util.Base64.Encoder b = java.util.Base64.getEncoder();
            return new Reply("1", "ok", o("PARTNER", "", "SELLER", "", "RSA_PRIVATE", b.encodeToString(k.getPrivate().getEncoded()),
                    "RSA_PUBLIC", b.encodeToString(k.getPublic().getEncoded())));
        } catch (java.security.GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
