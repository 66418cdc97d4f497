/*
 * Signs a parameter map with ServerConnector and posts it with postWithCookie to the test server,
 * then has AccountResponseHandler parse the answer. The key value is raw JSON, and the body must
 * carry it unencoded between ampersands and end with a sign field of exactly 96 lowercase hex
 * digits.
 */
package com.weldelia.dudubusapk.network;

import com.weldelia.dudubusapk.AppServer;
import com.weldelia.dudubusapk.handler.AccountResponseHandler;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ServerConnectorTest {

    @Rule
    public AppServer app = new AppServer();

    @Test
    public void signedLegacyPostIsParsedByItsHandler() throws Exception {
        ServerConnector connector = new ServerConnector();
        Map<String, String> params = new HashMap<String, String>();
        params.put("key", "{\"isOpen\":\"1\",\"type\":\"1\"}");
        String body = connector.signParams(params);
        String answer = connector.postWithCookie("api/v1/getLines", body);

        assertTrue(new AccountResponseHandler(answer).buildJSONBoolean());
        assertTrue(body.contains("&key={\"isOpen\":\"1\",\"type\":\"1\"}&"));
        assertTrue(body.matches(".*&sign=[0-9a-f]{96}$"));
    }
}
