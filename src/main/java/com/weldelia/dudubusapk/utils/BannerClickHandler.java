/*
 * Turns a tap on a city banner into navigation. handleBannerClick first picks a target string: the
 * banner_type code for "custom" banners, or the banner's url otherwise. It then matches that
 * string against the codes "1000" to "1009", then against http and https prefixes. Each match
 * starts one activity, and codes 1002 to 1005 and 1007 must first pass isLoggedIn. The only state
 * is the host activity passed to the constructor, which starts every screen and supplies the
 * Context for reading preferences.
 */
package com.weldelia.dudubusapk.utils;

import android.app.Activity;
import android.content.Intent;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.google.gson.Gson;
import com.weldelia.dudubusapk.bean.BannerModel;
import com.weldelia.dudubusapk.config.ApiConfig;
import com.weldelia.dudubusapk.json.CityBanner;
import com.weldelia.dudubusapk.view.activity.AffiliateActivity;
import com.weldelia.dudubusapk.view.activity.ExchangeActivity;
import com.weldelia.dudubusapk.view.activity.LineRegistrationActivity;
import com.weldelia.dudubusapk.activity.LinesOpenSearchResultActivity;
import com.weldelia.dudubusapk.view.activity.LoginActivity;
import com.weldelia.dudubusapk.view.activity.LtbWebViewActivity;
import com.weldelia.dudubusapk.view.activity.LtbWebViewActivityV3;
import com.weldelia.dudubusapk.view.activity.MyVouchersActivity;
import com.weldelia.dudubusapk.view.activity.ToChargeActivity;
import com.weldelia.dudubusapk.view.activity.ToursAroundMainActivity;
import com.weldelia.dudubusapk.view.activity.WHTicketBuyInfoActivity;
import com.weldelia.dudubusapk.view.widget.LoginDialog;

public class BannerClickHandler {

    /**
     * Host screen: every Intent is built from it and started through it, and isLoggedIn and the
     * 1006 token lookup use it as their Context.
     */
    private Activity activity;
    public BannerClickHandler(Activity activity){

        this.activity = activity;
    }

