/*
 * Gives a rider a wallet with pay password 111111 and a balance of 100, buys a ticket for
 * tomorrow, and opens CharteredBusBuyWaterActivity on the first order of the list. Once realPay is
 * set, the test pays by balance: it opens the pay-method popup, then fills the password dialog's
 * inner EditText and confirms. Success is the order-review button in a new popup, and the server
 * balance must have dropped by realPay.
 */
package com.weldelia.dudubusapk.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Dialog;
import android.content.Intent;
import android.widget.PopupWindow;

import com.weldelia.dodobusapk.R;
import com.weldelia.dudubusapk.AppServer;
import com.weldelia.dudubusapk.Session;
import com.weldelia.dudubusapk.api.ApiRequests;
import com.weldelia.dudubusapk.bean.AccountResponseModel;
import com.weldelia.dudubusapk.bean.OrderResponseModel;
import com.weldelia.dudubusapk.view.widget.SecurityPasswordEditText;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

/** The buy-water page of an order, paid from the balance with the pay password: the success pop-up shows and the balance goes down. */
@RunWith(RobolectricTestRunner.class)
public class CharteredBusBuyWaterActivityTest {

    @Rule
    public AppServer app = new AppServer();

    @Test
    public void paidFromTheBalanceShowsTheSuccessPopup() throws Exception {
        final Session user = new Session(app.server, "13800138313").wallet(app.server, "111111", "100");
        // Tomorrow is the current time plus 86400000 ms, one day, formatted as yyyy-MM-dd.
        user.buyTicket(new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + 86400000L)));
        // The first entry of the returned list is taken as the ticket just bought.
        OrderResponseModel.OrderResponseV2 unpaid = Session.call(cb -> ApiRequests.getOrderList(cb, user.userId, 0, 1, user.token, 1));
        final CharteredBusBuyWaterActivity water = Robolectric.buildActivity(CharteredBusBuyWaterActivity.class,
                new Intent().putExtra("orderID", unpaid.data.get(0).order_id).putExtra("order_type", "1")).setup().get();
        AppServer.idleUntil(() -> water.realPay > 0);
        // before is read after realPay is known and before paying, so the difference is the charge
        // alone.
        final double before = Double.parseDouble(Session.<AccountResponseModel.BalanceResponse>call(cb -> ApiRequests.getBalance(cb, user.userId)).data);

        water.findViewById(R.id.pay_method).performClick();
        AppServer.idleUntil(() -> Session.popup() != null && Session.popup().isShowing());
        Session.popup().getContentView().findViewById(R.id.lly_pay_by_rest).performClick();
        Dialog pin = ShadowDialog.getLatestDialog();
        WHSingleTicketBuyActivityTest.find(pin.getWindow().getDecorView(), SecurityPasswordEditText.class).mEditText.setText("111111");
        // The pay-method popup is kept so the wait below ends only on a different popup.
        final PopupWindow methods = Session.popup();
        pin.findViewById(R.id.tv_dialog_confirm).performClick();
        AppServer.idleUntil(() -> Session.popup() != methods && Session.popup().isShowing());
        assertNotNull(Session.popup().getContentView().findViewById(R.id.bt_order_review));

        AccountResponseModel.BalanceResponse after = Session.call(cb -> ApiRequests.getBalance(cb, user.userId));
        // The 0.001 tolerance absorbs double rounding. For example, 100 - 2.1 is not exactly 97.9
        // as a double.
        assertEquals(before - water.realPay, Double.parseDouble(after.data), 0.001);
    }
}
