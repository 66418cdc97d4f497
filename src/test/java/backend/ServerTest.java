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
        String wrong = code.equals("000000") ? "111111" : "000000";
        assertEquals("0012", post("users/login/login_new", "phone", "13800000001", "code", wrong).get("result"));
        String token = data(post("users/login/login_new", "phone", "13800000001", "code", code), "token");

        assertEquals("0.00", post("wallet/mine/get_balance", "token", token).get("data"));
        server.advanceClock(31L * 86_400_000L);
        assertEquals("0005", post("wallet/mine/get_balance", "token", token).get("result"));
    }

    @Test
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
}
