/*
 * Resets the payment password in two screens for the signed-in phone. FindPaymentPasswordActivity
 * shows the phone filled in, requests an SMS code and, once that code is entered, finishes and
 * starts FindPaymentPswActivity. That screen takes the new password twice and confirms in a
 * dialog, and the test then checks the new password straight against verifyPayPassword.
 */
package com.weldelia.dudubusapk.view.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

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
import org.robolectric.shadows.ShadowDialog;

/** Reset the payment password: the 4-digit SMS code of the signed-in phone, then a new 6-digit password that the wallet then accepts. */
@RunWith(RobolectricTestRunner.class)
public class FindPaymentPasswordActivityTest {

    private static final String PHONE = "13800138007";

    @Rule
    public AppServer app = new AppServer();

    @Test
    public void smsCodeThenNewPasswordIsAccepted() throws Exception {
        final Session user = new Session(app.server, PHONE);
        final FindPaymentPasswordActivity check = Robolectric.buildActivity(FindPaymentPasswordActivity.class).setup().get();
        // The phone field is already filled with the signed-in number, so only the code has to be
        // entered.
        assertEquals(PHONE, ((EditText) check.findViewById(R.id.et_tel)).getText().toString());
        check.findViewById(R.id.tv_getVerifyCode).performClick();
        // Waits until the server has recorded a code for the phone, because the code tap only
        // starts the request.
        AppServer.idleUntil(() -> app.server.smsCode(PHONE) != null);
        ((EditText) check.findViewById(R.id.et_verifyCode)).setText(app.server.smsCode(PHONE));
        check.findViewById(R.id.btn_login).performClick();
        // The check screen finishes when the code is accepted; the screen it started must be the
        // reset screen, built from that same Intent.
        AppServer.idleUntil(() -> check.isFinishing());
        Intent next = shadowOf(check).getNextStartedActivity();
        assertEquals(FindPaymentPswActivity.class.getName(), next.getComponent().getClassName());

        final FindPaymentPswActivity reset = Robolectric.buildActivity(FindPaymentPswActivity.class, next).setup().get();
        ((EditText) reset.findViewById(R.id.new_psw)).setText("246810");
        ((EditText) reset.findViewById(R.id.new_psw_confirm)).setText("246810");
        // The same six digits go into both fields; the success dialog's content text shows the
        // server took the change.
        reset.findViewById(R.id.btn_submit).performClick();
        AppServer.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("支付密码修改成功", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_content)).getText().toString());

        // The server is asked with the MD5 hex of the new password, and "0000" is the result the
        // test takes as success.
        CommonResp ok = Session.call(cb -> ApiRequests.verifyPayPassword(cb, user.userId, HexMd5Util.md5Hex("246810".getBytes()), user.token));
        assertEquals("0000", ok.result);
    }
}
