/*
 * Checks password accounts end to end. The SMS code is read back from the test server, and each
 * screen is built from the intent the one before it started. Both flows finish on the confirm step
 * handled by setPassword. passwordLogsIn then signs in directly through the account request with
 * the new password, so the result depends on what the server stored and not on any screen state.
 */
package com.weldelia.dudubusapk.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;

import com.weldelia.dodobusapk.R;
import com.weldelia.dudubusapk.AppServer;
import com.weldelia.dudubusapk.Session;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Password accounts: a new rider registers from the welcome page, and a forgotten password is set again; both by SMS code, then the password, which signs in. */
@RunWith(RobolectricTestRunner.class)
public class RegisterConfirmActivityTest {

    @Rule
    public AppServer app = new AppServer();

    /** Sets the password twice on the confirm step the intent opens; the rider is then signed in. */
    private void setPassword(Intent confirmStep, String password) throws Exception {
        final RegisterConfirmActivity confirm = Robolectric.buildActivity(RegisterConfirmActivity.class, confirmStep).setup().get();
        EditText first = (EditText) confirm.findViewById(R.id.reg_password);
        // The password field must mask its input.
        assertTrue(first.getTransformationMethod() instanceof PasswordTransformationMethod);
        first.setText(password);
        ((EditText) confirm.findViewById(R.id.password_confirm)).setText(password);
        confirm.findViewById(R.id.register).performClick();
        // The step finishing is the signal that the password was accepted and the sign-in done.
        AppServer.idleUntil(confirm::isFinishing);
        assertEquals("登录成功", Session.toast());
    }

    /**
     * The password is sent MD5-hashed. The result is true only when the server's reply is judged
     * ok.
     */
    static boolean passwordLogsIn(String phone, String password) {
        return AccountRequest.ok(AccountRequest.post(AccountRequest.LOGIN, "phone", phone,
                "password", AccountRequest.md5(password), "device_id", "test-device"));
    }

    @Test
    public void newRiderRegistersFromTheWelcomePage() throws Exception {
        final String phone = "13800138131";
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        welcome.findViewById(R.id.register).performClick();
        // The register screen is built from the intent the welcome page started, so the welcome
        // button's target is checked too.
        final RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class,
                shadowOf(welcome).getNextStartedActivity()).setup().get();
        ((EditText) register.findViewById(R.id.mobile_number)).setText(phone);
        register.findViewById(R.id.get_code_btn).performClick();
        // The server records the code once the send request reaches it; until then smsCode returns
        // null.
        AppServer.idleUntil(() -> app.server.smsCode(phone) != null);
        ((EditText) register.findViewById(R.id.code)).setText(app.server.smsCode(phone));
        register.findViewById(R.id.submit).performClick();
        AppServer.idleUntil(register::isFinishing);

        // Register's next started activity is the confirm step that setPassword drives.
        setPassword(shadowOf(register).getNextStartedActivity(), "abc123");
        // After sign-in, the phone is stored as userName in the app's preferences.
        assertEquals(phone, register.getSharedPreferences("com.weldelia.dodobusapk", Context.MODE_PRIVATE).getString("userName", ""));
        assertTrue(passwordLogsIn(phone, "abc123"));
    }

    @Test
    public void tappingThePageBeforeAnyFieldKeepsTheScreen() {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // A click on the layout with no field filled must leave the screen open.
        register.findViewById(R.id.register_layout).performClick();
        assertFalse(register.isFinishing());
    }

    @Test
    public void forgottenPasswordIsSetAgainBySmsCode() throws Exception {
        final String phone = "13800138132";
        // The account has to exist before its password can be reset.
        new Session(app.server, phone);
        final FindPasswordActivity find = Robolectric.buildActivity(FindPasswordActivity.class).setup().get();
        ((EditText) find.findViewById(R.id.mobile_number)).setText(phone);
        find.findViewById(R.id.send_code).performClick();
        // The send button turns disabled once sending starts, so the code can then be read from
        // the server.
        AppServer.idleUntil(() -> !find.findViewById(R.id.send_code).isEnabled());
        ((EditText) find.findViewById(R.id.code)).setText(app.server.smsCode(phone));
        find.findViewById(R.id.OK_btn).performClick();
        AppServer.idleUntil(find::isFinishing);

        setPassword(shadowOf(find).getNextStartedActivity(), "xyz789");
        assertTrue(passwordLogsIn(phone, "xyz789"));
    }
}
