/*
 * Drives AbleVouchersActivity the way the single-ticket purchase page launches it and checks both
 * ways out. open passes a line type, an empty current voucher id, an order total of 10 and the
 * caller's simple name, then waits until the voucher list holds exactly one entry. The test
 * therefore relies on the rider created just before it having one usable voucher. Clicking that
 * row must set RESULT_OK with its amount and a non-empty voucher id. On a second, fresh page the
 * cancel button must return an empty voucher id and finish the page.
 */
package com.weldelia.dudubusapk.view.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.weldelia.dodobusapk.R;
import com.weldelia.dudubusapk.AppServer;
import com.weldelia.dudubusapk.Session;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Choosing a voucher for an order, opened as the ticket purchase page opens it: the chosen one goes back; "don't use" clears it. */
@RunWith(RobolectricTestRunner.class)
public class AbleVouchersActivityTest {

    @Rule
    public AppServer app = new AppServer();

    private AbleVouchersActivity open() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AbleVouchersActivity.class)
                .putExtra("lineType", "1").putExtra("voucherID", "").putExtra("totalOrderMoney", 10f)
                .putExtra("from_class", WHSingleTicketBuyActivity.class.getSimpleName());
        final AbleVouchersActivity page = Robolectric.buildActivity(AbleVouchersActivity.class, intent).setup().get();
        final ListView list = (ListView) page.findViewById(R.id.my_vouchers_list);
        // The wait reads the adapter's count, so it ends only when exactly one voucher is listed;
        // any other number keeps it waiting.
        AppServer.idleUntil(() -> list.getAdapter().getCount() == 1);
        return page;
    }

    @Test
    public void chosenVoucherGoesBackToThePurchasePage() throws Exception {
        // The Session is created before open so that the page's voucher request has a rider to
        // answer for.
        new Session(app.server, "13800138141");
        AbleVouchersActivity page = open();
        ListView list = (ListView) page.findViewById(R.id.my_vouchers_list);
        // a money voucher shows its amount in yuan (元), not as a discount rate (折)
        assertEquals(android.view.View.VISIBLE, list.getChildAt(0).findViewById(R.id.tv_discount_unit).getVisibility());
        list.performItemClick(list.getChildAt(0), 0, 0);
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        // The amount comes back as a two-decimal string, so a 3 yuan voucher gives "3.00".
        assertEquals("3.00", shadowOf(page).getResultIntent().getStringExtra("money"));
        assertEquals(false, shadowOf(page).getResultIntent().getStringExtra("voucherID").isEmpty());

        // A new page is built, because the first one has already set its result.
        AbleVouchersActivity again = open();
        again.findViewById(R.id.cancle_vouchers).performClick();
        assertEquals("", shadowOf(again).getResultIntent().getStringExtra("voucherID"));
        assertEquals(true, again.isFinishing());
    }
}
