/*
 * Tests two shared steps of the request layer: signing a parameter map, and reporting a failed
 * HTTP answer through the callback. The callback writes into result: the response goes in slot 0,
 * and the error message and exception in slots 1 and 2. waitForCallback lets either path end the
 * wait. The signature is recomputed separately by expectedSign and compared with the one
 * buildSignedParams wrote.
 */
package com.weldelia.dudubusapk.api;

import com.weldelia.dudubusapk.AppServer;
import com.weldelia.dudubusapk.MyApplication;
import com.weldelia.dudubusapk.bean.CommonResp;
import com.weldelia.dudubusapk.config.ApiConfig;
import com.weldelia.dudubusapk.net.http.api.callback.ResponseCallback;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.sun.net.httpserver.HttpServer;

import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ApiRequestsTest {

    @Rule
    public AppServer app = new AppServer();

    private final Object[] result = new Object[3];
    private final ResponseCallback<CommonResp> callback =
            new ResponseCallback<CommonResp>() {
                @Override
                public void onResponse(CommonResp response) {
                    result[0] = response;
                }

                @Override
                public void onError(String msg, Exception error) {
                    result[1] = msg;
                    result[2] = error;
                }
            };

    private void waitForCallback() throws Exception {
        // The wait ends when slot 0 or slot 1 is set, so a test sees success and failure alike.
        AppServer.idleUntil(() -> result[0] != null || result[1] != null);
    }

    @Test
    public void signCoversSortedParamsAndCommonParamsWin() throws Exception {
        Map<String, String> params = new TreeMap<String, String>();
        params.put("b", "2");
        params.put("a", "1");
        params.put("os", "9");
        // buildSignedParams changes the map in place. The common value ends up in os, replacing
        // the caller's 9, and a sign entry is added.
        ApiRequests.buildSignedParams("x", params);

        assertEquals(MyApplication.getCommonParams().get("os"), params.get("os"));
        assertEquals(expectedSign(params), params.get("sign"));
    }

    /** The server stand-in shows no HTTP error status: a local server answers 500. */
    @Test
    public void serverErrorStatusReportsMessageAndBody() throws Exception {
        // Port 0 lets the system choose a free port, which is read back from getAddress to build
        // the base URL.
        HttpServer failing = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        failing.createContext("/", exchange -> {
            // The declared length 4 matches the four bytes of boom written next.
            exchange.sendResponseHeaders(500, 4);
            exchange.getResponseBody().write("boom".getBytes("UTF-8"));
            exchange.close();
        });
        failing.start();
        // ApiConfig.baseUrl is static, so it points at the failing server only for this call. The
        // finally block puts it back to the rule's server, even when the wait throws.
        ApiConfig.baseUrl = "http://127.0.0.1:" + failing.getAddress().getPort() + "/";
        try {
            ApiRequests.getServerTime(callback);
            waitForCallback();
        } finally {
            failing.stop(0);
            ApiConfig.baseUrl = app.server.baseUrl();
        }

        assertEquals(ErrorMessages.SERVER_ERROR_MESSAGE, result[1]);
        assertEquals("boom", ((Exception) result[2]).getMessage());
    }

    /** MD5 of the prefix, every k=v in key order but sign, and the secret, upper case. */
    private static String expectedSign(Map<String, String> params) throws Exception {
        StringBuilder text = new StringBuilder("YOUR_SIGN_PREFIX");
        // Copying into a TreeMap orders the keys whatever map is passed in. For a, b and os the
        // text is the prefix, then a=1b=2os= followed by the common os value, then the secret.
        for (Map.Entry<String, String> e : new TreeMap<String, String>(params).entrySet()) {
            if (!e.getKey().equals("sign")) {
                text.append(e.getKey()).append('=').append(e.getValue());
            }
        }
        text.append("YOUR_SIGN_SECRET");
        byte[] md5 = MessageDigest.getInstance("MD5").digest(text.toString().getBytes("UTF-8"));
        // BigInteger with signum 1 reads the 16 digest bytes as a positive number. %032X pads it
        // to 32 upper-case hex digits, so a digest that starts with a zero byte keeps its leading
        // zeros.
        return String.format("%032X", new BigInteger(1, md5));
    }
}
