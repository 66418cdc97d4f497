/*
 * Drives the single-ticket buy screen and the payment page under Robolectric, against the server
 * that the AppServer rule provides. Each test first creates a rider through Session, usually with
 * a wallet and a pay password. It then opens WHSingleTicketBuyActivity with a line_id extra and
 * polls with AppServer.idleUntil until the page accepts taps. Pay is clicked, and the payment page
 * is built from the intent the buy screen started. paymentPage, payFromBalance and find run in
 * that order to reach the password dialog. Outcomes are read from the next started activity, a
 * popup, a toast, or direct server queries through Session.call. The last two tests build adapter
 * views directly and start no screen.
 */
package com.weldelia.dudubusapk.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.weldelia.dodobusapk.R;
import com.weldelia.dudubusapk.AppServer;
import com.weldelia.dudubusapk.Session;
import com.weldelia.dudubusapk.api.ApiRequests;
import com.weldelia.dudubusapk.bean.AccountResponseModel;
import com.weldelia.dudubusapk.bean.BalanceBuy;
import com.weldelia.dudubusapk.bean.LineResponseModel;
import com.weldelia.dudubusapk.bean.OrderResponseModel;
import com.weldelia.dudubusapk.bean.TicketCardResponseModel;
import com.weldelia.dudubusapk.bean.VoucherResponseModel;
import com.weldelia.dudubusapk.json.TicketInfo;
import com.weldelia.dudubusapk.simcpux.HexMd5Util;
import com.weldelia.dudubusapk.view.adapter.TicketAdapter;
import com.weldelia.dudubusapk.view.adapter.WHTicketCardAdapter;
import com.weldelia.dudubusapk.view.widget.LTBAlertDialog;
import com.weldelia.dudubusapk.view.widget.SecurityPasswordEditText;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;

import static org.robolectric.Shadows.shadowOf;

/** A commute ticket for a line: the day picked, then paid on the payment page. */
@RunWith(RobolectricTestRunner.class)
public class WHSingleTicketBuyActivityTest {

    /**
     * Each test hands app.server to Session to create its rider, so the rule must be in place
     * before any test body runs.
     */
    @Rule
    public AppServer app = new AppServer();

