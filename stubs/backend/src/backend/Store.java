/*
 * Stand-in for the app's server (stubs/backend): its state. Cities, areas, stations, lines with
 * their shifts and prices, banners and the other fixtures come from backend/data.json on the class
 * path; users, SMS codes, tokens, orders, tickets, vouchers, balances and messages are kept here
 * in memory and change only through requests (or a test's own call on Server).
 */
package backend;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TimeZone;
import java.util.UUID;

/**
 * Keeps the state behind every request in memory. The fixtures are parsed once from
 * backend/data.json, and the constructor indexes stations and lines by id. Users, tokens, SMS
 * codes, vouchers, orders with their tickets, consume records and messages live in plain
 * collections with no locking of their own; Server holds the Store's monitor around each handler
 * and each test call. Every expiry is measured against now(), which is the system clock plus
 * clockOffset. Order status changes lazily: refresh runs whenever an order is looked up, listed or
 * counted for seats. Money is kept in cents and shown through yuan.
 */
final class Store {

    static final class User {
        String id, phone, payPwd, pwd;
        long balance, created;
        boolean isNew = true;
        final Map<String, String> profile = new LinkedHashMap<>();
    }

    static final class Voucher {
        String id, userId, info, type, orderNum = "";
        long money, start, end;
        boolean used;
    }

    static final class Ticket {
        String id, date, status = "0";
        long price;
        int checked;
    }

    static final class Order {
        String num, id, userId, kind, lineType = "", lineId = "", fromSite = "", toSite = "", shift = "";
        String cardId = "", voucherId = "", payMode = "", payStatus = "0";
        String told = "";  // the status the user's last message about this order told
        int ticketNum, childNum, rides, checked;
        final List<String[]> checks = new ArrayList<>();  // each ride check: time, line, riders
        long total, voucher, pay, created, paidAt;
        final List<Ticket> tickets = new ArrayList<>();
        final Map<String, String> x = new LinkedHashMap<>();
    }

    final Map<String, Object> data;
    final Map<String, Map<String, Object>> stations = new LinkedHashMap<>();
    final Map<String, Map<String, Object>> lines = new LinkedHashMap<>();
    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, String> tokens = new LinkedHashMap<>();
    final Map<String, Long> tokenExpiry = new LinkedHashMap<>();
    final Map<String, String[]> smsCodes = new LinkedHashMap<>();
    final Map<String, List<Long>> smsSent = new LinkedHashMap<>();
    final Map<String, Long> pwdFound = new LinkedHashMap<>();
    final List<Voucher> vouchers = new ArrayList<>();
    final Map<String, Order> orders = new LinkedHashMap<>();
    final List<Map<String, String>> consumes = new ArrayList<>();
    final Map<String, Map<String, String>> passengers = new LinkedHashMap<>();
    final List<Map<String, String>> messages = new ArrayList<>();
    final List<Map<String, Object>> suggests = new ArrayList<>();
    final Map<String, List<String>> groupMembers = new LinkedHashMap<>();
    final Map<String, Map<String, String>> notices = new LinkedHashMap<>();
    final List<Map<String, String>> customLines = new ArrayList<>();
    final Map<String, Map<String, String>> withdrawals = new LinkedHashMap<>();
    final Map<String, byte[]> uploads = new LinkedHashMap<>();
    final Random random = new Random();
    long clockOffset;
    /** When the data file was loaded: the banners' update time. */
    final long loaded = System.currentTimeMillis();
    int seq = 1000;

