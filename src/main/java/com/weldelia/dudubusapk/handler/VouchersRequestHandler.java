/*
 * Builds a request body as JSON or as a key=value&... string and posts it with sendRequest or
 * sendRequestV3. The no-argument constructor sends an empty body.
 */
package com.weldelia.dudubusapk.handler;

import com.google.gson.Gson;
import com.weldelia.dudubusapk.network.ServerConnector;
import com.weldelia.dudubusapk.utils.LogUtil;

import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public class VouchersRequestHandler {

	/** TAG */
	private static final String TAG = "VouchersResquestHandler";

	/** 请求参数 */
	private String jsonString = null;
	private static Gson gson = new Gson();

	public VouchersRequestHandler(String userId) throws Exception {

		JSONObject jo = new JSONObject();

		jo.put("userID", userId);

		jsonString = jo.toString();
	}

	public VouchersRequestHandler(Map<String, String> param) throws Exception {
		StringBuilder sb = new StringBuilder();

		// 迭代KEY
		Set<String> keys = param.keySet();
		// Each pair is prefixed with "&" and the first is stripped below, so {userID=7, code=X} in
		// that order becomes "userID=7&code=X"; an empty map leaves "".
		for (String key : keys) {

			sb.append("&").append(key).append("=");
			sb.append(param.get(key));
		}

		String paramStr = sb.toString();
		LogUtil.info("VouchersResquestHandler", "map String==" + paramStr);

		int pos = paramStr.indexOf("&");
		jsonString = paramStr.substring(pos + 1);

	}

	public VouchersRequestHandler(String userId, String value, int type)
			throws Exception {

		JSONObject jo = new JSONObject();

		// type 0 sends value as status and type 1 as code; any other type sends only {}, with no
		// userID.
		switch (type) {
		case 0:

			jo.put("userID", userId);
			jo.put("status", value);

			break;
		case 1:
			jo.put("userID", userId);
			jo.put("code", value);
			break;
		}

		jsonString = jo.toString();
	}

	public VouchersRequestHandler() throws Exception {
		jsonString = "";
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
