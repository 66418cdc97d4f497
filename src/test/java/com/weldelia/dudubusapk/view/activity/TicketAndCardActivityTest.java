/*
 * Tests which fragment the ride code page shows in llyt_replace_container, and how that view
 * changes. The first test moves the server clock into the check window, buys and pays a ticket
 * through the single-ticket tests' helpers, and slides the bar to check it. The other tests cover
 * a rider with no tickets, logging in on the page, a code answer arriving after the page is
 * destroyed, and a refresh tap.
 */
package com.weldelia.dudubusapk.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.widget.SeekBar;
import android.widget.TextView;

import com.weldelia.dodobusapk.R;
import com.weldelia.dudubusapk.AppServer;
import com.weldelia.dudubusapk.Session;
import com.weldelia.dudubusapk.view.fragment.LoginFragment;
import com.weldelia.dudubusapk.view.fragment.NoTicketCardFragment;
import com.weldelia.dudubusapk.view.fragment.TicketCardCheckFragmentV2;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The ride code page: today's commute ticket is checked by sliding the bar; without tickets the empty page shows. */
@RunWith(RobolectricTestRunner.class)
public class TicketAndCardActivityTest {

    @Rule
    public AppServer app = new AppServer();

    /**
     * Waits until a fragment is attached to the container and returns it. Other test classes reuse
     * this to reach the current ride page fragment.
     */
    static Fragment shown(final TicketAndCardActivity page) throws Exception {
        AppServer.idleUntil(() -> page.getSupportFragmentManager().findFragmentById(R.id.llyt_replace_container) != null);
        return page.getSupportFragmentManager().findFragmentById(R.id.llyt_replace_container);
    }

    @Test
    public void slidingTheBarChecksTodaysTicket() throws Exception {
        // A ticket is checked from half an hour before its departure (07:30 at line 101's first stop) to an hour after it, by the server's clock.
        java.time.ZoneId beijing = java.time.ZoneId.of("Asia/Shanghai");
        // The offset equals today's 07:40 in Beijing minus now, so the server reads 07:40, ten
        // minutes after the 07:30 departure and inside the check window.
        app.server.advanceClock(java.time.LocalDate.now(beijing).atTime(7, 40).atZone(beijing).toInstant().toEpochMilli() - System.currentTimeMillis());
        // The values 123456 and 100 are given to the wallet; payFromBalance below uses the same
        // 123456.
        new Session(app.server, "13800138011").wallet(app.server, "123456", "100");
        final WHPaymentOrderActivity payment = WHSingleTicketBuyActivityTest.paymentPage("101");
        WHSingleTicketBuyActivityTest.payFromBalance(payment, "123456");
        // A started activity after payment shows the purchase finished before the ride page is
        // opened.
        AppServer.idleUntil(() -> shadowOf(payment).peekNextStartedActivity() != null);

        final TicketAndCardActivity page = Robolectric.buildActivity(TicketAndCardActivity.class).setup().get();
        // A paid ticket for today makes the page show the check fragment rather than the empty or
        // login one.
        assertTrue(shown(page) instanceof TicketCardCheckFragmentV2);
        final SeekBar bar = (SeekBar) page.findViewById(R.id.seek_bar);
        final TextView info = (TextView) page.findViewById(R.id.tv_check_info);
        // The page ticks its check state once a second.
        AppServer.idleUntil(() -> {
            // Each wait step advances the main looper by one simulated second, so the
            // once-a-second tick runs.
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
            return "向右滑动验票".equals(info.getText().toString());
        });
        assertEquals("向右滑动验票", info.getText().toString());
        // setProgress alone does not call onStopTrackingTouch, so the listener is called directly
        // to complete the simulated swipe.
        bar.setProgress(90);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        AppServer.idleUntil(() -> "验票成功".equals(info.getText().toString()));
        assertEquals("验票成功", info.getText().toString());
    }

    @Test
    public void withoutTicketsTheEmptyPageShows() throws Exception {
        // A logged-in rider with no orders gets the empty fragment.
        new Session(app.server, "13800138012");
        TicketAndCardActivity page = Robolectric.buildActivity(TicketAndCardActivity.class).setup().get();
        assertTrue(shown(page) instanceof NoTicketCardFragment);
    }

    @Test
    public void loggingInOnThePageLoadsTheRidersTickets() throws Exception {
        TicketAndCardActivity page = Robolectric.buildActivity(TicketAndCardActivity.class).setup().get();
        // No Session is made, so no rider is logged in and the login fragment shows.
        assertTrue(shown(page) instanceof com.weldelia.dudubusapk.view.fragment.LoginFragment);
        ((android.widget.EditText) page.findViewById(R.id.et_phone_num)).setText("13800138013");
        page.findViewById(R.id.tv_getVerifyCode).performClick();
        // The server records the SMS code, which the test reads back instead of receiving a
        // message.
        AppServer.idleUntil(() -> app.server.smsCode("13800138013") != null);
        ((android.widget.EditText) page.findViewById(R.id.et_code_num)).setText(app.server.smsCode("13800138013"));
        page.findViewById(R.id.submit).performClick();
        // After login the rider has no tickets, so the container switches to the empty fragment.
        AppServer.idleUntil(() -> page.getSupportFragmentManager().findFragmentById(R.id.llyt_replace_container) instanceof NoTicketCardFragment);
        assertTrue(shown(page) instanceof NoTicketCardFragment);
    }

    @Test
    public void aCodeSentAfterThePageClosedIsOnlyToasted() throws Exception {
        ActivityController<TicketAndCardActivity> controller = Robolectric.buildActivity(TicketAndCardActivity.class).setup();
        TicketAndCardActivity page = controller.get();
        assertTrue(shown(page) instanceof LoginFragment);
        ((android.widget.EditText) page.findViewById(R.id.et_phone_num)).setText("13800138014");
        page.findViewById(R.id.tv_getVerifyCode).performClick();
        // The page is destroyed while the code request is still pending, so the answer arrives
        // with no page to update.
        controller.pause().stop().destroy();
        // The answer must still be toasted after the page is gone.
        AppServer.idleUntil(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void refreshTappedWhileOnlineKeepsThePage() throws Exception {
        TicketAndCardActivity page = Robolectric.buildActivity(TicketAndCardActivity.class).setup().get();
        assertTrue(shown(page) instanceof LoginFragment);
        // With no rider logged in, the refresh leaves the login fragment in place.
        page.findViewById(R.id.tv_refresh).performClick();
        assertTrue(shown(page) instanceof LoginFragment);
    }
}
