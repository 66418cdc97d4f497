/*
 * Drives LoginActivity under Robolectric against the server held by the AppServer rule.
 * requestCode types the phone number, taps send and waits until the server has issued a code for
 * that number. The two code tests build on it and differ only in whether the typed code matches
 * that code. They judge the outcome by whether the activity is finishing and by what the shared
 * preferences file holds. The third test sends a different number and waits for the send view to
 * report enabled.
 */
package com.weldelia.dudubusapk.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;

import com.weldelia.dodobusapk.R;
import com.weldelia.dudubusapk.AppServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** SMS-code login: the code the server sends logs the user in; a wrong code does not. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Rule
    public AppServer app = new AppServer();

    private static final String PHONE = "13800138000";

    /**
     * The app's preference file. The asserts read userID, token and userName with "" as the
     * default, so a key that was never written reads as logged out.
     */
    private SharedPreferences prefs(Activity activity) {
        return activity.getSharedPreferences("com.weldelia.dodobusapk", Context.MODE_PRIVATE);
    }

    private LoginActivity requestCode() throws Exception {
        // setup() runs create, start and resume, so the views exist before findViewById is called
        // on them.
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_tel)).setText(PHONE);
        login.findViewById(R.id.tv_getVerifyCode).performClick();
        // The code is issued asynchronously. Waiting on the server's record of it ensures
        // smsCode(PHONE) is non-null when the callers read it.
        AppServer.idleUntil(() -> app.server.smsCode(PHONE) != null);
        return login;
    }

    @Test
    public void smsCodeLogsInAndStoresTheSession() throws Exception {
        final LoginActivity login = requestCode();
        ((EditText) login.findViewById(R.id.et_verifyCode)).setText(app.server.smsCode(PHONE));
        login.findViewById(R.id.btn_login).performClick();
        // Success is detected by the activity finishing, and the preference asserts below run only
        // after that point.
        AppServer.idleUntil(login::isFinishing);

        assertTrue(login.isFinishing());
        assertNotEquals("", prefs(login).getString("userID", ""));
        assertNotEquals("", prefs(login).getString("token", ""));
        assertEquals(PHONE, prefs(login).getString("userName", ""));
    }

    @Test
    public void wrongCodeKeepsTheUserLoggedOut() throws Exception {
        final LoginActivity login = requestCode();
        String code = app.server.smsCode(PHONE);
        ((EditText) login.findViewById(R.id.et_verifyCode)).setText(code.equals("1111") ? "2222" : "1111");
        // The toast count is taken before the tap, so the wait below ends on a toast shown after
        // the login attempt rather than on one left over from sending the code.
        final int toasts = ShadowToast.shownToastCount();
        login.findViewById(R.id.btn_login).performClick();
        AppServer.idleUntil(() -> ShadowToast.shownToastCount() > toasts);

        assertFalse(login.isFinishing());
        assertEquals("", prefs(login).getString("userID", ""));
    }

    @Test
    public void refusedNumberLetsTheCodeBeAskedAgain() throws Exception {
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_tel)).setText("23800138000");
        final View send = login.findViewById(R.id.tv_getVerifyCode);
        send.performClick();
        // The wait ends once the send view reports enabled, and the assert then confirms that
        // state.
        AppServer.idleUntil(send::isEnabled);

        assertTrue(send.isEnabled());
    }
}
