/*
 * Sends the app's API calls through a shared Volley queue and passes the parsed replies on to
 * registered observers. Each endpoint method builds a URL from ApiConfig.baseUrl, makes a
 * ResponseHandler holding a numeric type code, and calls sendRequest. sendRequest fills in the
 * token, counts the call, has ApiRequests sign the parameters and enqueues a POST GsonRequest. The
 * api/v1 endpoints first run packParams, which folds their fields into one JSON string. When a
 * reply or failure arrives, the handler passes it with its code to every live observer, so one
 * observer can serve many endpoints and tell them apart by code.
 */
package com.weldelia.dudubusapk.net;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.weldelia.dudubusapk.MyApplication;
import com.weldelia.dudubusapk.config.ApiConfig;
import com.weldelia.dudubusapk.api.ApiRequests;
import com.weldelia.dudubusapk.utils.LogUtil;
import com.weldelia.dudubusapk.utils.PrefsHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicInteger;

public class RequestManager<T> {

    private static final String TAG = RequestManager.class.getSimpleName();
    /**
     * Set in the constructor; while it is null, both enqueue methods drop their requests without
     * any callback.
     */
    private RequestQueue requestQueue;

    private VolleyManager queueHolder;

    /**
     * Weak references let observers be garbage-collected without ever being removed. The
     * synchronized wrapper guards add, and the dispatch loops lock the list explicitly while
     * iterating.
     */
    private final List<WeakReference<ResponseObserver<T>>> observers = Collections
            .synchronizedList(new ArrayList<WeakReference<ResponseObserver<T>>>());

    /**
     * Incremented once for each request in sendRequest.
     */
    private final AtomicInteger pendingCount = new AtomicInteger(0);

    public RequestManager(Context context) {

        // requestQueue is an instance field that starts null, so this branch runs for every new
        // manager and takes the queue from VolleyManager.getInstance.
        if (requestQueue == null) {
            queueHolder = VolleyManager.getInstance(context);
            requestQueue = queueHolder.getRequestQueue();
        }
    }

    public final static int STATE_ONE = 1; // 1
    public final static int STATE_TWO = 2;
    public final static int STATE_THREE = 3;
    public final static int STATE_FOUR = 4;

    //获取可用的退票方式
    public void fetchRefundWay(Class<T> responseClass, Map<String, String> params) {
        // The endpoint methods below follow this pattern. The code given to ResponseHandler, here
        // 633, is the type argument observers receive for this call's reply or error.
        String url = ApiConfig.baseUrl + "order/ticket/refund_way";
        ResponseHandler responseHandler = new ResponseHandler(633);
        sendRequest(url, responseClass, params, responseHandler, responseHandler);
    }

    /**
     * 描述：更新活动订单
     * 请求类型：post
     */
    public void updateActivityOrder(Class<T> responseClass, Map<String, String> params) {
        String url = ApiConfig.baseUrl + "order/activity/update_order";
        ResponseHandler responseHandler = new ResponseHandler(614);
        sendRequest(url, responseClass, params, responseHandler, responseHandler);
    }


    /**
     * 描述：包车热门城市接口
     * 请求类型：post
     */
    public void fetchCharterHotCities(Class<T> responseClass, Map<String, String> params) {
        String url = ApiConfig.baseUrl + "charter/mine/get_hot_city";
        ResponseHandler responseHandler = new ResponseHandler(606);
        sendRequest(url, responseClass, params, responseHandler, responseHandler);
    }

    /**
     * 描述：获取区域接口
     * 请求类型：post
     */
    public void fetchArea(Class<T> responseClass, Map<String, String> params) {
        String url = ApiConfig.baseUrl + "home/city/get_area";
        ResponseHandler responseHandler = new ResponseHandler(620);
        sendRequest(url, responseClass, params, responseHandler, responseHandler);
    }

