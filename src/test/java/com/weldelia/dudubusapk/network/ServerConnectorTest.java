package com.weldelia.dudubusapk.network;

import com.weldelia.dudubusapk.config.ApiConfig;
import com.weldelia.dudubusapk.handler.AccountResponseHandler;
import com.weldelia.dudubusapk.net.LoopbackServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ServerConnectorTest {

    private LoopbackServer server;

    @Before
    public void setUp() throws Exception {
        server = new LoopbackServer();
        ApiConfig.cookieBaseUrl = server.baseUrl();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void signedLegacyPostIsParsedByItsHandler() throws Exception {
        server.answer("api/v1/setAccountPassword", 200, "junk{\"result\":\"1\",\"info\":\"ok\"}");
        ServerConnector connector = new ServerConnector();
        Map<String, String> params = new HashMap<String, String>();
        params.put("key", "{\"userID\":\"7\"}");
        String answer = connector.postWithCookie("api/v1/setAccountPassword", connector.signParams(params));

        assertTrue(new AccountResponseHandler(answer).buildJSONBoolean());
        String body = server.lastBody.get("api/v1/setAccountPassword");
        assertTrue(body.contains("&key={\"userID\":\"7\"}&"));
        assertTrue(body.matches(".*&sign=[0-9a-f]{96}$"));
    }
}
