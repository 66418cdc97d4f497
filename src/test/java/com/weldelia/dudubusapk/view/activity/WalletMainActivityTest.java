package com.weldelia.dudubusapk.view.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import com.weldelia.dodobusapk.R;
import com.weldelia.dudubusapk.AppServer;
import com.weldelia.dudubusapk.Session;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Wallet overview: balance, card and voucher counts and the wallet banner; the balance tile opens the balance page. */
@RunWith(RobolectricTestRunner.class)
public class WalletMainActivityTest {

    @Rule
    public AppServer app = new AppServer();

    @Test
    public void overviewShowsBalanceCountsAndBannerThenOpensBalance() throws Exception {
        new Session(app.server, "13800138101").wallet(app.server, "123456", "100");
        final WalletMainActivity wallet = Robolectric.buildActivity(WalletMainActivity.class).setup().get();
        final TextView money = (TextView) wallet.findViewById(R.id.tv_money);
        final View banner = wallet.findViewById(R.id.iv_banner);
        AppServer.idleUntil(() -> money.getText().toString().startsWith("￥") && banner.getVisibility() == View.VISIBLE);
        assertEquals("￥105.00", money.getText().toString());
        assertEquals("0张", ((TextView) wallet.findViewById(R.id.tv_card_num)).getText().toString());

        wallet.findViewById(R.id.ll_balance).performClick();
        assertEquals(MyWalletActivity.class.getName(), shadowOf(wallet).getNextStartedActivity().getComponent().getClassName());
    }
}
