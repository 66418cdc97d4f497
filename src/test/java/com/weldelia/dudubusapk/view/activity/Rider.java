package com.weldelia.dudubusapk.view.activity;

import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.TextView;
import android.widget.Toast;

import com.weldelia.dodobusapk.R;

import com.weldelia.dudubusapk.AppServer;
import com.weldelia.dudubusapk.api.ApiRequests;
import com.weldelia.dudubusapk.api.ServerJourneyTest;
import com.weldelia.dudubusapk.bean.CommonResp;
import com.weldelia.dudubusapk.bean.OrderResponseModel;
import com.weldelia.dudubusapk.bean.UserResponseModel;
import com.weldelia.dudubusapk.business.AccountBusiness;
import com.weldelia.dudubusapk.simcpux.HexMd5Util;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** A signed-in user for the line and ticket screens: SMS login, the prefs the login code writes, and optional wallet setup. */
final class Rider {
    final String userId;
    final String token;

    private Rider(String userId, String token) {
        this.userId = userId;
        this.token = token;
    }

    static Rider login(AppServer app, String phone) throws Exception {
        ServerJourneyTest.<CommonResp>call(cb -> ApiRequests.sendSmsCode(cb, phone, "login"));
        UserResponseModel.UserLoginResponse login = ServerJourneyTest.call(cb -> ApiRequests.loginNew(cb, phone, app.server.smsCode(phone), "test"));
        RuntimeEnvironment.getApplication().getSharedPreferences("com.weldelia.dodobusapk", Context.MODE_PRIVATE).edit()
                .putString("userName", phone).putString("userID", login.data.user_id).putString("token", login.data.token).commit();
        return new Rider(login.data.user_id, login.data.token);
    }

    /** Sets the six-digit payment password and pays a recharge of yuan through the test's own markPaid. */
    Rider wallet(AppServer app, String payPassword, String yuan) throws Exception {
        assertTrue(new AccountBusiness(null).setAccountPassword(userId, HexMd5Util.md5Hex(payPassword.getBytes()), token));
        if (yuan != null) {
            OrderResponseModel.OrderIdResponse order = ServerJourneyTest.call(cb -> ApiRequests.createRecOrder(cb, userId, yuan, token));
            assertTrue(app.server.markPaid(order.getData()));
        }
        return this;
    }

    /** The text of the app's latest toast (CustomToast2 shows it in its own view). */
    static String toast() {
        Toast latest = ShadowToast.getLatestToast();
        return latest == null ? null : ((TextView) latest.getView().findViewById(R.id.tv_toast_info)).getText().toString();
    }
}
