package com.weldelia.dudubusapk.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;

import com.weldelia.dudubusapk.AppServer;
import com.weldelia.dudubusapk.R;
import com.weldelia.dudubusapk.Session;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The older tour page: the line's price and seats from the server; two tickets ordered through Alipay hold two seats; its voucher choice filters by the line's type. */
@RunWith(RobolectricTestRunner.class)
public class SurroundingActivityTest {

    @Rule
    public AppServer app = new AppServer();

    @Test
    public void twoTicketsOrderedHoldTwoSeats() throws Exception {
        new Session(app.server, "13800138301");
        SurroundingActivity page = Robolectric.buildActivity(SurroundingActivity.class,
                new Intent().putExtra("line_id", "301").putExtra("lineType", "3").putExtra("carStartTime", "08:30")).setup().get();
        final TextView left = (TextView) page.findViewById(R.id.leftTicketText);
        // The seats-left text arrives in an asynchronous answer, so the test waits until it reads
        // 40 before checking the price.
        AppServer.idleUntil(() -> "剩40张".equals(left.getText().toString()));
        assertEquals("¥30.00元", ((TextView) page.findViewById(R.id.linePriceText)).getText().toString());

        // Two plus clicks make two tickets, so at the 30.00 price the total asserted below is 2 ×
        // 30 = 60.0.
        page.findViewById(R.id.plusView).performClick();
        page.findViewById(R.id.plusView).performClick();
        ((CheckBox) page.findViewById(R.id.agreeCkeck)).setChecked(true);
        assertEquals("60.0", ((TextView) page.findViewById(R.id.totalText)).getText().toString());
        page.findViewById(R.id.payButton).performClick();
        // The pay button opens a dialog, and its Alipay button places the order; the seat count
        // then drops by the two tickets, from 40 to 38.
        ShadowDialog.getLatestDialog().findViewById(R.id.aliPayButton).performClick();
        AppServer.idleUntil(() -> "剩38张".equals(left.getText().toString()));
        assertEquals("剩38张", left.getText().toString());
    }

    @Test
    public void voucherChoiceGetsTheLineType() throws Exception {
        new Session(app.server, "13800138302");
        final SurroundingActivity page = Robolectric.buildActivity(SurroundingActivity.class,
                new Intent().putExtra("line_id", "301").putExtra("lineType", "3").putExtra("carStartTime", "08:30")).setup().get();
        // The plus button reads the seats left, which come in their own answer.
        final TextView left = (TextView) page.findViewById(R.id.leftTicketText);
        // Both the page's vouchers field and a non-empty seats-left text must be in place before
        // the clicks.
        AppServer.idleUntil(() -> page.vouchers != null && left.length() > 0);
        page.findViewById(R.id.plusView).performClick();
        page.findViewById(R.id.vouchersLayout).performClick();
        // getNextStartedActivity returns the Intent the voucher row started. It must name
        // AbleVouchersActivity and carry on the launch Intent's lineType, 3.
        Intent choice = shadowOf(page).getNextStartedActivity();
        assertEquals(com.weldelia.dudubusapk.view.activity.AbleVouchersActivity.class.getName(), choice.getComponent().getClassName());
        assertEquals("3", choice.getStringExtra("lineType"));
    }
}
