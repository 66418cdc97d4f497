/*
 * Builds a JSON request body in the constructor and posts it to a caller-given URL with
 * sendRequest. Each instance carries one fixed body.
 */
package com.weldelia.dudubusapk.handler;

import com.weldelia.dudubusapk.network.ServerConnector;

import org.json.JSONObject;

public class AccountRequestHandler {
	/** TAG */
	private static final String TAG = "AccountRequestHandler";
	
	/** 请求参数 */
	private String jsonString = null;
	
	public AccountRequestHandler(String userID, String value, int flag) throws Exception {

		JSONObject jo = new JSONObject();
		
		// flag picks the key names for the two values, so flag 1 with ("A1", "9.5") gives
		// {"orderNum":"A1","total":"9.5"}; any other flag leaves the body as {}.
		switch (flag) {
		case 0:
			jo.put("userID", userID);
			jo.put("value", value);
			break;
		case 1:
			jo.put("orderNum", userID);
			jo.put("total", value);
			break;
		case 2:
			jo.put("userID", userID);
			jo.put("password", value);
			break;
		}
	
		jsonString = jo.toString();
	}
	
	
	public AccountRequestHandler(String userId) throws Exception {

		JSONObject jo = new JSONObject();
		
		jo.put("userID", userId);

		jsonString = jo.toString();
	}
	
	public AccountRequestHandler(String userId,String orgPwd,String newPwd) throws Exception {

		JSONObject jo = new JSONObject();
		
		jo.put("userID", userId);
		jo.put("oldPwd", orgPwd);
		jo.put("newPwd", newPwd);
		jsonString = jo.toString();
		
	}
	
	
	/**
	 * Can be called repeatedly; each call posts the same body through a new ServerConnector.
	 */
	public String sendRequest(String serverUrl) throws Exception {
		return new ServerConnector().postData(serverUrl, jsonString);
	}
	
}
