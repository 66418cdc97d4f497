/*
 * Checks the wallet overview, WalletMainActivity, for a rider who has recharged. It first waits
 * until the balance and the banner have loaded, then checks the balance and card count. Each tile
 * is then tapped with real touch events, and the test checks which activity it starts.
 */
package com.weldelia.dudubusapk.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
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

/** Wallet overview: balance, card and voucher counts and the wallet banner; its tiles, tapped on screen, open balance, cards and vouchers. */
@RunWith(RobolectricTestRunner.class)
public class WalletMainActivityTest {

    @Rule
    public AppServer app = new AppServer();

    /** A user's tap: a touch at the view's centre in its window, so a hidden, covered or 0 px control takes none. */
    static void tap(View view) {
        // getLocationInWindow places the view in its window's coordinates, the same frame the root
        // view hit-tests touch events in.
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // The touch would miss a view that is not shown or has no size, so the assertion fails
        // early with a clear cause.
        assertTrue(view.isShown() && view.getWidth() > 0 && view.getHeight() > 0);
        // Centre of the view: a view at (40, 200) that is 100×60 is touched at (90, 230).
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // The events go to the root view, so the normal hit-testing decides which view gets the
        // tap; an overlay covering the control would take it instead.
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Android posts a view's click on ACTION_UP instead of running it at once, so the main
        // looper is idled to let the click listener run.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void overviewShowsBalanceCountsAndBannerThenOpensBalanceCardsAndVouchers() throws Exception {
        // A 100 recharge; the overview then shows 105.00, which includes the 5 gift.
        new Session(app.server, "13800138101").wallet(app.server, "123456", "100");
        final WalletMainActivity wallet = Robolectric.buildActivity(WalletMainActivity.class).setup().get();
        final TextView money = (TextView) wallet.findViewById(R.id.tv_money);
        final View banner = wallet.findViewById(R.id.iv_banner);
        AppServer.idleUntil(() -> money.getText().toString().startsWith("￥") && banner.getVisibility() == View.VISIBLE);
        assertEquals("￥105.00", money.getText().toString());
        // The rider has bought no ticket card.
        assertEquals("0张", ((TextView) wallet.findViewById(R.id.tv_card_num)).getText().toString());

        tap(wallet.findViewById(R.id.ll_balance));
        // Each getNextStartedActivity consumes its intent, so every check sees only the activity
        // its own tap started.
        assertEquals(MyWalletActivity.class.getName(), shadowOf(wallet).getNextStartedActivity().getComponent().getClassName());
        tap(wallet.findViewById(R.id.ll_card));
        assertEquals(MyTicketCardActivity.class.getName(), shadowOf(wallet).getNextStartedActivity().getComponent().getClassName());
        tap(wallet.findViewById(R.id.ll_voucher));
        assertEquals(MyVouchersActivity.class.getName(), shadowOf(wallet).getNextStartedActivity().getComponent().getClassName());
    }
}
