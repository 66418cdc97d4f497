/*
 * Turns each server call into an OkHttp POST: a public method names a path, a response class and
 * its fields as name/value pairs, and post or postFiles builds the body from them. signedParams
 * drops pairs whose value is null and collects the rest into a TreeMap sorted by name.
 * buildSignedParams then adds the common params and sign into that same map before any body is
 * built. execute wraps the finished request in a RequestCall on the HttpRequestManager client, and
 * the manager passes the parsed answer to the callback. The class holds no mutable state; IMAGE is
 * its only field.
 */
package com.weldelia.dudubusapk.api;

import com.weldelia.dudubusapk.bean.AccountResponseModel;
import com.weldelia.dudubusapk.bean.ApplyLineResp;
import com.weldelia.dudubusapk.bean.AreaLineModel;
import com.weldelia.dudubusapk.bean.AvailableOrder;
import com.weldelia.dudubusapk.bean.BalanceBuy;
import com.weldelia.dudubusapk.bean.CardCodeVerifyResp;
import com.weldelia.dudubusapk.bean.ChangeLineInfoResp;
import com.weldelia.dudubusapk.bean.CharterPayDetailModel;
import com.weldelia.dudubusapk.bean.CharteredBusModel;
import com.weldelia.dudubusapk.bean.CheckAirportResponseModel;
import com.weldelia.dudubusapk.bean.CityModel;
import com.weldelia.dudubusapk.bean.CommonConfigModel;
import com.weldelia.dudubusapk.bean.CommonObjResp;
import com.weldelia.dudubusapk.bean.CommonResp;
import com.weldelia.dudubusapk.bean.ConsumeListResp;
import com.weldelia.dudubusapk.bean.ContactLineModel;
import com.weldelia.dudubusapk.bean.GeneralContactModel;
import com.weldelia.dudubusapk.bean.HasAvailableTicket;
import com.weldelia.dudubusapk.bean.InterCityBusModel;
import com.weldelia.dudubusapk.bean.InviteData;
import com.weldelia.dudubusapk.bean.LineInfoResp;
import com.weldelia.dudubusapk.bean.LineResponseModel;
import com.weldelia.dudubusapk.bean.LineSearchResultModel;
import com.weldelia.dudubusapk.bean.MessageListResp;
import com.weldelia.dudubusapk.bean.MyCustomLine;
import com.weldelia.dudubusapk.bean.MyTicketCardResp;
import com.weldelia.dudubusapk.bean.NavIconModel;
import com.weldelia.dudubusapk.bean.NearestTicketNewResp;
import com.weldelia.dudubusapk.bean.NewMsgResp;
import com.weldelia.dudubusapk.bean.NewUserModel;
import com.weldelia.dudubusapk.bean.OrderDetailResp;
import com.weldelia.dudubusapk.bean.OrderListModel;
import com.weldelia.dudubusapk.bean.OrderResponseModel;
import com.weldelia.dudubusapk.bean.PopularAreaModel;
import com.weldelia.dudubusapk.bean.SitesInfoModel;
import com.weldelia.dudubusapk.bean.StartPage;
import com.weldelia.dudubusapk.bean.SuggestDetail;
import com.weldelia.dudubusapk.bean.TicketCardResponseModel;
import com.weldelia.dudubusapk.bean.TicketResponseModel;
import com.weldelia.dudubusapk.bean.UnopenLineInfoResp;
import com.weldelia.dudubusapk.bean.UpdateCheck;
import com.weldelia.dudubusapk.bean.UrgentNoticeModel;
import com.weldelia.dudubusapk.bean.UserResponseModel;
import com.weldelia.dudubusapk.bean.VoucherResponseModel;
import com.weldelia.dudubusapk.bean.WHOrderDetailModel;
import com.weldelia.dudubusapk.bean.WHPaySuccessModel;
import com.weldelia.dudubusapk.bean.WHRefundCalendarModel;
import com.weldelia.dudubusapk.bean.WHTicketInfo;
import com.weldelia.dudubusapk.bean.WalletInfoModel;
import com.weldelia.dudubusapk.bean.WithdrawResp;
import com.weldelia.dudubusapk.bean.im.GetGroupNotice;
import com.weldelia.dudubusapk.bean.im.GetGroupUser;
import com.weldelia.dudubusapk.bean.im.LineChatGroup;
import com.weldelia.dudubusapk.bean.im.PublishNotice;
import com.weldelia.dudubusapk.bean.im.QuitGroup;
import com.weldelia.dudubusapk.bean.im.UpdateUserInfo;
import com.weldelia.dudubusapk.bean.im.UserJoinGroups;
import com.weldelia.dudubusapk.handler.ShareResponseHandler;
import com.weldelia.dudubusapk.json.CityBanner;
import com.weldelia.dudubusapk.json.CityNavigation;
import com.weldelia.dudubusapk.config.ApiConfig;
import com.weldelia.dudubusapk.net.GsonRequest;
import com.weldelia.dudubusapk.net.http.api.call.RequestCall;
import com.weldelia.dudubusapk.net.http.api.callback.ResponseCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * The app's server calls. Each one posts its form to ApiConfig.baseUrl + its path, with the common
 * params and the sign added, and hands the answer, parsed into the callback's class, to the
 * callback on the main thread. The paths below are the one place they are named on this side.
 */
public class ApiRequests {

    /**
     * Every uploaded file part is labelled with this one media type, whatever the file's real
     * format, because postFiles uses it for each file it adds.
     */
    private static final MediaType IMAGE = MediaType.parse("image/png");

    /**
     * Adds the common params and the sign to params, as every request sends them.
     */
    public static void buildSignedParams(String url, Map<String, String> params) {
        // The GsonRequest is built with an empty header map and null listeners only to reach
        // signRequest; it is neither queued nor sent here. params must be a mutable map, since the
        // common params and sign are written into it. Being public, this lets other code sign a
        // map the same way the calls below do.
        new GsonRequest<Object>(com.android.volley.Request.Method.POST, url, Object.class,
                new TreeMap<String, String>(), null, null).signRequest(url, params);
    }

    /**
     * keyValues are name, value, name, value...; a null value is left out.
     */
    private static <T> void post(String path, Class<T> responseClass, ResponseCallback<T> callback,
                                 String... keyValues) {
        // The same full url goes to signedParams for signing and to the request, so both see
        // ApiConfig.baseUrl as it stands at this moment. No slash is inserted, so baseUrl must end
        // with one for these slash-less paths to join correctly.
        String url = ApiConfig.baseUrl + path;
        FormBody.Builder body = new FormBody.Builder();
        // Fields are added in the TreeMap's key order, so the form lists them alphabetically,
        // common params and sign included, whatever order the caller wrote them in.
        for (Map.Entry<String, String> entry : signedParams(url, keyValues).entrySet()) {
            body.add(entry.getKey(), entry.getValue());
        }
        // Example: post("users/mine/is_new_user", ..., "user_id", "7") sends user_id=7 plus the
        // common params and sign to baseUrl followed directly by that path.
        execute(new Request.Builder().url(url).post(body.build()).build(), responseClass, callback);
    }

    /**
     * Like post, as multipart: every file goes up in the part fileField.
     */
    private static <T> void postFiles(String path, Class<T> responseClass, ResponseCallback<T> callback,
                                      String fileField, Map<String, File> files, String... keyValues) {
        String url = ApiConfig.baseUrl + path;
        // MultipartBody.FORM makes this a multipart/form-data body, so the text fields and the
        // files travel together in one request.
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // Text parts go first, in sorted key order, and the file parts only after them.
        for (Map.Entry<String, String> entry : signedParams(url, keyValues).entrySet()) {
            body.addFormDataPart(entry.getKey(), entry.getValue());
        }
        // Only the map's values are used; its keys serve to drop duplicate paths. An empty map
        // gives a body with text parts only.
        for (File file : files.values()) {
            // Every file shares the part name fileField and is told apart by file.getName(); two
            // images give two parts under one name. RequestBody.create over a File reads it when
            // the body is written out, so a missing file fails at send time, not here.
            body.addFormDataPart(fileField, file.getName(), RequestBody.create(IMAGE, file));
        }
        execute(new Request.Builder().url(url).post(body.build()).build(), responseClass, callback);
    }

