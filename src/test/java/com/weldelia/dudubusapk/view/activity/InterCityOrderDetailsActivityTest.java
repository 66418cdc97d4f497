/*
 * Creates an intercity order through the API for a fresh Session, then opens the detail screen
 * with one of the order's ids. order and open are shared helpers. In one case the order is
 * cancelled through the detail's confirm dialog and the status label is watched. In the other, the
 * order is marked paid on the server before the detail opens, and the e-ticket link is followed.
 * The verify code shown on the detail must then match the one shown on the ticket.
 */
package com.weldelia.dudubusapk.view.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.weldelia.dodobusapk.R;
import com.weldelia.dudubusapk.AppServer;
import com.weldelia.dudubusapk.Session;
import com.weldelia.dudubusapk.api.ApiRequests;
import com.weldelia.dudubusapk.bean.InterCityBusModel;
import com.weldelia.dudubusapk.view.widget.LTBAlertDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;

/** Intercity order detail: an unpaid order is cancelled; a paid one shows its e-ticket with the ticket's code. */
@RunWith(RobolectricTestRunner.class)
public class InterCityOrderDetailsActivityTest {

    /**
     * The rule's server both answers the app's requests and lets the paid case flag an order
     * through markPaid.
     */
    @Rule
    public AppServer app = new AppServer();

    /**
     * A Session is opened for the phone number, and the order is created synchronously through
     * Session.call. The trip date is tomorrow, from LocalDate.now().plusDays(1), so it stays ahead
     * of whatever day the run happens on. The returned data holds order_num and the orders id
     * list.
     */
    private InterCityBusModel.InterCityCreateOrder.InterCityOrder order() throws Exception {
        final Session s = new Session(app.server, "13800138002");
        InterCityBusModel.InterCityCreateOrder created = Session.call(cb -> ApiRequests.createIntercityOrder(cb, s.userId, "601", "61",
                "601-08:00", "7", "5", LocalDate.now().plusDays(1).toString(), "", "李四", "13800138002", "", "0", "", s.token, "", "", "1"));
        return created.data;
    }

    /**
     * A non-empty status label shows that the detail has loaded, and callers read the other labels
     * only after that.
     */
    private InterCityOrderDetailsActivity open(String orderId) throws Exception {
        InterCityOrderDetailsActivity detail = Robolectric.buildActivity(InterCityOrderDetailsActivity.class,
                new Intent().putExtra("orderID", orderId).putExtra("line_type", "61")).setup().get();
        final TextView status = (TextView) detail.findViewById(R.id.tv_pay_status);
        AppServer.idleUntil(() -> status.getText().length() > 0);
        return detail;
    }

    @Test
    public void unpaidOrderIsCancelledFromItsDetail() throws Exception {
        // The detail is opened with the first id in the orders list, not with order_num.
        InterCityOrderDetailsActivity detail = open(order().orders.get(0));
        final TextView status = (TextView) detail.findViewById(R.id.tv_pay_status);
        assertEquals("未支付", status.getText().toString());
        assertEquals("城际快线", ((TextView) detail.findViewById(R.id.tv_line_type_info)).getText().toString());

        detail.findViewById(R.id.ll_right_btn_name).performClick();
        // Running the main looper lets the click's queued work show the confirm dialog before
        // getLatestDialog reads it.
        shadowOf(Looper.getMainLooper()).idle();
        ((LTBAlertDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.tv_dialog_confirm).performClick();
        // The cancel goes to the server; the label changes only when the answer arrives.
        AppServer.idleUntil(() -> "已取消".contentEquals(status.getText()));
        assertEquals("已取消", status.getText().toString());
    }

    @Test
    public void paidOrderOpensItsETicket() throws Exception {
        InterCityBusModel.InterCityCreateOrder.InterCityOrder order = order();
        // The order is flagged paid before the detail opens, so the first load already reports it
        // as paid.
        app.server.markPaid(order.order_num);
        InterCityOrderDetailsActivity detail = open(order.orders.get(0));
        assertEquals("已支付", ((TextView) detail.findViewById(R.id.tv_pay_status)).getText().toString());
        // The code is taken from the detail so the ticket can be compared against the same value.
        String code = ((TextView) detail.findViewById(R.id.tv_verify_code)).getText().toString();

        detail.findViewById(R.id.tv_eticket).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The ticket link starts E_Ticket with a plain start.
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(E_Ticket.class.getName(), next.getComponent().getClassName());
        E_Ticket ticket = Robolectric.buildActivity(E_Ticket.class, next).setup().get();
        final TextView start = (TextView) ticket.findViewById(R.id.start_place);
        // The place stays empty until the order detail arrives.
        AppServer.idleUntil(() -> start.getText().length() > 0);
        assertEquals("罗湖口岸", start.getText().toString());
        // the ticket's code as the order shows it, and no time left to show
        assertEquals(code, ((TextView) ticket.findViewById(R.id.tv_verify_code)).getText().toString());
        // A paid ticket hides its remaining-time row.
        assertEquals(android.view.View.GONE, ticket.findViewById(R.id.llyt_left_time).getVisibility());
    }
}