    /**
     * 描述：确认改签订单接口
     * 请求类型：post
     */
    public void renewIntercityOrder(Class<T> responseClass, Map<String, String> params) {
        String url = ApiConfig.baseUrl + "order/intercity/renew_order";
        ResponseHandler responseHandler = new ResponseHandler(627);
        sendRequest(url, responseClass, params, responseHandler, responseHandler);
    }

    /**
     * 描述：查询热门城市接口
     * 请求类型：post
     */
    public void fetchBusHotCities(Class<T> responseClass, Map<String, String> params) {
        String url = ApiConfig.baseUrl + "home/city/get_bus_hot_city";
        ResponseHandler responseHandler = new ResponseHandler(621);
        sendRequest(url, responseClass, params, responseHandler, responseHandler);
    }

    /**
     * 描述：发送车票短信接口
     * 请求类型：post
     */
    public void sendTicketNumSms(Class<T> responseClass, Map<String, String> params) {
        String url = ApiConfig.baseUrl + "sms/code/send_ticket_num";
        ResponseHandler responseHandler = new ResponseHandler(631);
        sendRequest(url, responseClass, params, responseHandler, responseHandler);
    }

    /**
     * 描述：机场线剩余车票接口
     * 请求类型：post
     */
    public void fetchAirportLeftTickets(Class<T> responseClass, Map<String, String> params) {
        String url = ApiConfig.baseUrl + "line/airport/left_ticket";
        ResponseHandler responseHandler = new ResponseHandler(612);
        sendRequest(url, responseClass, params, responseHandler, responseHandler);
    }

    /**
     * 描述：机场线线路详情接口
     * 请求类型：post
     */
    public void fetchAirportLineInfo(Class<T> responseClass, Map<String, String> params) {
        String url = ApiConfig.baseUrl + "line/airport/line_info";
        ResponseHandler responseHandler = new ResponseHandler(611);
        sendRequest(url, responseClass, params, responseHandler, responseHandler);
    }

    /**
     * 描述：线路可出行日期接口
     * 请求类型：post
     */
    public void fetchTourDate(Class<T> responseClass, Map<String, String> params) {
        String url = ApiConfig.baseUrl + "order/line/tour_date";
        ResponseHandler responseHandler = new ResponseHandler(605);
        sendRequest(url, responseClass, params, responseHandler, responseHandler);
    }

    /**
     * 描述：订单详情接口
     * 请求类型：post
     */
    public void fetchOrderDetail(Class<T> responseClass, Map<String, String> params) {
        String url = ApiConfig.baseUrl + "order/mine/order_detial";
        ResponseHandler responseHandler = new ResponseHandler(603);
        sendRequest(url, responseClass, params, responseHandler, responseHandler);
    }

    /**
     * 描述：查询票数接口
     * 请求类型：post
     */
    public void checkTicket(Class<T> responseClass, Map<String, String> params) {
        String url = ApiConfig.baseUrl + "order/ticket/ticket_check";
        ResponseHandler responseHandler = new ResponseHandler(601);
        sendRequest(url, responseClass, params, responseHandler, responseHandler);
    }

    /**
     * 描述：购票接口
     * 请求类型：post
     */
    public void buyTicket(Class<T> responseClass, Map<String, String> params) {
        String url = ApiConfig.baseUrl + "order/ticket/buy";
        ResponseHandler responseHandler = new ResponseHandler(29);
        sendRequest(url, responseClass, params, responseHandler, responseHandler);
    }

    /**
     * 更新订单ID
     */
    public void updateOrderId(Class<T> responseClass, Map<String, String> params) {
        // Like the other api/v1 endpoints, this one sends its fields as a single JSON "key"
        // parameter.
        String url = ApiConfig.baseUrl + "api/v1/updateOrderId";
        // packParams must run before sendRequest. A token the caller supplied is kept outside the
        // JSON, and if none was given, sendRequest then adds the stored one beside "key".
        packParams(params);
        ResponseHandler responseHandler = new ResponseHandler(36);
        sendRequest(url, responseClass, params, responseHandler, responseHandler);
    }

