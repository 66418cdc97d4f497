/*
 * Checks the settings page against the test server. Each part runs in turn on one activity: push
 * switch, about page, update check and download, then log out. The update is served from a
 * temporary file named by a system property, and its size appears in the update popup. The
 * download service is built and started by hand, and the test waits for the broadcast that asks
 * for installation. The main looper is idled before each later click, because only one click gets
 * through per loop turn.
 */
package com.weldelia.dudubusapk.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.PopupWindow;

import com.weldelia.dodobusapk.R;
import com.weldelia.dudubusapk.AppServer;
import com.weldelia.dudubusapk.Session;
import com.weldelia.dudubusapk.service.UpdateService;
import com.weldelia.dudubusapk.utils.PrefsHelper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

/** The "more" page: push switch, update check (the APK's size) and download, about page, log out. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @Rule
    public AppServer app = new AppServer();

    /**
     * Preferences, started services and broadcasts are all read from this same application.
     */
    private final Application context = RuntimeEnvironment.getApplication();

    @Test
    public void updateDownloadsAndLogOutClearsAccount() throws Exception {
        new Session(app.server, "13800138061");
        // Storage is reported as mounted to code that checks the storage state before downloading.
        ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        com.weldelia.dudubusapk.MyApplication.versionCode = 54; // an older install than the server's 55
        Intent start = new Intent(context, SettingActivity.class).putExtra("is_need_update", true);
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class, start).setup().get();

        // The switch asks first; the preference changes only after the dialog is confirmed.
        activity.findViewById(R.id.iv_switch).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_confirm).performClick();
        // The read defaults to true, so reading false shows that the value was written.
        assertFalse(PrefsHelper.getBoolean(context, "notice_switch", true));

        activity.findViewById(R.id.ll_about).performClick();
        assertTrue(shadowOf(activity).getNextStartedActivity().getStringExtra("url").endsWith("feo/pages/aboutDuDu"));

        // The server stand-in serves the update from the APK file its setting names.
        java.io.File apk = java.io.File.createTempFile("update", ".apk");
        // 4096 bytes is 4096 / 1024 = 4.00 KB, the size the popup shows below.
        java.nio.file.Files.write(apk.toPath(), new byte[4096]);
        System.setProperty("backend.apk", apk.getPath());
        shadowOf(android.os.Looper.getMainLooper()).idle(); // ButterKnife lets one click through per main-loop turn
        activity.findViewById(R.id.ll_vision).performClick();
        AppServer.idleUntil(() -> Session.popup() != null && Session.popup().isShowing());
        PopupWindow update = Session.popup();
        assertEquals("更新的大小：4.00KB", ((android.widget.TextView) update.getContentView().findViewById(R.id.tv_size)).getText().toString());
        update.getContentView().findViewById(R.id.umeng_update_id_ok).performClick();
        // A second confirm dialog may or may not appear; it is confirmed only when showing.
        if (ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()) {
            ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_confirm).performClick();
        }
        // The update button starts the service, which is recorded here but not run.
        Intent download = shadowOf(context).getNextStartedService();
        assertEquals(UpdateService.class.getName(), download.getComponent().getClassName());
        // The service is built and given a start command so its download actually runs.
        Robolectric.buildService(UpdateService.class, download).create().startCommand(0, 1);
        AppServer.idleUntil(() -> shadowOf(context).getBroadcastIntents().stream()
                .anyMatch(i -> "com.package.ACTION_INSTALL".equals(i.getAction())));
        // System properties outlive the test, so this one is cleared once the download has
        // finished.
        System.clearProperty("backend.apk");
        assertTrue(shadowOf(context).getBroadcastIntents().stream().anyMatch(i -> "com.package.ACTION_INSTALL".equals(i.getAction())));

        shadowOf(android.os.Looper.getMainLooper()).idle();
        activity.findViewById(R.id.tv_exit).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_confirm).performClick();
        SharedPreferences prefs = context.getSharedPreferences("com.weldelia.dodobusapk", Context.MODE_PRIVATE);
        // Logging out removes the user id and token from the app preferences.
        assertFalse(prefs.contains("userID"));
        assertFalse(prefs.contains("token"));
        assertTrue(activity.isFinishing());
    }
}
