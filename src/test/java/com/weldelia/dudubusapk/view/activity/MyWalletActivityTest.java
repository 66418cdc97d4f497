/*
 * Checks the balance page against the test server, using riders given a pay password and a balance
 * through Session.wallet. open builds the page and waits for a given number of records.
 * typePassword taps withdraw and fills the password dialog that appears. The withdraw test then
 * runs the withdrawal steps in order: account form, confirmation, popup confirm, finish view. It
 * ends by polling the server until the balance is zero. The no-balance tests check that a notice
 * popup appears instead of the password dialog, and that it appears again after being closed.
 */
package com.weldelia.dudubusapk.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.weldelia.dodobusapk.R;
import com.weldelia.dudubusapk.AppServer;
import com.weldelia.dudubusapk.Session;
import com.weldelia.dudubusapk.api.ApiRequests;
import com.weldelia.dudubusapk.bean.AccountResponseModel;
import com.weldelia.dudubusapk.bean.BalanceBuy;
import com.weldelia.dudubusapk.bean.OrderResponseModel;
import com.weldelia.dudubusapk.simcpux.HexMd5Util;
import com.weldelia.dudubusapk.view.widget.SecurityPasswordEditText;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The balance page: balance and records (a tap opens the order), withdraw to Alipay behind the pay password, one step at a time. */
@RunWith(RobolectricTestRunner.class)
public class MyWalletActivityTest {

    @Rule
    public AppServer app = new AppServer();

    /**
     * Blocks until the record list holds exactly records rows. Callers pass the count that their
     * setup produces.
     */
    private MyWalletActivity open(final int records) throws Exception {
        final MyWalletActivity wallet = Robolectric.buildActivity(MyWalletActivity.class).setup().get();
        final ListView list = (ListView) wallet.findViewById(R.id.consume_record_listview);
        AppServer.idleUntil(() -> list.getAdapter().getCount() == records);
        return wallet;
    }

    private void typePassword(MyWalletActivity wallet, String password) throws Exception {
        // The dialog shown before the tap is kept so the wait below can tell a newly opened dialog
        // from an old one.
        final Dialog before = ShadowDialog.getLatestDialog();
        wallet.findViewById(R.id.ll_withdraw).performClick();
        AppServer.idleUntil(() -> ShadowDialog.getLatestDialog() != before
                && WHSingleTicketBuyActivityTest.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), SecurityPasswordEditText.class) != null);
        // The password widget wraps an inner EditText. Text set there is what the page acts on,
        // with no key presses needed.
        WHSingleTicketBuyActivityTest.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), SecurityPasswordEditText.class).mEditText.setText(password);
    }

    @Test
    public void recordsShowTheBalancePaymentAndATapOpensItsOrder() throws Exception {
        Session rider = new Session(app.server, "13800138102").wallet(app.server, "123456", "100");
        OrderResponseModel.AirportOrderResponse order = Session.call(cb -> ApiRequests.buyTicket(cb, rider.userId, "101",
                "1", "0", "", new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(System.currentTimeMillis() + 86400000L)), "", "", "", "0", rider.token, "", "", "0"));
        final String num = order.getData().getOrder_num();
        // The pay password goes to the server as the MD5 hex of its bytes. The result "0000" is
        // what the test accepts as paid.
        BalanceBuy paid = Session.call(cb -> ApiRequests.balanceBuyTicket(cb, num, rider.userId, "", HexMd5Util.md5Hex("123456".getBytes()), ""));
        assertEquals("0000", paid.result);

        // Two records are expected. A tap on the first opens the order just paid; a tap on the
        // second starts nothing.
        MyWalletActivity wallet = open(2);
        ListView list = (ListView) wallet.findViewById(R.id.consume_record_listview);
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent next = shadowOf(wallet).getNextStartedActivity();
        assertEquals(WHOrderDetailActivityV2.class.getName(), next.getComponent().getClassName());
        assertEquals(num, next.getStringExtra("orderNum"));
        list.performItemClick(list.getChildAt(1), 1, 1);
        assertEquals(null, shadowOf(wallet).getNextStartedActivity());
    }

    @Test
    public void withdrawTheBalanceToAlipay() throws Exception {
        // Balance 30 with the same pay password. open(1) expects one record for this account.
        Session rider = new Session(app.server, "13800138103").wallet(app.server, "123456", "30");
        MyWalletActivity wallet = open(1);
        typePassword(wallet, "123456");
        // The password is checked asynchronously, so the next screen appears only after that
        // reply.
        AppServer.idleUntil(() -> shadowOf(wallet).peekNextStartedActivity() != null);
        Intent next = shadowOf(wallet).getNextStartedActivity();
        // The balance of 30 arrives formatted with two decimals, as "30.00".
        assertEquals("30.00", next.getStringExtra("amount"));

        WithdrawCashActivity cash = Robolectric.buildActivity(WithdrawCashActivity.class, next).setup().get();
        ((EditText) cash.findViewById(R.id.et_input_alipay_account)).setText("rider@example.com");
        ((EditText) cash.findViewById(R.id.et_input_alipay_realname)).setText("张三");
        // At step one the step-two button must be hidden; it appears only after next is tapped.
        assertFalse(cash.findViewById(R.id.tv_step_two_sure).isShown());
        WalletMainActivityTest.tap(cash.findViewById(R.id.lr_step_one_next));
        assertFalse(cash.findViewById(R.id.et_input_alipay_account).isShown());
        WalletMainActivityTest.tap(cash.findViewById(R.id.tv_step_two_sure));
        // The confirm popup shows the same amount with the 元 unit appended.
        assertEquals("30.00元", ((TextView) Session.popup().getContentView().findViewById(R.id.tv_ali_amount)).getText().toString());
        WalletMainActivityTest.tap(Session.popup().getContentView().findViewById(R.id.tv_confirm));
        AppServer.idleUntil(() -> cash.findViewById(R.id.tv_step_finsh_info).isShown());
        assertFalse(cash.findViewById(R.id.tv_step_two_sure).isShown());
        // Polls the server, not the page: the withdrawal is done only once the stored balance
        // reads zero.
        AppServer.idleUntil(() -> {
            AccountResponseModel.BalanceResponse b = Session.call(cb -> ApiRequests.getBalance(cb, rider.userId));
            return Double.parseDouble(b.data) == 0;
        });
    }


    @Test
    public void noBalanceGivesANoticeInsteadOfThePassword() throws Exception {
        new Session(app.server, "13800138105");
        // This rider has no wallet set up and no records.
        MyWalletActivity wallet = open(0);
        wallet.findViewById(R.id.ll_withdraw).performClick();
        AppServer.idleUntil(() -> Session.popup() != null && Session.popup().isShowing()
                && Session.popup().getContentView().findViewById(R.id.iv_content_title) != null);
        assertEquals("温馨提示", ((TextView) Session.popup().getContentView().findViewById(R.id.iv_content_title)).getText().toString());
    }

    @Test
    public void withdrawAsksAgainAfterTheNoBalanceNoticeIsClosed() throws Exception {
        new Session(app.server, "13800138106");
        MyWalletActivity wallet = open(0);
        // Two rounds: the second tap must show the notice again after the first one was closed.
        for (int tap = 0; tap < 2; tap++) {
            wallet.findViewById(R.id.ll_withdraw).performClick();
            AppServer.idleUntil(() -> Session.popup() != null && Session.popup().isShowing());
            assertTrue(Session.popup().isShowing());
            Session.popup().getContentView().findViewById(R.id.tv_close).performClick();
        }
    }
}