    /**
     * 描述：改签票接口
     * 请求类型：post
     */
    public void updateTicket(Class<T> responseClass, Map<String, String> params) {
        String url = ApiConfig.baseUrl + "order/ticket/update";
        ResponseHandler responseHandler = new ResponseHandler(37);
        sendRequest(url, responseClass, params, responseHandler, responseHandler);
    }


    /**
     * 获取订单列表信息
     */
    public void fetchMyOrders(Class<T> responseClass, Map<String, String> params) {
        String url = ApiConfig.baseUrl + "api/v1/getMyOrders";
        // Packed into the JSON "key" form before the token check and signing in sendRequest.
        packParams(params);
        ResponseHandler responseHandler = new ResponseHandler(14);
        sendRequest(url, responseClass, params, responseHandler, responseHandler);
    }

    /**
     * 描述：水上活动信息接口
     * 请求类型：post
     */
    public void fetchWaterInfo(Class<T> responseClass, Map<String, String> params) {
        String url = ApiConfig.baseUrl + "order/activity/water_info";
        ResponseHandler responseHandler = new ResponseHandler(701);
        sendRequest(url, responseClass, params, responseHandler, responseHandler);
    }

    public void buyBalance(Class<T> responseClass, Map<String, String> params) {
        String url = ApiConfig.baseUrl + "order/activity/balance_buy";
        ResponseHandler responseHandler = new ResponseHandler(703);
        sendRequest(url, responseClass, params, responseHandler, responseHandler);
    }


    public void fetchOrderTypes(Class<T> responseClass, Map<String, String> params) {
        String url = ApiConfig.baseUrl + "order/mine/get_type_new";
        ResponseHandler responseHandler = new ResponseHandler(61);
        sendRequest(url, responseClass, params, responseHandler, responseHandler);
    }

    /**
     * 获取账号信息
     */
    public void fetchAccount(Class<T> responseClass, Map<String, String> params) {
        String url = ApiConfig.baseUrl + "api/v1/getAccount";
        // Same packing step as the other api/v1 calls; the account reply arrives with code 33.
        packParams(params);
        ResponseHandler responseHandler = new ResponseHandler(33);
        sendRequest(url, responseClass, params, responseHandler, responseHandler);
    }

    /**
     * 获取用户投票的线路
     */
    public void fetchMyVoteLines(Class<T> responseClass, Map<String, String> params) {
        String url = ApiConfig.baseUrl + "api/v1/getMyVoteLines";
        packParams(params);
        ResponseHandler responseHandler = new ResponseHandler(16);
        sendRequest(url, responseClass, params, responseHandler, responseHandler);
    }

    /**
     * 获取用户建议增开的线路
     */
    public void fetchMyAddLines(Class<T> responseClass, Map<String, String> params) {
        String url = ApiConfig.baseUrl + "api/v1/getMyAddLines";
        packParams(params);
        ResponseHandler responseHandler = new ResponseHandler(17);
        sendRequest(url, responseClass, params, responseHandler, responseHandler);
    }

    public void checkAccountPassword(Class<T> responseClass, Map<String, String> params) {
        String url = ApiConfig.baseUrl + "api/v1/checkAccountPassword";
        // The password fields go inside the JSON "key" string, escaped by escapeJson.
        packParams(params);
        ResponseHandler responseHandler = new ResponseHandler(24);
        sendRequest(url, responseClass, params, responseHandler, responseHandler);
    }

    /**
     * 修改登陆密码接口
     */
    public void changeAccountPassword(Class<T> responseClass, Map<String, String> params) {
        String url = ApiConfig.baseUrl + "api/v1/changeAccountPwd";
        packParams(params);
        ResponseHandler responseHandler = new ResponseHandler(34);
        sendRequest(url, responseClass, params, responseHandler, responseHandler);
    }

