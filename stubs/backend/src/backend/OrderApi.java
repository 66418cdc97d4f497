/*
 * Stand-in for the app's server (stubs/backend): single tickets, ticket cards, order lists and
 * details, ride checks and refunds.
 */
package backend;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static backend.Store.cents;
import static backend.Store.str;
import static backend.Store.yuan;

final class OrderApi extends Api {

    static final String[] STATUS = {"待支付", "已支付", "待报价", "已退款", "待排车", "退款中", "已取消", "待评价"};

    static String shownStatus(Store.Order o) {
        return "charter".equals(o.kind) && "0".equals(o.payStatus) ? "10" : o.payStatus;
    }

    static String dates(Store.Order o) {
        List<String> d = new ArrayList<>();
        for (Store.Ticket t : o.tickets) if (!d.contains(t.date)) d.add(t.date);
        return String.join(",", d);
    }

    static String ticketIds(Store.Order o) {
        List<String> d = new ArrayList<>();
        for (Store.Ticket t : o.tickets) d.add(t.id);
        return String.join(",", d);
    }

    /** One order as the order lists read it (OrderResponseV2, OrderCommonSingle, OrderListModel). */
    static Map<String, Object> row(Store st, Store.Order o) {
        String from = o.x.getOrDefault("from_place", st.siteName(o.fromSite)), to = o.x.getOrDefault("to_place", st.siteName(o.toSite));
        String time = o.x.getOrDefault("start_time", "");
        // A refund is offered (its note shown) while a paid ticket is neither checked nor refunded, and a card not yet used.
        boolean refunded = false, refundable = false;
        for (Store.Ticket t : o.tickets) {
            refunded |= !"0".equals(t.status);
            refundable |= "0".equals(t.status) && t.checked == 0;
        }
        refundable &= "1".equals(o.payStatus) && !("card".equals(o.kind) && o.checked > 0);
        // The time left to pay; "-1" (no countdown) for an order not awaiting payment.
        long left = "0".equals(o.payStatus) ? st.leftSeconds(o) : -1;
        return o("line_type", o.lineType, "line_type_info", o.x.getOrDefault("type_info", commute(o.kind)), "start_site", from, "end_site", to,
                "order_num", o.num, "order_id", o.id, "line_start_time", time, "depart_time", time, "pay_status", shownStatus(o),
                "status_name", STATUS[Integer.parseInt(o.payStatus)], "order_type", "card".equals(o.kind) ? "2" : "1", "is_refund", refunded ? "1" : "0",
                "has_refund", refunded ? "1" : "0", "real_pay", yuan(o.pay), "ticket_num", "" + Math.max(o.ticketNum, o.tickets.size()),
                "use_dates", dates(o), "create_time", Store.fmt(o.created, "yyyy-MM-dd HH:mm:ss"), "child_num", "" + o.childNum,
                "single_price", o.tickets.isEmpty() ? yuan(o.total) : yuan(o.tickets.get(0).price), "line_id", o.lineId,
                "left_time", "" + left, "left_time_show", left < 0 ? "" : String.format("%02d:%02d", left / 60, left % 60), "vouchers_money", yuan(o.voucher),
                "cancel_info", refundable ? "退回余额即时到账" : "", "charter_type", o.x.getOrDefault("price_type", ""), "sale_info", "");
    }

    /** The order kinds as the order screens name them. */
    static String commute(String kind) {
        return "card".equals(kind) ? "票卡" : "ticket".equals(kind) ? "单次票" : "tour".equals(kind) ? "周边游"
                : "intercity".equals(kind) ? "城际快线" : "charter".equals(kind) ? "包车" : kind;
    }

    static boolean inGroup(Store.Order o, String type) {
        if (type.isEmpty() || "-1".equals(type)) return true;
        if ("1".equals(type)) return Arrays.asList("1", "2", "5").contains(o.lineType);
        if ("6".equals(type)) return o.lineType.startsWith("6");
        return o.lineType.equals(type);
    }

    static boolean payFlag(Store.Order o, String flag) {
        return flag.isEmpty() || "-1".equals(flag) || o.payStatus.equals(flag);
    }

