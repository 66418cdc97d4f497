/*
 * Checks the start page's ad path against the test server. The "isGuide" preference is set to
 * false before launch so the guide is skipped. The test then waits until the ad image is visible
 * and the skip countdown text has arrived. Finally, a tap on the ad must open the web view at the
 * server's commute page.
 */
package com.weldelia.dudubusapk.view.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.weldelia.dodobusapk.R;
import com.weldelia.dudubusapk.AppServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** After the first run the start page shows the server's ad with its skip countdown; a tap on it opens the ad's page. */
@RunWith(RobolectricTestRunner.class)
public class StartupActivityTest {

    @Rule
    public AppServer app = new AppServer();

    @Test
    public void theAdCountsDownAndATapOpensItsPage() throws Exception {
        // commit() writes the preference synchronously, so the value is in place before the
        // activity reads it during setup.
        RuntimeEnvironment.getApplication().getSharedPreferences("com.weldelia.dodobusapk", Context.MODE_PRIVATE).edit().putBoolean("isGuide", false).commit();
        final StartupActivity start = Robolectric.buildActivity(StartupActivity.class).setup().get();
        final View ad = start.findViewById(R.id.iv_new_startpage);
        final TextView skip = (TextView) start.findViewById(R.id.tv_ad_time);
        // Both conditions are needed, because the image and the countdown text are set separately.
        AppServer.idleUntil(() -> ad.getVisibility() == View.VISIBLE && skip.getText().toString().endsWith("跳过"));
        // The wait stops at the first text ending in 跳过, which must read 3s followed by an
        // ideographic space (U+3000).
        assertEquals("3s\u3000跳过", skip.getText().toString());
        ad.performClick();
        Intent page = shadowOf(start).getNextStartedActivity();
        assertEquals(LtbWebViewActivity.class.getName(), page.getComponent().getClassName());
        // The ad's target URL is built from the test server's base URL, so it follows whatever
        // port the rule started.
        assertEquals(app.server.baseUrl() + "activities/commute", page.getStringExtra("url"));
    }
}
