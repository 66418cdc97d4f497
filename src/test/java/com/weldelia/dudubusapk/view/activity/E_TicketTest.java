/*
 * Buys and pays a commute ticket for tomorrow through Session, fetches the order list from the
 * API, and opens E_Ticket with the first order's lineType and order_id, as the order list does.
 * The test waits for the loaded date and expects tomorrow in MM月dd日 form.
 */
package com.weldelia.dudubusapk.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;

/** The e-ticket of a paid commute ticket, as the order list opens it, shows the day the ticket is for. */
@RunWith(RobolectricTestRunner.class)
public class E_TicketTest {

    @Rule
    public AppServer app = new AppServer();

    @Test
    public void aTicketForTomorrowShowsItsDay() throws Exception {
        final Session user = new Session(app.server, "13800138091");
        Date tomorrow = new Date(System.currentTimeMillis() + 86400000L);
        // buyTicket returns the order number, which markPaid must accept.
        assertTrue(app.server.markPaid(user.buyTicket(new SimpleDateFormat("yyyy-MM-dd").format(tomorrow))));
        // The order is taken from the first entry of the returned list, which supplies both extras
        // E_Ticket is opened with.
        OrderResponseModel.OrderResponseV2 orders = Session.call(cb -> ApiRequests.getOrderList(cb, user.userId, 1, 1, user.token, 1));
        Intent open = new Intent(RuntimeEnvironment.getApplication(), E_Ticket.class)
                .putExtra("lineType", orders.data.get(0).line_type).putExtra("order_id", orders.data.get(0).order_id);
        final E_Ticket ticket = Robolectric.buildActivity(E_Ticket.class, open).setup().get();
        final TextView day = (TextView) ticket.findViewById(R.id.tv_date);
        // The placeholder "日期" also ends with 日, so the second condition keeps the wait going
        // until the real date has replaced it.
        AppServer.idleUntil(() -> day.getText().toString().endsWith("日") && !"日期".contentEquals(day.getText()));
        // The expected text is tomorrow formatted as MM月dd日, so today plus 24 hours in the default
        // zone.
        assertEquals(new SimpleDateFormat("MM月dd日").format(tomorrow), day.getText().toString());
    }
}
