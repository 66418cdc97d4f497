/*
 * Changes a signed-in rider's login password on ChangePasswordActivity and proves it by signing in
 * with it. No old password is typed: the form takes only the new one and its confirmation. The
 * test waits for the screen to finish, then checks the toast and calls
 * RegisterConfirmActivityTest's passwordLogsIn with the phone and the new password.
 */
package com.weldelia.dudubusapk.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.weldelia.dodobusapk.R;
import com.weldelia.dudubusapk.AppServer;
import com.weldelia.dudubusapk.Session;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A signed-in rider changes the login password; the new one signs in. */
@RunWith(RobolectricTestRunner.class)
public class ChangePasswordActivityTest {

    @Rule
    public AppServer app = new AppServer();

    @Test
    public void theNewPasswordSignsIn() throws Exception {
        final String phone = "13800138141";
        new Session(app.server, phone);
        final ChangePasswordActivity change = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        ((EditText) change.findViewById(R.id.new_psw)).setText("abc123");
        ((EditText) change.findViewById(R.id.new_psw_confirm)).setText("abc123");
        change.findViewById(R.id.submit).performClick();
        AppServer.idleUntil(change::isFinishing);

        assertEquals("密码修改成功", Session.toast());
        assertTrue(RegisterConfirmActivityTest.passwordLogsIn(phone, "abc123"));
    }
}
