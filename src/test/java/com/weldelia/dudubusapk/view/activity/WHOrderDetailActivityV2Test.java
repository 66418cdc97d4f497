/*
 * Opens commute order details for orders bought through Session against the AppServer rule's
 * server, and checks status, countdown, cancel, refund and fare texts. Each test uses its own
 * phone number, and paid orders are marked with app.server.markPaid before opening. open waits for
 * the status label. calendarWithTheDayTicked opens the refund calendar popup and ticks its first
 * non-null day, so the refund tests only pick a refund way and confirm. Balances are read back
 * through the API to see where the money went.
 */
package com.weldelia.dudubusapk.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.weldelia.dodobusapk.R;
import com.weldelia.dudubusapk.AppServer;
import com.weldelia.dudubusapk.Session;
import com.weldelia.dudubusapk.api.ApiRequests;
import com.weldelia.dudubusapk.bean.AccountResponseModel;
import com.weldelia.dudubusapk.bean.WHTicket;
import com.weldelia.dudubusapk.bean.OrderResponseModel;
import com.weldelia.dudubusapk.bean.VoucherResponseModel;
import com.weldelia.dudubusapk.view.adapter.WHOrderTicketCardAdapter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

/** A commute order's detail: the unpaid countdown and cancel; a paid order's refund by calendar, back to the balance; a voucher-paid order's fare. */
@RunWith(RobolectricTestRunner.class)
public class WHOrderDetailActivityV2Test {

    @Rule
    public AppServer app = new AppServer();

