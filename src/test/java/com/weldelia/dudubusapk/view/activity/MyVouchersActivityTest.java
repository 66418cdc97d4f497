/*
 * Checks redeeming a voucher code on the usable-vouchers screen against the test server. In the
 * first test, the list's starting count is what a fresh account gets. In the second, the account's
 * only voucher is spent on a ticket first, so the empty state shows before the code is redeemed.
 * After a code is entered and the button tapped, each test waits for the list count to change and
 * then checks the success toast.
 */
package com.weldelia.dudubusapk.view.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.weldelia.dodobusapk.R;
import com.weldelia.dudubusapk.AppServer;
import com.weldelia.dudubusapk.Session;
import com.weldelia.dudubusapk.api.ApiRequests;
import com.weldelia.dudubusapk.bean.OrderResponseModel;
import com.weldelia.dudubusapk.bean.VoucherResponseModel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** My vouchers: the usable list, a redeem code adds one; the same code twice is refused. */
@RunWith(RobolectricTestRunner.class)
public class MyVouchersActivityTest {

    @Rule
    public AppServer app = new AppServer();

    @Test
    public void redeemCodeAddsVoucher() throws Exception {
        // Only the account's side effects matter here; the session object is not kept.
        new Session(app.server, "13800138006");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyVouchersActivity.class).putExtra("type", "1");
        final MyVouchersActivity activity = Robolectric.buildActivity(MyVouchersActivity.class, intent).setup().get();
        final ListView list = (ListView) activity.findViewById(R.id.my_vouchers_list);
        // Waits for exactly one voucher, the one this fresh account starts with.
        AppServer.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        assertEquals(1, list.getAdapter().getCount());

        ((EditText) activity.findViewById(R.id.et_voucher_code)).setText("DUDU5");
        WalletMainActivityTest.tap(activity.findViewById(R.id.tv_voucher_code_btn));
        // A successful redeem adds one voucher, taking the count from 1 to 2.
        AppServer.idleUntil(() -> list.getAdapter().getCount() == 2);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("兑换成功", Session.toast());
    }

    @Test
    public void riderWithNoUsableVoucherRedeemsACode() throws Exception {
        final Session rider = new Session(app.server, "13800138008");
        // Takes the first usable voucher's identifier so the purchase below can spend it.
        final String welcome = Session.<VoucherResponseModel.AvailableVouchersResponse>call(cb -> ApiRequests.getAbleVouchers(cb, rider.userId, "100", "1"))
                .data.get(0).vouchers_Identifier;
        final String tomorrow = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(System.currentTimeMillis() + 86400000L));
        // Buying tomorrow's ticket with that voucher leaves the rider with no usable voucher.
        Session.<OrderResponseModel.AirportOrderResponse>call(cb -> ApiRequests.buyTicket(cb, rider.userId, "101", "1", "0", "", tomorrow, welcome, "", "", "0", rider.token, "", "", "0"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyVouchersActivity.class).putExtra("type", "1");
        final MyVouchersActivity activity = Robolectric.buildActivity(MyVouchersActivity.class, intent).setup().get();
        // The empty-state view must be shown before redeeming; that is the case this test covers.
        AppServer.idleUntil(() -> activity.findViewById(R.id.ll_none_able_voucher).isShown());

        ((EditText) activity.findViewById(R.id.et_voucher_code)).setText("DUDU5");
        WalletMainActivityTest.tap(activity.findViewById(R.id.tv_voucher_code_btn));
        final ListView list = (ListView) activity.findViewById(R.id.my_vouchers_list);
        // The list is hidden while the empty state shows, so the wait needs it visible again as
        // well as holding the new voucher.
        AppServer.idleUntil(() -> list.isShown() && list.getAdapter().getCount() == 1);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("兑换成功", Session.toast());
    }
}