    /**
     * keyValues must hold an even count, name then value; an odd count makes keyValues[i + 1] read
     * past the end and throw. Example: ("user_id", "7", "token", null) yields {user_id=7} before
     * signing, since the null pair is skipped; a value of "" is not null and is kept.
     */
    private static Map<String, String> signedParams(String url, String... keyValues) {
        // A TreeMap keeps keys sorted, so the same fields give the same map order however a caller
        // lists them; a repeated name keeps only its last value.
        Map<String, String> params = new TreeMap<String, String>();
        for (int i = 0; i < keyValues.length; i += 2) {
            if (keyValues[i + 1] != null) {
                params.put(keyValues[i], keyValues[i + 1]);
            }
        }
        // Signing runs after the null filter, so the sign only covers fields that are really sent.
        buildSignedParams(url, params);
        return params;
    }

    private static <T> void execute(Request request, Class<T> responseClass, ResponseCallback<T> callback) {
        // HttpRequestManager is used without an import, so it lives in this same package; its
        // client carries the request, and the manager runs the call with the callback and response
        // class.
        HttpRequestManager manager = HttpRequestManager.getInstance();
        manager.execute(new RequestCall(manager.getClient(), request), callback, responseClass);
    }

    // AUTH
    public static void loginNew(ResponseCallback<UserResponseModel.UserLoginResponse> callback, String phone, String code, String channel) {
        // The response class passed matches the callback's type parameter, so the answer is parsed
        // into exactly what the callback expects; a null channel is left out of the form.
        post("users/login/login_new", UserResponseModel.UserLoginResponse.class, callback,
                "phone", phone, "code", code, "channel", channel);
    }

    public static void sendSmsCode(ResponseCallback<CommonResp> callback, String phone, String type) {
        // No token is sent, so beside the common params and sign the request carries only phone
        // and type; a null type drops that field.
        post("sms/code/send_code", CommonResp.class, callback, "phone", phone, "type", type);
    }

    public static void getUserInfo(ResponseCallback<UserResponseModel.UserResponse> callback, String user_id, String token) {
        // If user_id or token is null the server gets the form without that field rather than an
        // empty value.
        post("users/mine/get_info", UserResponseModel.UserResponse.class, callback,
                "user_id", user_id, "token", token);
    }

    public static void checkCode(ResponseCallback<CommonResp> callback, String phone, String code, String token) {
        // Uses the same phone and code field names as loginNew, adds token, and answers with a
        // plain CommonResp.
        post("sms/code/check_code", CommonResp.class, callback, "phone", phone, "code", code, "token", token);
    }

    /** A non-empty user_head_img is a local image path; it goes up as that file. The caller passes "" for unused. */
    public static void updateUserInfo(ResponseCallback<UpdateUserInfo> callback, String user_id, String user_nick, String home_place,
                                      String company_place, String company_lng, String company_lat, String home_lng, String home_lat,
                                      String unused, String work_on_time, String work_off_time, String user_head_img, String token) {
        // Keyed by the path itself, so at most one file, the head image, is ever put here.
        Map<String, File> files = new LinkedHashMap<String, File>();
        // Both null and "" mean no new image; the map stays empty and the request goes up with
        // text parts only.
        if (user_head_img != null && !"".equals(user_head_img)) {
            files.put(user_head_img, new File(user_head_img));
        }
        // The unused argument is never put into the form, and user_head_img is sent only as the
        // file part, not as a text field. Example: user_head_img "dir/a.png" gives one part named
        // user_head_img with file name a.png.
        postFiles("users/mine/update_info", UpdateUserInfo.class, callback, "user_head_img", files, "user_id", user_id,
                "user_nick", user_nick, "home_place", home_place, "company_place", company_place, "company_lng", company_lng,
                "company_lat", company_lat, "home_lng", home_lng, "home_lat", home_lat, "work_on_time", work_on_time, "work_off_time", work_off_time, "token", token);
    }

    // WALLET
    public static void createRecOrder(ResponseCallback<OrderResponseModel.OrderIdResponse> callback, String user_id, String total, String token) {
        // Same fields and response class as createAliRecOrder; only the path differs,
        // create_wx_order here against create_ali_order there, so the path alone tells the two
        // requests apart.
        post("wallet/recharge/create_wx_order", OrderResponseModel.OrderIdResponse.class, callback,
                "user_id", user_id, "total", total, "token", token);
    }

    public static void createAliRecOrder(ResponseCallback<OrderResponseModel.OrderIdResponse> callback, String user_id, String total, String token) {
        // total is sent as the caller's string; no amount formatting or conversion happens on this
        // side.
        post("wallet/recharge/create_ali_order", OrderResponseModel.OrderIdResponse.class, callback,
                "user_id", user_id, "total", total, "token", token);
    }

    public static void getRechargeConfig(ResponseCallback<AccountResponseModel.RechargeGiftResponse> callback, String user_id, String token) {
        // Unlike getRechargeInfo, this call identifies the user with user_id and token.
        post("wallet/recharge/config", AccountResponseModel.RechargeGiftResponse.class, callback,
                "user_id", user_id, "token", token);
    }

    public static void getRechargeInfo(ResponseCallback<AccountResponseModel.RechargeInfoResponse> callback) {
        // No fields of its own: the form holds only what buildSignedParams adds, so every caller
        // sends the same request.
        post("wallet/recharge/info", AccountResponseModel.RechargeInfoResponse.class, callback);
    }

    public static void balanceBuyOrder(ResponseCallback<OrderResponseModel.AirportOrderUpdateResponse> callback, String user_id, String order_num, String real_pay, String password) {
        // Sends password with no token; real_pay is the caller's string, sent unchanged. Shares
        // its response class with abBuyCharter.
        post("order/activity/balance_buy", OrderResponseModel.AirportOrderUpdateResponse.class, callback,
                "user_id", user_id, "order_num", order_num, "real_pay", real_pay, "password", password);
    }

    public static void balanceBuyTicket(ResponseCallback<BalanceBuy> callback, String order_num, String user_id, String real_pay, String password, String extra_param) {
        // A null extra_param is dropped from the form rather than sent empty; the argument order
        // differs from the form, which is sorted by name anyway.
        post("wallet/pay/balance_buy_ticket", BalanceBuy.class, callback,
                "order_num", order_num, "user_id", user_id, "real_pay", real_pay, "password", password,
                "extra_param", extra_param);
    }

    public static void getBalance(ResponseCallback<AccountResponseModel.BalanceResponse> callback, String user_id) {
        // Only user_id is sent, with no token, so the answer depends on that id and the common
        // params alone.
        post("wallet/mine/get_balance", AccountResponseModel.BalanceResponse.class, callback,
                "user_id", user_id);
    }

    public static void checkAccountPassword(ResponseCallback<AccountResponseModel.AccountResponse> callback, String userID, String token) {
        // The api/v1 calls use camelCase names such as userID, unlike the user_id of the other
        // paths; the names must match the server exactly.
        post("api/v1/checkAccountPassword", AccountResponseModel.AccountResponse.class, callback,
                "userID", userID, "token", token);
    }

    public static void getAccount(ResponseCallback<AccountResponseModel.AccountInfoResponse> callback, String userID, String token) {
        // Same two fields as checkAccountPassword on a different api/v1 path.
        post("api/v1/getAccount", AccountResponseModel.AccountInfoResponse.class, callback,
                "userID", userID, "token", token);
    }

    public static void verifyPayPassword(ResponseCallback<CommonResp> callback, String user_id, String password, String token) {
        // The method name and path differ: this posts to wallet/mine/check_password, with the
        // password as a plain form field beside the sign.
        post("wallet/mine/check_password", CommonResp.class, callback,
                "user_id", user_id, "password", password, "token", token);
    }

    public static void getMyConsume(ResponseCallback<ConsumeListResp> callback, String user_id, String token) {
        // Takes no page argument, so the request carries no paging field.
        post("wallet/mine/consume_list", ConsumeListResp.class, callback, "user_id", user_id, "token", token);
    }

    public static void getWithdrawAmount(ResponseCallback<CommonResp> callback, String user_id, String token) {
        // Parsed as the generic CommonResp rather than a wallet model.
        post("wallet/withdraw/amount", CommonResp.class, callback, "user_id", user_id, "token", token);
    }

