/*
 * Builds a JSON request body for an account operation when constructed, then posts it to a URL
 * through HttpRequester.request. Each constructor sets the body once, so sendRequest can be called
 * again with the same body.
 */
package com.weldelia.handler;

import com.weldelia.http.HttpRequester;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountRequestHandler {
	private static final String TAG = "AccountRequestHandler";
	private String jsonString = null;

	public AccountRequestHandler(String userId) throws JSONException {
		JSONObject jsonObj = new JSONObject();
		jsonObj.put("userID", userId);
		jsonString = jsonObj.toString();
	}

	public AccountRequestHandler(String userId, String value, int type) throws JSONException {
		JSONObject jsonObj = new JSONObject();

		// The type picks the keys. 0 sends userID and value; 1 sends the first argument as
		// orderNum and the second as total; 2 sends userID and password; any other type leaves the
		// object empty, and the body is "{}".
		switch (type) {
		case 0:
			jsonObj.put("userID", userId);
			jsonObj.put("value", value);

			break;
		case 1:
			jsonObj.put("orderNum", userId);
			jsonObj.put("total", value);
			break;
		case 2:
			jsonObj.put("userID", userId);
			jsonObj.put("password", value);
			break;
		}

		jsonString = jsonObj.toString();
	}

	public AccountRequestHandler(String userId, String oldPassword, String newPassword) throws JSONException {
		JSONObject jsonObj = new JSONObject();
		jsonObj.put("userID", userId);
		jsonObj.put("oldPwd", oldPassword);
		jsonObj.put("newPwd", newPassword);
		jsonString = jsonObj.toString();
	}

	/**
	 * A new HttpRequester is made per call; its IOException reaches the caller.
	 */
	public String sendRequest(String urlString) throws IOException {
		return (new HttpRequester()).request(urlString, jsonString);
	}
}