    static Object orderTypes(Req r) {
        r.user();
        List<Object> status = l(o("type_title", "全部", "type_num", "-1", "index_type", "1"), o("type_title", "待支付", "type_num", "0", "index_type", "0"),
                o("type_title", "已支付", "type_num", "1", "index_type", "0"), o("type_title", "已退款", "type_num", "3", "index_type", "0"));
        // The tab the app asks for (order_type: a line type, or "charter") opens first; else commute.
        String want = "charter".equals(r.p("order_type")) ? "8" : r.p("order_type").isEmpty() ? "1" : r.p("order_type");
        return l(o("type_title", "上下班", "line_type", "1", "index_type", "1".equals(want) ? "1" : "0", "pay_status_type", status),
                o("type_title", "周边游", "line_type", "3", "index_type", "3".equals(want) ? "1" : "0", "pay_status_type", status),
                o("type_title", "城际", "line_type", "6", "index_type", "6".equals(want) ? "1" : "0", "pay_status_type", status),
                o("type_title", "包车", "line_type", "8", "index_type", "8".equals(want) ? "1" : "0", "pay_status_type", status));
    }

    static Object orderList(Req r) {
        Store.User u = r.user();
        List<Object> l = new ArrayList<>();
        for (Store.Order o : r.st.ordersOf(u)) if (inGroup(o, r.any("line_type", "order_type")) && payFlag(o, r.p("pay_flag"))) l.add(row(r.st, o));
        return page(l, r.i("page", 1));
    }

    static Object commuteOrders(Req r) {
        Store.User u = r.user();
        List<Object> l = new ArrayList<>();
        for (Store.Order o : r.st.ordersOf(u)) if (inGroup(o, "1") && payFlag(o, r.p("pay_flag"))) l.add(row(r.st, o));
        return page(l, r.i("page", 1));
    }

    static Object orderItem(Req r) {
        return row(r.st, r.st.order(r.user(), r.any("order_num", "order_id")));
    }

    static Object legacyOrders(Req r) {
        Store.User u = r.user();
        List<Object> l = new ArrayList<>();
        for (Store.Order o : r.st.ordersOf(u)) {
            Map<String, Object> m = row(r.st, o);
            m.put("ltb_order_id", o.id);
            m.put("ltb_line_id", o.lineId);
            m.put("line_start_location", m.get("start_site"));
            m.put("line_end_location", m.get("end_site"));
            m.put("use_date", dates(o));
            m.put("line_price", m.get("single_price"));
            l.add(m);
        }
        return new Reply("1", "ok", l);
    }

    // ---- single tickets ----

    /** A ticket order for one or more dates (comma separated); a given voucher comes off the price. */
    static Object buyTicket(Req r) {
        Store st = r.st;
        Store.User u = r.user();
        Store.Order again = st.orders.get(r.p("order_num"));
        if (again != null && again.userId.equals(u.id) && "0".equals(again.payStatus)) return bought(st, again);
        Map<String, Object> line = st.line(r.need("line_id"));
        String from = r.p("from_site_id"), to = r.p("to_site_id");
        if (from.isEmpty() && !r.p("site_name").isEmpty()) {
            for (Map<String, Object> s : st.stations.values()) if (str(s, "site_name").equals(r.p("site_name"))) from = str(s, "site_id");
        }
        if (from.isEmpty()) from = st.firstSite(line);
        if (to.isEmpty()) to = st.lastSite(line);
        if (st.stopIndex(line, from) < 0 || st.stopIndex(line, to) <= st.stopIndex(line, from)) throw new Fail("0021", "无效行程");
        int adults = Math.max(1, r.i("ticket_num", 1)), children = Math.max(0, r.i("child_num", 0));
        if (adults == 0 && children > 0) throw new Fail("0029", "儿童不能单独乘车");
        List<String> dates = new ArrayList<>();
        for (String d : r.need("date").split(",")) if (!d.trim().isEmpty()) dates.add(d.trim());
        long price = cents(str(line, "price"));
        Store.Order o = st.newOrder(u, "ticket", str(line, "line_type"));
        st.orders.remove(o.num);
        for (String d : dates) {
            if (d.compareTo(st.today()) < 0) throw new Fail("0023", "车辆已发车");
            if (st.seatsLeft(str(line, "line_id"), d) < adults + children) throw new Fail("0027", "余票不足");
            st.addTicket(o, d, price * adults + price / 2 * children);
        }
        o.lineId = str(line, "line_id");
        o.fromSite = from;
        o.toSite = to;
        o.ticketNum = adults;
        o.childNum = children;
        o.payMode = r.p("pay_mode");
        o.x.put("start_time", st.stopTime(line, st.shifts(line).get(0), from));
        st.applyVoucher(u, o, r.p("identify"));
        st.orders.put(o.num, o);
        return bought(st, o);
    }

    static Object bought(Store st, Store.Order o) {
        int left = Integer.MAX_VALUE;
        for (Store.Ticket t : o.tickets) left = Math.min(left, st.seatsLeft(o.lineId, t.date));
        return o("left_ticket", "" + left, "real_pay", yuan(o.pay), "order_num", o.num, "date", dates(o), "orders", ticketIds(o),
                "left_time", "" + st.leftSeconds(o));
    }