    public static void getWalletInfo(ResponseCallback<WalletInfoModel> callback, String user_id, String token) {
        // Sends the same user_id and token pair as getMyConsume and getWithdrawAmount, to its own
        // path.
        post("wallet/mine/wallet_info", WalletInfoModel.class, callback, "user_id", user_id, "token", token);
    }

    public static void withdraw(ResponseCallback<WithdrawResp> callback, String user_id, String real_name, String account, String amount, String token) {
        // amount, account and real_name are passed through as the caller's strings; nothing is
        // checked here, so any validation happens before the call or on the server.
        post("wallet/withdraw/apply", WithdrawResp.class, callback,
                "user_id", user_id, "real_name", real_name, "account", account, "amount", amount,
                "token", token);
    }

    public static void withdrawReason(ResponseCallback<CommonResp> callback, String user_id, String reason, String record_id, String token) {
        // A null reason or record_id drops that field from the form.
        post("wallet/withdraw/reason", CommonResp.class, callback,
                "user_id", user_id, "reason", reason, "record_id", record_id, "token", token);
    }

    // CHARTER
    public static void awxBuyCharter(ResponseCallback<CommonResp> callback, String order_num, String flag, String user_id, String token) {
        // flag is passed as given, and the answer is a plain CommonResp.
        post("charter/pay/wx_update", CommonResp.class, callback,
                "order_num", order_num, "flag", flag, "user_id", user_id, "token", token);
    }

    public static void abBuyCharter(ResponseCallback<OrderResponseModel.AirportOrderUpdateResponse> callback, String order_num, String real_pay, String password, String user_id, String extra_param) {
        // Same response class as balanceBuyOrder, adding extra_param, which a null value drops; no
        // token is sent.
        post("charter/pay/balance", OrderResponseModel.AirportOrderUpdateResponse.class, callback,
                "order_num", order_num, "real_pay", real_pay, "password", password, "user_id", user_id,
                "extra_param", extra_param);
    }

    public static void getCharterDetails(ResponseCallback<CharteredBusModel.CharterOrderDetailResp> callback, String user_id, String order_id, String token) {
        // Keyed by order_id, while awxBuyCharter and abBuyCharter take order_num; the two are
        // different fields.
        post("charter/order/detail", CharteredBusModel.CharterOrderDetailResp.class, callback,
                "user_id", user_id, "order_id", order_id, "token", token);
    }

    public static void newCancelCharterOrder(ResponseCallback<CharteredBusModel.CharterCancelInfoResp> callback, String order_id, String user_id, String token) {
        // Posts to charter/order/cancel_info and parses CharterCancelInfoResp; it does not reach
        // charter/order/cancel, which cancelCharterOrder uses. Its arguments put order_id first.
        post("charter/order/cancel_info", CharteredBusModel.CharterCancelInfoResp.class, callback,
                "order_id", order_id, "user_id", user_id, "token", token);
    }

    public static void cancelCharterOrder(ResponseCallback<OrderResponseModel.CancelOrderResonpse> callback, String user_id, String order_id, String token) {
        // Shares CancelOrderResonpse with cancelOrder and cancelCommuterOrder, though the path and
        // fields differ.
        post("charter/order/cancel", OrderResponseModel.CancelOrderResonpse.class, callback,
                "user_id", user_id, "order_id", order_id, "token", token);
    }

    public static void checkCharterPay(ResponseCallback<OrderResponseModel.CheckCharterPay> callback, String user_id, String order_id, String voucher_type, String voucher_id, String token) {
        // A null voucher_type or voucher_id is left out of the form.
        post("charter/pay/check", OrderResponseModel.CheckCharterPay.class, callback,
                "user_id", user_id, "order_id", order_id, "voucher_type", voucher_type,
                "voucher_id", voucher_id, "token", token);
    }

    public static void checkDistanceNum(ResponseCallback<CommonObjResp> callback, String people_num, String start_lng, String start_lat, String end_lng, String end_lat, String car_types) {
        // Coordinates and people_num go as strings exactly as the caller formats them; no token or
        // user_id is sent.
        post("charter/mine/check_distance", CommonObjResp.class, callback,
                "people_num", people_num, "start_lng", start_lng, "start_lat", start_lat, "end_lng", end_lng,
                "end_lat", end_lat, "car_types", car_types);
    }

    public static void getCarTypes(ResponseCallback<CharteredBusModel.CharteredType> callback, String token) {
        // Sends only token, with no user_id.
        post("charter/mine/get_car_type", CharteredBusModel.CharteredType.class, callback, "token", token);
    }

    public static void getCharterConfig(ResponseCallback<CharteredBusModel.CharteredBusConfig> callback, String charter_type, String start_date, String end_date) {
        // No user fields: charter_type and the two date strings, passed unchanged, are the whole
        // input beside the common params.
        post("charter/mine/get_config", CharteredBusModel.CharteredBusConfig.class, callback,
                "charter_type", charter_type, "start_date", start_date, "end_date", end_date);
    }

    public static void createCharterOrder(ResponseCallback<OrderResponseModel.CharteredOrderSubmit> callback, String user_id, String token, String start_city, String start_address, String start_lng, String start_lat, String end_address, String end_lng, String end_lat, String price_type, String start_date, String end_date, String people_num, String car_number, String customer_name, String user_phone, String remarks, String ticket_start, String service_codes, String start_province, String start_district, String end_province, String end_city, String end_district, String mid_sites, String car_type, String total_price) {
        // Takes 27 field values and sends each under its own name; any null one, such as remarks
        // or mid_sites, is dropped. All are Strings, so swapping two arguments still compiles and
        // sends the values under the wrong names.
        post("charter/order/create", OrderResponseModel.CharteredOrderSubmit.class, callback,
                "user_id", user_id, "token", token, "start_city", start_city, "start_address", start_address,
                "start_lng", start_lng, "start_lat", start_lat, "end_address", end_address,
                "end_lng", end_lng, "end_lat", end_lat, "price_type", price_type, "start_date", start_date,
                "end_date", end_date, "people_num", people_num, "car_number", car_number,
                "customer_name", customer_name, "user_phone", user_phone, "remarks", remarks,
                "ticket_start", ticket_start, "service_codes", service_codes,
                "start_province", start_province, "start_district", start_district,
                "end_province", end_province, "end_city", end_city, "end_district", end_district,
                "mid_sites", mid_sites, "car_type", car_type, "total_price", total_price);
    }

    public static void getCharterPrice(ResponseCallback<CharteredBusModel.CharteredOrderPrice> callback, String price_type, String start_date, String end_date, String mid_sites, String start_lng, String start_lat, String end_lng, String end_lat, String car_type, String service_codes, String token, String user_id, String start_address, String end_address, String people_num, String customer_name, String user_phone, String remarks) {
        // Shares many fields with createCharterOrder but in a different argument order, and sends
        // no start_city, car_number, ticket_start, end_city, province, district or total_price
        // fields.
        post("charter/order/get_price", CharteredBusModel.CharteredOrderPrice.class, callback,
                "price_type", price_type, "start_date", start_date, "end_date", end_date,
                "mid_sites", mid_sites, "start_lng", start_lng, "start_lat", start_lat, "end_lng", end_lng,
                "end_lat", end_lat, "car_type", car_type, "service_codes", service_codes, "token", token,
                "user_id", user_id, "start_address", start_address, "end_address", end_address,
                "people_num", people_num, "customer_name", customer_name, "user_phone", user_phone,
                "remarks", remarks);
    }

    public static void mixedPayCharterFail(ResponseCallback<OrderResponseModel.TicketCharterPayFail> callback, String user_id, String order_num, String token) {
        // Identifies the order by order_num, whereas mixedPayCharter uses order_id.
        post("charter/pay/mixed_fail", OrderResponseModel.TicketCharterPayFail.class, callback,
                "user_id", user_id, "order_num", order_num, "token", token);
    }

    public static void mixedPayCharter(ResponseCallback<OrderResponseModel.TicketCharterPayMode> callback, String user_id, String order_id, String pay_way, String token) {
        // pay_way is sent as given; a null pay_way leaves the field out.
        post("charter/pay/mixed", OrderResponseModel.TicketCharterPayMode.class, callback,
                "user_id", user_id, "order_id", order_id, "pay_way", pay_way, "token", token);
    }

