package com.weldelia.dudubusapk.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.weldelia.dodobusapk.R;
import com.weldelia.dudubusapk.AppServer;
import com.weldelia.dudubusapk.Session;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** A commute line's page with its calendar: the server's day comes preselected and priced less the rider's voucher. */
@RunWith(RobolectricTestRunner.class)
public class LineInfoActivityTest {

    @Rule
    public AppServer app = new AppServer();

    @Test
    public void aDayChosenAgainIsPricedWithTheVoucherAndLeavesNoSpinner() throws Exception {
        new Session(app.server, "13800138481");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LineInfoActivity.class).putExtra("line_id", "101");
        final LineInfoActivity screen = Robolectric.buildActivity(LineInfoActivity.class, intent).setup().get();
        final Button voucher = (Button) screen.findViewById(R.id.choose_voucher);
        final TextView total = (TextView) screen.findViewById(R.id.total_price);
        AppServer.idleUntil(() -> "3.00".equals(voucher.getText().toString()));
        // One day at 8.00, less the new rider's 3.00 voucher.
        assertEquals("5.0", total.getText().toString());

        // The preselected day is the first of the calendar, after its blank cells; a tap takes it off, another puts it back.
        GridView grid = (GridView) screen.findViewById(R.id.gv_order_date);
        int day = (Integer) grid.getTag();
        grid.performItemClick(grid.getChildAt(day), day, day);
        assertEquals("0.0", total.getText().toString());
        // The calendar's last cell is blank padding: a tap on it must not lock the days.
        grid.performItemClick(grid.getChildAt(20), 20, 20);
        grid.performItemClick(grid.getChildAt(day), day, day);
        AppServer.idleUntil(() -> "5.0".equals(total.getText().toString()));
        assertEquals("5.0", total.getText().toString());
        assertFalse(screen.loadingDialog.isShowing());
    }

    @Test
    public void theNoNetworkPanelIsHiddenOnceTheNetworkIsBack() throws Exception {
        new Session(app.server, "13800138482");
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LineInfoActivity.class).putExtra("line_id", "101");
        ActivityController<LineInfoActivity> controller = Robolectric.buildActivity(LineInfoActivity.class, intent).setup();
        View panel = controller.get().findViewById(R.id.llyt_nonet);
        assertEquals(View.VISIBLE, panel.getVisibility());

        // Back online, the panel's own refresh tap hides it; so does the next resume.
        shadowOf(cm).setActiveNetworkInfo(online);
        panel.findViewById(R.id.tv_refresh).performClick();
        assertEquals(View.GONE, panel.getVisibility());
        shadowOf(cm).setActiveNetworkInfo(null);
        controller.pause().resume();
        assertEquals(View.VISIBLE, panel.getVisibility());
        shadowOf(cm).setActiveNetworkInfo(online);
        controller.pause().resume();
        assertEquals(View.GONE, panel.getVisibility());
    }
}
