/*
 * Builds the request payload for voucher calls and sends it to a server path. Each constructor
 * fixes jsonString once: empty, a JSON object with userID, a JSON object with userID plus status
 * or code, or a key=value string from a map. sendRequest and sendRequestV3 then pass that same
 * payload through a new HttpRequester.
 */
package com.weldelia.handler;

import com.google.gson.Gson;
import com.weldelia.net.HttpRequester;
import com.weldelia.utils.Logger;

import java.io.IOException;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class VouchersRequestHandler {
    private static final String TAG = "VouchersResquestHandler";

    private static Gson gson = new Gson();

    private String jsonString = null;

    public VouchersRequestHandler() {
        jsonString = "";
    }

    public VouchersRequestHandler(String userID) throws JSONException {
        JSONObject obj = new JSONObject();
        obj.put("userID", userID);
        jsonString = obj.toString();
    }

    public VouchersRequestHandler(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        for (String key : params.keySet()) {
            sb.append("&").append(key).append("=");
            sb.append(params.get(key));
        }
        String s = sb.toString();
        Logger.log(TAG, "map String==" + s);
        // Drops the leading ampersand: a map of a=1 and b=2 builds "&a=1&b=2" and yields "a=1&b=2"
        // in key iteration order; an empty map gives "", since indexOf returns -1 and substring(0)
        // keeps the empty text.
        jsonString = s.substring(s.indexOf("&") + 1);
    }

    /**
     * @param userID
     * @param value
     * @param tag    0=status优惠券状态，1=code优惠券编码
     * @throws JSONException
     */
    public VouchersRequestHandler(String userID, String value, int tag) throws JSONException {
        JSONObject obj = new JSONObject();
        // Any tag other than 0 or 1 adds no keys, so the payload becomes "{}" with userID also
        // left out.
        switch (tag) {
            case 0:
                obj.put("userID", userID);
                obj.put("status", value);
                break;
            case 1:
                obj.put("userID", userID);
                obj.put("code", value);
                break;
        }
        jsonString = obj.toString();
    }

    /**
     * 访问Server
     *
     * @param pathString
     * @return
     * @throws IOException
     */
    public String sendRequest(String pathString) throws IOException {
        HttpRequester httpRequester = new HttpRequester();
        return httpRequester.request(pathString, jsonString);
    }

    public String sendRequestV3(String pathString) throws IOException {
        HttpRequester httpRequester = new HttpRequester();
        return httpRequester.requestV3(pathString, jsonString);
    }
}
