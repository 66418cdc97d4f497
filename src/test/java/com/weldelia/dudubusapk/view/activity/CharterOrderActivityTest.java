/*
 * Opens CharterOrderActivity on a charter order made for a fresh rider and checks both cancelling
 * the order and paying it from the balance with a voucher. orderScreen builds the screen from the
 * order id and waits in loaded for the order detail. Cancelling is refused with a toast until the
 * dialog's protocol box is ticked. Paying ticks the protocol, confirms the discount dialog and
 * chooses the balance in the pay-method popup. It then types the pay password into the next
 * dialog, waits for the success popup and compares the server balances.
 */
package com.weldelia.dudubusapk.view.activity;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.weldelia.dodobusapk.R;
import com.weldelia.dudubusapk.AppServer;
import com.weldelia.dudubusapk.Session;
import com.weldelia.dudubusapk.api.ApiRequests;
import com.weldelia.dudubusapk.view.widget.SecurityPasswordEditText;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Paying or cancelling an unpaid charter order on its order screen. */
@RunWith(RobolectricTestRunner.class)
public class CharterOrderActivityTest {

    @Rule
    public AppServer app = new AppServer();

    private static CharterOrderActivity orderScreen(String orderId) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CharterOrderActivity.class);
        intent.putExtra("orderID", orderId);
        final CharterOrderActivity order = Robolectric.buildActivity(CharterOrderActivity.class, intent).setup().get();
        loaded(order);
        return order;
    }

    /** Waits for the order's detail: until then the page's amount to pay is 0. */
    static void loaded(CharterOrderActivity order) throws Exception {
        // ReflectionHelpers reads the private field, and the cast to Double unboxes it for the
        // comparison with 0.
        AppServer.idleUntil(() -> (Double) org.robolectric.util.ReflectionHelpers.getField(order, "realPay") != 0);
    }

    /** Agrees to the protocol, pays and picks a way in the pay-method popup. */
    private static void payWith(CharterOrderActivity order, int way) throws Exception {
        // The protocol box is ticked before the bottom bar is pressed. The popup wait also
        // requires the chosen way's view, so the click below finds it.
        order.findViewById(R.id.iv_check_box).performClick();
        order.findViewById(R.id.llyt_bottom).performClick();
        AppServer.idleUntil(() -> Session.popup() != null && Session.popup().isShowing()
                && Session.popup().getContentView().findViewById(way) != null);
        Session.popup().getContentView().findViewById(way).performClick();
    }

    private static void typePassword(Dialog before, String password) throws Exception {
        // Comparing against the dialog seen before skips that earlier one, so the wait ends only
        // on a new dialog holding a SecurityPasswordEditText.
        AppServer.idleUntil(() -> ShadowDialog.getLatestDialog() != before
                && WHSingleTicketBuyActivityTest.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), SecurityPasswordEditText.class) != null);
        // The password goes into the widget's inner EditText, found by walking the dialog's decor
        // view with find.
        WHSingleTicketBuyActivityTest.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), SecurityPasswordEditText.class).mEditText.setText(password);
    }


    @Test
    public void cancellingAnUnpaidOrderNeedsTheProtocol() throws Exception {
        Session rider = new Session(app.server, "13800138131");
        String orderId = LtbWebViewActivityV3Test.charterOrder(rider.userId, rider.token);
        final CharterOrderActivity order = orderScreen(orderId);

        order.findViewById(R.id.tv_right_btn_name).performClick();
        // The cancel dialog is recognised by its protocol check box, which other dialogs lack.
        AppServer.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.iv_check_box_cancel) != null);
        Dialog cancel = ShadowDialog.getLatestDialog();
        // The first confirm is pressed with the box unticked and must be refused; only the second
        // press, after the tick, cancels the order.
        cancel.findViewById(R.id.tv_dialog_confirm).performClick();
        assertEquals("请先阅读并同意协议", Session.toast());
        cancel.findViewById(R.id.iv_check_box_cancel).performClick();
        cancel.findViewById(R.id.tv_dialog_confirm).performClick();
        AppServer.idleUntil(() -> "取消订单成功".equals(Session.toast()));
        assertEquals("取消订单成功", Session.toast());
    }

    @Test
    public void aChosenVoucherLowersWhatTheBalancePays() throws Exception {
        final Session rider = new Session(app.server, "13800138132").wallet(app.server, "123456", "5000");
        final String orderId = LtbWebViewActivityV3Test.charterOrder(rider.userId, rider.token);
        final CharterOrderActivity order = orderScreen(orderId);
        final TextView choose = (TextView) order.findViewById(R.id.tv_voucher_choose);
        // The wait ends once the screen has filled voucherId, so the chooser click below has a
        // voucher to apply.
        AppServer.idleUntil(() -> !"".equals(org.robolectric.util.ReflectionHelpers.getField(order, "voucherId")));
        order.findViewById(R.id.ll_voucher_choose).performClick();
        // The user's first usable voucher (the new-user one) is taken.
        String off = choose.getText().toString().replace("已优惠", "").replace("元", "");
        // The balance before paying is read from the server through getBalance, so the final check
        // uses server figures only.
        final String before = Session.<com.weldelia.dudubusapk.bean.AccountResponseModel.BalanceResponse>call(cb -> ApiRequests.getBalance(cb, rider.userId)).data;
        order.findViewById(R.id.iv_check_box).performClick();
        order.findViewById(R.id.llyt_bottom).performClick();
        AppServer.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.title_text) != null);
        // The discount dialog shows the same amount, with spaces around it.
        assertEquals("已优惠 " + off + " 元", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.title_text)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_confirm).performClick();
        AppServer.idleUntil(() -> Session.popup() != null && Session.popup().isShowing());
        // The dialog current at this point is kept, so typePassword waits for the password dialog
        // that follows it and not for this one.
        Dialog notice = ShadowDialog.getLatestDialog();
        Session.popup().getContentView().findViewById(R.id.lly_pay_by_rest).performClick();
        typePassword(notice, "123456");
        // The order-review button appears only in the success popup, so it marks the payment as
        // done.
        AppServer.idleUntil(() -> Session.popup().getContentView().findViewById(R.id.bt_order_review) != null);
        String after = Session.<com.weldelia.dudubusapk.bean.AccountResponseModel.BalanceResponse>call(cb -> ApiRequests.getBalance(cb, rider.userId)).data;
        com.weldelia.dudubusapk.bean.CharteredBusModel.CharterOrderDetailResp detail = Session.call(cb -> ApiRequests.getCharterDetails(cb, rider.userId, orderId, rider.token));
        // The balance must fall by the price less the discount. With a balance of 5000, a price of
        // 20 and a discount of 3, after would be 4983. BigDecimal equals also compares scale, so
        // both sides need matching decimal places.
        assertEquals(new java.math.BigDecimal(before).subtract(new java.math.BigDecimal(detail.data.price)).add(new java.math.BigDecimal(off)), new java.math.BigDecimal(after));
    }
}
