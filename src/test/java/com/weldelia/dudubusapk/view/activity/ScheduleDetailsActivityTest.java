/*
 * Checks one schedule order from creation to its details screen. The order is created through the
 * API, the schedule list is opened, and the first row is clicked. The details screen is then built
 * from the intent the list started. Fields are compared after the details request fills in the
 * order number.
 */
package com.weldelia.dudubusapk.view.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.weldelia.dodobusapk.R;
import com.weldelia.dudubusapk.AppServer;
import com.weldelia.dudubusapk.Session;
import com.weldelia.dudubusapk.api.ApiRequests;
import com.weldelia.dudubusapk.bean.OrderResponseModel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A schedule order tapped in the schedule list opens its details from the server: its times to the minute, a one-way order's return unset. */
@RunWith(RobolectricTestRunner.class)
public class ScheduleDetailsActivityTest {

    @Rule
    public AppServer app = new AppServer();

    @Test
    public void tappedOneWayOrderShowsItsTrip() throws Exception {
        final Session rider = new Session(app.server, "13800138161");
        // The return time is passed empty, which makes this a one-way order.
        final OrderResponseModel.OrderIdResponse order = Session.call(cb -> ApiRequests.createScheduleOrder(cb, rider.userId, "福田站", "会展中心",
                "2030-01-07 08:30", "", 1, "3", "0", "张三", "13800138161", rider.token, ""));
        ScheduleBusListActivity list = Robolectric.buildActivity(ScheduleBusListActivity.class).setup().get();
        final ListView orders = (ListView) list.findViewById(R.id.order_listview);
        AppServer.idleUntil(() -> orders.getCount() > 0);
        // The row view is built from the adapter and clicked itself, so the intent comes from the
        // row's click handling.
        orders.getAdapter().getView(0, null, orders).performClick();

        final ScheduleDetailsActivity details = Robolectric.buildActivity(ScheduleDetailsActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        AppServer.idleUntil(() -> ((TextView) details.findViewById(R.id.order_number)).length() > 0);
        // For this call the reply's data is the order number that the details screen shows.
        assertEquals(order.getData(), ((TextView) details.findViewById(R.id.order_number)).getText().toString());
        assertEquals("会展中心", ((TextView) details.findViewById(R.id.end_place)).getText().toString());
        assertEquals("未支付", ((TextView) details.findViewById(R.id.tv_confirm)).getText().toString());
        assertEquals("2030-01-07 08:30", ((TextView) details.findViewById(R.id.tv_start_time)).getText().toString());
        // The unset return time is shown as all zeros.
        assertEquals("0000-00-00 00:00", ((TextView) details.findViewById(R.id.tv_end_time)).getText().toString());
        // Only a refused order shows the reason row.
        assertEquals(View.GONE, details.findViewById(R.id.llt_reason).getVisibility());
    }
}
