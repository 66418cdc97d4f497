/*
 * Exercises app start and the main screen. The first test runs Launch.runToMain, which records the
 * screens passed through in order. It then checks the guide flag, both fragment slots and the
 * sliding menu toggle. Two tests seed the preferences with guides seen and a userID with
 * "expired-token", so MainActivity raises LoginDialogNoBack. They then drive that dialog's code
 * and confirm buttons, judged by the text from Session.toast(). The last test signs in first and
 * checks that the contact-us alert carries the user's id.
 */
package com.weldelia.dudubusapk.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.support.v4.app.FragmentManager;

import com.weldelia.dodobusapk.R;
import com.weldelia.dudubusapk.AppServer;
import com.weldelia.dudubusapk.Launch;
import com.weldelia.dudubusapk.Session;
import com.weldelia.dudubusapk.MyApplication;
import com.weldelia.dudubusapk.view.fragment.MainFragment;
import com.weldelia.dudubusapk.view.fragment.SlidingMenuFragment;
import com.weldelia.dudubusapk.view.widget.LoginDialogNoBack;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The start: the launcher intent reaches the main screen, through the guide on the first run; an expired login asks again there, in the app's words. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Rule
    public AppServer app = new AppServer();

    @Test
    public void firstRunPassesTheGuideToMainFragmentWithTheSlidingMenu() throws Exception {
        List<String> screens = new ArrayList<String>();
        // Fills screens with simple class names in the order they were shown.
        MainActivity main = (MainActivity) Launch.runToMain(screens);

        assertEquals(Arrays.asList("StartupActivity", "GuideActivity", "MainActivity"), screens);
        // The default is true, so reading false shows the guide run wrote the flag.
        assertFalse(main.getSharedPreferences("com.weldelia.dodobusapk", Context.MODE_PRIVATE).getBoolean("isGuide", true));
        FragmentManager fragments = main.getSupportFragmentManager();
        assertTrue(fragments.findFragmentById(R.id.content_frame) instanceof MainFragment);
        assertTrue(fragments.findFragmentById(R.id.menu_frame) instanceof SlidingMenuFragment);
        // slidingMenu is static on MainActivity; the ll_switch tap opens it.
        assertFalse(MainActivity.slidingMenu.isMenuShowing());
        main.findViewById(R.id.ll_switch).performClick();
        assertTrue(MainActivity.slidingMenu.isMenuShowing());
    }

    @Test
    public void expiredTokenOpensTheReloginDialogOverMainThatSignsInAgain() throws Exception {
        // commit() writes synchronously, so the seeded session and both guide flags are in place
        // before MainActivity is created.
        RuntimeEnvironment.getApplication().getSharedPreferences("com.weldelia.dodobusapk", Context.MODE_PRIVATE).edit()
                .putBoolean("isGuide", false).putBoolean("isHomePageGuide", false)
                .putString("userID", "1001").putString("token", "expired-token").commit();
        MyApplication.getCommonParams().put("device_id", "test-device");
        Robolectric.buildActivity(MainActivity.class).setup();
        // The dialog appears only after queued work runs, so the wait polls the latest dialog's
        // type.
        AppServer.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof LoginDialogNoBack);

        assertTrue(ShadowDialog.getLatestDialog() instanceof LoginDialogNoBack);
        android.app.Dialog login = ShadowDialog.getLatestDialog();
        assertTrue(login.isShowing());

        // Signing in again there: its toasts say what was done.
        ((android.widget.EditText) login.findViewById(R.id.et_phone_num)).setText("13800138171");
        login.findViewById(R.id.tv_getVerifyCode).performClick();
        // Each wait matches the exact toast text, so a stale toast from an earlier step cannot end
        // it.
        AppServer.idleUntil(() -> "验证码已发送".equals(Session.toast()));
        assertEquals("验证码已发送", Session.toast());
        ((android.widget.EditText) login.findViewById(R.id.et_code_num)).setText(app.server.smsCode("13800138171"));
        login.findViewById(R.id.tv_confirm).performClick();
        AppServer.idleUntil(() -> "登录成功".equals(Session.toast()));
        assertEquals("登录成功", Session.toast());
    }

    @Test
    public void aNumberTheServerRefusesLeavesTheReloginCodeButtonUsable() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("com.weldelia.dodobusapk", Context.MODE_PRIVATE).edit()
                .putBoolean("isGuide", false).putBoolean("isHomePageGuide", false)
                .putString("userID", "1001").putString("token", "expired-token").commit();
        Robolectric.buildActivity(MainActivity.class).setup();
        AppServer.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof LoginDialogNoBack);
        android.app.Dialog login = ShadowDialog.getLatestDialog();
        ((android.widget.EditText) login.findViewById(R.id.et_phone_num)).setText("23800138172");
        android.view.View send = login.findViewById(R.id.tv_getVerifyCode);
        send.performClick();
        // Waits for the server's rejection toast before checking that the send view still accepts
        // taps.
        AppServer.idleUntil(() -> "手机号无效".equals(Session.toast()));
        assertTrue(send.isEnabled());
    }

    @Test
    public void contactUsInTheMenuOpensTheServiceWithTheUser() throws Exception {
        Session user = new Session(app.server, "13800138170");
        RuntimeEnvironment.getApplication().getSharedPreferences("com.weldelia.dodobusapk", Context.MODE_PRIVATE).edit()
                .putBoolean("isGuide", false).putBoolean("isHomePageGuide", false).commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.ll_contact_us).performClick();

        ShadowAlertDialog service = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("在线客服", service.getTitle().toString());
        // The service message must include the fixed menu text and this user's id.
        assertTrue(service.getMessage().toString().contains("我的嘟嘟"));
        assertTrue(service.getMessage().toString().contains(user.userId));
    }
}
