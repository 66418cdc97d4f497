/*
 * Stand-in for the app's server (stubs/backend): SMS and password login, profile, wallet (balance, pay
 * password, balance payment, recharge, withdraw), vouchers, messages, feedback, sharing, chat
 * groups and passengers.
 */
package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static backend.Store.cents;
import static backend.Store.str;
import static backend.Store.yuan;

final class UserApi extends Api {

    // ---- SMS login and profile ----

    static String mobile(Req r) {
        String phone = r.need("phone");
        if (!phone.matches("1\\d{10}")) throw new Fail("4001", "手机号无效");
        return phone;
    }

    static Object sendCode(Req r) {
        r.st.sendSms(mobile(r));
        return "";
    }

    static Object checkCode(Req r) {
        r.st.checkSms(r.need("phone"), r.need("code"));
        return new Reply("1", "ok", "");
    }

    static Object login(Req r) {
        String phone = r.need("phone");
        r.st.checkSms(phone, r.need("code"));
        Store.User u = r.st.login(phone);
        if (!r.p("channel").isEmpty()) u.profile.put("channel", r.p("channel"));
        return session(r, u);
    }

    /** The login answer: a new token and the user's usable vouchers. */
    static Object session(Req r, Store.User u) {
        List<Object> vs = new ArrayList<>();
        for (Store.Voucher v : r.st.vouchers) if (v.userId.equals(u.id) && !v.used && !r.st.expired(v)) vs.add(voucherInfo(r, v));
        String token = r.st.issueToken(u);
        return o("user_id", u.id, "token", token, "rc_token", "rc" + u.id, "vouchers_info", vs);
    }

    // ---- password accounts (AccountRequest: key={json}, passwords as MD5) ----

    /** A mobile number that no user has yet: 4001 when not a mobile number, 4003 when taken. */
    static Object checkPhone(Req r) {
        if (r.st.byPhone(mobile(r)) != null) throw new Fail("4003", "该手机号已注册");
        return "";
    }

    static String password(Req r) {
        String pwd = r.need("password");
        if (!pwd.matches("[0-9a-fA-F]{32}")) throw new Fail("0033", "密码格式错误");
        return pwd;
    }

    static Object register(Req r) {
        checkPhone(r);
        String pwd = password(r);
        Store.User u = r.st.newUser(r.p("phone"));
        u.pwd = pwd;
        return u.id;
    }

    static Object loginPwd(Req r) {
        Store.User u = r.st.byPhone(r.need("phone"));
        if (u == null) throw new Fail("0010", "用户不存在");
        if (u.pwd == null || !u.pwd.equalsIgnoreCase(r.p("password"))) throw new Fail("0061", "密码错误");
        return session(r, u);
    }

    /** The SMS code proves the phone; its user may then set a password while the code would still be valid. */
    static Object findPwd(Req r) {
        String phone = r.need("phone");
        Store.User u = r.st.byPhone(phone);
        if (u == null) throw new Fail("4005", "该手机号未注册");
        r.st.checkSms(phone, r.need("code"));
        r.st.pwdFound.put(phone, Long.parseLong(r.st.smsCodes.remove(phone)[1]));
        return u.id;
    }

    /** Sets the login password with the user's own token, or after find_pwd for the user's phone. */
    static Object resetPwd(Req r) {
        Store.User u = r.st.users.get(r.need("userID"));
        if (u == null) throw new Fail("0010", "用户不存在");
        Long found = r.st.pwdFound.get(u.phone);
        if ((found == null || r.st.now() - found > r.st.num("sms_valid_minutes") * 60_000L) && r.st.byToken(r.p("token")) != u) {
            throw new Fail("0005", "登录已过期，请重新登录");
        }
        u.pwd = password(r);
        r.st.pwdFound.remove(u.phone);
        return "";
    }

    /** Binds a new phone, proven by its SMS code, to the token's user. */
    static Object changePhone(Req r) {
        Store.User u = r.st.byToken(r.p("token"));
        String phone = r.need("phone");
        r.st.checkSms(phone, r.need("code"));
        checkPhone(r);
        u.phone = phone;
        r.st.smsCodes.remove(phone);
        return "";
    }

