/*
 * Redeems a code on ExchangeActivity for a signed-in user. The first try shows a pop-up counting
 * the vouchers received, and its check button opens MyVouchersActivity. Redeeming the same code
 * again, with different case and no spaces, must raise the used-code toast.
 */
package com.weldelia.dudubusapk.view.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.weldelia.dodobusapk.R;
import com.weldelia.dudubusapk.AppServer;
import com.weldelia.dudubusapk.Session;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The redeem-code page: a code gives a voucher shown in a pop-up that leads to the voucher list; a used code is refused. */
@RunWith(RobolectricTestRunner.class)
public class ExchangeActivityTest {

    @Rule
    public AppServer app = new AppServer();

    /**
     * Types the code, taps redeem, then idles the main looper so work posted by the click runs
     * before the caller waits.
     */
    private void redeem(final ExchangeActivity page, String code) throws Exception {
        ((EditText) page.findViewById(R.id.et_voucher_code)).setText(code);
        page.findViewById(R.id.tv_voucher_code_btn).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void redeemCodeGivesVoucherAndOpensTheList() throws Exception {
        new Session(app.server, "13800138111");
        final ExchangeActivity page = Robolectric.buildActivity(ExchangeActivity.class).setup().get();
        // The padded lower-case form is sent here; the later refusal of "DUDU5" as already used
        // shows the two are taken as the same code.
        redeem(page, " dudu5 ");
        AppServer.idleUntil(() -> Session.popup() != null && Session.popup().isShowing());
        View popup = Session.popup().getContentView();
        // The title view's id comes from the io.rong.imkit R class, not the app's own R.
        assertEquals("您共兑换了1张券", ((TextView) popup.findViewById(io.rong.imkit.R.id.tv_title)).getText().toString());
        popup.findViewById(R.id.tv_check).performClick();
        assertEquals(MyVouchersActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());

        redeem(page, "DUDU5");
        // Session.toast() gives the latest toast text, compared here against the used-code
        // message.
        AppServer.idleUntil(() -> "兑换码已使用".equals(Session.toast()));
    }
}