    static Object payDetail(Req r) {
        Store st = r.st;
        Store.Order o = st.order(r.user(), r.need("order_num"));
        Map<String, Object> line = st.line(o.lineId);
        List<Object> info = new ArrayList<>();
        for (Store.Ticket t : o.tickets) info.add(o("buy_date", t.date, "price", yuan(t.price)));
        return o("line_type", o.lineType, "line_start", st.siteName(st.firstSite(line)), "line_end", st.siteName(st.lastSite(line)),
                "from_site_name", st.siteName(o.fromSite), "to_site_name", st.siteName(o.toSite), "site_title", st.siteName(o.fromSite) + "-" + st.siteName(o.toSite),
                "discount_price", o.voucher / 100.0, "ticket_num", "" + o.tickets.size(), "real_pay_price", o.pay / 100.0,
                "left_time", "" + st.leftSeconds(o), "order_info", info, "total_price", o.total / 100.0, "line_id", o.lineId,
                "line_alias", str(line, "line_code"), "balance_price", st.users.get(o.userId).balance / 100.0);
    }

    static Object updatePayMode(Req r) {
        Store.Order o = r.st.order(r.user(), r.need("order_num"));
        o.payMode = r.p("pay_mode");
        return o("real_pay", o.pay / 100.0);
    }

    /** After a WeChat or Alipay payment the app asks again: only a paid order passes. */
    static Object confirmPaid(Req r) {
        Store.Order o = r.st.order(r.user(), r.need("order_num"));
        if (!"1".equals(o.payStatus)) throw new Fail("0032", "订单未支付");
        return o.num;
    }

    static Object updateOrderId(Req r) {
        Store.Order o = r.st.order(r.user(), r.any("orderNum", "order_num"));
        return new Reply("1".equals(o.payStatus) ? "1" : "0", STATUS[Integer.parseInt(o.payStatus)], o.num);
    }

    static Object checkNoPay(Req r) {
        Store.User u = r.user();
        for (Store.Order o : r.st.ordersOf(u)) {
            if ("0".equals(o.payStatus) && inGroup(o, "1") && (r.p("line_id").isEmpty() || r.p("line_id").equals(o.lineId))) {
                return new Reply("6003", "有未支付订单", o("order_num", o.num, "order_type", "card".equals(o.kind) ? 2 : 1));
            }
        }
        return o("order_num", "", "order_type", 0);
    }

    static Object cancel(Req r) {
        Store.Order o = r.st.order(r.user(), r.any("order_num", "order_id"));
        if (!"0".equals(o.payStatus)) throw new Fail("0032", "订单不能取消");
        o.payStatus = "6";
        r.st.releaseVoucher(o);
        return new Reply("0000", "取消订单成功", o.num);
    }

    static Object buySuccess(Req r) {
        Store.User u = r.user();
        List<Object> lines = new ArrayList<>();
        Map<String, Object> line = r.st.line(r.need("line_id"));
        for (Map<String, Object> other : linesOfType(r.st, "1", "2")) if (!other.equals(line)) lines.add(lineRow(r, other, null, null));
        return o("is_new", r.st.ordersOf(u).size() <= 1 ? 1 : 0, "phone", str(r.st.data, "customer_phone"), "lines", lines);
    }

    // ---- refunds ----

    static Object refundWays(Req r) {
        r.st.order(r.user(), r.need("order_id"));
        return l(o("refund_title", "原路退回", "refund_way", "1"), o("refund_title", "退回余额", "refund_way", "0"));
    }

    static Object refundTicket(Req r) {
        Store.User u = r.user();
        String id = r.need("order_id");
        Store.Order o = r.st.order(u, id);
        List<Store.Ticket> which = new ArrayList<>();
        for (Store.Ticket t : o.tickets) if (t.id.equals(id) || o.id.equals(id) || o.num.equals(id)) which.add(t);
        return refunded(r, u, o, which);
    }

    static Object refundTickets(Req r) {
        Store.User u = r.user();
        List<String> ids = Arrays.asList(r.need("order_ids").split(","));
        Store.Order o = r.st.order(u, ids.get(0));
        List<Store.Ticket> which = new ArrayList<>();
        for (Store.Ticket t : o.tickets) if (ids.contains(t.id)) which.add(t);
        if ("card".equals(o.kind) && o.checked > 0) throw new Fail("0201", "票卡已使用，不能退");
        return refunded(r, u, o, which);
    }

