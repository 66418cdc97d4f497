package backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The stand-in server's own rules, driven over HTTP on loopback. */
public class ServerTest {

    private static final String MD5_123456 = "e10adc3949ba59abbe56e057f20f883e";
    private Server server;

    @Before
    public void setUp() throws Exception {
        server = Server.start(0);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> post(String path, String... kv) throws Exception {
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < kv.length; i += 2) {
            body.append(i == 0 ? "" : "&").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream o = c.getOutputStream()) {
            o.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, c.getResponseCode());
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        try (InputStream in = c.getInputStream()) {
            in.transferTo(b);
        }
        return (Map<String, Object>) Json.parse(b.toString(StandardCharsets.UTF_8));
    }

    @SuppressWarnings("unchecked")
    private static String data(Map<String, Object> reply, String key) {
        return String.valueOf(((Map<String, Object>) reply.get("data")).get(key));
    }

    /** As AccountRequest sends: key={json}. */
    private Map<String, Object> key(String path, String... kv) throws Exception {
        StringBuilder json = new StringBuilder("{");
        for (int i = 0; i < kv.length; i += 2) json.append(i == 0 ? "" : ",").append('"').append(kv[i]).append("\":\"").append(kv[i + 1]).append('"');
        return post(path, "key", json.append('}').toString());
    }

    private String login(String phone) throws Exception {
        assertEquals("0000", post("sms/code/send_code", "phone", phone, "type", "login").get("result"));
        return data(post("users/login/login_new", "phone", phone, "code", server.smsCode(phone), "channel", "test"), "token");
    }

    private String buy(String token, String voucher) throws Exception {
        Map<String, Object> r = post("order/ticket/buy", "token", token, "line_id", "101", "ticket_num", "1", "child_num", "0",
                "date", Store.fmt(System.currentTimeMillis() + 86_400_000L, "yyyy-MM-dd"), "identify", voucher,
                "from_site_id", "6", "to_site_id", "1", "pay_mode", "0");
        assertEquals("0000", r.get("result"));
        return data(r, "order_num") + "|" + data(r, "real_pay");
    }

