/*
 * Sends a request for a new route between two locations and returns the server's integer result.
 * applyNewLines fills a map and calls sendRequest. sendRequest packs every field except the token
 * into a Gson-escaped JSON string under "key", signs and posts it through ServerConnector, and
 * wraps the reply in a LineResponseHandler. handleResponse then passes the reply's result code and
 * the activity to ErrorCodeHandler. If anything throws, the exception is printed and 0 is
 * returned.
 */
package com.weldelia.dudubusapk.business;

import android.app.Activity;

import com.google.gson.Gson;
import com.weldelia.dudubusapk.handler.LineResponseHandler;
import com.weldelia.dudubusapk.json.Line;
import com.weldelia.json.MoreLine;
import com.weldelia.dudubusapk.utils.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class LineBusiness {

    private static final String TAG = "LineBusiness";

    private Activity activity;

    public LineBusiness(Activity activity) {
        this.activity = activity;
    }

    /**
     * Uses the same packing scheme as the account requests, but keys and values pass through Gson,
     * so quotes and backslashes are escaped; a null value becomes the quoted string "null".
     */
    private LineResponseHandler sendRequest(String subUrl,
                                    Map<String, String> params) {
        String strKey = "";
        String token = "";
        if (params.containsKey("token")) {
            token = params.get("token");
            params.remove("token");
        }
        StringBuilder builder = new StringBuilder();
        Set<String> keys = params.keySet();
        builder.append("{");
        if (keys != null && keys.size() > 0) {
            for (String key : keys) {
                String value = params.get(key);
                builder.append(new Gson().toJson(String.valueOf(key))).append(":");
                builder.append(new Gson().toJson(String.valueOf(value))).append(",");
            }
            strKey = builder.toString();
            // With type=2 and city=X, the text {"type":"2","city":"X", loses its last comma and
            // gains "}", giving {"type":"2","city":"X"}; field order follows HashMap iteration.
            strKey = strKey.substring(0, strKey.lastIndexOf(",")) + "}";
            LogUtil.info(TAG, "老接口参数=" + strKey);
            params.clear();
            params.put("key", strKey);
            // The token is re-added only when it is non-empty and at least one other field was
            // present.
            if (!"".equals(token)) {
                params.put("token", token);
            }
        }
        // Left empty when the post throws, which makes handleResponse return early.
        String respstr = "";

        com.weldelia.dudubusapk.network.ServerConnector connector = new com.weldelia.dudubusapk.network.ServerConnector();
        String data_value = connector.signParams(params);
        try {
             respstr = connector.postWithCookie(subUrl, data_value);
            LogUtil.info(TAG, "响应respstr Json=" + respstr);

        } catch (Exception e) {
            e.printStackTrace();
        }


        LineResponseHandler handler = new LineResponseHandler(respstr);
        handleResponse(handler);
        return handler;
    }

    private void handleResponse(LineResponseHandler response) {
        // Empty or null reply text skips parsing and error-code handling.
        if (response.json == null || "".equals(response.json)) {
            return;
        }

        Gson gson = new Gson();
        LineResponseHandler.LineResultResponse resultResopnse = gson.fromJson(
                response.json, LineResponseHandler.LineResultResponse.class);

        String result = resultResopnse.getResult();
        LogUtil.info(TAG, "result==" + result);
        ErrorCodeHandler handler = new ErrorCodeHandler();
        handler.handleResult(result, activity, null);
    }

    MoreLine moreLine;
    String city;
    ArrayList<Line> lines;

    /**
     * 申请新路线
     *
     * @param start_location 起点
     * @param end_location 终点
     * @param userID 用户ID
     * @param type 类型
     * @param city 城市
     * @param token 用户token
     * @return 接口返回的结果值
     */
    public int applyNewLines(String start_location, String end_location, String userID, int type, String city, String token) {
        // Returns 0 when any step throws; otherwise it returns whatever bulidJSONInt yields for
        // the reply.
        int iSuccess = 0;
        try {
            Map<String, String> params = new HashMap<String, String>();
            params.put("start_location", start_location);
            params.put("end_location", end_location);
            params.put("userID", userID);
            // The int is sent as text, so type 2 becomes "2".
            params.put("type", type + "");
            params.put("city", city);
            params.put("token", token);
            String subUrl = "api/v" + 1 + "/applyNewLines";
            LineResponseHandler response = sendRequest(subUrl, params);
            iSuccess = response.bulidJSONInt();
            LogUtil.info(TAG, "lineList =" + lines);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return iSuccess;
    }

}