    /** From the line detail's buy button to the payment page with today's (the server's selected) day. */
    static WHPaymentOrderActivity paymentPage(String lineId) throws Exception {
        // line_id picks the line whose days and price the buy screen loads; every caller shown
        // passes "101".
        Intent buy = new Intent(RuntimeEnvironment.getApplication(), WHSingleTicketBuyActivity.class);
        buy.putExtra("line_id", lineId);
        // setup() drives the activity to resumed, but what it loads arrives later, so the next
        // step polls instead of asserting at once.
        final WHSingleTicketBuyActivity screen = Robolectric.buildActivity(WHSingleTicketBuyActivity.class, buy).setup().get();
        final View pay = screen.findViewById(R.id.tv_pay);
        // The button is enabled before the voucher request goes out; while it runs (its wait dialog shows) a click only asks to wait.
        AppServer.idleUntil(() -> pay.isEnabled() && screen.gvOrderDate.getAdapter() != null
                && (ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing()));
        // The click is made only once the poll above holds; a click made while the wait dialog is
        // showing would only ask the rider to wait and start no activity.
        pay.performClick();
        AppServer.idleUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);
        // getNextStartedActivity consumes the intent that peekNextStartedActivity only looked at,
        // so a later check on this screen sees a newer intent.
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(WHPaymentOrderActivity.class.getName(), next.getComponent().getClassName());
        // The payment page is built from the buy screen's own intent, so it gets exactly the
        // extras the buy screen put on it.
        final WHPaymentOrderActivity payment = Robolectric.buildActivity(WHPaymentOrderActivity.class, next).setup().get();
        // Any digit in tvBalance is taken as the sign that the balance has loaded; callers pay
        // only after this returns.
        AppServer.idleUntil(() -> payment.tvBalance.getText().toString().matches(".*\\d.*"));
        return payment;
    }

    /**
     * Depth-first, pre-order search that returns the root itself when it matches, otherwise the
     * first match in child order, or null when no view matches. It is used to reach the
     * SecurityPasswordEditText inside a dialog's decor view without knowing that dialog's layout.
     */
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
        // The previous dialog is remembered so that the wait below can tell the new password
        // dialog apart from one that was already shown.
        final Dialog before = ShadowDialog.getLatestDialog();
        payment.findViewById(R.id.tv_pay_order).performClick();
        // The wait needs all three conditions: a different dialog, that dialog showing, and a
        // password field inside it.
        AppServer.idleUntil(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing()
                && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), SecurityPasswordEditText.class) != null);
        // No dialog button is pressed: typing the password is all the test does, and callers judge
        // the result only by what happens next.
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), SecurityPasswordEditText.class).mEditText.setText(password);
    }

    @Test
    public void buyTodayFromTheBalanceWithThePayPasswordReachesPaySuccess() throws Exception {
        new Session(app.server, "13800138001").wallet(app.server, "123456", "100");
        final WHPaymentOrderActivity payment = paymentPage("101");
        // The balance option has to be preselected, because payFromBalance never toggles it.
        assertTrue(payment.ivRestSwitch.isChecked());
        payFromBalance(payment, "123456");
        AppServer.idleUntil(() -> shadowOf(payment).peekNextStartedActivity() != null);
        assertEquals(TicketPaySuccessActivity.class.getName(), shadowOf(payment).getNextStartedActivity().getComponent().getClassName());
    }

    /** Line 101's buy page once it takes taps (its day list and card price come first), with its three ticket cards shown. */
    static WHSingleTicketBuyActivity ticketCards() throws Exception {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), WHSingleTicketBuyActivity.class).putExtra("line_id", "101");
        final WHSingleTicketBuyActivity buy = Robolectric.buildActivity(WHSingleTicketBuyActivity.class, open).setup().get();
        final View pay = buy.findViewById(R.id.tv_pay);
        final TextView cardPrice = (TextView) buy.findViewById(R.id.tv_ticket_card_base_price);
        // The card price ending in "元/次" shows that the card's base price has arrived, in addition
        // to the conditions paymentPage waits for. Unlike paymentPage, this does not null-check
        // the latest dialog.
        AppServer.idleUntil(() -> pay.isEnabled() && buy.gvOrderDate.getAdapter() != null && cardPrice.getText().toString().endsWith("元/次")
                && !ShadowDialog.getLatestDialog().isShowing());
        // Tapping the card item is what fills lv_ticket_card; the poll then waits for all three
        // rows.
        buy.findViewById(R.id.ll_ticket_card_item).performClick();
        final ListView cards = (ListView) buy.findViewById(R.id.lv_ticket_card);
        AppServer.idleUntil(() -> cards.getAdapter() != null && cards.getAdapter().getCount() == 3);
        return buy;
    }

    @Test
    public void aTicketCardIsChargedWhatThePageShows() throws Exception {
        // The Session is kept because its userId is needed for the balance query at the end.
        final Session rider = new Session(app.server, "13800138005").wallet(app.server, "123456", "100");
        final WHSingleTicketBuyActivity buy = ticketCards();
        final View pay = buy.findViewById(R.id.tv_pay);
        final ListView cards = (ListView) buy.findViewById(R.id.lv_ticket_card);
        // The ten-ride card: 7.20 a ride against the line's 8.00, 72.00 in all.
        View tenRides = cards.getAdapter().getView(0, null, cards);
        // Only the whole part of 7.20 is in tv_real_single_price; the fraction goes in a separate
        // view, as the row test below shows.
        assertEquals("7", ((TextView) tenRides.findViewById(R.id.tv_real_single_price)).getText().toString());
        assertEquals("￥72.00", ((TextView) tenRides.findViewById(R.id.tv_totle_price)).getText().toString());
        // Choosing the card sends a request whose wait dialog must close before the total is read.
        tenRides.findViewById(R.id.ll_ticket).performClick();
        AppServer.idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        // The new user's 3.00 voucher comes off.
        assertEquals("69.00", ((TextView) buy.findViewById(R.id.tv_total_price)).getText().toString().replace("￥", ""));
        pay.performClick();
        AppServer.idleUntil(() -> shadowOf(buy).peekNextStartedActivity() != null);
        final WHPaymentOrderActivity payment = Robolectric.buildActivity(WHPaymentOrderActivity.class, shadowOf(buy).getNextStartedActivity()).setup().get();
        AppServer.idleUntil(() -> payment.tvBalance.getText().toString().matches(".*\\d.*"));
        payFromBalance(payment, "123456");
        AppServer.idleUntil(() -> shadowOf(payment).peekNextStartedActivity() != null);
        assertEquals(TicketPaySuccessActivity.class.getName(), shadowOf(payment).getNextStartedActivity().getComponent().getClassName());
        // The balance is read from the server rather than from the screen, so the check covers
        // what was actually charged, not what was displayed.
        AccountResponseModel.BalanceResponse balance = Session.call(cb -> ApiRequests.getBalance(cb, rider.userId));
        // 100 recharged with its 5 gift, less the 69.00 shown.
        assertEquals(36.0, Double.parseDouble(balance.data), 0.001);
    }

    /** A recycled row shows its own card's price a ride: a whole-number one with ".00", and the sale price when the card has no single price. */
    @Test
    public void aRowShowsItsOwnCardsPriceARide() throws Exception {
        // The activity is built but never created; it serves only as the adapter's Context, so no
        // request is started.
        WHSingleTicketBuyActivity buy = Robolectric.buildActivity(WHSingleTicketBuyActivity.class).get();
        TicketCardResponseModel.TicketCardBuy response = new TicketCardResponseModel().new TicketCardBuy();
        // TicketCardInfo is an inner class, so both instances are created through the enclosing
        // TicketCardBuy instance.
        TicketCardResponseModel.TicketCardBuy.TicketCardInfo whole = response.new TicketCardInfo(), noSingle = response.new TicketCardInfo();
        whole.sale_price = "12";
        whole.single_price = "15.00";
        noSingle.sale_price = "9.50";
        WHTicketCardAdapter adapter = new WHTicketCardAdapter(buy);
        // Row 0 has a whole-number sale_price and also a single_price; row 1 has only a
        // sale_price.
        adapter.setData(new java.util.ArrayList<>(java.util.Arrays.asList(whole, noSingle)));
        View row = adapter.getView(0, null, new ListView(buy));
        TextView price = (TextView) row.findViewById(R.id.tv_real_single_price), point = (TextView) row.findViewById(R.id.tv_real_single_price_point);
        // Row 0 must show 12.00, split as "12" plus ".00", even though its single_price is 15.00.
        assertEquals("12.00", price.getText().toString() + point.getText());
        // The row inflated for position 0 is passed back as convertView, so the same two TextViews
        // must now show row 1's 9.50 with nothing left over from row 0.
        adapter.getView(1, row, new ListView(buy));
        assertEquals("9.50", price.getText().toString() + point.getText());
    }

    @Test
    public void aVoucherCoveringThePricePaysTheTicket() throws Exception {
        // This rider has no wallet, so only a voucher can pay for the ticket.
        final Session rider = new Session(app.server, "13800138006");
        // The welcome voucher goes on an unpaid ticket of another line; a 10.00 code is redeemed.
        VoucherResponseModel.AvailableVouchersResponse welcome = Session.call(cb -> ApiRequests.getAbleVouchers(cb, rider.userId, "6.00", "1"));
        // Tomorrow in yyyy-MM-dd: 86,400,000 ms is one day added to the current time.
        final String day = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(System.currentTimeMillis() + 86400000L));
        Session.<OrderResponseModel.AirportOrderResponse>call(cb -> ApiRequests.buyTicket(cb, rider.userId, "103", "1", "0", "", day,
                welcome.data.get(0).vouchers_Identifier, "", "", "0", rider.token, "", "", "0"));
        // "0000" is the result that the server's success replies carry throughout these tests.
        assertEquals("0000", Session.<VoucherResponseModel.CheckKEYRespV2>call(cb -> ApiRequests.exchangeVoucher(cb, rider.userId, "DUDU10", rider.token)).result);

        Intent open = new Intent(RuntimeEnvironment.getApplication(), WHSingleTicketBuyActivity.class).putExtra("line_id", "101");
        final WHSingleTicketBuyActivity buy = Robolectric.buildActivity(WHSingleTicketBuyActivity.class, open).setup().get();
        final View pay = buy.findViewById(R.id.tv_pay);
        AppServer.idleUntil(() -> pay.isEnabled() && buy.gvOrderDate.getAdapter() != null
                && (ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing()));
        // The page asks for confirmation before ordering; confirming the LTBAlertDialog is what
        // lets the order go through.
        pay.performClick();
        // Nothing is left to pay: the page asks once, then the order is made and paid by the voucher.
        AppServer.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof LTBAlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ((LTBAlertDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.tv_dialog_confirm).performClick();
        AppServer.idleUntil(() -> shadowOf(buy).peekNextStartedActivity() != null);
        assertEquals(TicketPaySuccessActivity.class.getName(), shadowOf(buy).getNextStartedActivity().getComponent().getClassName());
        OrderResponseModel.OrderResponseV2 paid = Session.call(cb -> ApiRequests.getOrderList(cb, rider.userId, 1, 1, rider.token, 1));
        assertEquals(1, paid.data.size());
        assertEquals("101", paid.data.get(0).line_id);
    }

    @Test
    public void wrongPayPasswordOffersARetry() throws Exception {
        new Session(app.server, "13800138002").wallet(app.server, "123456", "20");
        final WHPaymentOrderActivity payment = paymentPage("101");
        // The wrong password is typed first, to bring up the retry offer.
        payFromBalance(payment, "654321");
        // The error comes as a PopupWindow, which is found through the application's shadow rather
        // than through the activity.
        AppServer.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow retry = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals("支付密码错误", ((TextView) retry.getContentView().findViewById(R.id.tx_info)).getText().toString());
        // The dialog the wrong password went into is remembered, so the wait below notices the new
        // one that retry opens.
        final Dialog before = ShadowDialog.getLatestDialog();
        retry.getContentView().findViewById(R.id.bt_retry).performClick();
        AppServer.idleUntil(() -> ShadowDialog.getLatestDialog() != before);
        // payFromBalance is not called again, because the retry has already opened the password
        // dialog; the correct password is typed straight into it.
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), SecurityPasswordEditText.class).mEditText.setText("123456");
        AppServer.idleUntil(() -> shadowOf(payment).peekNextStartedActivity() != null);
        assertEquals(TicketPaySuccessActivity.class.getName(), shadowOf(payment).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aBalanceSpentMeanwhileIsRefused() throws Exception {
        final Session rider = new Session(app.server, "13800138003").wallet(app.server, "123456", "10");
        // The page shows the balance of 10; before it pays, 6 of it goes on another order of the account.
        final WHPaymentOrderActivity payment = paymentPage("101");
        final LineResponseModel.BusTicketInfoResponse days = Session.call(cb -> ApiRequests.getTicketInfo(cb, rider.userId, "103"));
        final OrderResponseModel.AirportOrderResponse other = Session.call(cb -> ApiRequests.buyTicket(cb, rider.userId, "103",
                "1", "0", "", days.getData().getSelected_day(), "", "", "", "0", rider.token, "", "", "0"));
        // balanceBuyTicket takes the pay password as its MD5 hex digest and the amount from the
        // order's real_pay; "0000" confirms that the money has left the balance.
        assertEquals("0000", Session.<BalanceBuy>call(cb -> ApiRequests.balanceBuyTicket(cb, other.getData().getOrder_num(),
                rider.userId, other.getData().getReal_pay(), HexMd5Util.md5Hex("123456".getBytes()), "")).result);
        // The page still shows the balance it loaded earlier, so the refusal has to come from the
        // server's answer.
        payFromBalance(payment, "123456");
        AppServer.idleUntil(() -> Session.toast() != null);
        assertEquals("余额不足", Session.toast());
        // No activity may start after the refusal.
        assertNull(shadowOf(payment).getNextStartedActivity());
    }

    @Test
    public void aCommaDecimalLocaleStillShowsTheAmountToPay() throws Exception {
        Session rider = new Session(app.server, "13800138006");
        final LineResponseModel.BusTicketInfoResponse days = Session.call(cb -> ApiRequests.getTicketInfo(cb, rider.userId, "101"));
        // rider.buyTicket places an unpaid order for that day and returns its order number.
        String orderNum = rider.buyTicket(days.getData().getSelected_day());
        Locale before = Locale.getDefault();
        // Germany writes decimals with a comma, so an amount formatted by the default locale would
        // read "8,00". The finally block restores the previous locale so that later tests in the
        // same JVM are not affected.
        Locale.setDefault(Locale.GERMANY);
        try {
            // As the order detail's 去支付 opens it.
            Intent open = new Intent(RuntimeEnvironment.getApplication(), WHPaymentOrderActivity.class)
                    .putExtra("order_num", orderNum).putExtra("type", false);
            final WHPaymentOrderActivity payment = Robolectric.buildActivity(WHPaymentOrderActivity.class, open).setup().get();
            AppServer.idleUntil(() -> payment.tvBalance.getText().toString().matches(".*\\d.*"));
            // The amount is split across two views: the whole part "8" and a fraction that must
            // read ".00" with a point.
            assertEquals("8", payment.tv_need_price.getText().toString());
            assertEquals(".00", payment.tv_need_price_point.getText().toString());
        } finally {
            Locale.setDefault(before);
        }
    }

    @Test
    public void aDayCellReusedFromABlankCellShowsThePriceOfTheSelectedDay() {
        // The calendar pads its weeks with blank (null) cells; the grid may hand a blank cell's view on to a day.
        TicketInfo day = new TicketInfo();
        day.setDate("2026-12-16");
        day.setWork_day("1");
        day.setTicket_buy("0");
        day.setTicket_left("5");
        day.setTicket_price("8.00");
        // Selection is keyed by position; only position 1, the real day, is selected.
        HashMap<Integer, Boolean> selected = new HashMap<>();
        selected.put(0, false);
        selected.put(1, true);
        TicketAdapter days = new TicketAdapter(RuntimeEnvironment.getApplication());
        // Position 0 is the blank cell.
        days.updateData(Arrays.asList(null, day), selected);
        // The view built for the blank cell at position 0 is handed back as convertView for
        // position 1, so the day must turn the hidden price block visible again.
        View cell = days.getView(1, days.getView(0, null, null), null);
        assertEquals(View.VISIBLE, cell.findViewById(R.id.ll_money_info).getVisibility());
        assertEquals("8.00", ((TextView) cell.findViewById(R.id.tv_order_money)).getText().toString());
    }
}
