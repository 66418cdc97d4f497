/*
 * Holds one request body, built by whichever constructor is used, and sends it with HttpRequester
 * through sendRequest or sendRequestV3. Most constructors put their arguments into a JSONObject
 * under fixed keys and store its string form. The Map constructor instead builds a key=value
 * string joined by '&'. Constructors with the same argument types are told apart by an extra int
 * or boolean parameter. The body does not change after construction.
 */
package com.weldelia.handler;

import com.google.gson.Gson;
import com.weldelia.http.HttpRequester;
import com.weldelia.utils.Logger;

import java.io.IOException;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class LineRequestHandler {
	private static final String TAG = "LineRequestHandler";

	/**
	 * Starts as "", so constructors that never assign it, such as the no-argument and List ones,
	 * leave an empty body to send.
	 */
	private String jsonString = "";
	private static Gson gson = new Gson();
	/**
	 * Set only by the List constructor, which keeps the caller's list reference and leaves
	 * jsonString as "".
	 */
	private List<NameValuePair> list;

	public String sendRequest(String urlString) throws IOException {
		return (new HttpRequester()).request(urlString, jsonString);
	}
	
	public String sendRequestV3(String urlString) throws IOException {
		return (new HttpRequester()).requestV3(urlString, jsonString);
	}

	public LineRequestHandler() {
		jsonString = "";
	}

	public LineRequestHandler(int isOpen, int type, String userID, String city) throws JSONException {
		JSONObject jsonObj = new JSONObject();
		jsonObj.put("isOpen", isOpen);
		jsonObj.put("type", type);
		jsonObj.put("userID", userID);
		jsonObj.put("city", city);
		jsonString = jsonObj.toString();
	}

	public LineRequestHandler(String arg1, String arg2, int kind) throws JSONException {
		JSONObject jsonObj = new JSONObject();
		// kind 0 sends content and userID, 1 sends userID and type, and 2 sends lineID and city;
		// any other kind leaves the body "".
		switch (kind) {
		case 0:
			jsonObj.put("content", arg1);
			jsonObj.put("userID", arg2);
			jsonString = jsonObj.toString();
			break;
		case 1:
			jsonObj.put("userID", arg1);
			jsonObj.put("type", arg2);
			jsonString = jsonObj.toString();
			break;
        case 2:
			jsonObj.put("lineID", arg1);
			jsonObj.put("city", arg2);
			jsonString = jsonObj.toString();
			break;
		}
	}
	
	public LineRequestHandler(String index, String userID, int isOpen, int type, String city) throws JSONException {
		JSONObject jsonObj = new JSONObject();
		jsonObj.put("index", index);
		jsonObj.put("userID", userID);
		jsonObj.put("isOpen", isOpen);
		jsonObj.put("type", type);
		jsonObj.put("city", city);
		jsonString = jsonObj.toString();
	}
	
	
	public LineRequestHandler(String from_place, String end_place, String userID) throws JSONException {
		JSONObject jsonObj = new JSONObject();
		jsonObj.put("start_location", from_place);
		jsonObj.put("end_location", end_place);
		jsonObj.put("userID", userID);
		jsonString = jsonObj.toString();
	}
	
	
	public LineRequestHandler(String lineId, String site, String site_lng, String site_lat) throws JSONException {
		JSONObject jsonObj = new JSONObject();
		jsonObj.put("lineID", lineId);
		jsonObj.put("site", site);
		jsonObj.put("site_lng", site_lng);
		jsonObj.put("site_lat", site_lat);
		jsonString = jsonObj.toString();
	}

	public LineRequestHandler(String startLng, String startLat, String endLng, String endLat, String userID,
			String city) throws JSONException {
		JSONObject jsonObj = new JSONObject();
		jsonObj.put("start_lng", startLng);
		jsonObj.put("start_lat", startLat);
		jsonObj.put("end_lng", endLng);
		jsonObj.put("end_lat", endLat);
		jsonObj.put("userID", userID);
		jsonObj.put("city", city);
		jsonString = jsonObj.toString();
	}

	public LineRequestHandler(String startLng, String startLat, String startPlace, String fromPlace, String endLng, String endLat, String endPlace,
			String toPlace, String userID ) throws JSONException {
		JSONObject jsonObj = new JSONObject();
		jsonObj.put("start_lng", startLng);
		jsonObj.put("start_lat", startLat);
		jsonObj.put("start_place", startPlace);
		jsonObj.put("from_place", fromPlace);
		jsonObj.put("end_place", endPlace);
		jsonObj.put("to_place", toPlace);
		jsonObj.put("end_lng", endLng);
		jsonObj.put("end_lat", endLat);
		jsonObj.put("userID", userID);
		jsonString = jsonObj.toString();
	}

	public LineRequestHandler(String startLocation, String endLocation, int isOpen, String type) throws JSONException {
		JSONObject jsonObj = new JSONObject();
		jsonObj.put("start_location", startLocation);
		jsonObj.put("end_location", endLocation);
		jsonObj.put("isOpen", isOpen);
		jsonObj.put("type", type);
		jsonString = jsonObj.toString();
	}

	public LineRequestHandler(String lineId) throws JSONException {
		JSONObject jsonObj = new JSONObject();
		jsonObj.put("lineID", lineId);
		jsonString = jsonObj.toString();
	}

	public LineRequestHandler(String lineId, String userId) throws JSONException {
		JSONObject jsonObj = new JSONObject();
		jsonObj.put("lineID", lineId);
		jsonObj.put("userID", userId);
		jsonString = jsonObj.toString();
	}

	public LineRequestHandler(String lineId, int type) throws JSONException {
		JSONObject jsonObj = new JSONObject();
		// A type of -1 sends the first argument as "date" instead of as lineID. Otherwise the type
		// goes out as a decimal string, for example 3 becomes "3".
		if (type != -1) {
			jsonObj.put("lineID", lineId);
			jsonObj.put("type", Integer.toString(type));
		} else {
			jsonObj.put("date", lineId);
		}
		jsonString = jsonObj.toString();
	}

	public LineRequestHandler(String lineId, Date date) throws JSONException {
		JSONObject jsonObj = new JSONObject();
		// Only lineID is written; the Date argument just selects this overload.
		jsonObj.put("lineID", lineId);
		jsonString = jsonObj.toString();
	}

	/**
	 * The boolean only selects this overload apart from LineRequestHandler(String lineId); its
	 * value is not sent.
	 */
	public LineRequestHandler(String userId, boolean forUnopenType) throws JSONException {
		JSONObject jsonObj = new JSONObject();
		jsonObj.put("userID", userId);
		jsonString = jsonObj.toString();
	}

	public LineRequestHandler(String userId, boolean forUnopen, int type) throws JSONException {
		JSONObject jsonObj = new JSONObject();
		jsonObj.put("userID", userId);
		// Unlike the two-argument form, this one also sends the int type.
		jsonObj.put("type", type);
		jsonString = jsonObj.toString();
	}

	public LineRequestHandler(String startLocation, String endLocation, String userId, int type, String city) throws JSONException {
		JSONObject jsonObj = new JSONObject();
		jsonObj.put("start_location", startLocation);
		jsonObj.put("end_location", endLocation);
		jsonObj.put("userID", userId);
		jsonObj.put("type", type);
		jsonObj.put("city", city);
		jsonString = jsonObj.toString();
	}
	
	/** Construct a LineRequestHandler with a list of name-value pairs. */
	public LineRequestHandler(List<NameValuePair> requestMap) {
		list = requestMap;
	}

	/** Construct a LineRequestHandler with java Map. */
	public LineRequestHandler(Map<String, String> requestMap) {
		StringBuilder  sb = new StringBuilder();
		Set<String> keySet = requestMap.keySet();
		// An empty map leaves the body "".
		if (keySet != null && keySet.size() > 0) {
			for (String key : keySet) {
				// Each entry is prefixed with '&', and the substring after the first '&' drops the
				// leading one. For example, {a=1, b=2} gives "&a=1&b=2" and then "a=1&b=2". Order
				// follows the map's iteration, and a null value is appended as "null".
				sb.append("&").append(key).append("=");
				sb.append(requestMap.get(key));
			}
			String mapString = sb.toString();
			Logger.log(TAG, "map String==" + mapString);
			jsonString = mapString.substring(mapString.indexOf("&") + 1);
		}
	}
}
