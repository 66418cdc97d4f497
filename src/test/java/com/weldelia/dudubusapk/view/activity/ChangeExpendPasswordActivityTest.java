/*
 * Gives a rider a wallet whose pay password is 111111, changes it to 654321 through
 * ChangeExpendPasswordActivity, and checks the change on the server. The form takes the old
 * password and the new one twice, and success is seen through the toast.
 */
package com.weldelia.dudubusapk.view.activity;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.weldelia.dodobusapk.R;
import com.weldelia.dudubusapk.AppServer;
import com.weldelia.dudubusapk.Session;
import com.weldelia.dudubusapk.api.ApiRequests;
import com.weldelia.dudubusapk.bean.CommonResp;
import com.weldelia.dudubusapk.simcpux.HexMd5Util;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Change the payment password: the old one, then the new one twice; the wallet then takes the new one. */
@RunWith(RobolectricTestRunner.class)
public class ChangeExpendPasswordActivityTest {

    @Rule
    public AppServer app = new AppServer();

    @Test
    public void newPasswordReplacesTheOld() throws Exception {
        final Session user = new Session(app.server, "13800138311").wallet(app.server, "111111", null);
        ChangeExpendPasswordActivity change = Robolectric.buildActivity(ChangeExpendPasswordActivity.class).setup().get();
        ((EditText) change.findViewById(R.id.old_psw)).setText("111111");
        ((EditText) change.findViewById(R.id.new_psw)).setText("654321");
        ((EditText) change.findViewById(R.id.new_psw_confirm)).setText("654321");
        change.findViewById(R.id.submit).performClick();
        AppServer.idleUntil(() -> "支付密码修改成功".equals(Session.toast()));
        assertEquals("支付密码修改成功", Session.toast());

        // verifyPayPassword is called directly with the MD5 hex of the new password's bytes, the
        // form the app sends. A result of 0000 means the server now holds the new password.
        CommonResp ok = Session.call(cb -> ApiRequests.verifyPayPassword(cb, user.userId, HexMd5Util.md5Hex("654321".getBytes()), user.token));
        assertEquals("0000", ok.result);
    }
}