    /**
     * 提交新的建议增开线路
     */
    public void applyNewLines(Class<T> responseClass, Map<String, String> params) {
        String url = ApiConfig.baseUrl + "api/v1/applyNewLines";
        packParams(params);
        ResponseHandler responseHandler = new ResponseHandler(35);
        sendRequest(url, responseClass, params, responseHandler, responseHandler);
    }

    public void fetchLinkNew(Class<T> responseClass, Map<String, String> params) {
        String url = ApiConfig.baseUrl + "line/link/get_link_new";
        ResponseHandler responseHandler = new ResponseHandler(73);
        sendRequest(url, responseClass, params, responseHandler, responseHandler);
    }

    /**
     * 城市信息接口
     */
    public void fetchCityInfo(Class<T> responseClass, Map<String, String> params) {
        String url = ApiConfig.baseUrl + "home/api/city_info";
        ResponseHandler responseHandler = new ResponseHandler(60);
        sendRequest(url, responseClass, params, responseHandler, responseHandler);
    }

    /**
     * 获取可用优惠券信息
     */
    public void fetchAbleVouchers(Class<T> responseClass, Map<String, String> params) {
        String url = ApiConfig.baseUrl + "users/vouchers/get_able_vouchers";
        ResponseHandler responseHandler = new ResponseHandler(52);
        sendRequest(url, responseClass, params, responseHandler, responseHandler);
    }

    /**
     * 退票接口
     */
    public void refundTicket(Class<T> responseClass, Map<String, String> params) {
        String url = ApiConfig.baseUrl + "order/ticket/refund";
        ResponseHandler responseHandler = new ResponseHandler(47);
        sendRequest(url, responseClass, params, responseHandler, responseHandler);
    }

    /**
     * 近周车票日历
     */
    public void fetchAroundCalendarTickets(Class<T> responseClass, Map<String, String> params) {
        String url = ApiConfig.baseUrl + "line/around/calendar_ticket";
        ResponseHandler responseHandler = new ResponseHandler(54);
        sendRequest(url, responseClass, params, responseHandler, responseHandler);
    }

    /**
     * 近周车票剩余接口
     */
    public void fetchAroundTicketLeft(Class<T> responseClass, Map<String, String> params) {
        String url = ApiConfig.baseUrl + "line/around/ticket_left";
        ResponseHandler responseHandler = new ResponseHandler(55);
        sendRequest(url, responseClass, params, responseHandler, responseHandler);
    }

    /**
     * 城际线路详情接口
     */
    public void fetchIntercityLineInfo(Class<T> responseClass, Map<String, String> params) {
        // Shares its URL with fetchIntercityLineDetail; only the code, 70 here, tells observers
        // which call a reply answers.
        String url = ApiConfig.baseUrl + "line/intercity/line_info";
        ResponseHandler responseHandler = new ResponseHandler(70);
        sendRequest(url, responseClass, params, responseHandler, responseHandler);
    }

    /**
     * 城际搜索接口
     */
    public void searchIntercity(Class<T> responseClass, Map<String, String> params) {
        String url = ApiConfig.baseUrl + "line/intercity/search";
        ResponseHandler responseHandler = new ResponseHandler(72);
        sendRequest(url, responseClass, params, responseHandler, responseHandler);
    }

    /**
     * 描述：余额接口
     * 请求类型：post
     */
    public void fetchBalance(Class<T> responseClass, Map<String, String> params) {
        String url = ApiConfig.baseUrl + "wallet/mine/get_balance";
        ResponseHandler responseHandler = new ResponseHandler(71);
        sendRequest(url, responseClass, params, responseHandler, responseHandler);
    }

    /**
     * 描述：包车配置接口
     * 请求类型：post
     */
    public void fetchCharterConfig(Class<T> responseClass, Map<String, String> params) {
        String url = ApiConfig.baseUrl + "charter/mine/get_config";
        ResponseHandler responseHandler = new ResponseHandler(607);
        sendRequest(url, responseClass, params, responseHandler, responseHandler);
    }

