package com.weldelia.dudubusapk;

import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.TextView;
import android.widget.Toast;

import com.weldelia.dodobusapk.R;
import com.weldelia.dudubusapk.api.ApiRequests;
import com.weldelia.dudubusapk.api.ServerJourneyTest;
import com.weldelia.dudubusapk.bean.OrderResponseModel;
import com.weldelia.dudubusapk.bean.UserResponseModel;
import com.weldelia.dudubusapk.business.AccountBusiness;
import com.weldelia.dudubusapk.simcpux.HexMd5Util;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.Server;

/** A signed-in user for the screen tests: SMS login through the app's requests, prefs as the login code writes them, and optional wallet setup. */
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

    /** Sets the six-digit payment password and pays a recharge of yuan through the test's own markPaid. */
    public Session wallet(Server server, String payPassword, String yuan) throws Exception {
        assertTrue(new AccountBusiness(null).setAccountPassword(userId, HexMd5Util.md5Hex(payPassword.getBytes()), token));
        if (yuan != null) {
            OrderResponseModel.OrderIdResponse order = ServerJourneyTest.call(cb -> ApiRequests.createRecOrder(cb, userId, yuan, token));
            assertTrue(server.markPaid(order.getData()));
        }
        return this;
    }

    /** The popup window shown last (the screens' refund and result pop-ups). */
    public static android.widget.PopupWindow popup() {
        return org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** The text of the app's latest toast (CustomToast2 shows it in its own view). */
    public static String toast() {
        Toast latest = ShadowToast.getLatestToast();
        return latest == null ? null : ((TextView) latest.getView().findViewById(R.id.tv_toast_info)).getText().toString();
    }

    /** An unpaid single-ticket order on commute line 101 for the given dates (yyyy-MM-dd, comma separated); its order number. */
    public String buyTicket(final String dates) throws Exception {
        OrderResponseModel.AirportOrderResponse order = ServerJourneyTest.call(cb -> ApiRequests.buyTicket(cb, userId, "101",
                "1", "0", "", dates, "", "", "", "0", token, "", "", "0"));
        return order.getData().getOrder_num();
    }
}