    /** Refunds the tickets the way asked (to the balance unless given); the refund's result pop-up shows what was done. */
    static Reply refunded(Req r, Store.User u, Store.Order o, List<Store.Ticket> which) {
        String way = r.p("refund_way").isEmpty() ? "0" : r.p("refund_way");
        String back = yuan(r.st.refund(u, o, which, way));
        return new Reply("0000", "0".equals(way) ? "退款成功，" + back + "元已退回余额" : "退款申请已提交，" + back + "元将原路退回", back);
    }

    /** A day in the refund calendar as the app reads it: "1" refundable, "3" refunded, "2" neither. */
    static String calendarStatus(Store st, Store.Ticket x) {
        if ("3".equals(x.status)) return "3";
        return "0".equals(x.status) && x.checked == 0 && x.date.compareTo(st.today()) >= 0 ? "1" : "2";
    }

    static Object refundCalendar(Req r) {
        Store.Order o = r.st.order(r.user(), r.need("order_num"));
        if (!"1".equals(o.payStatus)) throw new Fail("2015", "没有可退的车票");
        List<Object> t = new ArrayList<>();
        for (Store.Ticket x : o.tickets) t.add(o("date", x.date, "order_id", x.id, "status", calendarStatus(r.st, x), "ticket_price", yuan(x.price), "has_selected", "0"));
        return o("phone", str(r.st.data, "customer_phone"), "refund_info", "退回余额即时到账", "tickets", t,
                "refund_ways", l(o("refund_way", "1", "refund_title", "原路退回"), o("refund_way", "0", "refund_title", "退回余额")));
    }

    // ---- details ----

    static Object detail(Req r) {
        Store st = r.st;
        Store.Order o = st.order(r.user(), r.any("order_id", "order_num"));
        Map<String, Object> m = row(st, o);
        Map<String, Object> line = st.lines.get(o.lineId);
        m.putAll(o("from_site_id", o.fromSite, "to_site_id", o.toSite, "start_time", o.x.getOrDefault("start_time", ""),
                "site_title", st.siteName(o.fromSite) + "-" + st.siteName(o.toSite), "pay_price", yuan(o.total), "voucher_price", yuan(o.voucher),
                // discount_price: the line's own discount, apart from the voucher (the data's lines have none)
                "left_pay_time", "" + st.leftSeconds(o), "discount_price", "0", "real_pay_price", yuan(o.pay), "refund_info", "",
                "voucher_type", o.voucherId.isEmpty() ? "0" : "1", "line_description", line == null ? "" : str(line, "remark"), "continue_buy_info", "",
                "ltb_order_id", o.id, "ltb_line_id", o.lineId, "line_start_location", m.get("start_site"), "line_end_location", m.get("end_site"),
                "server_time", "" + st.now() / 1000, "line_code", line == null ? "" : str(line, "line_code"),
                "get_ticket_code", o.id, "ticket_token", o.id, "check_num", o.id, "is_check", o.checked > 0 ? "1" : "0",
                // the e-ticket shows the time left (row's left_time) only while there is some
                "is_show_time", Long.parseLong((String) m.get("left_time")) > 0 ? "1" : "0",
                "is_twinkle", "0", "twinkle_start_time", "" + (departs(st, o) - 1800), "twinkle_end_time", "" + (departs(st, o) + 3600), "ticket_type", o.kind, "is_line_code", "1",
                "original_price", yuan(o.total), "minus_price", "0.00", "vouchers_info", o.voucherId.isEmpty() ? "" : "乘车券", "from_time", o.x.getOrDefault("start_time", ""),
                "back_time", "", "line_remark", line == null ? "" : str(line, "remark"),
                // the e-ticket's kind ("0" a ticket for a day, "1" a card for a period) and its day
                "order_type", "card".equals(o.kind) ? "1" : "0", "use_date_month", useDate(st, o).substring(5, 7), "use_date_day", useDate(st, o).substring(8)));
        if ("intercity".equals(o.kind)) {
            // the intercity detail screen: its own status codes, rider and product fields
            List<Object> riders = new ArrayList<>();
            for (String id : o.x.getOrDefault("riders", "").split(",")) {
                Map<String, String> p = st.passengers.get(id);
                if (p != null) riders.add(o("passenger_name", p.get("nickname"), "passenger_idcard", p.get("identity_card")));
            }
            Map<String, String> first = st.passengers.get(o.x.getOrDefault("riders", "").split(",")[0]);
            boolean insured = o.total > (long) o.tickets.size() * cents(str(line, "price"));
            m.putAll(o("left_second", "" + st.leftSeconds(o), "pay_status", "6".equals(o.payStatus) ? "-2" : o.payStatus,
                    "get_ticket_code", "1".equals(o.payStatus) ? o.id : "", "cancel_order_time", "6".equals(o.payStatus) ? Store.fmt(st.now(), "yyyy-MM-dd HH:mm:ss") : "",
                    "line_from", TripApi.areaName(st, TripApi.area(st, o.fromSite)), "line_to", TripApi.areaName(st, TripApi.area(st, o.toSite)),
                    "insurance_price", insured ? str(line, "insurance_price") : "0", "agreement_url", r.url("feo/pages/buyRefundCheck"), "tour_tag_url", "",
                    "get_ticket_name", first == null ? o.x.getOrDefault("contact", "") : first.get("nickname"),
                    "get_ticket_idcard", first == null ? "" : first.get("identity_card"), "get_ticket_phone", o.x.getOrDefault("phone", ""),
                    "passenger_info", riders, "line_desc", o("line_desc_name", title(st, line), "line_desc_operating", str(st.map("city"), "city_name") + "巴士",
                            "line_desc_journey", title(st, line), "line_desc_server", str(line, "remark"), "line_desc_insurance", "每位乘客 " + str(line, "insurance_price") + " 元乘车险")));
        }
        return m;
    }

