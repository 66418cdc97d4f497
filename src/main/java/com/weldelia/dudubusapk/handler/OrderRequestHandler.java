/*
 * Turns order-related arguments into a request body, chosen by constructor overload, and posts it
 * with sendRequest or sendRequestV3. Most constructors produce a JSON object string, but the Map
 * and six-argument constructors produce a key=value&... string, so the body format depends on
 * which constructor was used. The body is fixed at construction. Both send methods post that same
 * string through a new ServerConnector.
 */
package com.weldelia.dudubusapk.handler;

import com.google.gson.Gson;
import com.weldelia.dudubusapk.network.ServerConnector;
import com.weldelia.dudubusapk.utils.LogUtil;

import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public class OrderRequestHandler {

    /**
     * TAG
     */
    private static final String TAG = "OrderRequestHandler";
    private static Gson gson = new Gson();
    /**
     * 请求参数
     */
    private String jsonString = null;
    private String params = "";

    public OrderRequestHandler(String orderNum) throws Exception {

        JSONObject jo = new JSONObject();

        jo.put("orderNum", orderNum);

        jsonString = jo.toString();
    }

    public OrderRequestHandler(String duduID, String orderID) throws Exception {

        JSONObject jo = new JSONObject();

        jo.put("duduID", duduID);
        jo.put("orderID", orderID);

        jsonString = jo.toString();
    }

    public OrderRequestHandler(String param, int flag) throws Exception {

        JSONObject jo = new JSONObject();

        // flag 0 sends the value as userID and flag 1 as lineID; any other flag sends {}.
        switch (flag) {
            case 0:
                jo.put("userID", param);
                break;
            case 1:
                jo.put("lineID", param);
                break;
        }

        jsonString = jo.toString();
    }

    public OrderRequestHandler(Map<String, String> param) throws Exception {
        StringBuilder sb = new StringBuilder();

        // 迭代KEY
        Set<String> keys = param.keySet();
        for (String key : keys) {

            // Every pair gets a leading "&", and the first one is cut off below. Pairs follow the
            // map's iteration order, and values are appended as they are, so a null value becomes
            // the text null.
            sb.append("&").append(key).append("=");
            sb.append(param.get(key));
        }

        String paramStr = sb.toString();
        LogUtil.info("OrderRequestHandler", "map String==" + paramStr);

        // For {a=1, b=2}, the loop gives "&a=1&b=2", indexOf finds 0, and substring(1) yields
        // "a=1&b=2". An empty map gives "", where indexOf returns -1 and substring(0) keeps the
        // empty string.
        int pos = paramStr.indexOf("&");
        jsonString = paramStr.substring(pos + 1);
        LogUtil.info("OrderRequestHandler", "map jsonString==" + jsonString);
    }

    public OrderRequestHandler(String userID, String lineID, String siteID, String date, int num, String identify) throws Exception {

        StringBuilder sb = new StringBuilder();
        // This overload sends form pairs with the user key spelled user_id, and it is the only one
        // that also fills params.
        sb.append("user_id=").append(userID);
        sb.append("&lineID=").append(lineID);
        sb.append("&siteID=").append(siteID);
        sb.append("&date=").append(date);
        sb.append("&num=").append(num);
        sb.append("&identify=").append(identify);
        params = sb.toString();
        jsonString = params;
    }

    public OrderRequestHandler(String userID, String lineID, String date, float realPay, String identify,
                               String orderType, float total) throws Exception {
        JSONObject jo = new JSONObject();
        // userID lineID date real_pay identify order_type total
        jo.put("userID", userID);
        jo.put("lineID", lineID);
        jo.put("date", date);
        // float arguments widen to double, so JSON gets the double form: 0.1f is written as
        // 0.10000000149011612, and a NaN or infinite value makes put throw JSONException. The
        // String overload further down keeps the text unchanged.
        jo.put("real_pay", realPay);
        jo.put("identify", identify);
        jo.put("order_type", orderType);
        jo.put("total", total);

        jsonString = jo.toString();
    }

    /**
     * isFlag is never read; it only tells this overload, which uses the key order_num, apart from
     * the (duduID, orderID) one.
     */
    public OrderRequestHandler(String orderNum, boolean isFlag) throws Exception {

        JSONObject jo = new JSONObject();

        jo.put("order_num", orderNum);

        jsonString = jo.toString();

        LogUtil.info(TAG, "jsonString = " + jsonString);

    }

    public OrderRequestHandler(String userID, String lineID, String date, int identify) throws Exception {
        JSONObject jo = new JSONObject();

        // identify 1 reuses the lineID and date arguments as orderID and orderMoney, identify 0
        // sends them under their own names, and any other value sends {}.
        if (identify == 1) {
            jo.put("userID", userID);
            jo.put("orderID", lineID);
            jo.put("orderMoney", date);

        } else if (identify == 0) {
            jo.put("userID", userID);
            jo.put("lineID", lineID);
            jo.put("date", date);
        }
        jsonString = jo.toString();
    }

    public OrderRequestHandler(String userId, String fromPlace, String toPlace, String startTime,
                               String backTime, int charterType, String personNum, String invoiceTitle,
                               String contactName, String contactPhone) throws Exception {

        JSONObject jo = new JSONObject();
        jo.put("userID", userId);
        jo.put("from_place", fromPlace);
        jo.put("to_place", toPlace);
        jo.put("start_time", startTime);
        jo.put("back_time", backTime);
        jo.put("charter_type", charterType);
        jo.put("person_num", personNum);
        jo.put("invoice_title", invoiceTitle);
        jo.put("contact_name", contactName);
        jo.put("contact_phone", contactPhone);

        // invoice_need is derived from the title: null or "" gives "0", and any other text gives
        // "1". With a null title, put removes invoice_title, so that key is absent from the body.
        if (invoiceTitle == null || "".equals(invoiceTitle))
            jo.put("invoice_need", "0");
        else
            jo.put("invoice_need", "1");
        jsonString = jo.toString();

    }

    /**
     * Same keys as the float overload above, but every value stays a JSON string exactly as
     * passed.
     */
    public OrderRequestHandler(String userId, String lineId, String date, String realPay, String identify, String orderType, String total) throws Exception {
        JSONObject jo = new JSONObject();
        // userID lineID date real_pay identify order_type total
        jo.put("userID", userId);
        jo.put("lineID", lineId);
        jo.put("date", date);
        jo.put("real_pay", realPay);
        jo.put("identify", identify);
        jo.put("order_type", orderType);
        jo.put("total", total);

        jsonString = jo.toString();
    }

    public OrderRequestHandler(String userId, String realPay, String orderNum, String payPwd) throws Exception {
        JSONObject jo = new JSONObject();

        jo.put("userID", userId);
        jo.put("realPay", realPay);
        jo.put("orderNum", orderNum);
        // Keys here are spelled realPay, orderNum and PayPassword, not the real_pay and order_num
        // used by other overloads.
        jo.put("PayPassword", payPwd);

        jsonString = jo.toString();
    }

    public String sendRequest(String serverUrl) throws Exception {
        return new ServerConnector().postData(serverUrl, jsonString);
    }

    /**
     * Posts the same body as sendRequest, but through ServerConnector.postWithCookie.
     */
    public String sendRequestV3(String url) throws Exception {

        return new ServerConnector().postWithCookie(url, jsonString);

    }
}
