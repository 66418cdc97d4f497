/*
 * Builds a request body and posts it to a given URL, either as JSON from the user-id constructors
 * or as a key=value&... string from the Map constructor. The no-argument constructor sends an
 * empty string as the body.
 */
package com.weldelia.dudubusapk.handler;

import com.google.gson.Gson;
import com.weldelia.dudubusapk.network.ServerConnector;
import com.weldelia.dudubusapk.utils.LogUtil;

import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public class ShareRequestHandler {

	/** TAG */
	private static final String TAG = "ShareRequestHandler";

	/** 请求参数 */
	private String jsonString = null;
	private static Gson gson = new Gson();

	public ShareRequestHandler(String userId) throws Exception {

		JSONObject jo = new JSONObject();

		jo.put("userID", userId);

		jsonString = jo.toString();
	}

	public ShareRequestHandler(String userId,String share,String shareUserId) throws Exception {

		JSONObject jo = new JSONObject();

		jo.put("userID", userId);
		jo.put("share", share);
		jo.put("shareUserID", shareUserId);

		jsonString = jo.toString();
	}
	
	public ShareRequestHandler() 
	{
		jsonString = "";
	}

	public ShareRequestHandler(Map<String, String> param) throws Exception {
		StringBuilder sb = new StringBuilder();

		// 迭代KEY
		Set<String> keys = param.keySet();
		// An empty map returns here before any assignment, so jsonString stays null, unlike the
		// no-argument constructor, which sets an empty string.
		if (keys == null || keys.size() <= 0)
			return;
		for (String key : keys) {

			sb.append("&").append(key).append("=");
			sb.append(param.get(key));
		}

		String paramStr = sb.toString();
		LogUtil.info(TAG, "map String==" + paramStr);

		// Drops the "&" put before the first pair, so "&a=1&b=2" becomes "a=1&b=2".
		int pos = paramStr.indexOf("&");
		jsonString = paramStr.substring(pos + 1);

	}

	public String sendRequest(String serverUrl) throws Exception {
		return new ServerConnector().postData(serverUrl, jsonString);
	}

	@SuppressWarnings("static-access")
	public String sendRequestV3(String url) throws Exception {

		// Posts the same body as sendRequest, but through postWithCookie instead of postData.
		return new ServerConnector().postWithCookie(url, jsonString);

	}

}
