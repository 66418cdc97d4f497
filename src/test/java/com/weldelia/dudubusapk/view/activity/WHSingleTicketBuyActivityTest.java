package com.weldelia.dudubusapk.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.weldelia.dodobusapk.R;
import com.weldelia.dudubusapk.AppServer;
import com.weldelia.dudubusapk.Session;
import com.weldelia.dudubusapk.api.ApiRequests;
import com.weldelia.dudubusapk.api.ServerJourneyTest;
import com.weldelia.dudubusapk.bean.BalanceBuy;
import com.weldelia.dudubusapk.bean.LineResponseModel;
import com.weldelia.dudubusapk.bean.OrderResponseModel;
import com.weldelia.dudubusapk.simcpux.HexMd5Util;
import com.weldelia.dudubusapk.view.widget.SecurityPasswordEditText;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.robolectric.Shadows.shadowOf;

/** A commute ticket for a line: the day picked, then paid on the payment page. */
@RunWith(RobolectricTestRunner.class)
public class WHSingleTicketBuyActivityTest {

    @Rule
    public AppServer app = new AppServer();

    /** From the line detail's buy button to the payment page with today's (the server's selected) day. */
    static WHPaymentOrderActivity paymentPage(String lineId) throws Exception {
        Intent buy = new Intent(RuntimeEnvironment.getApplication(), WHSingleTicketBuyActivity.class);
        buy.putExtra("line_id", lineId);
        final WHSingleTicketBuyActivity screen = Robolectric.buildActivity(WHSingleTicketBuyActivity.class, buy).setup().get();
        final View pay = screen.findViewById(R.id.tv_pay);
        // The button is enabled before the voucher request goes out; while it runs (its wait dialog shows) a click only asks to wait.
        AppServer.idleUntil(() -> pay.isEnabled() && screen.gvOrderDate.getAdapter() != null
                && (ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing()));
        pay.performClick();
        AppServer.idleUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(WHPaymentOrderActivity.class.getName(), next.getComponent().getClassName());
        final WHPaymentOrderActivity payment = Robolectric.buildActivity(WHPaymentOrderActivity.class, next).setup().get();
        AppServer.idleUntil(() -> payment.tvBalance.getText().toString().matches(".*\\d.*"));
        return payment;
    }

    static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Confirms the payment and types the password into the dialog the page shows. */
    static void payFromBalance(final WHPaymentOrderActivity payment, String password) throws Exception {
        final Dialog before = ShadowDialog.getLatestDialog();
        payment.findViewById(R.id.tv_pay_order).performClick();
        AppServer.idleUntil(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing()
                && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), SecurityPasswordEditText.class) != null);
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), SecurityPasswordEditText.class).mEditText.setText(password);
    }

    @Test
    public void buyTodayFromTheBalanceWithThePayPasswordReachesPaySuccess() throws Exception {
        new Session(app.server, "13800138001").wallet(app.server, "123456", "100");
        final WHPaymentOrderActivity payment = paymentPage("101");
        assertTrue(payment.ivRestSwitch.isChecked());
        payFromBalance(payment, "123456");
        AppServer.idleUntil(() -> shadowOf(payment).peekNextStartedActivity() != null);
        assertEquals(TicketPaySuccessActivity.class.getName(), shadowOf(payment).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void wrongPayPasswordOffersARetry() throws Exception {
        new Session(app.server, "13800138002").wallet(app.server, "123456", "20");
        final WHPaymentOrderActivity payment = paymentPage("101");
        payFromBalance(payment, "654321");
        AppServer.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow retry = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals("支付密码错误", ((TextView) retry.getContentView().findViewById(R.id.tx_info)).getText().toString());
        final Dialog before = ShadowDialog.getLatestDialog();
        retry.getContentView().findViewById(R.id.bt_retry).performClick();
        AppServer.idleUntil(() -> ShadowDialog.getLatestDialog() != before);
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), SecurityPasswordEditText.class).mEditText.setText("123456");
        AppServer.idleUntil(() -> shadowOf(payment).peekNextStartedActivity() != null);
        assertEquals(TicketPaySuccessActivity.class.getName(), shadowOf(payment).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aBalanceSpentMeanwhileIsRefused() throws Exception {
        final Session rider = new Session(app.server, "13800138003").wallet(app.server, "123456", "10");
        // The page shows the balance of 10; before it pays, 6 of it goes on another order of the account.
        final WHPaymentOrderActivity payment = paymentPage("101");
        final LineResponseModel.BusTicketInfoResponse days = ServerJourneyTest.call(cb -> ApiRequests.getTicketInfo(cb, rider.userId, "103"));
        final OrderResponseModel.AirportOrderResponse other = ServerJourneyTest.call(cb -> ApiRequests.buyTicket(cb, rider.userId, "103",
                "1", "0", "", days.getData().getSelected_day(), "", "", "", "0", rider.token, "", "", "0"));
        assertEquals("0000", ServerJourneyTest.<BalanceBuy>call(cb -> ApiRequests.balanceBuyTicket(cb, other.getData().getOrder_num(),
                rider.userId, other.getData().getReal_pay(), HexMd5Util.md5Hex("123456".getBytes()), "")).result);
        payFromBalance(payment, "123456");
        AppServer.idleUntil(() -> Session.toast() != null);
        assertEquals("余额不足", Session.toast());
        assertNull(shadowOf(payment).getNextStartedActivity());
    }

}
