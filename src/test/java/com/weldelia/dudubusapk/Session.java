package com.weldelia.dudubusapk;

import android.content.Context;

import com.weldelia.dudubusapk.api.ApiRequests;
import com.weldelia.dudubusapk.api.ServerJourneyTest;
import com.weldelia.dudubusapk.bean.OrderResponseModel;
import com.weldelia.dudubusapk.bean.UserResponseModel;

import org.robolectric.RuntimeEnvironment;

import backend.Server;

/** A signed-in user for the order and wallet tests: SMS login through the app's requests, prefs as the login code writes them. */
public class Session {

    public final String userId;
    public final String token;

    public Session(final Server server, final String phone) throws Exception {
        ServerJourneyTest.<com.weldelia.dudubusapk.bean.CommonResp>call(cb -> ApiRequests.sendSmsCode(cb, phone, "login"));
        UserResponseModel.UserLoginResponse login = ServerJourneyTest.call(cb -> ApiRequests.loginNew(cb, phone, server.smsCode(phone), "test"));
        userId = login.data.user_id;
        token = login.data.token;
        RuntimeEnvironment.getApplication().getSharedPreferences("com.weldelia.dodobusapk", Context.MODE_PRIVATE).edit()
                .putString("userID", userId).putString("token", token).putString("phone", phone).putString("userName", phone).commit();
    }

    /** The popup window shown last (the screens' refund and result pop-ups). */
    public static android.widget.PopupWindow popup() {
        return org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** An unpaid single-ticket order on commute line 101 for the given dates (yyyy-MM-dd, comma separated); its order number. */
    public String buyTicket(final String dates) throws Exception {
        OrderResponseModel.AirportOrderResponse order = ServerJourneyTest.call(cb -> ApiRequests.buyTicket(cb, userId, "101",
                "1", "0", "", dates, "", "", "", "0", token, "", "", "0"));
        return order.getData().getOrder_num();
    }
}