    static Object userInfo(Req r) {
        Store.User u = r.user();
        Map<String, Object> m = o("phone_number", u.phone, "reg", Store.fmt(u.created, "yyyy-MM-dd"), "dudu_id", u.id, "ltb_user_id", u.id);
        for (String k : new String[]{"user_nick", "home_place", "company_place", "work_on_time", "work_off_time", "company_lng", "company_lat", "home_lng", "home_lat"}) {
            m.put(k, u.profile.getOrDefault(k, ""));
        }
        m.put("user_head_img", r.url(u.profile.getOrDefault("user_head_img", "")));
        return m;
    }

    static Object updateInfo(Req r) {
        Store.User u = r.user();
        if (r.p("user_nick").matches(".*[<>'\"%;].*")) throw new Fail("0004", "昵称含有非法字符");
        for (String k : new String[]{"user_nick", "home_place", "company_place", "work_on_time", "work_off_time", "company_lng", "company_lat", "home_lng", "home_lat"}) {
            if (r.p.containsKey(k)) u.profile.put(k, r.p(k));
        }
        if (!r.files.isEmpty()) {
            String path = "upload/avatar_" + u.id + "_" + r.st.nextId() + ".png";
            r.st.uploads.put(path, r.files.get(0));
            u.profile.put("user_head_img", path);
        }
        return o("user_head_img", r.url(u.profile.getOrDefault("user_head_img", "")));
    }

    static Object isNewUser(Req r) {
        if (r.visitor()) return o("is_new", "1");
        Store.User u = r.user();
        return o("is_new", r.st.ordersOf(u).isEmpty() ? "1" : "0");
    }

    // ---- wallet ----

    static Object balance(Req r) {
        return yuan(r.user().balance);
    }

    static Object account(Req r) {
        Store.User u = r.user();
        return new Reply("1", "ok", l(o("balance", yuan(u.balance), "recharge_config", o(), "freeze", "0")));
    }

    /** The older wallet's consume log (json.Consume): the orders the user paid from the balance, newest first. */
    static Object consumeLogs(Req r) {
        Store.User u = r.user();
        List<Object> l = new ArrayList<>();
        for (Map<String, String> c : r.st.consumes) {
            if (!c.get("user_id").equals(u.id) || !"1".equals(c.get("consume_type"))) continue;
            Store.Order o = r.st.orders.get(c.get("order_num"));
            l.add(o("ltb_user_id", u.id, "order_num", o.num, "wx_order_str", "", "create_time", c.get("consume_time"), "pay_status", o.payStatus,
                    "real_pay", c.get("consume_price"), "consume_type", c.get("consume_type"), "vouchers_Identifier", o.voucherId, "consume_type_info", c.get("consume_title")));
        }
        return new Reply("1", "ok", l);
    }

    /** The older wallet's recharge log (json.RechargeLog): the user's paid recharges with their gifts, newest first. */
    static Object rechargeLogs(Req r) {
        Store.User u = r.user();
        List<Object> l = new ArrayList<>();
        for (Store.Order o : r.st.orders.values()) {
            if (!o.userId.equals(u.id) || !"recharge".equals(o.kind) || !"1".equals(o.payStatus)) continue;
            l.add(0, o("ltb_recharge_log_id", o.id, "ltb_user_id", u.id, "ltb_account_id", u.id, "order_num", o.num, "pay_status", o.payStatus,
                    "value", yuan(o.pay), "present_value", yuan(r.st.gift(o.pay)), "create_time", Store.fmt(o.created, "yyyy-MM-dd HH:mm:ss"),
                    "update_time", Store.fmt(o.paidAt, "yyyy-MM-dd HH:mm:ss")));
        }
        return new Reply("1", "ok", l);
    }

    static Object walletInfo(Req r) {
        Store.User u = r.user();
        int vouchers = 0, cards = 0;
        for (Store.Voucher v : r.st.vouchers) if (v.userId.equals(u.id) && !v.used && !r.st.expired(v)) vouchers++;
        for (Store.Order o : r.st.ordersOf(u)) if ("card".equals(o.kind) && "1".equals(o.payStatus)) cards++;
        return o("voucher_num", "" + vouchers, "card_num", "" + cards, "balance", yuan(u.balance));
    }

    /** "1" when no pay password is set yet (the app then asks for one), "0000" when one is. */
    static Object hasPassword(Req r) {
        Store.User u = r.user();
        return u.payPwd == null ? new Reply("1", "未设置支付密码", null) : new Reply("0000", "已设置支付密码", null);
    }