    public static void getCharterPayDetail(ResponseCallback<CharterPayDetailModel> callback, String user_id, String order_id, String token) {
        // Same user_id, order_id and token trio as getCharterDetails, parsed into
        // CharterPayDetailModel instead.
        post("charter/pay/detail", CharterPayDetailModel.class, callback,
                "user_id", user_id, "order_id", order_id, "token", token);
    }

    // ORDER
    public static void updateOrderId(ResponseCallback<OrderResponseModel.OrderIdResponse> callback, String orderNum, String token) {
        // An api/v1 call with camelCase orderNum; it shares OrderIdResponse with the recharge,
        // refund and schedule-order calls.
        post("api/v1/updateOrderId", OrderResponseModel.OrderIdResponse.class, callback,
                "orderNum", orderNum, "token", token);
    }

    public static void updateTicketOrder(ResponseCallback<OrderResponseModel.OrderByTicketCardUpdate> callback, String line_id, String order_num, String pay_type, String token, String flag, String total_price) {
        // Like updateCommuterOrder but on order/ticket/update and with total_price added; both
        // parse into OrderByTicketCardUpdate.
        post("order/ticket/update", OrderResponseModel.OrderByTicketCardUpdate.class, callback,
                "line_id", line_id, "order_num", order_num, "pay_type", pay_type, "token", token,
                "flag", flag, "total_price", total_price);
    }

    public static void updateCommuterOrder(ResponseCallback<OrderResponseModel.OrderByTicketCardUpdate> callback, String line_id, String order_num, String pay_type, String token, String flag) {
        post("order/card/update", OrderResponseModel.OrderByTicketCardUpdate.class, callback,
                "line_id", line_id, "order_num", order_num, "pay_type", pay_type, "token", token,
                "flag", flag);
    }

    public static void cancelOrder(ResponseCallback<OrderResponseModel.CancelOrderResonpse> callback, String order_num, String user_id, String line_type, String token) {
        // line_type goes with order_num, so one path serves several line types;
        // cancelCommuterOrder sends the identical form to the same path.
        post("order/mine/cancel_order", OrderResponseModel.CancelOrderResonpse.class, callback,
                "order_num", order_num, "user_id", user_id, "line_type", line_type, "token", token);
    }

    public static void getOrderTypes(ResponseCallback<OrderResponseModel.OrderTypeV2Response> callback, String key, String token, String order_type, String user_id) {
        // key is passed through as given; a null key is left out.
        post("order/mine/get_type_new", OrderResponseModel.OrderTypeV2Response.class, callback,
                "key", key, "token", token, "order_type", order_type, "user_id", user_id);
    }

    public static void getMyCard(ResponseCallback<MyTicketCardResp> callback, String user_id, String card_type, String page) {
        // page is a String here, unlike the int pages of getOrderList and getLinesList, so a null
        // page drops the paging field.
        post("order/card/my_cards", MyTicketCardResp.class, callback,
                "user_id", user_id, "card_type", card_type, "page", page);
    }

    public static void refundTicket(ResponseCallback<OrderResponseModel.OrderIdResponse> callback, String order_id, String user_id, String refund_way, String token) {
        // One order_id per call, while refundTicketNew sends order_ids to order/card/refund;
        // refund_way goes as given.
        post("order/ticket/refund", OrderResponseModel.OrderIdResponse.class, callback,
                "order_id", order_id, "user_id", user_id, "refund_way", refund_way, "token", token);
    }

    public static void getRefundWay(ResponseCallback<TicketResponseModel.RefundWayResponse> callback, String user_id, String order_id, String token) {
        // Takes user_id before order_id, unlike refundTicket, though the form order is the same
        // once sorted.
        post("order/ticket/refund_way", TicketResponseModel.RefundWayResponse.class, callback,
                "user_id", user_id, "order_id", order_id, "token", token);
    }

    public static void refundTicketNew(ResponseCallback<OrderResponseModel.OrderIdResponse> callback, String user_id, String order_ids, String refund_way, String token) {
        // order_ids is a single string, so combining several ids into it is left to the caller;
        // the answer shares OrderIdResponse with refundTicket.
        post("order/card/refund", OrderResponseModel.OrderIdResponse.class, callback,
                "user_id", user_id, "order_ids", order_ids, "refund_way", refund_way, "token", token);
    }

    public static void getCancelCalendar(ResponseCallback<WHRefundCalendarModel> callback, String user_id, String order_num, String token) {
        // The path is order/card/refund_calendar, and the order is named by order_num, not
        // order_id.
        post("order/card/refund_calendar", WHRefundCalendarModel.class, callback,
                "user_id", user_id, "order_num", order_num, "token", token);
    }

    public static void getWHOrderList(ResponseCallback<OrderListModel> callback, String user_id, String pay_flag, String page, String device_id, String token) {
        // Builds the same request as getCommuteOrders: same path, fields and response class, with
        // pay_flag and page as Strings.
        post("order/card/order_list", OrderListModel.class, callback,
                "user_id", user_id, "pay_flag", pay_flag, "page", page, "device_id", device_id,
                "token", token);
    }

    public static void getOrderList(ResponseCallback<OrderResponseModel.OrderResponseV2> callback, String user_id, int pay_flag, int line_type, String token, int page) {
        // The three ints go through String.valueOf and so are always sent, even 0; pay_flag 1,
        // line_type 2, page 1 send "1", "2", "1". getOrdersV2 uses this path with order_type in
        // place of line_type.
        post("order/mine/order_list", OrderResponseModel.OrderResponseV2.class, callback,
                "user_id", user_id, "pay_flag", String.valueOf(pay_flag),
                "line_type", String.valueOf(line_type), "token", token, "page", String.valueOf(page));
    }

    public static void cancelCommuterOrder(ResponseCallback<OrderResponseModel.CancelOrderResonpse> callback, String order_num, String user_id, String line_type, String token) {
        // Same path, fields and response class as cancelOrder; the two calls are identical on the
        // wire.
        post("order/mine/cancel_order", OrderResponseModel.CancelOrderResonpse.class, callback,
                "order_num", order_num, "user_id", user_id, "line_type", line_type, "token", token);
    }

    public static void getAvailableOrder(ResponseCallback<AvailableOrder> callback, String user_id, String from_site_id, String to_site_id, String line_id, String line_type) {
        // No token: the request carries user_id, the two site ids, line_id and line_type only.
        post("order/check/available_order", AvailableOrder.class, callback,
                "user_id", user_id, "from_site_id", from_site_id, "to_site_id", to_site_id,
                "line_id", line_id, "line_type", line_type);
    }

    public static void checkCommuterTicket(ResponseCallback<TicketCardResponseModel.TicketCardCheck> callback, String user_id, String line_id, String order_id, String token, String order_type, String use_num, String from_site_id, String to_site_id) {
        // use_num and order_type go as strings from the caller; a null site id drops that field
        // rather than sending an empty one.
        post("order/check/check_ticket", TicketCardResponseModel.TicketCardCheck.class, callback,
                "user_id", user_id, "line_id", line_id, "order_id", order_id, "token", token,
                "order_type", order_type, "use_num", use_num, "from_site_id", from_site_id,
                "to_site_id", to_site_id);
    }

    public static void getBuySuccessInfo(ResponseCallback<WHPaySuccessModel> callback, String user_id, String line_id, String from_site_id, String to_site_id, String code) {
        // code is sent as given; the path sits under order/ticket but the answer is parsed as
        // WHPaySuccessModel.
        post("order/ticket/buy_success", WHPaySuccessModel.class, callback,
                "user_id", user_id, "line_id", line_id, "from_site_id", from_site_id,
                "to_site_id", to_site_id, "code", code);
    }

    public static void hasAvailableTicket(ResponseCallback<HasAvailableTicket> callback, String user_id) {
        // Sends user_id alone; if it is null the form carries only the common params and sign.
        post("order/check/has_ticket", HasAvailableTicket.class, callback, "user_id", user_id);
    }

