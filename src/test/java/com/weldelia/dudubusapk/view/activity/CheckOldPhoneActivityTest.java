/*
 * Tests the first step of changing the bound phone. The user is signed in by calling
 * AccountRequest directly: a code is sent, login uses the code the server recorded, and the
 * returned userID and token are written to shared preferences before the screen is built. A
 * different number is refused with a toast and starts nothing. The bound number with a freshly
 * requested code finishes the screen and starts CheckNewPhoneActivity, carrying the old number.
 */
package com.weldelia.dudubusapk.view.activity;

import com.weldelia.dudubusapk.AppServer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.weldelia.dodobusapk.R;
import com.weldelia.dudubusapk.bean.UserResponseModel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Changing the bound phone, first step: only the bound number, with its SMS code, leads on. */
@RunWith(RobolectricTestRunner.class)
public class CheckOldPhoneActivityTest {

    private static final String PHONE = "13800138000";
    @Rule
    public AppServer app = new AppServer();

    @Test
    public void boundNumberWithItsCodeOpensTheNewPhoneStep() throws Exception {
        // A code is requested first so that smsCode(PHONE) has one to log in with.
        AccountRequest.post(AccountRequest.SEND_CODE, "phone", PHONE);
        UserResponseModel.UserLoginResponse login = AccountRequest.parse(AccountRequest.post(
                "users/login/login_new", "phone", PHONE, "code", app.server.smsCode(PHONE)),
                UserResponseModel.UserLoginResponse.class);
        Context context = org.robolectric.RuntimeEnvironment.getApplication();
        // commit() writes synchronously, so the user id and token are in place before the activity
        // is created.
        context.getSharedPreferences("com.weldelia.dodobusapk", Context.MODE_PRIVATE).edit()
                .putString("userID", login.data.user_id).putString("token", login.data.token).commit();
        final CheckOldPhoneActivity activity = Robolectric.buildActivity(CheckOldPhoneActivity.class).setup().get();
        EditText phone = (EditText) activity.findViewById(R.id.mobile_number);
        EditText code = (EditText) activity.findViewById(R.id.code);

        // Any number other than the bound one is refused, whatever code is typed, and no activity
        // is started.
        phone.setText("13900139000");
        code.setText("123456");
        activity.findViewById(R.id.submit).performClick();
        AppServer.idleUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals("请输入当前绑定的手机号码",
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_toast_info)).getText().toString());
        assertNull(shadowOf(activity).getNextStartedActivity());

        phone.setText(PHONE);
        activity.findViewById(R.id.get_code_btn).performClick();
        // The disabled code button shows the request went out; the code typed next is the one the
        // server now holds for this phone.
        AppServer.idleUntil(() -> !activity.getCodeButton.isEnabled());
        code.setText(app.server.smsCode(PHONE));
        activity.findViewById(R.id.submit).performClick();
        // The screen finishes once the code is accepted, and the Intent it started carries the
        // bound number as "oldPhone".
        AppServer.idleUntil(() -> activity.isFinishing());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CheckNewPhoneActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(PHONE, next.getStringExtra("oldPhone"));
    }
}