    /**
     * Computed once when the class loads, as now plus 86,400,000 ms (24 hours), formatted
     * yyyy-MM-dd in the default time zone.
     */
    private static final String TOMORROW = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + 86400000L));

    /**
     * Builds the detail from an explicit intent carrying orderNum and waits until tv_status, read
     * directly as a field of the activity, is filled by the order reply.
     */
    private WHOrderDetailActivityV2 open(String orderNum) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WHOrderDetailActivityV2.class).putExtra("orderNum", orderNum);
        final WHOrderDetailActivityV2 activity = Robolectric.buildActivity(WHOrderDetailActivityV2.class, intent).setup().get();
        AppServer.idleUntil(() -> activity.tv_status.getText().length() > 0);
        return activity;
    }

    @Test
    public void unpaidOrderCountsDownAndCancels() throws Exception {
        Session user = new Session(app.server, "13800138002");
        final WHOrderDetailActivityV2 activity = open(user.buyTicket(TOMORROW));
        assertEquals("待支付", activity.tv_status.getText().toString());
        // Accepts 14 or 15 minutes with any seconds, so the check holds whether or not a second of
        // the countdown has already passed.
        assertTrue(activity.tv_left_time.getText().toString().matches("1[45] 分 \\d+ 秒"));

        activity.findViewById(R.id.tv_cancel).performClick();
        // Idling lets the confirm dialog show before its button is looked up through ShadowDialog.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_confirm).performClick();
        AppServer.idleUntil(() -> "已取消".equals(activity.tv_status.getText().toString()));
        assertEquals("已取消", activity.tv_status.getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_to_pay).getVisibility());
    }

    @Test
    public void paidDayRefundsToBalance() throws Exception {
        final Session user = new Session(app.server, "13800138003");
        String orderNum = user.buyTicket(TOMORROW);
        // The assert requires markPaid to report true before the page is opened.
        assertTrue(app.server.markPaid(orderNum));
        final WHOrderDetailActivityV2 activity = open(orderNum);
        assertEquals("已支付", activity.tv_status.getText().toString());

        View calendar = calendarWithTheDayTicked(activity);
        calendar.findViewById(R.id.tv_refund_way_yue).performClick();
        calendar.findViewById(R.id.tv_confirm).performClick();
        // The result popup is a new PopupWindow whose content has bt_sure. Waiting for that button
        // skips the calendar popup, which Session.popup still returns until the reply arrives.
        AppServer.idleUntil(() -> Session.popup().getContentView().findViewById(R.id.bt_sure) != null);
        assertEquals("退款成功，8.00元已退回余额", ((android.widget.TextView) Session.popup().getContentView().findViewById(R.id.tx_info)).getText().toString());

        AccountResponseModel.BalanceResponse balance = Session.call(cb -> ApiRequests.getBalance(cb, user.userId));
        // A fresh user's balance is 0.0, as the closed-calendar test shows, so the refund of the
        // 8.00 ticket leaves it at 8.0.
        assertEquals(8.0, Double.parseDouble(balance.data), 0.001);
    }

    @Test
    public void aTicketPaidWhollyByAVoucherShowsItsFareApartFromTheVoucher() throws Exception {
        final Session user = new Session(app.server, "13800138004");
        // Redeems a voucher code for the user, then lists the vouchers usable on 8.00 and keeps
        // the identifier of the last one worth 10.00. If none matches, voucher stays null.
        Session.<VoucherResponseModel.CheckKEYRespV2>call(cb -> ApiRequests.exchangeVoucher(cb, user.userId, "DUDU10", user.token));
        String voucher = null;
        for (VoucherResponseModel.AvailableVouchersResponse.Vouchers v : Session.<VoucherResponseModel.AvailableVouchersResponse>call(
                cb -> ApiRequests.getAbleVouchers(cb, user.userId, "8.00", "1")).data) {
            if ("10.00".equals(v.vouchers_money)) voucher = v.vouchers_Identifier;
        }
        final String identify = voucher;
        // A 10.00 voucher covers the whole 8.00 fare, so the order is already paid when it is
        // opened.
        OrderResponseModel.AirportOrderResponse order = Session.call(cb -> ApiRequests.buyTicket(cb, user.userId, "101",
                "1", "0", "", TOMORROW, identify, "", "", "0", user.token, "", "", "0"));
        WHOrderDetailActivityV2 activity = open(order.getData().getOrder_num());
        assertEquals("已支付", activity.tv_status.getText().toString());
        // The total shows the fare of 8.0, not the voucher's 10.00 and not zero.
        assertEquals("￥8.0", activity.tvTotalFee.getText().toString());
    }

    /** A paid one-day order's refund calendar, with its day ticked. */
    private View calendarWithTheDayTicked(WHOrderDetailActivityV2 activity) throws Exception {
        // The refund button opens the calendar as a popup, which is taken from Session.popup once
        // it is non-null.
        activity.findViewById(R.id.tv_refund).performClick();
        AppServer.idleUntil(() -> Session.popup() != null);
        View calendar = Session.popup().getContentView();
        GridView days = (GridView) calendar.findViewById(R.id.gv_order_date);
        int cell = 0;
        while (days.getAdapter().getItem(cell) == null) cell++;
        // Both the position and the id are set to the cell index.
        days.performItemClick(null, cell, cell);
        return calendar;
    }

    @Test
    public void theLeftRefundWayRefundsTheWayItNames() throws Exception {
        final Session user = new Session(app.server, "13800138005");
        String orderNum = user.buyTicket(TOMORROW);
        assertTrue(app.server.markPaid(orderNum));
        View calendar = calendarWithTheDayTicked(open(orderNum));
        TextView left = (TextView) calendar.findViewById(R.id.tv_refund_way_orin);
        // The label is checked before the click, so the way tapped is the one named 原路退回.
        assertEquals("原路退回", left.getText().toString());
        left.performClick();
        calendar.findViewById(R.id.tv_confirm).performClick();
        AppServer.idleUntil(() -> Session.popup().getContentView().findViewById(R.id.bt_sure) != null);
        // This way reports a submitted request for the original payment path, unlike the balance
        // way above.
        assertEquals("退款申请已提交，8.00元将原路退回", ((TextView) Session.popup().getContentView().findViewById(R.id.tx_info)).getText().toString());
    }

    @Test
    public void aDayTickedInAClosedCalendarIsNotRefundedFromTheNextOne() throws Exception {
        final Session user = new Session(app.server, "13800138006");
        String orderNum = user.buyTicket(TOMORROW);
        assertTrue(app.server.markPaid(orderNum));
        WHOrderDetailActivityV2 activity = open(orderNum);
        calendarWithTheDayTicked(activity);
        final PopupWindow closed = Session.popup();
        // The dismissed popup object is kept, so the wait below can tell the reopened calendar
        // apart by reference.
        closed.dismiss();
        activity.findViewById(R.id.tv_refund).performClick();
        AppServer.idleUntil(() -> Session.popup() != closed);
        // Confirming on the fresh calendar, where nothing is ticked, must not reuse the day ticked
        // in the closed one.
        Session.popup().getContentView().findViewById(R.id.tv_confirm).performClick();
        AppServer.idleUntil(() -> Session.toast() != null);
        assertEquals("请先选择退票的日期", Session.toast());
        AccountResponseModel.BalanceResponse balance = Session.call(cb -> ApiRequests.getBalance(cb, user.userId));
        // The balance stays 0.0, so no refund went through.
        assertEquals(0.0, Double.parseDouble(balance.data), 0.001);
    }

    @Test
    public void aCardPricedInWholeYuanShowsItsPriceWithPointZero() throws Exception {
        final Session user = new Session(app.server, "13800138007");
        // Buys a commuter card directly through the API; its order number is then marked paid and
        // opened like the tickets above.
        final OrderResponseModel.OrderBuyTicket card = Session.call(cb -> ApiRequests.buyCommuterTicket(cb, user.userId, "101", "", "", "1", "0", "", "0"));
        assertTrue(app.server.markPaid(card.data.order_num));
        WHOrderDetailActivityV2 activity = open(card.data.order_num);
        WHOrderTicketCardAdapter cards = (WHOrderTicketCardAdapter) activity.lvCardList.getAdapter();
        // A price the server sends without a point
        ((WHTicket) cards.getItem(0)).single_price = "8";
        View row = cards.getView(0, null, activity.lvCardList);
        assertEquals("8", ((TextView) row.findViewById(R.id.tv_real_single_price)).getText().toString());
        // A whole-yuan price is split into "8" and a separate ".00" part.
        assertEquals(".00", ((TextView) row.findViewById(R.id.tv_real_single_price_point)).getText().toString());
    }
}