    public static void buyCommuterTicket(ResponseCallback<OrderResponseModel.OrderBuyTicket> callback, String user_id, String line_id, String from_site_id, String to_site_id, String card_id, String card_line_id, String voucher_id, String pay_mode) {
        // card_id, card_line_id and voucher_id are each omitted when null, so one call shape
        // covers requests with or without them.
        post("order/card/buy", OrderResponseModel.OrderBuyTicket.class, callback,
                "user_id", user_id, "line_id", line_id, "from_site_id", from_site_id,
                "to_site_id", to_site_id, "card_id", card_id, "card_line_id", card_line_id,
                "voucher_id", voucher_id, "pay_mode", pay_mode);
    }

    public static void getOrderDetail(ResponseCallback<OrderDetailResp> callback, String user_id, String order_id, String token) {
        // Keyed by order_id and parsed as OrderDetailResp, whereas getOrderDetailV3 takes
        // order_num and another path and model.
        post("order/mine/order_detial", OrderDetailResp.class, callback,
                "user_id", user_id, "order_id", order_id, "token", token);
    }

    public static void getOrderDetailV3(ResponseCallback<WHOrderDetailModel> callback, String user_id, String order_num, String token) {
        post("order/mine/order_detail_v3", WHOrderDetailModel.class, callback,
                "user_id", user_id, "order_num", order_num, "token", token);
    }

    public static void updateCommuterPayMode(ResponseCallback<OrderResponseModel.TicketUpdatePayMode> callback, String user_id, String order_num, String pay_mode, String token) {
        // Identical form to updateTicketPayMode; only the path differs, order/card here against
        // order/ticket there.
        post("order/card/update_pay_mode", OrderResponseModel.TicketUpdatePayMode.class, callback,
                "user_id", user_id, "order_num", order_num, "pay_mode", pay_mode, "token", token);
    }

    public static void updateTicketPayMode(ResponseCallback<OrderResponseModel.TicketUpdatePayMode> callback, String user_id, String order_num, String pay_mode, String token) {
        post("order/ticket/update_pay_mode", OrderResponseModel.TicketUpdatePayMode.class, callback,
                "user_id", user_id, "order_num", order_num, "pay_mode", pay_mode, "token", token);
    }

    public static void getTicketPayDetail(ResponseCallback<OrderResponseModel.TicketPayDetail> callback, String user_id, String order_num, String token) {
        // Keyed by order_num, unlike getCharterPayDetail, which takes order_id.
        post("order/ticket/pay_detail", OrderResponseModel.TicketPayDetail.class, callback,
                "user_id", user_id, "order_num", order_num, "token", token);
    }

    public static void buyTicket(ResponseCallback<OrderResponseModel.AirportOrderResponse> callback, String user_id, String line_id, String ticket_num, String child_num, String site_name, String date, String identify, String staff_num, String order_num, String order_type, String token, String from_site_id, String to_site_id, String pay_mode) {
        // Fourteen string fields, each left out when null; ticket_num and child_num are counts
        // kept as strings, so the caller formats them.
        post("order/ticket/buy", OrderResponseModel.AirportOrderResponse.class, callback,
                "user_id", user_id, "line_id", line_id, "ticket_num", ticket_num, "child_num", child_num,
                "site_name", site_name, "date", date, "identify", identify, "staff_num", staff_num,
                "order_num", order_num, "order_type", order_type, "token", token,
                "from_site_id", from_site_id, "to_site_id", to_site_id, "pay_mode", pay_mode);
    }

    public static void checkNoPayCommuterOrder(ResponseCallback<OrderResponseModel.CheckHasPayOrder> callback, String user_id, String line_id, String dates, String token) {
        // Same path as checkHasPayOrder, which sends only user_id and token; this one adds line_id
        // and dates. Both parse into CheckHasPayOrder.
        post("order/card/check_no_pay", OrderResponseModel.CheckHasPayOrder.class, callback,
                "user_id", user_id, "line_id", line_id, "dates", dates, "token", token);
    }

    public static void getOrderListItem(ResponseCallback<OrderResponseModel.OrderCommonSingle> callback, String user_id, String order_num, String order_type, String token) {
        // order_type is a String here, while getOrdersV2 takes it as an int.
        post("order/mine/order_item", OrderResponseModel.OrderCommonSingle.class, callback,
                "user_id", user_id, "order_num", order_num, "order_type", order_type, "token", token);
    }

    public static void getOrdersV2(ResponseCallback<OrderResponseModel.OrderResponseV2> callback, String user_id, int pay_flag, int order_type, String token, int page) {
        // order_type is sent where getOrderList sends line_type; both post to
        // order/mine/order_list and parse OrderResponseV2. The ints are always present, so page 0
        // sends "0".
        post("order/mine/order_list", OrderResponseModel.OrderResponseV2.class, callback,
                "user_id", user_id, "pay_flag", String.valueOf(pay_flag),
                "order_type", String.valueOf(order_type), "token", token, "page", String.valueOf(page));
    }

    public static void getCommuteOrders(ResponseCallback<OrderListModel> callback, String user_id, String pay_flag, String page, String device_id, String token) {
        // Builds the identical request to getWHOrderList.
        post("order/card/order_list", OrderListModel.class, callback,
                "user_id", user_id, "pay_flag", pay_flag, "page", page, "device_id", device_id,
                "token", token);
    }

    public static void getNearOrder(ResponseCallback<TicketCardResponseModel.NearTicketCard> callback, String user_id, String line_type, String line_id) {
        // No token is sent.
        post("order/check/near_order", TicketCardResponseModel.NearTicketCard.class, callback,
                "user_id", user_id, "line_type", line_type, "line_id", line_id);
    }

    public static void autoCheckCard(ResponseCallback<TicketCardResponseModel.TicketCardAutoCheck> callback, String user_id, String id, String count, String token, String lng, String lat) {
        // lng and lat are passed as the caller's strings; null ones simply leave the position out
        // of the form.
        post("order/check/auto_check", TicketCardResponseModel.TicketCardAutoCheck.class, callback,
                "user_id", user_id, "id", id, "count", count, "token", token, "lng", lng, "lat", lat);
    }

    public static void verifyCardCode(ResponseCallback<CardCodeVerifyResp> callback, String user_id, String person_num, String lng, String lat, String command, String ticket_type, String token) {
        // command, person_num, lng and lat are all Strings, so their format is fixed by the
        // caller.
        post("order/check/verify_code", CardCodeVerifyResp.class, callback,
                "user_id", user_id, "person_num", person_num, "lng", lng, "lat", lat, "command", command,
                "ticket_type", ticket_type, "token", token);
    }

    public static void getNearTicket(ResponseCallback<NearestTicketNewResp> callback, String user_id, String type, String token) {
        post("order/check/near_ticket", NearestTicketNewResp.class, callback,
                "user_id", user_id, "type", type, "token", token);
    }

    // HOME
    public static void markMessageRead(ResponseCallback<LineResponseModel.LineCommonResponse> callback, String user_id, String msg_id, String token) {
        // Parsed as LineResponseModel.LineCommonResponse even though the path is under
        // users/message.
        post("users/message/read", LineResponseModel.LineCommonResponse.class, callback,
                "user_id", user_id, "msg_id", msg_id, "token", token);
    }

    public static void getMessageList(ResponseCallback<MessageListResp> callback, String user_id, String token) {
        // No page field: the list request carries only user_id and token.
        post("users/message/list", MessageListResp.class, callback, "user_id", user_id, "token", token);
    }

    public static void getServerTime(ResponseCallback<CommonResp> callback) {
        // No fields; getServerTimeData posts the same empty form to this path and only parses it
        // into another model.
        post("home/api/server_time", CommonResp.class, callback);
    }

    public static void getBanner(ResponseCallback<CityBanner> callback, String city, String type) {
        // city and type are the only inputs, with no user fields.
        post("home/banner/get_banner", CityBanner.class, callback, "city", city, "type", type);
    }

    public static void getCityInfo(ResponseCallback<LineResponseModel.CityResponse> callback, String type) {
        post("home/api/city_info", LineResponseModel.CityResponse.class, callback, "type", type);
    }

    public static void getSuggestDetail(ResponseCallback<SuggestDetail> callback, String user_id, String suggest_pid) {
        // suggest_pid is the same field that reportSuggest and settleSuggest send.
        post("users/suggest/detail", SuggestDetail.class, callback,
                "user_id", user_id, "suggest_pid", suggest_pid);
    }