    /** The day an e-ticket is for: today for a card, else the first unused ticket's day (the first ticket's once all are used). */
    static String useDate(Store st, Store.Order o) {
        Store.Ticket t = upcoming(st, o);
        return "card".equals(o.kind) || o.tickets.isEmpty() ? st.today() : t != null ? t.date : o.tickets.get(0).date;
    }

    /** Departure in epoch seconds (the e-ticket's server_time unit): the order's start time on its e-ticket's day, else its creation. */
    static long departs(Store st, Store.Order o) {
        String start = o.x.getOrDefault("start_time", "");
        try {
            java.text.SimpleDateFormat f = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm");
            f.setTimeZone(java.util.TimeZone.getTimeZone("Asia/Shanghai"));
            return f.parse(start.length() <= 5 ? useDate(st, o) + " " + start : start).getTime() / 1000;
        } catch (java.text.ParseException e) {
            return o.created / 1000;
        }
    }

    static Object detailV3(Req r) {
        Store st = r.st;
        Store.Order o = st.order(r.user(), r.need("order_num"));
        Map<String, Object> line = st.line(o.lineId);
        List<Object> t = new ArrayList<>();
        for (Store.Ticket x : o.tickets) {
            t.add(o("is_refund", "0".equals(x.status) ? "0" : "1", "ticket_price", yuan(x.price), "month_date", x.date, "card_id", o.cardId,
                    "able_type", "1", "has_used", x.checked > 0 ? "1" : "0", "remain_times", "" + Math.max(0, o.rides - o.checked), "week_date", "",
                    "is_more_line", "0", "is_work", "1", "valid_date", x.date, "is_voucher", "1", "ticket_title", o.x.getOrDefault("card_name", "单次票"),
                    "is_over", "0", "order_id", x.id, "single_price", str(line, "price")));
        }
        return o("line_alias", str(line, "line_code"), "line_start", st.siteName(st.firstSite(line)), "line_end", st.siteName(st.lastSite(line)),
                // discount_price: the line's own discount, apart from the voucher (the data's lines have none)
                "ticket_num", "" + o.tickets.size(), "line_id", o.lineId, "pay_total", yuan(o.total), "discount_price", "0",
                "real_pay_price", yuan(o.pay), "line_description", str(line, "remark"), "pay_status", o.payStatus, "left_pay_time", "" + st.leftSeconds(o),
                "tickets", t, "start_site_id", o.fromSite, "start_site_name", st.siteName(o.fromSite), "start_site_time", o.x.getOrDefault("start_time", ""),
                "end_site_id", o.toSite, "end_site_name", st.siteName(o.toSite), "end_site_time", st.stopTime(line, st.shifts(line).get(0), o.toSite),
                "voucher_price", yuan(o.voucher), "order_type", commute(o.kind), "order_title", title(st, line), "order_num", o.num,
                "create_time", Store.fmt(o.created, "yyyy-MM-dd HH:mm:ss"), "continue_buy_info", "", "refund_price", "0.00", "use_dates", dates(o),
                "line_type", o.lineType);
    }

    // ---- ticket cards ----

