/*
 * Opens AirportLineDetailActivity with the extras the airport list passes, the site ids being the
 * literal string "null", and checks the computed total for a new rider. The wait is keyed on the
 * exact total text, so it ends only once the voucher has been applied, not on an earlier total.
 */
package com.weldelia.dudubusapk.view.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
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

/** An airport line's ticket page, as the airport list opens it: the remaining seats and the price of the preselected adult. */
@RunWith(RobolectricTestRunner.class)
public class AirportLineDetailActivityTest {

    @Rule
    public AppServer app = new AppServer();

    @Test
    public void theAdultPreselectedOnTheSeatsLeftIsPriced() throws Exception {
        new Session(app.server, "13800138041");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AirportLineDetailActivity.class);
        intent.putExtra("line_id", "201");
        intent.putExtra("lineType", "5");
        intent.putExtra("from_site_id", "null");
        intent.putExtra("to_site_id", "null");
        AirportLineDetailActivity screen = Robolectric.buildActivity(AirportLineDetailActivity.class, intent).setup().get();
        final TextView total = (TextView) screen.findViewById(R.id.total_price);
        AppServer.idleUntil(() -> "17.0".equals(total.getText().toString()));
        // The adult count is read only after the total settles, when the preselection is certain
        // to be in place.
        assertEquals("1", ((TextView) screen.findViewById(R.id.tv_num_airport)).getText().toString());
        // One adult at 20.00, less the new rider's 3.00 voucher.
        assertEquals("17.0", total.getText().toString());
    }
}
