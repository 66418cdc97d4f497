package com.weldelia.dudubusapk;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.TextView;
import android.widget.Toast;

import com.weldelia.dodobusapk.R;
import com.weldelia.dudubusapk.api.ApiRequests;
import com.weldelia.dudubusapk.bean.OrderResponseModel;
import com.weldelia.dudubusapk.bean.UserResponseModel;
import com.weldelia.dudubusapk.net.http.api.callback.ResponseCallback;
import com.weldelia.dudubusapk.business.AccountBusiness;
import com.weldelia.dudubusapk.simcpux.HexMd5Util;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.function.Consumer;

import backend.Server;

/** A signed-in user for the screen tests: SMS login through the app's requests, prefs as the login code writes them, and optional wallet setup. */
public class Session {

    public final String userId;
    public final String token;

    public Session(final Server server, final String phone) throws Exception {
        Session.<com.weldelia.dudubusapk.bean.CommonResp>call(cb -> ApiRequests.sendSmsCode(cb, phone, "login"));
        UserResponseModel.UserLoginResponse login = call(cb -> ApiRequests.loginNew(cb, phone, server.smsCode(phone), "test"));
        userId = login.data.user_id;
        token = login.data.token;
        RuntimeEnvironment.getApplication().getSharedPreferences("com.weldelia.dodobusapk", Context.MODE_PRIVATE).edit()
                .putString("userID", userId).putString("token", token).putString("phone", phone).putString("userName", phone).commit();
    }

    /** Sends one request and runs the main looper until its answer arrives; an error is thrown. */
    @SuppressWarnings("unchecked")
    public static <T> T call(Consumer<ResponseCallback<T>> request) throws Exception {
        final Object[] got = new Object[1];
        request.accept(new ResponseCallback<T>() {
            @Override
            public void onResponse(T response) {
                got[0] = response;
            }

            @Override
            public void onError(String msg, Exception error) {
                got[0] = new AssertionError(msg, error);
            }
        });
        AppServer.idleUntil(() -> got[0] != null);
        if (got[0] instanceof AssertionError) {
            throw (AssertionError) got[0];
        }
        assertNotNull("no answer", got[0]);
        return (T) got[0];
    }

    /** Sets the six-digit payment password and pays a recharge of yuan through the test's own markPaid. */
    public Session wallet(Server server, String payPassword, String yuan) throws Exception {
        assertTrue(new AccountBusiness(null).setAccountPassword(userId, HexMd5Util.md5Hex(payPassword.getBytes()), token));
        if (yuan != null) {
            OrderResponseModel.OrderIdResponse order = call(cb -> ApiRequests.createRecOrder(cb, userId, yuan, token));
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
        OrderResponseModel.AirportOrderResponse order = call(cb -> ApiRequests.buyTicket(cb, userId, "101",
                "1", "0", "", dates, "", "", "", "0", token, "", "", "0"));
        return order.getData().getOrder_num();
    }
}