    public void fetchLinkMs(Class<T> responseClass, Map<String, String> params) {
        String url = ApiConfig.baseUrl + "line/link/get_link_ms";
        ResponseHandler responseHandler = new ResponseHandler(613);
        sendRequest(url, responseClass, params, responseHandler, responseHandler);
    }

    /**
     * 描述：添加乘车人接口
     * 请求类型：post
     */
    public void addPassenger(Class<T> responseClass, Map<String, String> params) {
        String url = ApiConfig.baseUrl + "users/passenger/add";
        ResponseHandler responseHandler = new ResponseHandler(615);
        sendRequest(url, responseClass, params, responseHandler, responseHandler);
    }

    /**
     * 描述：更新乘车人接口
     * 请求类型：post
     */
    public void updatePassenger(Class<T> responseClass, Map<String, String> params) {
        String url = ApiConfig.baseUrl + "users/passenger/update";
        ResponseHandler responseHandler = new ResponseHandler(617);
        sendRequest(url, responseClass, params, responseHandler, responseHandler);
    }

    /**
     * 描述：获取乘车人详细信息
     * 请求类型：post
     */
    public void fetchPassenger(Class<T> responseClass, Map<String, String> params) {
        String url = ApiConfig.baseUrl + "users/passenger/get_one";
        ResponseHandler responseHandler = new ResponseHandler(618);
        sendRequest(url, responseClass, params, responseHandler, responseHandler);
    }

    /**
     * 推荐城际线路
     */
    public void fetchRecommendLine(Class<T> responseClass, Map<String, String> params) {
        String url = ApiConfig.baseUrl + "line/intercity/recommend_line";
        ResponseHandler responseHandler = new ResponseHandler(80);
        sendRequest(url, responseClass, params, responseHandler, responseHandler);
    }

    /**
     * 所有城市列表
     */
    public void fetchBusCities(Class<T> responseClass, Map<String, String> params) {
        String url = ApiConfig.baseUrl + "home/city/get_bus_city";
        ResponseHandler responseHandler = new ResponseHandler(82);
        sendRequest(url, responseClass, params, responseHandler, responseHandler);
    }

    /**
     * 获取城际搜索结果
     */
    public void searchIntercityLine(Class<T> responseClass, Map<String, String> params) {
        String url = ApiConfig.baseUrl + "line/intercity/search_line";
        ResponseHandler responseHandler = new ResponseHandler(81);
        sendRequest(url, responseClass, params, responseHandler, responseHandler);
    }

    /**
     * 日历车票接口
     */
    public void fetchIntercityCalendarTickets(Class<T> responseClass, Map<String, String> params) {
        String url = ApiConfig.baseUrl + "line/intercity/calendar_ticket";
        ResponseHandler responseHandler = new ResponseHandler(622);
        sendRequest(url, responseClass, params, responseHandler, responseHandler);
    }

    /**
     * 城际线路上下车站接口
     */
    public void fetchStartStopTime(Class<T> responseClass, Map<String, String> params) {
        String url = ApiConfig.baseUrl + "line/intercity/start_stop_time";
        ResponseHandler responseHandler = new ResponseHandler(83);
        sendRequest(url, responseClass, params, responseHandler, responseHandler);
    }

    /**
     * 城际线路详情接口
     */
    public void fetchIntercityLineDetail(Class<T> responseClass, Map<String, String> params) {
        // Posts to the same URL as fetchIntercityLineInfo but with code 624 instead of 70, so
        // observers can tell which of the two calls a reply belongs to.
        String url = ApiConfig.baseUrl + "line/intercity/line_info";
        ResponseHandler responseHandler = new ResponseHandler(624);
        sendRequest(url, responseClass, params, responseHandler, responseHandler);
    }