    static Object buyCard(Req r) {
        Store st = r.st;
        Store.User u = r.user();
        Map<String, Object> line = st.line(r.need("line_id"));
        Store.Order o = st.newOrder(u, "card", str(line, "line_type"));
        st.orders.remove(o.num);
        for (String id : r.any("card_id", "card_ids").split(",")) {
            Map<String, Object> c = card(st, id.trim());
            st.addTicket(o, st.today(), cardPrice(line, c));
            o.cardId = str(c, "card_id");
            o.rides += ((Number) c.get("times")).intValue();
            o.x.put("card_name", str(c, "card_name"));
            o.x.put("valid_to", days(st, ((Number) c.get("days")).intValue()).get(((Number) c.get("days")).intValue() - 1));
        }
        o.lineId = str(line, "line_id");
        o.fromSite = r.p("from_site_id").isEmpty() ? st.firstSite(line) : r.p("from_site_id");
        o.toSite = r.p("to_site_id").isEmpty() ? st.lastSite(line) : r.p("to_site_id");
        o.payMode = r.p("pay_mode");
        o.x.put("start_time", st.stopTime(line, st.shifts(line).get(0), o.fromSite));
        st.applyVoucher(u, o, r.p("voucher_id"));
        st.orders.put(o.num, o);
        return o("left_time", "" + st.leftSeconds(o), "real_pay", yuan(o.pay), "orders", Arrays.asList(ticketIds(o).split(",")), "order_num", o.num);
    }

    static Object myCards(Req r) {
        Store.User u = r.user();
        List<Object> l = new ArrayList<>();
        for (Store.Order o : r.st.ordersOf(u)) {
            if (!"card".equals(o.kind) || !"1".equals(o.payStatus)) continue;
            Map<String, Object> c = card(r.st, o.cardId);
            if (!r.p("card_type").isEmpty() && !"all".equals(r.p("card_type")) && !r.p("card_type").equals(str(c, "card_type"))) continue;
            long leftDays = java.time.LocalDate.parse(r.st.today()).until(java.time.LocalDate.parse(o.x.get("valid_to"))).getDays();
            l.add(o("card_type", str(c, "card_type"), "total_price", yuan(o.total), "sale_price", yuan(o.pay), "single_price", str(r.st.line(o.lineId), "price"),
                    "card_name", str(c, "card_name"), "card_id", o.cardId, "order_card_id", o.id, "validity_date", o.x.get("valid_to"),
                    "create_time", Store.fmt(o.created, "yyyy-MM-dd HH:mm:ss"), "is_over", o.checked >= o.rides || leftDays < 0 ? "1" : "0",
                    "left_days", "" + Math.max(0, leftDays), "left_times", "" + (o.rides - o.checked), "is_more_line", "0", "is_work", "1",
                    "able_type", "1", "is_voucher", "1"));
        }
        return page(l, r.i("page", 1));
    }

    // ---- ride checks ----

    /** The user's paid rides usable today (a ticket for today, or a card with rides left), nearest first. */
    static List<Store.Order> usable(Req r, Store.User u) {
        List<Store.Order> l = new ArrayList<>();
        for (Store.Order o : r.st.ordersOf(u)) {
            if (!"1".equals(o.payStatus) || !inGroup(o, "1")) continue;
            if ("card".equals(o.kind) ? o.checked < o.rides : todays(r.st, o) != null) l.add(o);
        }
        return l;
    }

    static Store.Ticket todays(Store st, Store.Order o) {
        for (Store.Ticket t : o.tickets) if (t.date.equals(st.today()) && "0".equals(t.status)) return t;
        return null;
    }

    static int remain(Store st, Store.Order o) {
        if ("card".equals(o.kind)) return o.rides - o.checked;
        Store.Ticket t = todays(st, o);
        return t == null ? 0 : Math.max(0, o.ticketNum + o.childNum - t.checked);
    }

    static int total(Store.Order o) {
        return "card".equals(o.kind) ? o.rides : o.ticketNum + o.childNum;
    }

    /** Checks in n riders on an order; returns the rides used so far. */
    static void check(Store st, Store.Order o, int n) {
        if (n <= 0) n = 1;
        if (remain(st, o) < n) throw new Fail("0028", "可用次数不足");
        if (!"card".equals(o.kind)) todays(st, o).checked += n;
        o.checked += n;
        o.checks.add(new String[]{Store.fmt(st.now(), "yyyy-MM-dd HH:mm"), o.lineId, "" + n});
    }

