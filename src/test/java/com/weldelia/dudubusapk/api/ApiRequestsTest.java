package com.weldelia.dudubusapk.api;

import com.weldelia.dudubusapk.MyApplication;
import com.weldelia.dudubusapk.bean.CommonResp;
import com.weldelia.dudubusapk.config.ApiConfig;
import com.weldelia.dudubusapk.event.ReloginEvent;
import com.weldelia.dudubusapk.net.LoopbackServer;
import com.weldelia.dudubusapk.net.http.api.callback.ResponseCallback;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Server;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ApiRequestsTest {

    private Server server;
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

    @Before
    public void setUp() throws Exception {
        server = Server.start(0);
        ApiConfig.baseUrl = server.baseUrl();
        // A device has an ANDROID_ID; the Robolectric host gives none.
        MyApplication.getCommonParams().put("device_id", "test-device");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void waitForCallback() throws Exception {
        LoopbackServer.idleUntil(() -> result[0] != null || result[1] != null);
    }

    @Test
    public void signCoversSortedParamsAndCommonParamsWin() throws Exception {
        Map<String, String> params = new TreeMap<String, String>();
        params.put("b", "2");
        params.put("a", "1");
        params.put("os", "9");
        ApiRequests.buildSignedParams("x", params);

        assertEquals(MyApplication.getCommonParams().get("os"), params.get("os"));
        assertEquals(expectedSign(params), params.get("sign"));
    }

    @Test
    public void expiredTokenPostsReloginAndReportsError() throws Exception {
        ReloginSubscriber subscriber = new ReloginSubscriber();
        EventBus.getDefault().register(subscriber);
        ApiRequests.getWithdrawAmount(callback, "1", "no-such-token");
        waitForCallback();
        EventBus.getDefault().unregister(subscriber);

        assertTrue(subscriber.seen != null);
        assertNull(result[0]);
        assertEquals("登录已过期，请重新登录", result[1]);
        assertEquals("0005", ((Exception) result[2]).getMessage());
    }

    /** The server stand-in shows no HTTP error status: a local server answers 500. */
    @Test
    public void serverErrorStatusReportsMessageAndBody() throws Exception {
        LoopbackServer failing = new LoopbackServer();
        failing.answer("home/api/server_time", 500, "boom");
        ApiConfig.baseUrl = failing.baseUrl();
        ApiRequests.getServerTime(callback);
        waitForCallback();
        failing.stop();

        assertEquals(ErrorMessages.SERVER_ERROR_MESSAGE, result[1]);
        assertEquals("boom", ((Exception) result[2]).getMessage());
    }

    /** EventBus calls only public classes. */
    public static class ReloginSubscriber {
        ReloginEvent seen;

        @Subscribe
        public void onEvent(ReloginEvent event) {
            seen = event;
        }
    }

    /** MD5 of the prefix, every k=v in key order but sign, and the secret, upper case. */
    private static String expectedSign(Map<String, String> params) throws Exception {
        StringBuilder text = new StringBuilder("YOUR_SIGN_PREFIX");
        for (Map.Entry<String, String> e : new TreeMap<String, String>(params).entrySet()) {
            if (!e.getKey().equals("sign")) {
                text.append(e.getKey()).append('=').append(e.getValue());
            }
        }
        text.append("YOUR_SIGN_SECRET");
        byte[] md5 = MessageDigest.getInstance("MD5").digest(text.toString().getBytes("UTF-8"));
        return String.format("%032X", new BigInteger(1, md5));
    }
}