    public static void settleSuggest(ResponseCallback<CommonResp> callback, String user_id, String suggest_pid) {
        // No token is sent, only user_id and suggest_pid.
        post("users/suggest/settle", CommonResp.class, callback,
                "user_id", user_id, "suggest_pid", suggest_pid);
    }

    public static void checkUpdate(ResponseCallback<UpdateCheck> callback, String version_code) {
        // version_code is a String, so the caller turns the version number into text; a null drops
        // it and the server sees no version.
        post("home/api/check_update", UpdateCheck.class, callback, "version_code", version_code);
    }

    public static void getStartPage(ResponseCallback<StartPage> callback) {
        // No fields beyond the common params and sign.
        post("home/api/start_page", StartPage.class, callback);
    }

    public static void getBasicIcon(ResponseCallback<CommonConfigModel.BasicIcon> callback, String user_id) {
        post("home/api/basic_icon", CommonConfigModel.BasicIcon.class, callback, "user_id", user_id);
    }

    /** Each image path goes up as one file in the part fileField. */
    public static void reportSuggest(ResponseCallback<CommonResp> callback, String suggest_ext, String fileField, String suggest_pid,
                                     ArrayList<String> imagePaths, String user_id, String suggest_id, String content, String token) {
        // Keyed by path in a LinkedHashMap: files keep the list's order, and a path listed twice
        // goes up once. A null imagePaths throws in the loop; an empty list sends text fields
        // only.
        Map<String, File> files = new LinkedHashMap<String, File>();
        for (String path : imagePaths) {
            files.put(path, new File(path));
        }
        // Unlike updateUserInfo, the file part name comes from the caller as fileField; the image
        // paths are not sent as text.
        postFiles("users/suggest/report", CommonResp.class, callback, fileField, files, "suggest_ext", suggest_ext,
                "suggest_pid", suggest_pid, "user_id", user_id, "suggest_id", suggest_id, "content", content, "token", token);
    }

    public static void getUrgentMessage(ResponseCallback<UrgentNoticeModel> callback, String type, String line_id, String user_id, String city) {
        // Any null among type, line_id, user_id and city is left out of the form.
        post("home/notice/urgent_notice", UrgentNoticeModel.class, callback,
                "type", type, "line_id", line_id, "user_id", user_id, "city", city);
    }

    public static void detectMessage(ResponseCallback<NewMsgResp> callback, String user_id, String city, String type, String token) {
        post("users/message/detect", NewMsgResp.class, callback,
                "user_id", user_id, "city", city, "type", type, "token", token);
    }

    public static void getMessageNotice(ResponseCallback<VoucherResponseModel.RedPointResponse> callback, String user_id, String token) {
        post("users/message/red_point", VoucherResponseModel.RedPointResponse.class, callback,
                "user_id", user_id, "token", token);
    }

    public static void getNavIcon(ResponseCallback<NavIconModel> callback, String city) {
        // Like getPopularArea and canBusQuery, this sends the city string alone, with no user
        // fields.
        post("home/api/nav_icon", NavIconModel.class, callback, "city", city);
    }

    public static void getPopularArea(ResponseCallback<PopularAreaModel> callback, String city) {
        post("home/api/popular_area", PopularAreaModel.class, callback, "city", city);
    }

    public static void isNewIndexUser(ResponseCallback<NewUserModel> callback, String user_id) {
        post("users/mine/is_new_user", NewUserModel.class, callback, "user_id", user_id);
    }

    public static void canBusQuery(ResponseCallback<CityModel> callback, String city) {
        post("home/city/can_bus_query", CityModel.class, callback, "city", city);
    }

    // VOUCHER
    public static void getAbleVouchers(ResponseCallback<VoucherResponseModel.AvailableVouchersResponse> callback, String user_id, String pay_price, String type) {
        // pay_price is sent as text, as formatted by the caller.
        post("users/vouchers/get_able_vouchers", VoucherResponseModel.AvailableVouchersResponse.class, callback,
                "user_id", user_id, "pay_price", pay_price, "type", type);
    }

    public static void getCompanyVoucher(ResponseCallback<VoucherResponseModel.EnterpriseCodeResponse> callback, String code, String price, String token) {
        // No user_id: code, price and token are the whole request.
        post("users/vouchers/enterprise_code", VoucherResponseModel.EnterpriseCodeResponse.class, callback,
                "code", code, "price", price, "token", token);
    }

    public static void exchangeVoucher(ResponseCallback<VoucherResponseModel.CheckKEYRespV2> callback, String user_id, String code, String token) {
        post("users/vouchers/exchange", VoucherResponseModel.CheckKEYRespV2.class, callback,
                "user_id", user_id, "code", code, "token", token);
    }

    public static void getMyVouchers(ResponseCallback<VoucherResponseModel.MyVouchersResponse> callback, String user_id, String type, String token) {
        post("users/vouchers/my_vouchers", VoucherResponseModel.MyVouchersResponse.class, callback,
                "user_id", user_id, "type", type, "token", token);
    }

    // SHARE
    public static void getInviteData(ResponseCallback<InviteData> callback, String user_id) {
        post("users/invite/get_data", InviteData.class, callback, "user_id", user_id);
    }

    public static void getLinkNewByUser(ResponseCallback<ShareResponseHandler.ShareResponse> callback, String line_id, String city_name, String type, String user_id) {
        // One of three calls to line/link/get_link_new: this one sends city_name and user_id,
        // getLinkNewByCity drops user_id, and getLinkNew drops city_name as well.
        post("line/link/get_link_new", ShareResponseHandler.ShareResponse.class, callback,
                "line_id", line_id, "city_name", city_name, "type", type, "user_id", user_id);
    }

    public static void getLinkNewByCity(ResponseCallback<ShareResponseHandler.ShareResponse> callback, String line_id, String city_name, String type) {
        // Equal to getLinkNewByUser called with a null user_id, since null values are dropped from
        // the form.
        post("line/link/get_link_new", ShareResponseHandler.ShareResponse.class, callback,
                "line_id", line_id, "city_name", city_name, "type", type);
    }

    public static void getLinkNew(ResponseCallback<ShareResponseHandler.ShareResponse> callback, String line_id, String type) {
        post("line/link/get_link_new", ShareResponseHandler.ShareResponse.class, callback,
                "line_id", line_id, "type", type);
    }

    public static void giveHongBao(ResponseCallback<ShareResponseHandler.ShareResponse> callback, String user_id, String line_id, String type) {
        // Shares ShareResponse with the get_link_new calls, so one callback type serves all four.
        post("line/link/give_hongbao", ShareResponseHandler.ShareResponse.class, callback,
                "user_id", user_id, "line_id", line_id, "type", type);
    }

    // AIRPORT
    public static void checkAirportCoupon(ResponseCallback<CheckAirportResponseModel> callback, String staff_num) {
        // staff_num alone, with no user_id or token.
        post("order/coupon/check_airport_coupon", CheckAirportResponseModel.class, callback,
                "staff_num", staff_num);
    }

    public static void getLineList(ResponseCallback<LineResponseModel.LineResponse> callback, int type, int page_size, String user_id, String city, int page_step, int page_offset) {
        // The four ints go through String.valueOf and are always sent; page_size 10, page_step 1,
        // page_offset 0 send "10", "1", "0".
        post("line/airport/line_list", LineResponseModel.LineResponse.class, callback,
                "type", String.valueOf(type), "page_size", String.valueOf(page_size), "user_id", user_id,
                "city", city, "page_step", String.valueOf(page_step),
                "page_offset", String.valueOf(page_offset));
    }

    // LINE
    public static void getChangeLine(ResponseCallback<ChangeLineInfoResp> callback, String user_id, int tab, String token) {
        // tab is an int, so it is always sent, even 0.
        post("line/change/change_line", ChangeLineInfoResp.class, callback,
                "user_id", user_id, "tab", String.valueOf(tab), "token", token);
    }

    public static void getChargerInfo(ResponseCallback<LineInfoResp.InfoCharger> callback, String line_id) {
        post("line/commute/charger_info", LineInfoResp.InfoCharger.class, callback, "line_id", line_id);
    }

    public static void getUnopenLineInfo(ResponseCallback<UnopenLineInfoResp> callback, String user_id, String line_id, String type) {
        // Same fields and model as the four-argument getBasicInfo, on line_info instead of
        // basic_info.
        post("line/unopen/line_info", UnopenLineInfoResp.class, callback,
                "user_id", user_id, "line_id", line_id, "type", type);
    }

