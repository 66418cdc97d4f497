/*
 * Fetches a user's share code and successful-share count from the server on behalf of an Activity.
 * Both public calls put userID and token into a map. postJsonRequest turns the map into one
 * JSON-encoded "key" parameter plus the token, then signs and posts it through ServerConnector.
 * handleResponse passes the response's result code to ErrorCodeHandler for user feedback, and the
 * caller decodes the value from the same ShareResponseHandler. Exceptions are printed and turn
 * into an empty string or zero.
 */
package com.weldelia.dudubusapk.business;

import android.app.Activity;

import com.google.gson.Gson;
import com.weldelia.dudubusapk.handler.ShareResponseHandler;
import com.weldelia.dudubusapk.network.ServerConnector;
import com.weldelia.dudubusapk.utils.LogUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class ShareBusiness {
	
	/**
     * 日志TAG
     */
    private static final String TAG = "ShareBusiness";
    String lastShareCode = "";
    /**
     * Passed to ErrorCodeHandler so that toasts and the login dialog appear on this activity.
     */
    private Activity activity;
    
    public ShareBusiness(Activity activity) {
    	this.activity = activity;
    }
    
    private ShareResponseHandler postRequest(String url, Map<String, String> params) {
        ServerConnector serverConnector = new ServerConnector();
        String strParams = serverConnector.signParams(params);
        String respstr = "";
        try {
            respstr = serverConnector.postWithCookie(url, strParams);
            LogUtil.info(TAG, "响应respstr Json=" + respstr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        ShareResponseHandler responseHandler = new ShareResponseHandler(respstr);
        handleResponse(responseHandler);
        return responseHandler;
    }
    
    
    private ShareResponseHandler postJsonRequest(String url, Map<String, String> params) {
        // token 单独取出，不放进 JSON 参数里
        String token = "";
        // The token goes out as its own form parameter, not inside the JSON. The caller's map is
        // changed in place.
        if (params.containsKey("token")) {
            token = params.get("token");
            params.remove("token");
        }
        StringBuilder strParams = new StringBuilder();
        Set<String> keySet = params.keySet();
        strParams.append("{");
        if (keySet != null && keySet.size() > 0) {
            for (String key : keySet) {
                String value = params.get(key);
                // Every value is written as a quoted, escaped JSON string. Example: {userID=7,
                // token=abc} becomes key={"userID":"7"} with token=abc.
                strParams.append("\"").append(escapeJson(key)).append("\"").append(":");
                strParams.append("\"").append(escapeJson(value)).append("\"").append(",");
            }
            String str = strParams.toString();
            // Cutting at the last comma drops the trailing separator; the size check above ensures
            // at least one entry was written.
            str = str.substring(0, str.lastIndexOf(","));
            str += "}";
            LogUtil.info(TAG, "老接口参数=" + str);
            // The map is cleared and refilled so signParams sees only key and, if present, token.
            params.clear();
            params.put("key", str);
            if (!"".equals(token))
                params.put("token", token);
        }
        ServerConnector serverConnector = new ServerConnector();
        String strJson = serverConnector.signParams(params);
        String respstr = "";
        // If posting throws, respstr stays "", handleResponse returns early, and decoding starts
        // from empty text.
        try {
            respstr = serverConnector.postWithCookie(url, strJson);
            LogUtil.info(TAG, "响应respstr Json=" + respstr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        ShareResponseHandler responseHandler = new ShareResponseHandler(respstr);
        handleResponse(responseHandler);
        return responseHandler;
    }
    
    /**
     * 转义 JSON 字符串中的反斜杠和引号
     */
    private static String escapeJson(String value) {
        if (value == null) {
            return null;
        }
        // Backslashes are doubled first so the ones added before quotes are not doubled again.
        // Example: a"b\ becomes a\"b\\.
        return value.replace("\\", "\\\\").replace("\"", "\\\"");
    }
    
	private void handleResponse(ShareResponseHandler responseHandler) {
		if (responseHandler.json == null || "".equals(responseHandler.json)) {
		    return;
		}
		
		Gson g = new Gson();
		// The parsed object's result field holds the server's code string.
		ShareResponseHandler.ShareResultResponse jsonObject = g.fromJson(responseHandler.json, ShareResponseHandler.ShareResultResponse.class);
		
		//获取错误码
		String code = jsonObject.getResult();
		LogUtil.info(TAG,"result=="+code);
		ErrorCodeHandler errorCodeHandler = new ErrorCodeHandler();
		// A null messenger means refresh codes (0023 to 0030) produce only their toast.
		errorCodeHandler.handleResult(code, activity,null);
	}
    
    
    /**
     * Returns "" when any step throws, including the request or decoding.
     */
    public String getShareCode(String uid, String token) {
    	String shareCode = "";
    	try{
	    	Map<String, String> params  = new HashMap<String,String>();
	    	params.put("userID", uid);
	    	params.put("token", token);
	    	ShareResponseHandler shareResponseHandler  = postJsonRequest("api/v1/getShare", params);
	    	shareCode = shareResponseHandler.bulidJSONCode();
	    	LogUtil.info(TAG,"shareCode ="+shareCode);
    	}catch (Exception e) {
    		e.printStackTrace();
		}
    	
    	return shareCode;
    }
    
    
    /**
     * Returns 0 when any step throws, including a failed numeric decode.
     */
    public int getShareSuccessCount(String uid, String token) {
    	int counts = 0;
    	try{
	    	Map<String, String> params  = new HashMap<String,String>();
	    	params.put("userID", uid);
	    	params.put("token", token);
	    	ShareResponseHandler shareResponseHandler  = postJsonRequest("api/common1/shareSuccessCounts", params);
	    	counts = shareResponseHandler.buildJSONInt();
	    	LogUtil.info(TAG,"counts ="+counts);
    	}catch (Exception e) {
    		e.printStackTrace();
		}
    	
    	return counts;
    }
}
