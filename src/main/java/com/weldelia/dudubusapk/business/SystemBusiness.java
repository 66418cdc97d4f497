/*
 * Wraps two server calls, the app version lookup and the Alipay configuration fetch, behind public
 * methods that catch any exception and return a default instead. Each public method builds a
 * parameter map and hands it to one of two private senders. postSigned signs the map as it is,
 * while postJsonParams first folds the entries into one JSON string under "key". Both senders post
 * through ServerConnector and wrap the raw response in a SystemResponseHandler. They then pass its
 * result code to ErrorCodeHandler with the stored activity, and only after that does the caller
 * read its value from the handler.
 */
package com.weldelia.dudubusapk.business;

import android.app.Activity;

import com.google.gson.Gson;
import com.weldelia.dudubusapk.handler.SystemResponseHandler;
import com.weldelia.dudubusapk.json.AliPayConf;
import com.weldelia.dudubusapk.json.Line;
import com.weldelia.dudubusapk.network.ServerConnector;
import com.weldelia.dudubusapk.utils.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class SystemBusiness {
    /**
     * Passed to ErrorCodeHandler along with each result code the server returns.
     */
    private Activity activity;
    private static final String TAG = "SystemBusiness";
    ArrayList<Line> lines;
    String lastResult;

    public SystemBusiness(Activity activity) {
        this.activity = activity;
    }

    /**
     * Signs the map unchanged and posts it. A failed post is only printed, so the handler is built
     * from the empty string and handleResult then skips error handling.
     */
    private SystemResponseHandler postSigned(String uri, Map<String, String> params) {
        ServerConnector connector = new ServerConnector();
        String entity = connector.signParams(params);
        String respstr = "";
        try {
            respstr = connector.postWithCookie(uri, entity);
            LogUtil.info(TAG, "响应respstr Json=" + respstr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        SystemResponseHandler handler = new SystemResponseHandler(respstr);
        handleResult(handler);
        return handler;
    }

    /**
     * Mutates the caller's map. The token entry is pulled out and every other entry is written as
     * a string field of one JSON object. The map is then replaced by that object under "key", plus
     * the token if it was non-empty. Example: {a=1, token=t} becomes {key={"a":"1"}, token=t}.
     * When no entries remain besides the token, the wrapping is skipped and the map is signed
     * empty, without the token.
     */
    private SystemResponseHandler postJsonParams(String uri, Map<String, String> params) {
        String token = "";
        if (params.containsKey("token")) {
            token = params.get("token");
            params.remove("token");
        }

        StringBuilder buffer = new StringBuilder();
        Set<String> keys = params.keySet();
        buffer.append("{");
        if (keys != null && keys.size() > 0) {
            String field;
            for (String key : keys) {
                field = params.get(key);
                buffer.append("\"").append(key).append("\"").append(":");
                buffer.append("\"").append(field).append("\"").append(",");
            }
            String requestParams = buffer.toString();
            // Cuts the comma appended after the last field. Each value is written before its
            // comma, so lastIndexOf always lands on that trailing one.
            requestParams = requestParams.substring(0, requestParams.lastIndexOf(","));
            requestParams += "}";
            LogUtil.info(TAG, "老接口参数=" + requestParams);
            params.clear();
            params.put("key", requestParams);
            if (!"".equals(token)) {
                params.put("token", token);
            }
        }

        ServerConnector connector = new ServerConnector();
        String entity = connector.signParams(params);
        String respstr = "";
        try {
            respstr = connector.postWithCookie(uri, entity);
            LogUtil.info(TAG, "响应respstr Json=" + respstr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        SystemResponseHandler handler = new SystemResponseHandler(respstr);
        handleResult(handler);
        return handler;
    }

    /**
     * Parses the body into SystemResultResponse and forwards its result code to ErrorCodeHandler.
     * A null or empty body skips this. Malformed JSON makes Gson throw, and the exception reaches
     * the public method's catch block.
     */
    private void handleResult(SystemResponseHandler handler) {
        String json = handler.json;
        if (json != null && !"".equals(json)) {
            SystemResponseHandler.SystemResultResponse response = new Gson().fromJson(json,
                    SystemResponseHandler.SystemResultResponse.class);
            String result = response.getResult();
            LogUtil.info(TAG, "result==" + result);
            ErrorCodeHandler errorCodeHandler = new ErrorCodeHandler();
            errorCodeHandler.handleResult(result, activity, null);
        }
    }

    public String getVersion() {
        String version = "";
        try {
            // TreeMap holds the keys in sorted order, app_name then app_type, when signParams
            // reads the map.
            Map<String, String> map = new TreeMap<String, String>();
            map.put("app_name", "android");
            map.put("app_type", "client");
            SystemResponseHandler handler = postSigned("api/app/get_version", map);
            version = handler.buildSystemJSONString();
            LogUtil.info(TAG, "version =" + version);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Stays the empty string when the request, parsing or extraction throws.
        return version;
    }

    public AliPayConf getAliPayConf() {
        AliPayConf conf = null;
        // With an empty map, postJsonParams skips the JSON wrapping and signs the map as it is.
        Map<String, String> params = new HashMap<>();
        try {
            SystemResponseHandler handler = postJsonParams("api/common1/getAliPayConf", params);
            conf = handler.buildAliPayConf();
            LogUtil.info(TAG, "conf =" + conf);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Null when the request, parsing or extraction throws.
        return conf;
    }
}