    public static void addLine(ResponseCallback<LineResponseModel.AddLineResponse> callback, String start_lng, String start_lat, String start_name, String end_lng, String end_lat, String end_name, String user_id, String city, String start_time, String end_time) {
        // Start and end are each a lng, lat and name triple sent as text; start_time and end_time
        // go as the caller formats them.
        post("line/custom/add_line", LineResponseModel.AddLineResponse.class, callback,
                "start_lng", start_lng, "start_lat", start_lat, "start_name", start_name, "end_lng", end_lng,
                "end_lat", end_lat, "end_name", end_name, "user_id", user_id, "city", city,
                "start_time", start_time, "end_time", end_time);
    }

    public static void similarLine(ResponseCallback<LineResponseModel.SimilarLineResponse> callback, String user_id, String start_lng, String start_lat, String start_name, String end_lng, String end_lat, String end_name, String city) {
        // Takes the same start and end triples as addLine but no times, and puts user_id first;
        // sorting makes the form order the same anyway.
        post("line/custom/similar_line", LineResponseModel.SimilarLineResponse.class, callback,
                "user_id", user_id, "start_lng", start_lng, "start_lat", start_lat, "start_name", start_name,
                "end_lng", end_lng, "end_lat", end_lat, "end_name", end_name, "city", city);
    }

    public static void searchNewLine(ResponseCallback<LineSearchResultModel> callback, String start_lng, String start_lat, String start_name, String start_detail, String end_lng, String end_lat, String end_name, String end_detail, String user_id, String city) {
        // Adds start_detail and end_detail to the triples that addLine sends.
        post("line/search/search_line", LineSearchResultModel.class, callback,
                "start_lng", start_lng, "start_lat", start_lat, "start_name", start_name,
                "start_detail", start_detail, "end_lng", end_lng, "end_lat", end_lat, "end_name", end_name,
                "end_detail", end_detail, "user_id", user_id, "city", city);
    }

    public static void getAreaLine(ResponseCallback<AreaLineModel> callback, String coordinate, String radius, String line_type) {
        // coordinate and radius each go as one string, formatted by the caller.
        post("line/search/area_line", AreaLineModel.class, callback,
                "coordinate", coordinate, "radius", radius, "line_type", line_type);
    }

    public static void getLinesList(ResponseCallback<LineResponseModel.SuggestLineListResponse> callback, String user_id, int type, int page) {
        // type and page are ints and always sent; page 1 sends "1".
        post("line/custom/line_list", LineResponseModel.SuggestLineListResponse.class, callback,
                "user_id", user_id, "type", String.valueOf(type), "page", String.valueOf(page));
    }

    public static void getCustomLines(ResponseCallback<MyCustomLine> callback, String user_id, int page) {
        post("line/custom/my_lines", MyCustomLine.class, callback,
                "user_id", user_id, "page", String.valueOf(page));
    }

    public static void applyLine(ResponseCallback<ApplyLineResp> callback, String user_id, String line_id) {
        post("line/custom/apply", ApplyLineResp.class, callback, "user_id", user_id, "line_id", line_id);
    }

    /** is_charter: the id is a charter order id, not a line id. */
    public static void getBusLocation(ResponseCallback<LineResponseModel.LocationResponse> callback, String line_id, boolean is_charter) {
        // is_charter true sends "1", false sends "0"; the field is always present, unlike a
        // nullable string.
        post("line/bus/location", LineResponseModel.LocationResponse.class, callback, "line_id", line_id,
                "is_charter", is_charter ? "1" : "0");
    }

    public static void getStationMap(ResponseCallback<LineResponseModel.StationMapResponse> callback, String line_id) {
        post("line/commute/station_map", LineResponseModel.StationMapResponse.class, callback,
                "line_id", line_id);
    }

    public static void getCardChangeLines(ResponseCallback<LineInfoResp.ChangeLine> callback, String user_id, String card_id, String line_id) {
        post("line/change/card_change_lines", LineInfoResp.ChangeLine.class, callback,
                "user_id", user_id, "card_id", card_id, "line_id", line_id);
    }

    public static void getBasicInfo(ResponseCallback<UnopenLineInfoResp> callback, String user_id, String line_id, String type) {
        // This four-argument getBasicInfo sends type and parses UnopenLineInfoResp; the
        // three-argument overload further down posts to the same path without type and parses
        // BasicInfoResponse.
        post("line/unopen/basic_info", UnopenLineInfoResp.class, callback,
                "user_id", user_id, "line_id", line_id, "type", type);
    }

    public static void getCardLine(ResponseCallback<ContactLineModel> callback, String card_id, String line_type, String line_id) {
        post("line/commute/card_line", ContactLineModel.class, callback,
                "card_id", card_id, "line_type", line_type, "line_id", line_id);
    }

    public static void getCommuterTicketInfo(ResponseCallback<WHTicketInfo> callback, String line_id) {
        post("line/commute/card_info", WHTicketInfo.class, callback, "line_id", line_id);
    }

    public static void getLineCard(ResponseCallback<TicketCardResponseModel.TicketCardBuy> callback, String user_id, String line_id) {
        post("line/commute/line_card", TicketCardResponseModel.TicketCardBuy.class, callback,
                "user_id", user_id, "line_id", line_id);
    }

    public static void getTicketInfo(ResponseCallback<LineResponseModel.BusTicketInfoResponse> callback, String user_id, String line_id) {
        post("line/commute/ticket_info", LineResponseModel.BusTicketInfoResponse.class, callback,
                "user_id", user_id, "line_id", line_id);
    }

    public static void getLineInfo(ResponseCallback<LineInfoResp> callback, String line_id, String user_id, String from_site_id, String to_site_id, String type) {
        // A null from_site_id or to_site_id drops that field.
        post("line/commute/line_info", LineInfoResp.class, callback,
                "line_id", line_id, "user_id", user_id, "from_site_id", from_site_id,
                "to_site_id", to_site_id, "type", type);
    }

    public static void recommendLine(ResponseCallback<LineResponseModel.WorkAndHomeLineDetailResponse> callback, String user_id, String lng, String lat, String city_match) {
        // city_match is sent as given, beside the lng and lat strings.
        post("line/commute/recommend", LineResponseModel.WorkAndHomeLineDetailResponse.class, callback,
                "user_id", user_id, "lng", lng, "lat", lat, "city_match", city_match);
    }

    public static void getChangeLineInfo(ResponseCallback<LineInfoResp.ChangeLineInfo> callback, String user_id, String use_date, String id) {
        // id is sent under the bare name id, not line_id or card_id.
        post("line/change/change_line_info", LineInfoResp.ChangeLineInfo.class, callback,
                "user_id", user_id, "use_date", use_date, "id", id);
    }

    public static void getLineSites(ResponseCallback<SitesInfoModel> callback, String line_id) {
        post("line/commute/line_sites", SitesInfoModel.class, callback, "line_id", line_id);
    }

    // INTERCITY
    public static void getAreaList(ResponseCallback<InterCityBusModel.InterIntercityArea> callback, String city_id) {
        // Sends city_id, not the city name that the other home/city calls send.
        post("home/city/get_area", InterCityBusModel.InterIntercityArea.class, callback, "city_id", city_id);
    }

    public static void createIntercityOrder(ResponseCallback<InterCityBusModel.InterCityCreateOrder> callback, String user_id, String line_id, String line_type, String schedule_id, String from_site_id, String to_site_id, String date, String custom_id, String name, String phone_number, String identity_card, String insurance_id, String voucher_id, String token, String from_style, String to_style, String bus_type) {
        // Seventeen string fields; name, phone_number and identity_card go as plain form fields,
        // and a null insurance_id or voucher_id drops that field.
        post("order/intercity/create_order", InterCityBusModel.InterCityCreateOrder.class, callback,
                "user_id", user_id, "line_id", line_id, "line_type", line_type, "schedule_id", schedule_id,
                "from_site_id", from_site_id, "to_site_id", to_site_id, "date", date, "custom_id", custom_id,
                "name", name, "phone_number", phone_number, "identity_card", identity_card,
                "insurance_id", insurance_id, "voucher_id", voucher_id, "token", token,
                "from_style", from_style, "to_style", to_style, "bus_type", bus_type);
    }

