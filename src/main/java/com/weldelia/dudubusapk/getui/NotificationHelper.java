/*
 * Maps a push message type to the app screen it should open and fills in the extras each screen
 * reads. It also offers small wrappers that cancel shown notifications. buildIntent keeps its
 * result in a static field shared by all calls, so a msg_type without a case returns the intent
 * left by the previous call, or null before any. A null msg_type throws NullPointerException from
 * the string switch.
 */
package com.weldelia.dudubusapk.getui;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.gson.Gson;
import com.weldelia.dudubusapk.MyApplication;
import com.weldelia.dudubusapk.bean.GetuiContent;
import com.weldelia.dudubusapk.bean.MsgSuggest;
import com.weldelia.dudubusapk.config.ApiConfig;
import com.weldelia.dudubusapk.utils.CustomToast2;
import com.weldelia.dudubusapk.view.activity.FeedBackDetailsActivity;
import com.weldelia.dudubusapk.view.activity.LtbWebViewForCharteredOrderDetailActivity;
import com.weldelia.dudubusapk.view.activity.MyMessageListActivity;
import com.weldelia.dudubusapk.view.activity.MyOrderActivity;
import com.weldelia.dudubusapk.view.activity.MyTicketCardActivity;
import com.weldelia.dudubusapk.view.activity.MyVouchersActivity;
import com.weldelia.dudubusapk.view.activity.MyWalletActivity;
import com.weldelia.dudubusapk.view.activity.WHOrderDetailActivityV2;
import com.weldelia.dudubusapk.view.activity.WHTicketBuyInfoActivity;

public class NotificationHelper {
    /**
     * Shared by every call; each matched case overwrites it before it is returned.
     */
    static Intent intent;

    public static Intent buildIntent(GetuiContent getuiContent, Context context, String userId) {
        switch (getuiContent.msg_type) {
            //优惠券
            case "coupon":
                intent = new Intent(context, MyVouchersActivity.class);
                intent.putExtra("type", "1");
                break;
            //票卡
            case "card":
                intent = new Intent(context, MyTicketCardActivity.class);
                intent.putExtra("userId", userId);
                intent.putExtra("type", "all");
                intent.putExtra("title", "我的票卡");
                break;
            //订单
            case "ticket":
                intent = new Intent(context, MyOrderActivity.class);
                // line_type from the push is passed through unchanged as orderType.
                intent.putExtra("orderType", getuiContent.line_type);
                break;
            //订单详情
            case "ticket_detail":
                intent = new Intent(context, WHOrderDetailActivityV2.class);
                intent.putExtra("orderNum", getuiContent.order_id);
                break;
            //钱包
            case "account":
                intent = new Intent(context, MyWalletActivity.class);
                break;
            //线路
            case "line":
                intent = new Intent(context, WHTicketBuyInfoActivity.class);
                // The line screen opens with the line id and both site ids taken straight from the
                // push.
                intent.putExtra("line_id", getuiContent.line_id);
                intent.putExtra("from_site_id", getuiContent.from_site_id);
                intent.putExtra("to_site_id", getuiContent.to_site_id);
                break;
            //消息
            case "message":
                intent = new Intent(context, MyMessageListActivity.class);
                // Tells the message list to refresh on open.
                intent.putExtra("needUpdate",true);
                break;
            case "charter_unpay":
            case "charter_detail":
            case "new_charter_detail":
                intent = new Intent(context, LtbWebViewForCharteredOrderDetailActivity.class);
                // Example: order_id 88 gives CHARTERED_ORDER_DETAIL_URL plus "/88". An empty or
                // null order_id shows a toast and returns the intent without url or title.
                if(!TextUtils.isEmpty(getuiContent.order_id)){
                    intent.putExtra("url", ApiConfig.CHARTERED_ORDER_DETAIL_URL+"/"+getuiContent.order_id);
                    intent.putExtra("title","订单详情");
                }else{
                    CustomToast2.makeText(context, "订单不存在",Toast.LENGTH_SHORT).show();
                }
                break;
            case "suggest_detail":
                intent = new Intent(context, FeedBackDetailsActivity.class);

                try {
                    Gson gson = new Gson();
                    // msg_suggest holds a JSON string. Malformed JSON, or a null result that then
                    // fails at the field reads, sets both ids to empty strings.
                    MsgSuggest msgSuggest = gson.fromJson(getuiContent.msg_suggest, MsgSuggest.class);

                    intent.putExtra("suggest_id", msgSuggest.suggest_id);
                    intent.putExtra("suggest_pid", msgSuggest.suggest_pid);
                } catch (RuntimeException e) {
                    intent.putExtra("suggest_id", "");
                    intent.putExtra("suggest_pid", "");
                }
                break;

        }
        return intent;
    }

    /**
     * Clears every notification this app has posted, whether it used a fixed id or a counter id.
     */
    public void cancelAll() {
        getNotificationManager().cancelAll();
    }

    public NotificationManager getNotificationManager() {
        return (NotificationManager) MyApplication.getAppContext().getSystemService(MyApplication.getAppContext().NOTIFICATION_SERVICE);
    }

    /**
     * id is a NotificationIds constant or a counter value, as assigned in GetuiPushReceiver.
     */
    public void cancel(int id) {
        getNotificationManager().cancel(id);
    }
}