    /**
     * 获取线路描述信息
     */
    public void fetchLineDesc(Class<T> responseClass, Map<String, String> params) {
        String url = ApiConfig.baseUrl + "line/intercity/line_desc";
        ResponseHandler responseHandler = new ResponseHandler(625);
        sendRequest(url, responseClass, params, responseHandler, responseHandler);
    }

    /**
     * 取消订单接口
     */
    public void cancelIntercityOrder(Class<T> responseClass, Map<String, String> params) {
        String url = ApiConfig.baseUrl + "order/intercity/cancel_order";
        ResponseHandler responseHandler = new ResponseHandler(629);
        sendRequest(url, responseClass, params, responseHandler, responseHandler);
    }


    private void sendRequest(String url, Class<T> responseClass, Map<String, String> params,
                             Response.Listener<T> listener, Response.ErrorListener errorListener) {
        // A token already in params is kept; otherwise the stored preference is used, and an empty
        // string is used when none is saved.
        if (!params.containsKey("token")) {
            String token = PrefsHelper.getString(MyApplication.getAppContext(), "token", "");
            params.put("token", token);
        }
        // Counted before signing and enqueuing.
        pendingCount.incrementAndGet();
        // The same map is given to ApiRequests.buildSignedParams with the URL and then handed to
        // the request, which copies it into its own sorted map.
        ApiRequests.buildSignedParams(url, params);
        enqueueGsonRequest(url, responseClass, params, listener, errorListener);

    }

    /**
     * Append the common parameters and sort all of the parameters
     */
    public void applyCommonParams(String url, Map<String, String> params) {
        // add the global parameters
        Map<String, String> commonParams = MyApplication.getCommonParams();
        // Common parameters overwrite caller entries that have the same key.
        params.putAll(commonParams);

        // sort params
        TreeMap signedParams = new TreeMap();
        signedParams.putAll(params);
        params.clear();
        params.putAll(signedParams);
    }

    public interface TextCallback {
        public void onResult(String result);

        public void onResult(String result, int type);
    }


    /**
     * Rewrites params in place into the packed form. For {a=1, b=x"y, token=t} it builds
     * {"a":"1","b":"x\"y"} and leaves params as key set to that string plus token=t. Field order
     * follows the map's iteration order, and a null value is written as the text null inside
     * quotes.
     */
    private void packParams(Map<String, String> params) {
        String token = "";
        // The token is taken out first, so it stays a separate form field instead of going into
        // the JSON.
        if (params.containsKey("token")) {
            token = params.get("token");
            params.remove("token");
        }
        StringBuilder paramsString = new StringBuilder();
        Set<String> keySet = params.keySet();
        paramsString.append("{");
        // When only the token was present, nothing is rewritten and the token stays removed;
        // sendRequest then puts the stored token back.
        if (keySet != null && keySet.size() > 0) {
            for (String key : keySet) {
                String value = params.get(key);
                paramsString.append("\"").append(key).append("\"").append(":");
                paramsString.append("\"").append(escapeJson(value)).append("\"").append(",");
            }
            String str = paramsString.toString();
            // Cuts the trailing comma after the last pair before the object is closed.
            paramsString = new StringBuilder(str.substring(0, str.lastIndexOf(",")));
            paramsString.append("}");//这里是老接口的的一个key
            LogUtil.info(TAG,"老接口参数="+paramsString);
            params.clear();
            params.put("key", paramsString.toString());
            // An empty token is not put back, so sendRequest will supply the stored one.
            if (!"".equals(token)) {
                params.put("token", token);
                LogUtil.info(TAG,"params="+params);
            }
        }
    }


    /**
     * Backslashes are doubled before quotes are escaped, because the other order would also double
     * the backslash just added before each quote. For example a"b\c becomes a\"b\\c.
     */
    private static String escapeJson(String s) {
        if (s == null) {
            return null;
        }
        return s.replace("\\", "\\\\").replace("\"", "\\\"");
    }

