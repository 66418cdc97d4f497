/*
 * Checks the order page opened by order id against the test server. The test buys a ticket, marks
 * it paid, then fetches the rider's order list through the API to get the order's id and departure
 * site. It opens the page with that id, waits for the id to be filled in, and compares both
 * fields.
 */
package com.weldelia.dudubusapk.view.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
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

import java.text.SimpleDateFormat;
import java.util.Date;

/** The order page that 订单评价 opens with the order's id: it loads the user's orders and shows that one. */
@RunWith(RobolectricTestRunner.class)
public class OrderInfoActivityTest {

    @Rule
    public AppServer app = new AppServer();

    @Test
    public void showsThePaidOrder() throws Exception {
        final Session user = new Session(app.server, "13800138314");
        app.server.markPaid(user.buyTicket(new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + 86400000L))));
        // Asks for page 1 with one row, and uses that single row's fields as the expected values.
        OrderResponseModel.OrderResponseV2 paid = Session.call(cb -> ApiRequests.getOrderList(cb, user.userId, 1, 1, user.token, 1));
        OrderInfoActivity info = Robolectric.buildActivity(OrderInfoActivity.class,
                new Intent().putExtra("order_id", paid.data.get(0).order_id)).setup().get();
        final TextView orderId = (TextView) info.findViewById(R.id.order_id);
        // The id field is empty until the page's own order request returns.
        AppServer.idleUntil(() -> orderId.length() > 0);
        assertEquals(paid.data.get(0).order_id, orderId.getText().toString());
        // The station name shown must be the order's start site from the same list reply.
        assertEquals(paid.data.get(0).start_site, ((TextView) info.findViewById(R.id.station_name)).getText().toString());
    }
}