    public static void getCalendarTicket(ResponseCallback<InterCityBusModel.InterCityCalendar> callback, String month) {
        // month is the only field, in whatever text format the caller gives.
        post("line/intercity/calendar_ticket", InterCityBusModel.InterCityCalendar.class, callback,
                "month", month);
    }

    public static void getHotCities(ResponseCallback<InterCityBusModel.InterCityHotCity> callback) {
        // This and getCityList send no fields of their own and differ only by path and model.
        post("home/city/get_bus_hot_city", InterCityBusModel.InterCityHotCity.class, callback);
    }

    public static void getCityList(ResponseCallback<LineResponseModel.IntercityDicResponse> callback) {
        post("home/city/get_bus_city", LineResponseModel.IntercityDicResponse.class, callback);
    }

    public static void deletePassenger(ResponseCallback<GeneralContactModel.GeneralContactDel> callback, String id, String user_id) {
        // Sends the bare id field with user_id and no token.
        post("users/passenger/delete", GeneralContactModel.GeneralContactDel.class, callback,
                "id", id, "user_id", user_id);
    }

    public static void getPassengers(ResponseCallback<GeneralContactModel.GeneralContact> callback, String user_id) {
        post("users/passenger/get_list", GeneralContactModel.GeneralContact.class, callback,
                "user_id", user_id);
    }

    public static void recommendIntercityLine(ResponseCallback<LineResponseModel.IntercityRecomResponse> callback, String city) {
        post("line/intercity/recommend_line", LineResponseModel.IntercityRecomResponse.class, callback,
                "city", city);
    }

    public static void getBusSites(ResponseCallback<InterCityBusModel.InterIntercityStation> callback, String area_id) {
        post("line/intercity/get_station", InterCityBusModel.InterIntercityStation.class, callback,
                "area_id", area_id);
    }

    // TOURS
    public static void getTourLineInfo(ResponseCallback<LineResponseModel.TourLineDetailResponse> callback, String line_id, String start_site, String end_site) {
        // start_site and end_site are the field names here, where other line calls use
        // from_site_id and to_site_id.
        post("line/around/line_info", LineResponseModel.TourLineDetailResponse.class, callback,
                "line_id", line_id, "start_site", start_site, "end_site", end_site);
    }

    public static void buyAroundTour(ResponseCallback<TicketResponseModel.TourTicketBuyResponse> callback, String user_id, String ticket_num, String start_line_id, String start_date, String start_site, String back_line_id, String back_date, String voucher_id, String end_site, String order_from, String token) {
        // A null back_line_id or back_date leaves that field out of the form.
        post("order/around/buy", TicketResponseModel.TourTicketBuyResponse.class, callback,
                "user_id", user_id, "ticket_num", ticket_num, "start_line_id", start_line_id,
                "start_date", start_date, "start_site", start_site, "back_line_id", back_line_id,
                "back_date", back_date, "voucher_id", voucher_id, "end_site", end_site,
                "order_from", order_from, "token", token);
    }

    public static void getLineByScenic(ResponseCallback<LineResponseModel.TourLineResponse> callback, String scenic_id) {
        post("line/around/scenic_lines", LineResponseModel.TourLineResponse.class, callback,
                "scenic_id", scenic_id);
    }

    public static void getScenicList(ResponseCallback<LineResponseModel.ToursAroundLinesResponse> callback, String city) {
        post("line/around/scenic_list", LineResponseModel.ToursAroundLinesResponse.class, callback,
                "city", city);
    }

    // IM
    public static void getChatGroupInfo(ResponseCallback<LineChatGroup> callback, String user_id, String group_id, String type) {
        // None of the im calls send a token; they carry user_id or ids only.
        post("im/group/line_group", LineChatGroup.class, callback,
                "user_id", user_id, "group_id", group_id, "type", type);
    }

    public static void getChatUserInfo(ResponseCallback<GetGroupUser> callback, String user_id, String target_id) {
        post("im/group/user_info", GetGroupUser.class, callback, "user_id", user_id, "target_id", target_id);
    }

    public static void getUserJoinGroups(ResponseCallback<UserJoinGroups> callback, String user_id) {
        post("im/group/my_groups", UserJoinGroups.class, callback, "user_id", user_id);
    }

    public static void getNoticeDetail(ResponseCallback<GetGroupNotice> callback, String notice_id) {
        // notice_id alone, with no user_id.
        post("im/notice/detail", GetGroupNotice.class, callback, "notice_id", notice_id);
    }

    public static void publishNotice(ResponseCallback<PublishNotice> callback, String user_id, String group_id, String content) {
        // content is a plain form field; FormBody encodes it, so any characters can go.
        post("im/notice/publish", PublishNotice.class, callback,
                "user_id", user_id, "group_id", group_id, "content", content);
    }

    public static void quitGroup(ResponseCallback<QuitGroup> callback, String user_id, String group_id) {
        post("im/group/quit", QuitGroup.class, callback, "user_id", user_id, "group_id", group_id);
    }

    // HOME
    public static void getCityNavigation(ResponseCallback<CityNavigation> callback, String city) {
        // Uses the same city-only form as the other home lookups.
        post("home/api/city_navigation", CityNavigation.class, callback, "city", city);
    }

    // ORDER
    public static void checkHasPayOrder(ResponseCallback<OrderResponseModel.CheckHasPayOrder> callback, String user_id, String token) {
        // Equal to checkNoPayCommuterOrder called with null line_id and dates, since null fields
        // are dropped.
        post("order/card/check_no_pay", OrderResponseModel.CheckHasPayOrder.class, callback,
                "user_id", user_id, "token", token);
    }

    // LINE
    public static void getBasicInfo(ResponseCallback<LineResponseModel.BasicInfoResponse> callback, String user_id, String line_id) {
        // Told apart from the other getBasicInfo by its three arguments; sends no type field.
        post("line/unopen/basic_info", LineResponseModel.BasicInfoResponse.class, callback,
                "user_id", user_id, "line_id", line_id);
    }

    // Legacy schedule bus (charter v1) and line list
    public static void getScheduleOrders(ResponseCallback<OrderResponseModel.ScheduleOrderResponse> callback, String userID, String token) {
        // api/v1 names: userID, not user_id.
        post("api/v1/getScheduleOrders", OrderResponseModel.ScheduleOrderResponse.class, callback,
                "userID", userID, "token", token);
    }

    public static void getScheduleOrderDetail(ResponseCallback<OrderResponseModel.ScheduleOrderResponse> callback, String orderNum, String token) {
        // Same response model as getScheduleOrders, keyed by orderNum.
        post("api/v1/getScheduleOrderDetail", OrderResponseModel.ScheduleOrderResponse.class, callback,
                "orderNum", orderNum, "token", token);
    }

    public static void createScheduleOrder(ResponseCallback<OrderResponseModel.OrderIdResponse> callback, String userID, String from, String to, String startTime, String backTime, int travelType, String personNum, String needTicket, String contactName, String contactPhone, String token, String remark) {
        // travelType is an int and always sent; the rest are strings dropped when null, under
        // api/v1 camelCase names such as contactPhone.
        post("api/v1/createScheduleOrder", OrderResponseModel.OrderIdResponse.class, callback,
                "userID", userID, "from", from, "to", to, "startTime", startTime, "backTime", backTime,
                "travelType", String.valueOf(travelType), "personNum", personNum, "needTicket", needTicket,
                "contactName", contactName, "contactPhone", contactPhone, "token", token, "remark", remark);
    }

    public static void getLines(ResponseCallback<LineResponseModel.LineResponse> callback, int isOpen, int type, String userID, String city) {
        // isOpen and type are ints, so both always go; isOpen 1 sends "1".
        post("api/v1/getLines", LineResponseModel.LineResponse.class, callback,
                "isOpen", String.valueOf(isOpen), "type", String.valueOf(type), "userID", userID, "city", city);
    }

    /** The same time as getServerTime, in the model the schedule screen reads. */
    public static void getServerTimeData(ResponseCallback<LineResponseModel.LeftTicketResponse> callback) {
        post("home/api/server_time", LineResponseModel.LeftTicketResponse.class, callback);
    }
}