    /**
     * data.params_new must be non-null for "custom" banners and for codes 1000 and 1001. Gated
     * codes do nothing here when isLoggedIn is false. The popup is dismissed only for 1006 and for
     * unrecognised targets.
     */
    public void handleBannerClick(String userID , CityBanner.Data data,PopupWindow popupWindow){

        /**
         * 跳转类型或跳转地址
         */
        String target;

        // Normalised copy of userID: null and "" both become "", so later checks and extras never
        // see null.
        String userId = "";

        /**
         * 用户id为空时统一置为空串
         */
        if (userID == null || "".equals(userID)) {
            userId = "";
        }else {
            userId = userID;
        }

        /**
         * 判断如果 首页bannner是只进webview的，进行特殊处理
         */
        if ("custom".equals(data.type)) {
            //这里判断是否是武汉景区banner，如果是，判断是否被领取过
            if (data.params_new.banner_type == 1006 && userId != null && !"".equals(userId)) {

                // With a user id present, target becomes "". That matches no code and no http prefix,
                // so the final branch closes the popup. Only users without an id reach the 1006
                // branch.
                target = "";
            }else {
                // The int code becomes its decimal text, e.g. banner_type 1003 gives "1003", which
                // the chain below matches to the ToChargeActivity branch.
                target = String.valueOf(data.params_new.banner_type);
            }

        }else {

            // Non-custom banners carry their target in url, which is matched against the same
            // codes as well as against web addresses.
            target = data.url;
        }



        if ("1000".equals(target)) {

            Intent resultIntent = new Intent(activity, LinesOpenSearchResultActivity.class);

            // An empty banner_info opens the search result screen with no start or end extras.
            if (!data.params_new.banner_info.equals("")) {
                /**
                 * 从banner的参数中取出起点和终点
                 */
                String params = data.params_new.banner_info;
                Gson gson = new Gson();

                // banner_info must parse as JSON for WHTicketSearchResultParms; Gson throws
                // JsonSyntaxException on malformed text and nothing here catches it.
                BannerModel.WHTicketSearchResultParms ticktParam = gson.fromJson(params, BannerModel.WHTicketSearchResultParms.class);

                resultIntent.putExtra("startAddressDetail", ticktParam.start_place);
                resultIntent.putExtra("endAddressDetail", ticktParam.end_place);
            }
            activity.startActivity(resultIntent);

        } else if ("1001".equals(target)) {
            /**
             * 武汉景点门票 页面
             */
            Intent wuhanIntent = new Intent(activity, WHTicketBuyInfoActivity.class);

            // Same rule as code 1000: without banner_info no line_id extra is added.
            if (!data.params_new.banner_info.equals("")) {
                /**
                 * 这里说明是从banner进入武汉这个界面的，此时要进入到景区门票列表，要从banner部分拿id
                 */
                String params = data.params_new.banner_info;
                Gson gson = new Gson();

                BannerModel.WHTicketParms ticktParam = gson.fromJson(params, BannerModel.WHTicketParms.class);

                wuhanIntent.putExtra("line_id", ticktParam.line_id);

            }

            activity.startActivity(wuhanIntent);

        } else if ("1002".equals(target)) {
            /**
             ** 定制
             */
            if (isLoggedIn()) {
                Intent intent = new Intent(activity, LineRegistrationActivity.class); //定制登记
                // Each gated screen receives the normalised userId, which is "" when no id was
                // passed in.
                intent.putExtra("userID", userId);
                activity.startActivity(intent);
            }

        } else if ("1003".equals(target)) {

            /**
             * 充值
             */
            if (isLoggedIn()) {
                Intent intent = new Intent(activity, ToChargeActivity.class);
                intent.putExtra("userID", userId);
                activity.startActivity(intent);
            }
        } else if ("1004".equals(target)) {
            if (isLoggedIn()) {

                Intent intent = new Intent(activity, AffiliateActivity.class);
                intent.putExtra("userID", userId);
                activity.startActivity(intent);

            }
        } else if ("1005".equals(target)) {

            /**
             * 领优惠劵
             */
            if (isLoggedIn()) {

                Intent intent = new Intent(activity, MyVouchersActivity.class);
                intent.putExtra("userID", userId);
                intent.putExtra("type", "1");
                activity.startActivity(intent);
            }

        } else if ("1006".equals(target)) {



            // Login here is judged by the stored "token" preference, not by isLoggedIn; a missing
            // key reads as "", which sends the user to LoginActivity.
            String token = PrefsHelper.getString(activity,"token","");

            if (token==null||"".equals(token)){
                //没有登陆，跳转到登陆页面

                Intent intent = new Intent(activity,LoginActivity.class);
                activity.startActivity(intent);
            }else {


                // With a token present, only a toast is shown and no screen opens.
                CustomToast2.makeText(activity,"您已经领取过一次了~~",Toast.LENGTH_SHORT).show();

            }
            // The popup is closed after either outcome, but only if it is still showing.
            if (popupWindow!= null&&popupWindow.isShowing()){
                popupWindow.dismiss();
            }

        } else if ("1007".equals(target)) {
            //跳转积分兑换的接口


            if (isLoggedIn()){

                // Unlike the other gated codes, no userID extra is sent to the exchange screen.
                Intent intent = new Intent(activity,ExchangeActivity.class);
                intent.putExtra("type","1");
                activity.startActivity(intent);
            }


        } else if ("1008".equals(target)) {
            /**
             * 一元包车
             */
            Intent intent = new Intent(activity, LtbWebViewActivityV3.class);
            // The web view gets the API base URL and the first_use_chartered preference, which
            // reads as "1" when it was never stored.
            intent.putExtra("url", ApiConfig.apiUrl);
            intent.putExtra("firstuse", PrefsHelper.getString(activity, "first_use_chartered", "1"));
            activity.startActivity(intent);
        } else if ("1009".equals(target)) {
            /**
             * 周末游
             */
            Intent intent = new Intent(activity,ToursAroundMainActivity.class);
            intent.putExtra("title","周末游");
            activity.startActivity(intent);
        }
        /**
         *如果是http/https开头，进行webview的跳转
         */
        else if (target.startsWith("https://") || target.startsWith("http://")) {
            // Any http or https address opens the generic web view, with the banner name used for
            // both title extras.
            Intent intentWeb = new Intent(activity, LtbWebViewActivity.class);
            intentWeb.putExtra("url", target);
            intentWeb.putExtra("title", data.name);
            intentWeb.putExtra("msg_title", data.name);
            activity.startActivity(intentWeb);
        } else {
            //错误地址直接关闭窗口
            if (popupWindow!= null){
                // Unlike the 1006 branch, this closes the popup without checking isShowing.
                popupWindow.dismiss();
            }
        }


    }


    /**
     * 判断当前用户是否已经登陆
     */
    private boolean isLoggedIn(){

        // Login state comes from LoginDialog.checkLogin for the host activity; the gated branches
        // do nothing when it returns false.
        return LoginDialog.getLoginDialog(activity).checkLogin();
    }



}