    static Map<String, Object> ticketInfo(Req r, Store.Order o) {
        Store st = r.st;
        Map<String, Object> line = st.line(o.lineId);
        List<Object> sites = sites(r, line, o.fromSite, o.toSite);
        return o("line_captcha", o.id.substring(o.id.length() - 3), "line_contact_phone", str(st.data, "customer_phone"), "card_id", o.cardId,
                "order_rank", 1, "order_id", o.id, "ticket_num", "" + o.ticketNum, "child_num", "" + o.childNum, "bus_start_time", st.shifts(line).get(0),
                "line_type", o.lineType, "line_id", o.lineId, "line_start_location", st.siteName(st.firstSite(line)), "line_end_location", st.siteName(st.lastSite(line)),
                "line_title", title(st, line), "line_alias", str(line, "line_code"), "line_more", "card".equals(o.kind) ? "1" : "0", "is_new", 0, "total_check_num", total(o),
                "diff_from_start", 0, "from_site_id", o.fromSite, "from_site", st.siteName(o.fromSite), "from_site_time", o.x.getOrDefault("start_time", ""),
                "to_site_id", o.toSite, "to_site", st.siteName(o.toSite), "to_site_time", st.stopTime(line, st.shifts(line).get(0), o.toSite),
                "sites_info", sites, "qr_code_token", o.num, "order_type", "card".equals(o.kind) ? "2" : "1", "remain_check_num", remain(st, o),
                "bus_code", str(line, "line_code"), "remark", str(line, "remark"), "twinkle_start_time", "" + (departs(st, o) - 1800), "twinkle_end_time", "" + (departs(st, o) + 3600),
                "yet_check_num", o.checked, "group_id", str(line, "group_id"), "use_date", useDate(st, o));
    }

    static Object availableOrder(Req r) {
        Store.User u = r.user();
        // The ride code page's types: "0" commute (asked for as "1"), "3" tours, "5" airport, "6" intercity e-tickets.
        Map<String, List<Object>> byType = new LinkedHashMap<>();
        for (Store.Order o : usable(r, u)) if (!"5".equals(o.lineType)) byType.computeIfAbsent("0", k -> new ArrayList<>()).add(o);
        for (Store.Order o : r.st.ordersOf(u)) {
            if (!"1".equals(o.payStatus) || "1".equals(o.lineType) || "2".equals(o.lineType) || upcoming(r.st, o) == null) continue;
            byType.computeIfAbsent(o.lineType.startsWith("6") ? "6" : o.lineType, k -> new ArrayList<>()).add(o);
        }
        String type = "1".equals(r.p("line_type")) ? "0" : r.p("line_type");
        if (!byType.containsKey(type)) type = byType.isEmpty() ? "0" : byType.keySet().iterator().next();
        List<Object> l = new ArrayList<>();
        for (Object o : byType.getOrDefault(type, l())) {
            Store.Order order = (Store.Order) o;
            if (r.p("line_id").isEmpty() || r.p("line_id").equals(order.lineId)) {
                l.add(ticketInfo(r, order));
            } else if ("card".equals(order.kind) && r.st.lines.containsKey(r.p("line_id"))) {
                // A ticket card rides the commute line it is changed to (line/change/card_change_lines), end to end.
                String line = order.lineId, from = order.fromSite, to = order.toSite;
                order.lineId = r.p("line_id");
                order.fromSite = r.st.firstSite(r.st.line(order.lineId));
                order.toSite = r.st.lastSite(r.st.line(order.lineId));
                l.add(ticketInfo(r, order));
                order.lineId = line;
                order.fromSite = from;
                order.toSite = to;
            }
        }
        return o("ticket_type", type, "server_time", "" + r.st.now() / 1000, "ticket_info", l, "available_types", new ArrayList<>(byType.keySet()));
    }

    /** The first unused ticket of an e-ticket order dated today or later. */
    static Store.Ticket upcoming(Store st, Store.Order o) {
        for (Store.Ticket t : o.tickets) if (t.date.compareTo(st.today()) >= 0 && "0".equals(t.status)) return t;
        return null;
    }

    static Object hasTicket(Req r) {
        if (r.visitor()) return o("has_ticket", "0", "is_new", "1", "checked_another", "0");
        Store.User u = r.user();
        return o("has_ticket", usable(r, u).isEmpty() ? "0" : "1", "is_new", r.st.ordersOf(u).isEmpty() ? "1" : "0", "checked_another", "0");
    }

    static Object checkTicket(Req r) {
        Store.Order o = r.st.order(r.user(), r.need("order_id"));
        if (!"1".equals(o.payStatus)) throw new Fail("0032", "订单未支付");
        check(r.st, o, r.i("use_num", 1));
        return new Reply("0000", "验票成功", o("yet_check_num", o.checked, "total_check_num", total(o), "remain_check_num", remain(r.st, o)));
    }

    static Object ticketCheck(Req r) {
        Store.Order o = r.st.order(r.user(), r.need("order_id"));
        if (!"1".equals(o.payStatus)) throw new Fail("0032", "订单未支付");
        check(r.st, o, 1);
        return "" + remain(r.st, o);
    }