    @SuppressWarnings("unchecked")
    Store() {
        try (InputStream in = Store.class.getResourceAsStream("/backend/data.json")) {
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            in.transferTo(b);
            data = (Map<String, Object>) Json.parse(b.toString(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException("backend/data.json not on the class path", e);
        }
        for (Object s : list("stations")) stations.put(str(s, "site_id"), (Map<String, Object>) s);
        for (Object l : list("lines")) lines.put(str(l, "line_id"), (Map<String, Object>) l);
    }

    // ---- data file access ----

    @SuppressWarnings("unchecked")
    List<Object> list(String key) {
        Object v = data.get(key);
        return v == null ? new ArrayList<>() : (List<Object>) v;
    }

    @SuppressWarnings("unchecked")
    Map<String, Object> map(String key) {
        return (Map<String, Object>) data.get(key);
    }

    @SuppressWarnings("unchecked")
    static String str(Object map, String key) {
        Object v = ((Map<String, Object>) map).get(key);
        return v == null ? "" : v.toString();
    }

    int num(String key) {
        return ((Number) data.get(key)).intValue();
    }

    Map<String, Object> line(String id) {
        Map<String, Object> l = lines.get(id);
        if (l == null) throw new Fail("2004", "线路不存在");
        return l;
    }

    String siteName(String id) {
        Map<String, Object> s = stations.get(id);
        return s == null ? "" : str(s, "site_name");
    }

    @SuppressWarnings("unchecked")
    List<List<Object>> stops(Map<String, Object> line) {
        return (List<List<Object>>) (List<?>) line.get("stops");
    }

    @SuppressWarnings("unchecked")
    List<String> shifts(Map<String, Object> line) {
        return (List<String>) (List<?>) line.get("shifts");
    }

    String firstSite(Map<String, Object> line) {
        return stops(line).get(0).get(0).toString();
    }

    String lastSite(Map<String, Object> line) {
        List<List<Object>> s = stops(line);
        return s.get(s.size() - 1).get(0).toString();
    }

    /** Time of a stop on a shift: the shift's start plus the stop's minutes. "" if the line does not stop there. */
    String stopTime(Map<String, Object> line, String shift, String siteId) {
        for (List<Object> st : stops(line)) {
            if (st.get(0).toString().equals(siteId)) {
                String[] hm = shift.split(":");
                int m = Integer.parseInt(hm[0]) * 60 + Integer.parseInt(hm[1]) + ((Number) st.get(1)).intValue();
                return String.format("%02d:%02d", m / 60 % 24, m % 60);
            }
        }
        return "";
    }

    int stopIndex(Map<String, Object> line, String siteId) {
        List<List<Object>> s = stops(line);
        for (int i = 0; i < s.size(); i++) if (s.get(i).get(0).toString().equals(siteId)) return i;
        return -1;
    }

    int seatsLeft(String lineId, String date) {
        int sold = 0;
        for (Order o : orders.values()) {
            refresh(o);
            if (!o.lineId.equals(lineId) || !("0".equals(o.payStatus) || "1".equals(o.payStatus))) continue;
            for (Ticket t : o.tickets) {
                if (t.date.equals(date) && !"3".equals(t.status)) sold += Math.max(1, o.ticketNum + o.childNum);
            }
        }
        return ((Number) line(lineId).get("seats")).intValue() - sold;
    }

    // ---- clock, money, ids ----

    long now() {
        return System.currentTimeMillis() + clockOffset;
    }

    static String fmt(long millis, String pattern) {
        SimpleDateFormat f = new SimpleDateFormat(pattern);
        f.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        return f.format(new Date(millis));
    }

    String today() {
        return fmt(now(), "yyyy-MM-dd");
    }

    static long cents(String money) {
        if (money == null || money.trim().isEmpty()) return 0;
        return Math.round(Double.parseDouble(money.trim()) * 100);
    }

    static String yuan(long cents) {
        return String.format("%d.%02d", cents / 100, Math.abs(cents % 100));
    }

    String nextId() {
        return String.valueOf(++seq);
    }

    // ---- users, SMS codes and tokens ----

    String sendSms(String phone) {
        long now = now();
        List<Long> sent = smsSent.computeIfAbsent(phone, k -> new ArrayList<>());
        sent.removeIf(t -> t < now - 3600_000L);
        if (sent.size() >= num("sms_limit_per_hour")) throw new Fail("4004", "短信发送次数过多");
        sent.add(now);
        String code = String.format("%04d", random.nextInt(10_000));
        smsCodes.put(phone, new String[]{code, String.valueOf(now)});
        System.out.println("[backend] SMS code for " + phone + ": " + code);
        return code;
    }

    void checkSms(String phone, String code) {
        String[] c = smsCodes.get(phone);
        if (c == null || !c[0].equals(code)) throw new Fail("0012", "验证码错误");
        if (now() - Long.parseLong(c[1]) > num("sms_valid_minutes") * 60_000L) throw new Fail("0013", "验证码已过期");
    }

    User byPhone(String phone) {
        for (User x : users.values()) if (x.phone.equals(phone)) return x;
        return null;
    }

    User login(String phone) {
        User u = byPhone(phone);
        if (u == null) u = newUser(phone);
        smsCodes.remove(phone);
        return u;
    }

    /** A new user gets the data's notices as messages (a page, if the notice has one), the welcome voucher and a message about it. */
    User newUser(String phone) {
        User u = new User();
        u.id = nextId();
        u.phone = phone;
        u.created = now();
        users.put(u.id, u);
        for (Object n : list("notices")) message(u.id, str(n, "title"), str(n, "text"), "", "", "").put("page", str(n, "page"));
        Map<String, Object> w = map("welcome_voucher");
        addVoucher(u.id, cents(str(w, "money")), str(w, "info"), str(w, "type"), ((Number) w.get("days")).intValue());
        message(u.id, "欢迎使用嘟嘟巴士", str(w, "info") + str(w, "money") + "元已放入您的账户", "coupon", "", "");
        return u;
    }

    /** A message for the user, unread; detailType is the page the app opens for it (GetuiContent.msg_type). */
    Map<String, String> message(String userId, String title, String text, String detailType, String orderNum, String lineType) {
        Map<String, String> m = new LinkedHashMap<>();
        m.put("id", nextId());
        m.put("user_id", userId);
        m.put("kind", "user");
        m.put("title", title);
        m.put("text", text);
        m.put("detail_type", detailType);
        m.put("order_id", orderNum);
        m.put("line_type", lineType);
        m.put("create_time", fmt(now(), "yyyy-MM-dd HH:mm:ss"));
        m.put("read", "0");
        messages.add(m);
        return m;
    }

    String issueToken(User u) {
        String t = UUID.randomUUID().toString().replace("-", "");
        tokens.put(t, u.id);
        tokenExpiry.put(t, now() + num("token_valid_days") * 86_400_000L);
        return t;
    }

    User byToken(String token) {
        String id = tokens.get(token);
        if (id == null || now() > tokenExpiry.get(token)) throw new Fail("0005", "登录已过期，请重新登录");
        return users.get(id);
    }

    // ---- vouchers ----

    Voucher addVoucher(String userId, long money, String info, String type, int days) {
        Voucher v = new Voucher();
        v.id = nextId();
        v.userId = userId;
        v.money = money;
        v.info = info;
        v.type = type;
        v.start = now();
        v.end = now() + days * 86_400_000L;
        vouchers.add(v);
        return v;
    }

    boolean expired(Voucher v) {
        return now() > v.end;
    }

    /** Takes the voucher off the order's price; the voucher is used from then on. */
    void applyVoucher(User u, Order o, String voucherId) {
        o.voucher = 0;
        o.pay = o.total;
        if (voucherId == null || voucherId.isEmpty() || "0".equals(voucherId)) return;
        Voucher v = null;
        for (Voucher x : vouchers) if (x.id.equals(voucherId) && x.userId.equals(u.id)) v = x;
        if (v == null) throw new Fail("0040", "优惠券无效");
        if (v.used) throw new Fail("0041", "优惠券已使用");
        if (expired(v)) throw new Fail("0043", "优惠券已过期");
        v.used = true;
        v.orderNum = o.num;
        o.voucherId = v.id;
        o.voucher = Math.min(v.money, o.total);
        o.pay = o.total - o.voucher;
        // a voucher that covers the whole price pays the order
        if (o.pay == 0) markPaid(o, "voucher");
    }

    void releaseVoucher(Order o) {
        for (Voucher v : vouchers) if (v.id.equals(o.voucherId) && o.num.equals(v.orderNum)) { v.used = false; v.orderNum = ""; }
    }

    // ---- orders ----

    Order newOrder(User u, String kind, String lineType) {
        Order o = new Order();
        o.id = nextId();
        o.num = "DD" + fmt(now(), "yyyyMMddHHmmss") + o.id;
        o.userId = u.id;
        o.kind = kind;
        o.lineType = lineType;
        o.created = now();
        orders.put(o.num, o);
        return o;
    }

    Ticket addTicket(Order o, String date, long price) {
        Ticket t = new Ticket();
        t.id = nextId();
        t.date = date;
        t.price = price;
        o.tickets.add(t);
        o.total += price;
        o.pay = o.total;
        return t;
    }

    /**
     * An unpaid order that has waited past its time is cancelled and gives its voucher back; a paid
     * charter whose end (or start) time has passed is finished and waits for the user's evaluation.
     */
    void refresh(Order o) {
        if ("0".equals(o.payStatus) && !"recharge".equals(o.kind) && leftSeconds(o) <= 0) {
            o.payStatus = "6";
            releaseVoucher(o);
        }
        String end = o.x.getOrDefault("end_date", "").isEmpty() ? o.x.getOrDefault("start_date", "") : o.x.get("end_date");
        if ("charter".equals(o.kind) && "1".equals(o.payStatus) && !end.isEmpty()
                && fmt(now(), "yyyy-MM-dd HH:mm:ss").compareTo(end.length() <= 10 ? end + " 23:59:59" : end) > 0) {
            o.payStatus = "7";
        }
    }

    long leftSeconds(Order o) {
        return Math.max(0, (o.created + num("unpaid_minutes") * 60_000L - now()) / 1000);
    }

    /** Finds an order by number or id, refreshed; it must be the user's. */
    Order order(User u, String numOrId) {
        Order o = orders.get(numOrId);
        if (o == null) for (Order x : orders.values()) if (x.id.equals(numOrId)) o = x;
        if (o == null) for (Order x : orders.values()) for (Ticket t : x.tickets) if (t.id.equals(numOrId)) o = x;
        if (o == null || (u != null && !o.userId.equals(u.id))) throw new Fail("0031", "订单不存在");
        refresh(o);
        return o;
    }

    List<Order> ordersOf(User u) {
        List<Order> l = new ArrayList<>();
        for (Order o : orders.values()) {
            if (!o.userId.equals(u.id) || "recharge".equals(o.kind)) continue;
            refresh(o);
            l.add(0, o);
        }
        return l;
    }

    void markPaid(Order o, String mode) {
        o.payStatus = "1";
        o.payMode = mode;
        o.paidAt = now();
        if ("recharge".equals(o.kind)) {
            User u = users.get(o.userId);
            u.balance += o.pay + gift(o.pay);
            consume(u, "充值", o, o.pay, "2");
        }
    }

    long gift(long amount) {
        long g = 0;
        for (Object r : list("recharge_gifts")) {
            if (amount >= cents(str(r, "recharge_start")) && amount <= cents(str(r, "recharge_end"))) g = cents(str(r, "gift"));
        }
        return g;
    }

    /** Balance payment: the amount must match, then the balance must cover it (0062), then the password (0061). */
    void payByBalance(User u, Order o, String md5, String realPay) {
        refresh(o);
        if ("1".equals(o.payStatus)) throw new Fail("0026", "订单已支付");
        if (!"0".equals(o.payStatus)) throw new Fail("0030", "订单已过期");
        if (realPay != null && !realPay.isEmpty() && cents(realPay) != o.pay) throw new Fail("0033", "支付金额错误");
        if (u.balance < o.pay) throw new Fail("0062", "余额不足");
        if (u.payPwd == null || md5 == null || !u.payPwd.equalsIgnoreCase(md5)) throw new Fail("0061", "支付密码错误");
        u.balance -= o.pay;
        markPaid(o, "balance");
        consume(u, "余额支付", o, o.pay, "1");
    }

    void consume(User u, String title, Order o, long amount, String type) {
        Map<String, String> c = new LinkedHashMap<>();
        c.put("user_id", u.id);
        c.put("consume_title", title);
        c.put("order_id", o.id);
        c.put("order_num", o.num);
        c.put("consume_time", fmt(now(), "yyyy-MM-dd HH:mm:ss"));
        c.put("consume_type", type);
        c.put("consume_price", yuan(amount));
        c.put("line_type", o.lineType);
        consumes.add(0, c);
    }

    /** Refunds the given tickets of a paid order: to the balance for way "0" (the app's default), else marked refunding. */
    long refund(User u, Order o, List<Ticket> which, String way) {
        if (!"1".equals(o.payStatus)) throw new Fail("0032", "订单未支付，无法退票");
        long back = 0;
        int n = 0;
        for (Ticket t : which) {
            if (!"0".equals(t.status)) continue;
            t.status = "0".equals(way) ? "3" : "5";
            back += o.total == 0 ? 0 : t.price * o.pay / o.total;
            n++;
        }
        if (n == 0 && !which.isEmpty()) throw new Fail("0032", "车票已使用或已退");
        if ("0".equals(way)) {
            u.balance += back;
            consume(u, "退款", o, back, "3");
        }
        boolean all = true;
        for (Ticket t : o.tickets) all &= !"0".equals(t.status);
        if (all) o.payStatus = "0".equals(way) ? "3" : "5";
        return back;
    }
}
