package com.weldelia.dodobusapk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.weldelia.dudubusapk.AppServer;
import com.weldelia.dudubusapk.Session;
import com.weldelia.dudubusapk.api.ApiRequests;
import com.weldelia.dudubusapk.bean.BalanceBuy;
import com.weldelia.dudubusapk.bean.OrderResponseModel;
import com.weldelia.dudubusapk.business.AccountBusiness;
import com.weldelia.dudubusapk.simcpux.HexMd5Util;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The older wallet page: balance, the balance payments and the recharges, each on its tab. */
@RunWith(RobolectricTestRunner.class)
public class MyWalletTest {

    @Rule
    public AppServer app = new AppServer();

    @Test
    public void balanceWithConsumeAndRechargeLogs() throws Exception {
        Session user = new Session(app.server, "13800138151");
        // balanceBuyTicket below sends this same md5 hash, so the payment password must be set
        // first.
        assertTrue(new AccountBusiness(null).setAccountPassword(user.userId, HexMd5Util.md5Hex("123456".getBytes()), user.token));
        OrderResponseModel.OrderIdResponse recharge = Session.call(cb -> ApiRequests.createRecOrder(cb, user.userId, "100", user.token));
        // The recharge is marked paid directly on the server. This gives the balance that pays the
        // ticket and the single recharge log.
        assertTrue(app.server.markPaid(recharge.getData()));
        // The travel day is tomorrow: now plus 86400000 ms (24 h), formatted yyyy-MM-dd.
        String num = user.buyTicket(new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(System.currentTimeMillis() + 86400000L)));
        BalanceBuy paid = Session.call(cb -> ApiRequests.balanceBuyTicket(cb, num, user.userId, "", HexMd5Util.md5Hex("123456".getBytes()), ""));
        assertEquals("0000", paid.result);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyWallet.class).putExtra("userID", user.userId);
        final MyWallet wallet = Robolectric.buildActivity(MyWallet.class, intent).setup().get();
        // Logs and balance arrive separately, so the test waits for all three before asserting.
        AppServer.idleUntil(() -> wallet.consumeLogs != null && wallet.rechargeLogs != null && wallet.balanceView.getText().length() > 0);
        assertEquals(1, wallet.consumeLogs.size());
        assertEquals(1, wallet.rechargeLogs.size());
        // The adapter reports three rows for the one payment, so two of its rows are not log
        // entries.
        assertEquals(1 + 2, wallet.consumeListView.getAdapter().getCount());

        wallet.tabRecharge.performClick();
        assertEquals(View.VISIBLE, wallet.rechargeListView.getVisibility());
        assertEquals(View.GONE, wallet.consumeListView.getVisibility());
    }
}