    static Object nearOrder(Req r) {
        Store.User u = r.user();
        for (Store.Order o : usable(r, u)) {
            if (!r.p("line_id").isEmpty() && !r.p("line_id").equals(o.lineId)) continue;
            Map<String, Object> t = ticketInfo(r, o);
            t.putAll(o("ticket_num", o.ticketNum, "is_real_code", 1, "sence_distance", "100", "child_num", o.childNum, "from_site_view", "",
                    "total_check_num", "" + total(o), "arrive_times", "", "has_ibeacon", "0", "ibc_uuid", "", "line_more", 0,
                    "card_info", l(o("card_title", o.x.getOrDefault("card_name", "单次票"), "yet_check_num", o.checked))));
            return o("ticket_info", t, "ticket_type", "card".equals(o.kind) ? "2" : "1", "server_time", Store.fmt(r.st.now(), "yyyy-MM-dd HH:mm:ss"));
        }
        return new Reply("0", "没有可用车票", null);
    }

    static Object nearTicket(Req r) {
        Store st = r.st;
        Store.User u = r.user();
        for (Store.Order o : usable(r, u)) {
            Map<String, Object> line = st.line(o.lineId);
            return o("ticket_type", "card".equals(o.kind) ? "2" : "1", "ticket_data", o("is_line_code", "1", "line_name", title(st, line),
                    "line_code", str(line, "line_code"), "ltb_order_id", o.id, "ltb_line_id", o.lineId, "is_twinkle", "0", "twinkle_start_time", "" + (departs(st, o) - 1800),
                    "twinkle_end_time", "" + (departs(st, o) + 3600), "user_check_num", "" + o.checked, "check_num", "" + total(o), "child_num", "" + o.childNum,
                    "is_check", remain(st, o) == 0 ? "1" : "0", "order_type", "card".equals(o.kind) ? "2" : "1", "remark", str(line, "remark"),
                    "order_num", o.num, "line_start_location", st.siteName(st.firstSite(line)), "line_end_location", st.siteName(st.lastSite(line)),
                    "line_start_time", st.shifts(line).get(0), "line_type", o.lineType, "use_date_month", st.today().substring(0, 7),
                    "use_date_day", st.today().substring(8), "server_time", "" + st.now() / 1000, "is_show_time", "1",
                    "ticket_num", "" + o.ticketNum, "ibc_uuid", "", "has_ibeacon", "0", "ticket_token", o.num, "sence_distance", "100",
                    "left_time", "0"));
        }
        return o("ticket_type", "0", "ticket_data", o());
    }

    /** Boarding by the bus's code: the command is the line code; checks in person_num riders. */
    static Object verifyCode(Req r) {
        Store st = r.st;
        Store.User u = r.user();
        for (Store.Order o : usable(r, u)) {
            Map<String, Object> line = st.line(o.lineId);
            if (!str(line, "line_code").equalsIgnoreCase(r.p("command"))) continue;
            check(st, o, r.i("person_num", 1));
            Map<String, Object> c = o("num", "" + total(o), "check", "" + o.checked, "card_name", o.x.getOrDefault("card_name", "单次票"),
                    "card_type", "card".equals(o.kind) ? "1" : "0", "end_use_date", o.x.getOrDefault("valid_to", st.today()), "left", "" + remain(st, o),
                    "use_date", st.today());
            return new Reply("0000", "验票成功", o("num", "" + r.i("person_num", 1), "line_id", o.lineId, "line_start_location", st.siteName(st.firstSite(line)),
                    "line_end_location", st.siteName(st.lastSite(line)), "card", "card".equals(o.kind) ? l(c) : l(), "order", c));
        }
        throw new Fail("0021", "验证码与车辆不符");
    }

    static Object autoCheck(Req r) {
        Store st = r.st;
        Store.Order o = st.order(r.user(), r.need("id"));
        if (!"1".equals(o.payStatus)) throw new Fail("0032", "订单未支付");
        check(st, o, r.i("count", 1));
        Map<String, Object> line = st.line(o.lineId);
        return new Reply("0000", "验票成功", o("card", l(o("card_type", "card".equals(o.kind) ? 1 : 0, "card_name", o.x.getOrDefault("card_name", "单次票"), "check", o.checked,
                        "num", total(o), "end_user_date", o.x.getOrDefault("valid_to", st.today()), "left", remain(st, o))),
                "line_id", Integer.parseInt(o.lineId), "num", r.i("count", 1), "line_station_location", st.siteName(st.firstSite(line)),
                "line_end_location", st.siteName(st.lastSite(line))));
    }
}
