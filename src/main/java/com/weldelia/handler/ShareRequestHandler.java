/*
 * Builds a request body for a sharing operation when constructed and sends it with HttpRequester
 * through sendRequest or sendRequestV3. The body is either a JSONObject string, "" from the
 * no-argument form, or an '&'-joined key=value string from the Map form.
 */
package com.weldelia.handler;

import com.google.gson.Gson;
import com.weldelia.http.HttpRequester;
import com.weldelia.utils.Logger;

import java.io.IOException;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareRequestHandler {
	private static final String TAG = "ShareRequestHandler";
	/**
	 * Null until a constructor assigns it; the Map constructor leaves it null for an empty map.
	 */
	private String jsonString = null;
	private static Gson gson = new Gson();
	
	public ShareRequestHandler(String userId) throws JSONException {
		JSONObject jsonObj = new JSONObject();
		jsonObj.put("userID", userId);
		jsonString = jsonObj.toString();
	}
	
	public ShareRequestHandler(String from_userID, String to_phone, String shareUrl) throws JSONException {
		JSONObject jsonObj = new JSONObject();
		// The second argument is sent under "share" and the third under "shareUserID".
		jsonObj.put("userID", from_userID);
		jsonObj.put("share", to_phone);
		jsonObj.put("shareUserID", shareUrl);
		jsonString = jsonObj.toString();
	}

	
	public ShareRequestHandler() {
		jsonString = "";
	}
	
	public ShareRequestHandler(Map<String, String> requestMap) {
		StringBuilder  sb = new StringBuilder();
		Set<String> keySet = requestMap.keySet();
		if (keySet != null && keySet.size() > 0) {
			for (String key : keySet) {
				// Each key=value pair is prefixed with '&' and the first '&' is then cut, for
				// example "&a=1&b=2" becomes "a=1&b=2"; a null value is appended as "null".
				sb.append("&").append(key).append("=");
				sb.append(requestMap.get(key));
			}
			String mapString = sb.toString();
			Logger.log(TAG, "map String==" + mapString);
			jsonString = mapString.substring(mapString.indexOf("&") + 1);
		}
	}
	
	public String sendRequest(String urlString) throws IOException {
		return (new HttpRequester()).request(urlString, jsonString);
	}
	
	public String sendRequestV3(String urlString) throws IOException {
		return (new HttpRequester()).requestV3(urlString, jsonString);
	}
	
}
