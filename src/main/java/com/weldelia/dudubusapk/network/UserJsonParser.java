/*
 * Turns a JSON string into a User with Gson.
 */
package com.weldelia.dudubusapk.network;

import android.util.Log;

import com.google.gson.Gson;
import com.weldelia.json.User;

public class UserJsonParser {

	protected String jsonStr = null;
	protected static Gson gson = new Gson();

	/**
	 * Stores jsonStr only when it is non-empty; otherwise the field stays null.
	 */
	public UserJsonParser(String jsonStr) {
		if (null != jsonStr && !"".equals(jsonStr)) {
			this.jsonStr = jsonStr;
		}
	}

	/**
	 * 解析jsonStr
	 */
	public User parseUser(String jsonStr) {
		// Null or empty input logs a warning and returns null; other text goes straight to Gson,
		// whose parse errors propagate to the caller.
		User user = null;
		if (null == jsonStr || "".equals(jsonStr)) {
			Log.w("buildLineJSON", "jsonStr is null");
			return user;
		}
		user = new User();
		Gson gson = new Gson();
		user = gson.fromJson(jsonStr, User.class);
		return user;
	}

}
