/*
 * Runs the same rebinding steps against ChangePhoneActivity and ChangeNumberActivity, which share
 * the view ids used here. Each test then opens a Session with the new number and expects the same
 * user id as before, so the account moved and no new one was made.
 */
package com.weldelia.dudubusapk.view.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.EditText;

import com.weldelia.dodobusapk.R;
import com.weldelia.dudubusapk.AppServer;
import com.weldelia.dudubusapk.Session;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The older one-step screens that bind the account to a new phone by its SMS code; the account then signs in with that phone. */
@RunWith(RobolectricTestRunner.class)
public class ChangePhoneActivityTest {

    @Rule
    public AppServer app = new AppServer();

    /**
     * Types the number and requests a code, then waits until the test server holds an SMS code for
     * that number before entering it. Submitting must finish the screen with the success toast.
     */
    private void rebind(final Activity screen, final String newPhone) throws Exception {
        ((EditText) screen.findViewById(R.id.mobile_number)).setText(newPhone);
        screen.findViewById(R.id.get_code_btn).performClick();
        AppServer.idleUntil(() -> app.server.smsCode(newPhone) != null);
        ((EditText) screen.findViewById(R.id.code)).setText(app.server.smsCode(newPhone));
        screen.findViewById(R.id.submit).performClick();
        AppServer.idleUntil(screen::isFinishing);
        assertEquals("更换绑定手机成功", Session.toast());
    }

    @Test
    public void changePhoneBindsTheNewNumber() throws Exception {
        Session rider = new Session(app.server, "13800138151");
        rebind(Robolectric.buildActivity(ChangePhoneActivity.class).setup().get(), "13900139151");
        assertEquals(rider.userId, new Session(app.server, "13900139151").userId);
    }

    @Test
    public void changeNumberBindsTheNewNumber() throws Exception {
        Session rider = new Session(app.server, "13800138152");
        rebind(Robolectric.buildActivity(ChangeNumberActivity.class).setup().get(), "13900139152");
        assertEquals(rider.userId, new Session(app.server, "13900139152").userId);
    }
}
