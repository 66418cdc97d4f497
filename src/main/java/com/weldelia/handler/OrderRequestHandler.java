/*
 * Builds a request body for an order operation when constructed and sends it with HttpRequester
 * through sendRequest or sendRequestV3. Most constructors serialize their arguments into a
 * JSONObject under fixed keys. The six-argument and Map constructors build an '&'-joined key=value
 * string instead. Overloads with similar argument types are told apart by argument types or an
 * extra int or boolean.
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

public class OrderRequestHandler {
	private static final String TAG = "OrderRequestHandler";
	/**
	 * Stays null unless a constructor assigns it. The six-argument constructor also hands on its
	 * params here.
	 */
	private String jsonString = null;
	private static Gson gson = new Gson();
	private String params = "";

	/**
	 * A new HttpRequester is made per call; its IOException reaches the caller.
	 */
	public String sendRequest(String urlString) throws IOException {
		return (new HttpRequester()).request(urlString, jsonString);
	}
	
	public String sendRequestV3(String urlString) throws IOException {
		return (new HttpRequester()).requestV3(urlString, jsonString);
	}

	public OrderRequestHandler(String user_id, String lineID, String start_site, String date, int num, String identify) {
		// The values are concatenated as given, with num in decimal. For example, num 2 becomes
		// "num=2".
		params = "user_id=" + user_id + "&lineID=" + lineID + "&siteID=" + start_site + "&date=" + date + "&num=" + num + "&identify=" + identify;
		jsonString = params;
	}

	/**
	 * Same keys as the all-String overload below, but real_pay and total are written as JSON
	 * numbers rather than strings.
	 */
	public OrderRequestHandler(String userId, String lineId, String enterDate, float realPay, String identify, String orderType, float total) throws JSONException {
		JSONObject jsonObj = new JSONObject();
		jsonObj.put("userID", userId);
		jsonObj.put("lineID", lineId);
		jsonObj.put("date", enterDate);
		jsonObj.put("real_pay", realPay);
		jsonObj.put("identify", identify);
		jsonObj.put("order_type", orderType);
		jsonObj.put("total", total);
		jsonString = jsonObj.toString();
	}

	public OrderRequestHandler(String userId, String fromPlace, String toPlace, String startTime, String backTime, 
			int charterType, String personNum, String invoiceTitle, String contactName, String contactPhone) throws JSONException {
		JSONObject jsonObj = new JSONObject();
		jsonObj.put("userID", userId);
		jsonObj.put("from_place", fromPlace);
		jsonObj.put("to_place", toPlace);
		jsonObj.put("start_time", startTime);
		jsonObj.put("back_time", backTime);
		jsonObj.put("charter_type", charterType);
		jsonObj.put("person_num", personNum);
		jsonObj.put("invoice_title", invoiceTitle);
		jsonObj.put("contact_name", contactName);
		jsonObj.put("contact_phone", contactPhone);
		// invoice_need is derived from the title: "1" for a non-empty title and "0" for null or
		// "". With org.json, putting a null invoice_title removes that key.
		if (invoiceTitle != null && !"".equals(invoiceTitle)) {
			jsonObj.put("invoice_need", "1");
		} else {
			jsonObj.put("invoice_need", "0");
		}
		jsonString = jsonObj.toString();
	}

	public OrderRequestHandler(String userId, String lineId, String date, String realPay, String identify, String orderType, String total) throws JSONException {
		JSONObject jsonObj = new JSONObject();
		jsonObj.put("userID", userId);
		jsonObj.put("lineID", lineId);
		jsonObj.put("date", date);
		jsonObj.put("real_pay", realPay);
		jsonObj.put("identify", identify);
		jsonObj.put("order_type", orderType);
		jsonObj.put("total", total);
		jsonString = jsonObj.toString();
	}
	
	/**
	 * The boolean only selects this overload; its key is "order_num", while the one-argument form
	 * below uses "orderNum".
	 */
	public OrderRequestHandler(String orderNumString, boolean isForGetOrderInfo) throws JSONException {
		JSONObject jsonObj = new JSONObject();
		jsonObj.put("order_num", orderNumString);
		jsonString = jsonObj.toString();
		Logger.log(TAG, "jsonString = " + jsonString);
	}
	
	public OrderRequestHandler(String orderNum) throws JSONException {
		JSONObject jsonObj = new JSONObject();
		jsonObj.put("orderNum", orderNum);
		jsonString = jsonObj.toString();
	}
	
	public OrderRequestHandler(String duduId, String orderId) throws JSONException {
		JSONObject jsonObj = new JSONObject();
		jsonObj.put("duduID", duduId);
		jsonObj.put("orderID", orderId);
		jsonString = jsonObj.toString();
	}
	
	public OrderRequestHandler(String arg1, String arg2, String date, int type) throws JSONException {
		JSONObject jsonObj = new JSONObject();
		// type 0 sends userID, lineID and date; type 1 sends the third argument as orderMoney; any
		// other type gives "{}".
		switch (type) {
		case 0:
			jsonObj.put("userID", arg1);
			jsonObj.put("lineID", arg2);
			jsonObj.put("date", date);
			break;
		case 1:
			jsonObj.put("userID", arg1);
			jsonObj.put("orderID", arg2);
			jsonObj.put("orderMoney", date);
			break;
		}
		jsonString = jsonObj.toString();
	}
	
	public OrderRequestHandler(String userId, String realPay, String orderNum, String payPassword) throws JSONException {
		JSONObject jsonObj = new JSONObject();
		jsonObj.put("userID", userId);
		jsonObj.put("realPay", realPay);
		jsonObj.put("orderNum", orderNum);
		jsonObj.put("PayPassword", payPassword);
		jsonString = jsonObj.toString();
	}
	
	public OrderRequestHandler(String id, int type) throws JSONException {
		JSONObject jsonObj = new JSONObject();
		// type 0 sends the id as userID, 1 as lineID; any other type gives "{}".
		switch (type) {
		case 0:
			jsonObj.put("userID", id);
			break;
		case 1:
			jsonObj.put("lineID", id);
			break;
		}
		jsonString = jsonObj.toString();
	}
	
	public OrderRequestHandler(Map<String, String> requestMap) {
		StringBuilder  sb = new StringBuilder();
		Set<String> keySet = requestMap.keySet();
		// Unlike the other handlers, there is no empty check. An empty map gives "", indexOf
		// returns -1, and substring(0) keeps "". Otherwise the leading '&' is dropped, for example
		// "&a=1" becomes "a=1".
		for (String key : keySet) {
			sb.append("&").append(key).append("=");
			sb.append(requestMap.get(key));
		}
		String mapString = sb.toString();
		Logger.log(TAG, "map String==" + mapString);
		jsonString = mapString.substring(mapString.indexOf("&") + 1);
		Logger.log(TAG, "map jsonString==" + jsonString);
	}
	
}
