/*
 * Checks a staff number's airport coupon status with the server and returns false on any failure.
 * checkAirportCoupon builds the parameter map. postSigned folds it into a single escaped JSON
 * string under "key", then signs and posts it through ServerConnector. handleResult routes the
 * response's result code to ErrorCodeHandler with the stored activity before the boolean is read
 * from the handler.
 */
package com.weldelia.dudubusapk.business;

import android.app.Activity;

import com.google.gson.Gson;
import com.weldelia.dudubusapk.handler.VouchersResponseHandler;
import com.weldelia.dudubusapk.network.ServerConnector;
import com.weldelia.dudubusapk.utils.LogUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class VouchersBusiness {
    private static final String TAG = "VouchersBusiness";
    private Activity activity;

    public VouchersBusiness(Activity activity) {
        this.activity = activity;
    }

    /**
     * Mutates the caller's map and sends a non-empty token as its own entry. Each value is escaped
     * before it is quoted. Backslashes are doubled first, then quotes get a backslash, so the
     * added escape backslashes are not doubled again. Example: a"b\c becomes a\"b\\c. A null value
     * becomes the text null through String.valueOf.
     */
    private VouchersResponseHandler postSigned(String uri, Map<String, String> params) {
        String token = "";
        if (params.containsKey("token")) {
            token = params.get("token");
            params.remove("token");
        }

        StringBuilder buffer = new StringBuilder();
        Set<String> keys = params.keySet();
        buffer.append("{");
        if (keys != null && keys.size() > 0) {
            String field;
            for (String key : keys) {
                field = params.get(key);
                buffer.append("\"").append(key).append("\"").append(":");
                buffer.append("\"").append(String.valueOf(field).replace("\\", "\\\\").replace("\"", "\\\"")).append("\"").append(",");
            }
            String requestParams = buffer.toString();
            // Removes the comma after the last field, which is always the final comma in the
            // buffer.
            requestParams = requestParams.substring(0, requestParams.lastIndexOf(","));
            requestParams += "}";
            LogUtil.info(TAG, "老接口参数=" + requestParams);
            params.clear();
            params.put("key", requestParams);
            if (!"".equals(token)) {
                params.put("token", token);
            }
        }

        ServerConnector connector = new ServerConnector();
        String entity = connector.signParams(params);
        String respstr = "";
        try {
            respstr = connector.postWithCookie(uri, entity);
            LogUtil.info(TAG, "响应respstr Json=" + respstr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A failed post leaves respstr empty, so the handler holds an empty body and handleResult
        // does nothing.
        VouchersResponseHandler handler = new VouchersResponseHandler(respstr);
        handleResult(handler);
        return handler;
    }

    /**
     * Parses the body into VoucherResultResponse and lets ErrorCodeHandler act on its result code.
     * Malformed JSON throws out to checkAirportCoupon's catch.
     */
    private void handleResult(VouchersResponseHandler handler) {
        String json = handler.json;
        if (json != null && !"".equals(json)) {
            VouchersResponseHandler.VoucherResultResponse response = new Gson().fromJson(json,
                    VouchersResponseHandler.VoucherResultResponse.class);
            String result = response.getResult();
            LogUtil.info(TAG, "result==" + result);
            ErrorCodeHandler errorCodeHandler = new ErrorCodeHandler();
            errorCodeHandler.handleResult(result, activity, null);
        }
    }

    /**
     * Sends staff_num only; a null staffNum is sent as the string null. Returns false when
     * posting, parsing or reading the flag throws.
     */
    public Boolean checkAirportCoupon(String staffNum) {
        Boolean flag = false;
        try {
            Map<String, String> map = new HashMap<String, String>();
            map.put("staff_num", staffNum);
            VouchersResponseHandler handler = postSigned("order/coupon/check_airport_coupon", map);
            flag = handler.buildCheckAirportCouponJSON();
            LogUtil.info(TAG, "flag =" + flag);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }
}
