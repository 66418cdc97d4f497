/*
 * Sends account and payment-order updates to the server and turns each reply into a boolean. Each
 * public method fills a HashMap with its fields plus the token and calls sendRequest. sendRequest
 * folds every field except the token into one JSON string under "key", signs and posts it through
 * ServerConnector, then wraps the reply in an AccountResponseHandler. handleResponse passes the
 * reply's result code and the activity to ErrorCodeHandler before the caller reads its boolean.
 * Any exception is only printed, and the caller gets false.
 */
package com.weldelia.dudubusapk.business;

import android.app.Activity;

import com.google.gson.Gson;
import com.weldelia.dudubusapk.handler.AccountResponseHandler;
import com.weldelia.dudubusapk.utils.LogUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class AccountBusiness {

    private static final String TAG = "AccountBusiness";

    /**
     * Handed to ErrorCodeHandler each time a response is parsed.
     */
    private Activity activity;

    public AccountBusiness(Activity activity) {
        this.activity = activity;
    }

    /**
     * Returns a handler even when the post fails; its text is then empty and no result code is
     * handled.
     */
    private AccountResponseHandler sendRequest(String subUrl,
                                             Map<String, String> params) {
        String strKey = "";
        String token = "";
        // The token comes out first so it never lands in the "key" string and can be posted as a
        // separate parameter.
        if (params.containsKey("token")) {
            token = params.get("token");
            params.remove("token");
        }
        LogUtil.error(TAG, "老接口参数123 token=" + (token == null || token.isEmpty() ? "" : "***"));
        StringBuilder builder = new StringBuilder();
        Set<String> keys = params.keySet();
        builder.append("{");
        // When only a token was passed, this block is skipped, the map stays empty and the token
        // is not put back.
        if (keys != null && keys.size() > 0) {
            for (String key : keys) {
                String value = params.get(key);
                // Keys and values are written verbatim between double quotes, in HashMap iteration
                // order, which is unspecified.
                builder.append("\"").append(key).append("\"").append(":");
                builder.append("\"").append(value).append("\"").append(",");
            }
            strKey = builder.toString();
            // Cuts the trailing comma and closes the object: {"orderNum":"A1","total":"9.90",
            // becomes {"orderNum":"A1","total":"9.90"}.
            strKey = strKey.substring(0, strKey.lastIndexOf(",")) + "}";
            LogUtil.error(TAG, "老接口参数 keys=" + keys);
            params.clear();
            // The map the caller passed in is reused: after this it holds only "key" and, if
            // non-empty, "token".
            params.put("key", strKey);
            if (!"".equals(token)) {
                params.put("token", token);
            }
        }


        // Stays empty if the post throws, so handleResponse returns without parsing anything.
        String respstr = "";

        com.weldelia.dudubusapk.network.ServerConnector connector = new com.weldelia.dudubusapk.network.ServerConnector();
        String data_value = connector.signParams(params);
        try {
             respstr = connector.postWithCookie(subUrl, data_value);
            LogUtil.error(TAG, "响应respstr Json=" + respstr);

        } catch (Exception e) {
            e.printStackTrace();
        }


        AccountResponseHandler handler = new AccountResponseHandler(respstr);
        handleResponse(handler);
        return handler;
    }

    private void handleResponse(AccountResponseHandler response) {
        // An empty or null reply skips parsing and error-code handling.
        if (response.json == null || "".equals(response.json)) {
            return;
        }

        Gson gson = new Gson();
        // Gson maps the reply text onto AccountResultResponse; only its result string is used
        // here.
        AccountResponseHandler.AccountResultResponse resultResopnse = gson.fromJson(
                response.json, AccountResponseHandler.AccountResultResponse.class);

        String result = resultResopnse.getResult();
        LogUtil.info(TAG, "result==" + result);
        ErrorCodeHandler handler = new ErrorCodeHandler();
        handler.handleResult(result, activity, null);
    }

    /**
     * 微信接口：updateRecOrderByWx
     * @param orderNum 订单号
     * @param total 支付的金额
     * @param token 用户token
     * @return 是否成功
     */
    public boolean updateWxRecOrder(String orderNum, String total,String token) {
        // Remains false if any step below throws.
        boolean iSuccess=false;
        try {
            Map<String, String> params = new HashMap<String, String>();
            params.put("orderNum", orderNum);
            params.put("total", total);
            params.put("token", token);
            // The version is built as "api/v" + 1, giving "api/v1/updateRecOrderByWx".
            String subUrl = "api/v" + 1 + "/updateRecOrderByWx";
            AccountResponseHandler response = sendRequest(subUrl, params);
            iSuccess=response.buildJSONBoolean();
            LogUtil.info(TAG, "isSuccess =  " + iSuccess);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return iSuccess;
    }

    /**
     * 支付宝接口：updateRecOrderByAli
     * @param orderNum 订单号
     * @param total 支付的金额
     * @param token 用户token
     * @return 是否成功
     */
    public boolean updateAliRecOrder(String orderNum, String total,String token) {
        boolean iSuccess=false;
        try {
            Map<String, String> params = new HashMap<String, String>();
            params.put("orderNum", orderNum);
            params.put("total", total);
            params.put("token", token);
            // Same flow as the WeChat update, posted to "api/v1/updateRecOrderByAli".
            String subUrl = "api/v" + 1 + "/updateRecOrderByAli";
            AccountResponseHandler response = sendRequest(subUrl, params);
            iSuccess=response.buildJSONBoolean();
            LogUtil.info(TAG, "isSuccess =  " + iSuccess);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return iSuccess;
    }

    /**
     * 设置密码
     *
     * @param userID 用户ID
     * @param password 密码
     * @param token 用户token
     * @return 是否成功
     */
    public boolean setAccountPassword(String userID, String password, String token) {
        boolean iSuccess=false;
        try {
            Map<String, String> params = new HashMap<String, String>();
            params.put("userID", userID);
            params.put("password", password);
            params.put("token", token);
            // Same flow again; the userID and password travel inside the "key" string, and the
            // token travels beside it.
            String subUrl = "api/v" + 1 + "/setAccountPassword";
            AccountResponseHandler response = sendRequest(subUrl, params);
            iSuccess= response.buildJSONBoolean();
            LogUtil.info(TAG, "isSuccess =  " + iSuccess);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return iSuccess;
    }
}