    @Test
    public void smsLoginGivesTokenThatExpires() throws Exception {
        post("sms/code/send_code", "phone", "13800000001", "type", "login");
        String code = server.smsCode("13800000001");
        String wrong = code.equals("0000") ? "1111" : "0000";
        assertEquals("0012", post("users/login/login_new", "phone", "13800000001", "code", wrong).get("result"));
        String token = data(post("users/login/login_new", "phone", "13800000001", "code", code), "token");

        assertEquals("0.00", post("wallet/mine/get_balance", "token", token).get("data"));
        server.advanceClock(31L * 86_400_000L);
        assertEquals("0005", post("wallet/mine/get_balance", "token", token).get("result"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void balancePayNeedsBalanceThenTheRightPassword() throws Exception {
        String token = login("13800000002");
        String order = buy(token, "").split("\\|")[0];
        String[] pay = {"order_num", order, "real_pay", "8.0", "password", MD5_123456, "token", token};
        assertEquals("0062", post("wallet/pay/balance_buy_ticket", pay).get("result"));

        // A WeChat recharge stays unpaid until the test itself marks it paid.
        String recharge = (String) post("wallet/recharge/create_wx_order", "total", "50", "token", token).get("data");
        assertEquals("0", post("api/v1/updateRecOrderByWx", "key", "{\"orderNum\":\"" + recharge + "\",\"total\":\"50\"}", "token", token).get("result"));
        assertTrue(server.markPaid(recharge));
        assertEquals("50.00", post("wallet/mine/get_balance", "token", token).get("data"));

        assertEquals("0061", post("wallet/pay/balance_buy_ticket", pay).get("result"));
        assertEquals("1", post("api/v1/setAccountPassword", "key", "{\"userID\":\"x\",\"password\":\"" + MD5_123456 + "\"}", "token", token).get("result"));
        assertEquals("0000", post("wallet/pay/balance_buy_ticket", pay).get("result"));
        assertEquals("42.00", post("wallet/mine/get_balance", "token", token).get("data"));

        // The older wallet's logs: the order paid from the balance, the recharge that was paid.
        List<Map<String, Object>> consumes = (List<Map<String, Object>>) key("api/v1/getConsumeLogs", "token", token).get("data");
        assertEquals(1, consumes.size());
        assertEquals(order, consumes.get(0).get("order_num"));
        assertEquals("8.00", consumes.get(0).get("real_pay"));
        List<Map<String, Object>> recharges = (List<Map<String, Object>>) key("api/v1/getRechargeLogs", "token", token).get("data");
        assertEquals(1, recharges.size());
        assertEquals("50.00", recharges.get(0).get("value"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void openLinesOfTypeZeroAreThoseOfEveryLineType() throws Exception {
        int each = 0;
        for (String type : new String[]{"1", "2", "3", "4", "5"}) {
            each += ((List<Object>) post("api/v1/getLines", "isOpen", "1", "type", type).get("data")).size();
        }
        assertEquals(each, ((List<Object>) post("api/v1/getLines", "isOpen", "1", "type", "0").get("data")).size());
        assertTrue(each > 0);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void voucherComesOffOneOrderOnly() throws Exception {
        String token = login("13800000003");
        List<Object> vouchers = (List<Object>) post("users/vouchers/get_able_vouchers", "token", token, "pay_price", "8").get("data");
        String voucher = String.valueOf(((Map<String, Object>) vouchers.get(0)).get("vouchers_Identifier"));

        String[] first = buy(token, voucher).split("\\|");
        assertEquals("5.00", first[1]);
        assertEquals("0041", post("order/ticket/buy", "token", token, "line_id", "101", "date",
                Store.fmt(System.currentTimeMillis() + 86_400_000L, "yyyy-MM-dd"), "identify", voucher).get("result"));

        assertEquals("0000", post("order/mine/cancel_order", "order_num", first[0], "token", token).get("result"));
        assertEquals("5.00", buy(token, voucher).split("\\|")[1]);
    }

    @Test
    public void passwordAccountRegistersLogsInAndResetsAfterTheCode() throws Exception {
        String phone = "13800000004", md5Other = "c33367701511b4f6020ec61ded352059";
        assertEquals("4001", key("users/login/check_phone", "phone", "1380000").get("result"));
        assertEquals("0000", key("users/login/check_phone", "phone", phone).get("result"));
        Object id = key("users/login/register", "phone", phone, "password", MD5_123456, "device_id", "d").get("data");
        assertEquals("4003", key("users/login/register", "phone", phone, "password", MD5_123456, "device_id", "d").get("result"));
        assertEquals("0061", key("users/login/login_pwd", "phone", phone, "password", md5Other, "device_id", "d").get("result"));
        assertEquals(id, data(key("users/login/login_pwd", "phone", phone, "password", MD5_123456, "device_id", "d"), "user_id"));

        String[] reset = {"userID", String.valueOf(id), "phone", phone, "password", md5Other, "token", ""};
        assertEquals("0005", key("users/login/reset_pwd", reset).get("result"));
        key("sms/code/send_code", "phone", phone, "type", "findPassword");
        String code = server.smsCode(phone);
        assertEquals("0012", key("users/login/find_pwd", "phone", phone, "code", code.equals("0000") ? "1111" : "0000").get("result"));
        assertEquals(id, key("users/login/find_pwd", "phone", phone, "code", code).get("data"));
        assertEquals("0000", key("users/login/reset_pwd", reset).get("result"));
        assertEquals("0000", key("users/login/login_pwd", "phone", phone, "password", md5Other, "device_id", "d").get("result"));
    }

    @Test
    public void changePhoneNeedsTheNewPhonesCodeAndAFreePhone() throws Exception {
        String token = login("13800000005");
        key("users/login/register", "phone", "13800000006", "password", MD5_123456, "device_id", "d");
        key("sms/code/send_code", "phone", "13800000006", "type", "changePhone");
        assertEquals("4003", key("users/mine/change_phone", "token", token, "phone", "13800000006", "code", server.smsCode("13800000006")).get("result"));
        key("sms/code/send_code", "phone", "13800000007", "type", "changePhone");
        assertEquals("0000", key("users/mine/change_phone", "token", token, "phone", "13800000007", "code", server.smsCode("13800000007")).get("result"));
        assertEquals("13800000007", data(post("users/mine/get_info", "token", token), "phone_number"));
        assertEquals("0000", key("users/login/check_phone", "phone", "13800000005").get("result"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void messagesTellOfRegistrationAndOrdersUntilListed() throws Exception {
        String token = login("13800000008");
        assertEquals("1", data(post("users/message/detect", "token", token), "msg"));
        List<Map<String, Object>> list = (List<Map<String, Object>>) post("users/message/list", "token", token).get("data");
        assertEquals(1, list.size());
        assertEquals("coupon", ((Map<String, Object>) list.get(0).get("msg_detail")).get("msg_type"));
        assertEquals("0", data(post("users/message/detect", "token", token), "msg"));

        String order = buy(token, "").split("\\|")[0];
        post("order/mine/cancel_order", "order_num", order, "token", token);
        assertEquals("1", data(post("users/message/detect", "token", token), "msg"));
        list = (List<Map<String, Object>>) post("users/message/list", "token", token).get("data");
        assertEquals("订单已取消", list.get(0).get("msg_title"));
        assertEquals(order, ((Map<String, Object>) list.get(0).get("msg_detail")).get("order_id"));
        assertEquals("", list.get(1).get("tag_url"));
    }
}