    /**
     * Each call builds a new POST request tagged with its URL, so queued requests for one URL can
     * be cancelled together by that tag.
     */
    public void enqueueGsonRequest(String url, Class<T> cls, Map<String, String> params,
                                   Response.Listener<T> listener, Response.ErrorListener errListner) {

        if (requestQueue != null) {
            GsonRequest<T> myReq = new GsonRequest<T>(Request.Method.POST, url, cls,
                    params, listener, errListner);
            myReq.setTag(url);
            // Allows a 10-second timeout and one retry. With a multiplier of 1.0, Volley adds the
            // current timeout to itself, so the retry waits up to 20 seconds.
            myReq.setRetryPolicy(new DefaultRetryPolicy(10000, 1, 1.0f));
            requestQueue.add(myReq);
        }

    }

    public void enqueueStringRequest(String url, Response.Listener<String> listener) {
        if (requestQueue != null) {
            // A GET request with no error listener, so failures reach no callback; the listener
            // receives the raw body string.
            StringRequest stringRequest = new StringRequest(url, listener, null);
            stringRequest.setTag(url);
            requestQueue.add(stringRequest);
        }
    }


    /**
     * Iterates while holding the list's own lock, as a synchronized list needs for iteration.
     * References whose observers were collected are skipped but stay in the list.
     */
    private void dispatchResponse(T response, int type) {
        synchronized (observers) {
            for (WeakReference<ResponseObserver<T>> ref : observers) {
                ResponseObserver<T> observer = ref.get();
                if (observer != null) {
                    observer.onData(response, type);
                }
            }
        }
    }

    /**
     * Delivers failures the same way dispatchResponse delivers data, passing the message text
     * built by ErrorMessages.
     */
    private void dispatchError(String response, int type) {
        synchronized (observers) {
            for (WeakReference<ResponseObserver<T>> ref : observers) {
                ResponseObserver<T> observer = ref.get();
                if (observer != null) {
                    observer.onError(response, type);
                }
            }
        }
    }

    /**
     * Ignores null and any observer already registered, compared by identity, so calling this
     * twice doesn't double the callbacks. Only a weak reference is kept, so the caller must hold
     * the observer itself for it to keep receiving.
     */
    public void addObserver(ResponseObserver<T> o) {
        if (o == null)
            return;
        synchronized (observers) {
            for (WeakReference<ResponseObserver<T>> ref : observers) {
                if (ref.get() == o) {
                    return;
                }
            }
            observers.add(new WeakReference<ResponseObserver<T>>(o));
        }
    }

    public interface ResponseObserver<T> {
        // Observers name the data method onData, onResponse or onResult; all three meet here.
        default void onData(T data, int type) { onResponse(data, type); }

        /**
         * Overriding any one of the three data methods is enough; an observer that overrides none
         * of them receives data into the empty onResult.
         */
        default void onResponse(T data, int type) { onResult(data, type); }

        default void onResult(T data, int type) { }

        /**
         * Receives the message text chosen by ErrorMessages, not the Volley error itself.
         */
        void onError(String data, int type);
    }

    /**
     * One instance acts as both success and error listener for a single request and tags whichever
     * outcome arrives with that request's code.
     */
    private class ResponseHandler implements Response.ErrorListener, Response.Listener<T> {

        int code;

        public ResponseHandler(int code) {
            this.code = code;
        }

        @Override
        public void onResponse(T response) {
            LogUtil.error(TAG, "JsonDataListener ", response);
            // Every registered observer gets this object, not only the one that started the call.
            dispatchResponse(response, code);
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            // Resolves the message strings through the application context.
            String message = ErrorMessages.getErrorMessage(error, MyApplication.getAppContext());
            LogUtil.error(TAG, "message error = ", error + "   type = ", code);
            dispatchError(message, code);
        }
    }

}