    static Object setPassword(Req r) {
        Store.User u = r.user();
        String pwd = r.need("password");
        if (!pwd.matches("[0-9a-fA-F]{32}")) throw new Fail("0033", "密码格式错误");
        u.payPwd = pwd;
        return new Reply("1", "ok", null);
    }

    static Object changePassword(Req r) {
        Store.User u = r.user();
        if (u.payPwd == null || !u.payPwd.equalsIgnoreCase(r.p("oldPwd"))) throw new Fail("0061", "支付密码错误");
        if (!r.need("newPwd").matches("[0-9a-fA-F]{32}")) throw new Fail("0033", "密码格式错误");
        u.payPwd = r.p("newPwd");
        return new Reply("1", "ok", null);
    }

    static Object verifyPassword(Req r) {
        Store.User u = r.user();
        // The balance page sends the six digits as typed; the stored password is their MD5, which is taken too.
        String md5;
        try {
            md5 = String.format("%032x", new java.math.BigInteger(1, java.security.MessageDigest.getInstance("MD5").digest(r.p("password").getBytes(java.nio.charset.StandardCharsets.UTF_8))));
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        if (u.payPwd == null || !(u.payPwd.equalsIgnoreCase(md5) || u.payPwd.equalsIgnoreCase(r.p("password")))) throw new Fail("0061", "支付密码错误");
        return "";
    }

    static Object balancePay(Req r) {
        Store.User u = r.user();
        r.st.payByBalance(u, r.st.order(u, r.need("order_num")), r.p("password"), r.p("real_pay"));
        return "";
    }

    static Object consumeList(Req r) {
        Store.User u = r.user();
        List<Object> l = new ArrayList<>();
        for (Map<String, String> c : r.st.consumes) {
            if (!c.get("user_id").equals(u.id)) continue;
            Map<String, Object> m = new LinkedHashMap<>(c);
            m.remove("user_id");
            // The app's consume_type is the paid order's business (1 ticket, 2 card, 3 charter, 4 intercity, 5 tour); others open nothing.
            m.put("consume_type", "" + (1 + java.util.Arrays.asList("ticket", "card", "charter", "intercity", "tour").indexOf(r.st.orders.get(c.get("order_num")).kind)));
            m.put("consume_info", l(c.get("consume_title") + " " + c.get("consume_price")));
            l.add(m);
        }
        return l;
    }

    /** A recharge order, paid only when the third party's payment is confirmed (a test's markPaid). */
    static Object createRecharge(Req r) {
        Store.User u = r.user();
        long total = cents(r.need("total"));
        if (total <= 0) throw new Fail("0033", "金额错误");
        Store.Order o = r.st.newOrder(u, "recharge", "");
        o.total = o.pay = total;
        return new Reply("1", "ok", o.num);
    }

    static Object rechargeDone(Req r) {
        Store.User u = r.user();
        Store.Order o = r.st.order(u, r.any("orderNum", "order_num"));
        return new Reply("1".equals(o.payStatus) ? "1" : "0", "1".equals(o.payStatus) ? "充值成功" : "未支付", null);
    }

    static Object rechargeConfig(Req r) {
        r.user();
        // The app's four tiers (30, 50, 100, 200 yuan) as "two".."five", each with the gift the data file gives its amount, in an open time window.
        Map<String, Object> g = o("recharge_start", "2000-01-01 00:00:00", "recharge_end", "2099-12-31 23:59:59");
        String[] names = {"two", "three", "four", "five"};
        int[] tiers = {30, 50, 100, 200};
        for (int i = 0; i < tiers.length; i++) {
            long gift = r.st.gift(tiers[i] * 100L);
            g.put("recharge_" + names[i], gift > 0 ? "true" : "false");
            g.put(names[i] + "_value", "" + gift / 100);
        }
        return new Reply("1", "ok", l(g));
    }

    static Object rechargeInfo(Req r) {
        return o("recharge_banner_url", r.url("img/recharge_banner.png"), "recharge_rule_url", r.url("feo/pages/useRulers"), "recharge_rule", "",
                "recharge_remark", "充值满100元送5元");
    }

    static Object withdrawAmount(Req r) {
        return yuan(r.user().balance);
    }

    static Object withdraw(Req r) {
        Store.User u = r.user();
        long amount = cents(r.need("amount"));
        if (amount <= 0) throw new Fail("0033", "金额错误");
        if (amount > u.balance) throw new Fail("0062", "余额不足");
        u.balance -= amount;
        Map<String, String> w = new LinkedHashMap<>();
        w.put("user_id", u.id);
        w.put("real_name", r.need("real_name"));
        w.put("account", r.need("account"));
        w.put("amount", yuan(amount));
        w.put("reason", "");
        String id = r.st.nextId();
        r.st.withdrawals.put(id, w);
        return o("record_id", id);
    }

    static Object withdrawReason(Req r) {
        Store.User u = r.user();
        Map<String, String> w = r.st.withdrawals.get(r.need("record_id"));
        if (w == null || !w.get("user_id").equals(u.id)) throw new Fail("3002", "记录不存在");
        w.put("reason", r.p("reason"));
        return "";
    }

    // ---- vouchers ----

    static Map<String, Object> voucherInfo(Req r, Store.Voucher v) {
        String status = v.used ? "1" : r.st.expired(v) ? "2" : "0";
        return o("vouchers_Identifier", v.id, "vouchers_money", yuan(v.money), "vouchers_info", v.info, "discount", "0",
                "discount_new", "0", "tag", "", "type_info", "乘车券", "start_date", Store.fmt(v.start, "yyyy-MM-dd"),
                "end_date", Store.fmt(v.end, "yyyy-MM-dd"), "voucher_status", status, "able_status", "0".equals(status) ? "1" : "0");
    }

    static Object ableVouchers(Req r) {
        Store.User u = r.user();
        List<Object> l = new ArrayList<>();
        for (Store.Voucher v : r.st.vouchers) if (v.userId.equals(u.id) && !v.used && !r.st.expired(v)) l.add(voucherInfo(r, v));
        return l;
    }

    static Object myVouchers(Req r) {
        Store.User u = r.user();
        List<Object> l = new ArrayList<>();
        boolean expired = false;
        for (Store.Voucher v : r.st.vouchers) {
            if (!v.userId.equals(u.id)) continue;
            expired |= r.st.expired(v);
            if ("1".equals(r.p("type")) != (v.used || r.st.expired(v))) l.add(voucherInfo(r, v));
        }
        return o("vouchers", l, "is_expire_vouchers", expired ? "1" : "0");
    }

    /** Redeems a code of the data file, once per user. */
    static Object exchange(Req r) {
        Store.User u = r.user();
        String code = r.need("code");
        for (Object c : r.st.list("redeem_codes")) {
            if (!str(c, "code").equalsIgnoreCase(code)) continue;
            for (Store.Voucher v : r.st.vouchers) if (v.userId.equals(u.id) && code.equalsIgnoreCase(v.type)) throw new Fail("0041", "兑换码已使用");
            Store.Voucher v = r.st.addVoucher(u.id, cents(str(c, "money")), str(c, "info"), str(c, "code"), Integer.parseInt(str(c, "days")));
            return new Reply("0000", "兑换成功", l(voucherInfo(r, v)));
        }
        throw new Fail("0040", "兑换码无效");
    }

    static Object enterpriseCode(Req r) {
        r.user();
        for (Object c : r.st.list("enterprise_codes")) {
            if (str(c, "code").equalsIgnoreCase(r.need("code"))) {
                return o("voucher_info", str(c, "info"), "voucher_money", yuan(Math.min(cents(str(c, "money")), cents(r.p("price")) > 0 ? cents(r.p("price")) : Long.MAX_VALUE)));
            }
        }
        throw new Fail("0046", "企业码无效");
    }

    static Object airportCoupon(Req r) {
        return r.p("staff_num").matches("\\d{6,}") ? "" : new Reply("0040", "工号无效", null);
    }

    // ---- messages and feedback ----

    static final String[] ORDER_NEWS = {"已创建", "已支付", "", "已退款", "", "退款中", "已取消", "已完成"};

    /** The user's messages, newest first; an order whose status changed since it was last told gets one first. */
    static List<Map<String, String>> messagesOf(Req r, Store.User u) {
        List<Store.Order> orders = r.st.ordersOf(u);
        for (int i = orders.size() - 1; i >= 0; i--) {
            Store.Order o = orders.get(i);
            String news = ORDER_NEWS[Integer.parseInt(o.payStatus)];
            if (o.payStatus.equals(o.told) || news.isEmpty()) continue;
            o.told = o.payStatus;
            r.st.message(u.id, "订单" + news, "您的订单" + o.num + news, "charter".equals(o.kind) ? "charter_detail" : "ticket_detail", o.num, o.lineType);
        }
        List<Map<String, String>> l = new ArrayList<>();
        for (Map<String, String> m : r.st.messages) if (u.id.equals(m.get("user_id"))) l.add(0, m);
        return l;
    }

    /**
     * The message centre's list (bean.MessageDetail); unread ones carry the "new" tag, and are read once listed.
     * msg_type 3 opens the app's page that detail_type names; a notice is 2 with a page of its own, else 1 (text only).
     */
    static Object messageList(Req r) {
        List<Object> l = new ArrayList<>();
        for (Map<String, String> m : messagesOf(r, r.user())) {
            String url = r.url("feo/pages/message/" + m.get("id"));
            l.add(o("message_id", m.get("id"), "msg_title", m.get("title"), "msg_text", m.get("text"),
                    "tag_url", "0".equals(m.get("read")) ? r.url("img/tag_new.png") : "", "create_time", m.get("create_time"),
                    "msg_type", !m.get("detail_type").isEmpty() ? "3" : m.get("page").isEmpty() ? "1" : "2", "detail_url", url, "msg_img", "",
                    "msg_detail", o("msg_id", m.get("id"), "msg_title", m.get("title"), "msg_text", m.get("text"), "msg_type", m.get("detail_type"),
                            "order_id", m.get("order_id"), "line_type", m.get("line_type"), "web_title", m.get("title"), "web_url", url)));
            m.put("read", "1");
        }
        return l;
    }

    static Object redPoint(Req r) {
        Store.User u = r.user();
        boolean msg = false, fb = false, voucher = false;
        for (Map<String, String> m : messagesOf(r, u)) msg |= "0".equals(m.get("read"));
        for (Map<String, Object> s : r.st.suggests) fb |= u.id.equals(s.get("user_id")) && "0".equals(s.get("is_read"));
        for (Store.Voucher v : r.st.vouchers) voucher |= v.userId.equals(u.id) && !v.used && !r.st.expired(v);
        return o("new_voucher", voucher ? "1" : "0", "new_feedback", fb ? "1" : "0", "new_message", msg ? "1" : "0");
    }

    /** MainFragment's red dot: msg (and show) "1" while a message is unread; token, a new chat token, stays empty. */
    static Object detect(Req r) {
        String unread = "0";
        if (r.visitor()) return o("banner", "0", "token", "", "msg", unread, "show", unread);
        for (Map<String, String> m : messagesOf(r, r.user())) if ("0".equals(m.get("read"))) unread = "1";
        return o("banner", "0", "token", "", "msg", unread, "show", unread);
    }

    static Object readMessage(Req r) {
        Store.User u = r.user();
        for (Map<String, String> m : r.st.messages) if (m.get("id").equals(r.p("msg_id")) && u.id.equals(m.get("user_id"))) m.put("read", "1");
        return null;
    }

    static Object report(Req r) {
        Store.User u = r.user();
        String content = r.p("content");
        if (content.isEmpty() && r.files.isEmpty()) throw new Fail("0002", "内容为空");
        if (content.matches(".*[<>].*")) throw new Fail("0004", "内容含有非法字符");
        List<Object> imgs = new ArrayList<>();
        for (byte[] f : r.files) {
            String path = "upload/suggest_" + r.st.nextId() + ".png";
            r.st.uploads.put(path, f);
            imgs.add(r.url(path));
        }
        String id = r.st.nextId();
        String pid = r.p("suggest_pid").isEmpty() || "0".equals(r.p("suggest_pid")) ? id : r.p("suggest_pid");
        r.st.suggests.add(o("suggest_id", id, "suggest_pid", pid, "user_id", u.id, "ltb_user_id", u.id, "ltb_user_suggest_id", id,
                "suggest_type", r.p("suggest_ext"), "suggest_contain", content, "img_url", imgs, "is_read", "1", "is_settle", "0",
                "create_time", Store.fmt(r.st.now(), "yyyy-MM-dd HH:mm:ss"), "source_type", "0"));
        return pid;
    }

    static Object suggestDetail(Req r) {
        Store.User u = r.user();
        List<Object> l = new ArrayList<>();
        boolean settled = false;
        for (Map<String, Object> s : r.st.suggests) {
            if (!s.get("suggest_pid").equals(r.p("suggest_pid")) || !u.id.equals(s.get("user_id"))) continue;
            s.put("is_read", "1");
            settled |= "1".equals(s.get("is_settle"));
            Map<String, Object> m = new LinkedHashMap<>(s);
            m.remove("user_id");
            l.add(m);
        }
        if (l.isEmpty()) throw new Fail("0002", "反馈不存在");
        return o("suggest_id", r.p("suggest_pid"), "detail", l, "settled", settled ? "1" : "0");
    }

    static Object settle(Req r) {
        Store.User u = r.user();
        int n = 0;
        for (Map<String, Object> s : r.st.suggests) {
            if (s.get("suggest_pid").equals(r.p("suggest_pid")) && u.id.equals(s.get("user_id"))) { s.put("is_settle", "1"); n++; }
        }
        if (n == 0) throw new Fail("0002", "反馈不存在");
        return "";
    }

    // ---- sharing ----

    static Object shareLink(Req r) {
        String id = r.p("line_id"), type = r.p("type");
        Map<String, Object> line = r.st.lines.get(id);
        String title = line == null ? "嘟嘟巴士" : title(r.st, line);
        String url = r.url("share/" + (type.isEmpty() ? "line" : type) + "?line_id=" + id + "&user_id=" + r.p("user_id") + "&city=" + r.p("city_name"));
        return o("share_title", title, "share_url", url, "share_summary", title + (line == null ? "" : " " + str(line, "price") + "元"),
                "img", r.url("img/share.png"), "share_info", title, "share_img", r.url("img/share.png"));
    }

    /** A red packet after a ride or a payment: a voucher for the user, shared on by the link. */
    static Object giveHongBao(Req r) {
        Store.User u = r.user();
        r.st.addVoucher(u.id, 100, "红包乘车券", "hongbao", 7);
        return shareLink(r);
    }

    static Object inviteData(Req r) {
        Store.User u = r.user();
        int invited = 0, vouchers = 0;
        for (Store.User x : r.st.users.values()) if (u.id.equals(x.profile.get("invited_by"))) invited++;
        for (Store.Voucher v : r.st.vouchers) if (v.userId.equals(u.id)) vouchers++;
        return o("invite_num", invited, "voucher_num", vouchers);
    }

    static Object shareCode(Req r) {
        Store.User u = r.user();
        return new Reply("1", "ok", "DD" + u.id);
    }

    static Object shareCount(Req r) {
        Store.User u = r.user();
        int n = 0;
        for (Store.User x : r.st.users.values()) if (u.id.equals(x.profile.get("invited_by"))) n++;
        return new Reply("1", "ok", "" + n);
    }

    // ---- chat groups (one per line, joined by buying a ticket on it) ----

    static Map<String, Object> groupLine(Store st, String groupId) {
        for (Map<String, Object> line : st.lines.values()) if (str(line, "group_id").equals(groupId)) return line;
        throw new Fail("0002", "群组不存在");
    }

    static List<String> members(Store st, String groupId) {
        Map<String, Object> line = groupLine(st, groupId);
        List<String> m = st.groupMembers.computeIfAbsent(groupId, k -> new ArrayList<>());
        for (Store.Order o : st.orders.values()) {
            if (o.lineId.equals(str(line, "line_id")) && "1".equals(o.payStatus) && !m.contains(o.userId) && !m.contains("-" + o.userId)) m.add(o.userId);
        }
        List<String> in = new ArrayList<>();
        for (String x : m) if (!x.startsWith("-")) in.add(x);
        return in;
    }

    static Map<String, Object> chatUser(Req r, String id) {
        Store.User u = r.st.users.get(id);
        if (u == null) throw new Fail("0010", "用户不存在");
        return o("user_id", u.id, "user_name", u.profile.getOrDefault("user_nick", u.phone.substring(0, 3) + "****" + u.phone.substring(7)),
                "avatar", r.url(u.profile.getOrDefault("user_head_img", "img/avatar.png")), "type", "1");
    }

    static Map<String, String> lastNotice(Store st, String groupId) {
        Map<String, String> last = null;
        for (Map<String, String> n : st.notices.values()) if (n.get("group_id").equals(groupId)) last = n;
        return last;
    }

    static Object groupInfo(Req r) {
        Store.User u = r.user();
        String gid = r.need("group_id");
        Map<String, Object> line = groupLine(r.st, gid);
        List<Object> users = new ArrayList<>();
        for (String id : members(r.st, gid)) users.add(chatUser(r, id));
        Map<String, String> n = lastNotice(r.st, gid);
        return o("group_id", gid, "group_name", title(r.st, line) + "乘客群", "group_member", "" + users.size(), "token", "rc" + u.id,
                "notice", n == null ? "" : n.get("content"), "notice_id", n == null ? "" : n.get("notice_id"), "user_list", users);
    }

    static Object myGroups(Req r) {
        Store.User u = r.user();
        List<Object> l = new ArrayList<>();
        for (Map<String, Object> line : r.st.lines.values()) {
            String gid = str(line, "group_id");
            if (!members(r.st, gid).contains(u.id)) continue;
            Map<String, String> n = lastNotice(r.st, gid);
            l.add(o("group_id", gid, "group_name", title(r.st, line) + "乘客群", "notice_id", n == null ? "" : n.get("notice_id"),
                    "notice_title", n == null ? "" : n.get("title"), "member_num", "" + members(r.st, gid).size()));
        }
        return l;
    }

    static Object quitGroup(Req r) {
        Store.User u = r.user();
        String gid = r.need("group_id");
        if (!members(r.st, gid).contains(u.id)) throw new Fail("0002", "不在该群组");
        List<String> m = r.st.groupMembers.get(gid);
        m.remove(u.id);
        m.add("-" + u.id);
        return gid;
    }

    static Object chatUserInfo(Req r) {
        r.user();
        return chatUser(r, r.need("target_id"));
    }

    static Object publishNotice(Req r) {
        Store.User u = r.user();
        String gid = r.need("group_id");
        if (!members(r.st, gid).contains(u.id)) throw new Fail("2002", "非群成员不能发布公告");
        Map<String, String> n = new LinkedHashMap<>();
        n.put("notice_id", r.st.nextId());
        n.put("group_id", gid);
        n.put("user_id", u.id);
        String content = r.need("content");
        n.put("title", content.length() > 10 ? content.substring(0, 10) : content);
        n.put("content", content);
        n.put("create_time", Store.fmt(r.st.now(), "yyyy-MM-dd HH:mm:ss"));
        r.st.notices.put(n.get("notice_id"), n);
        return o("notice_id", n.get("notice_id"));
    }

    static Object noticeDetail(Req r) {
        Map<String, String> n = r.st.notices.get(r.need("notice_id"));
        if (n == null) throw new Fail("0002", "公告不存在");
        Map<String, Object> who = chatUser(r, n.get("user_id"));
        return o("avatar", who.get("avatar"), "user_name", who.get("user_name"), "title", n.get("title"), "content", n.get("content"),
                "create_time", n.get("create_time"), "notice_id", n.get("notice_id"));
    }

    // ---- passengers ----

    static Object passengers(Req r) {
        Store.User u = r.user();
        List<Object> l = new ArrayList<>();
        for (Map<String, String> p : r.st.passengers.values()) if (p.get("user_id").equals(u.id)) l.add(passenger(p));
        return l;
    }

    static Map<String, Object> passenger(Map<String, String> p) {
        return o("id", p.get("id"), "nickname", p.get("nickname"), "phone_number", p.get("phone_number"), "identity_card", p.get("identity_card"));
    }

    static Map<String, String> ownPassenger(Req r, Store.User u) {
        Map<String, String> p = r.st.passengers.get(r.need("id"));
        if (p == null || !p.get("user_id").equals(u.id)) throw new Fail("0002", "乘车人不存在");
        return p;
    }

    static Object addPassenger(Req r) {
        Store.User u = r.user();
        Map<String, String> p = new LinkedHashMap<>();
        p.put("id", r.st.nextId());
        p.put("user_id", u.id);
        savePassenger(r, p);
        return p.get("id");
    }

    static void savePassenger(Req r, Map<String, String> p) {
        if (!r.need("identity_card").matches("\\d{17}[\\dXx]")) throw new Fail("0002", "身份证号无效");
        p.put("nickname", r.need("nickname"));
        p.put("identity_card", r.p("identity_card"));
        p.put("phone_number", r.p("phone_number"));
        r.st.passengers.put(p.get("id"), p);
    }

    static Object updatePassenger(Req r) {
        Map<String, String> p = ownPassenger(r, r.user());
        savePassenger(r, p);
        return p.get("id");
    }

    static Object getPassenger(Req r) {
        return passenger(ownPassenger(r, r.user()));
    }

    static Object deletePassenger(Req r) {
        r.st.passengers.remove(ownPassenger(r, r.user()).get("id"));
        return "";
    }
}
