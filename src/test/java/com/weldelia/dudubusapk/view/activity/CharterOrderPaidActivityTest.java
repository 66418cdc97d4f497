/*
 * Pays a charter order directly through abBuyCharter, outside the UI, then opens
 * CharterOrderPaidActivity on it and cancels it. The payment sends the order number, the price,
 * the MD5 hex of the pay password and the rider's credentials, and it must answer 0000. On the
 * screen, an unticked confirm must be refused with a toast. A ticked one must leave the order
 * shown as refunded to the balance. Equal balance strings before paying and after cancelling show
 * that the full price came back.
 */
package com.weldelia.dudubusapk.view.activity;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.weldelia.dodobusapk.R;
import com.weldelia.dudubusapk.AppServer;
import com.weldelia.dudubusapk.Session;
import com.weldelia.dudubusapk.api.ApiRequests;
import com.weldelia.dudubusapk.bean.AccountResponseModel;
import com.weldelia.dudubusapk.bean.CharteredBusModel;
import com.weldelia.dudubusapk.bean.OrderResponseModel;
import com.weldelia.dudubusapk.simcpux.HexMd5Util;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** A paid charter order's detail: cancelling it, once the protocol is agreed, refunds the balance. */
@RunWith(RobolectricTestRunner.class)
public class CharterOrderPaidActivityTest {

    @Rule
    public AppServer app = new AppServer();

    /**
     * Reads the balance string from the server, so it reflects the account and not what the screen
     * shows.
     */
    private static String balance(Session rider) throws Exception {
        return Session.<AccountResponseModel.BalanceResponse>call(cb -> ApiRequests.getBalance(cb, rider.userId)).data;
    }

    @Test
    public void cancellingAPaidOrderRefundsTheBalance() throws Exception {
        final Session rider = new Session(app.server, "13800138150").wallet(app.server, "123456", "5000");
        final String orderId = LtbWebViewActivityV3Test.charterOrder(rider.userId, rider.token);
        // before is taken ahead of the payment, so the last check covers both the charge and the
        // refund.
        final String before = balance(rider);
        CharteredBusModel.CharterOrderDetailResp detail = Session.call(cb -> ApiRequests.getCharterDetails(cb, rider.userId, orderId, rider.token));
        assertEquals("0000", Session.<OrderResponseModel.AirportOrderUpdateResponse>call(cb -> ApiRequests.abBuyCharter(cb,
                detail.data.order_num, detail.data.price, HexMd5Util.md5Hex("123456".getBytes()), rider.userId, rider.token)).getResult());

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CharterOrderPaidActivity.class);
        intent.putExtra("orderID", orderId);
        final CharterOrderPaidActivity paid = Robolectric.buildActivity(CharterOrderPaidActivity.class, intent).setup().get();
        // The click waits until the cancel control is visible, because a click before that would
        // hit a hidden view.
        AppServer.idleUntil(() -> paid.llRightBtnName.getVisibility() == View.VISIBLE);
        paid.llRightBtnName.performClick();
        AppServer.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.iv_check_box_cancel) != null);
        Dialog cancel = ShadowDialog.getLatestDialog();
        cancel.findViewById(R.id.tv_dialog_confirm).performClick();
        assertEquals("请先阅读并同意协议", Session.toast());
        cancel.findViewById(R.id.iv_check_box_cancel).performClick();
        cancel.findViewById(R.id.tv_dialog_confirm).performClick();
        // The screen marks the order cancelled at once, then reloads it and shows the server's state:
        // wait for that reload's wait dialog to close.
        AppServer.idleUntil(() -> "取消订单成功".equals(Session.toast()) && !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("已退款", ((android.widget.TextView) paid.findViewById(R.id.tv_pay_state)).getText().toString());
        assertEquals("退款已退回余额", ((android.widget.TextView) paid.findViewById(R.id.tv_refund_way_info)).getText().toString());
        // Comparing strings needs both reads to share a format as well as an amount.
        assertEquals(before, balance(rider));
    }
}
