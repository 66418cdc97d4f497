/*
 * Follows a month package card from the purchase page through the line choice to payment.
 * WHSingleTicketBuyActivityTest.ticketCards supplies a purchase page with its cards already
 * listed. After the card's vouchers load behind a wait dialog, pay starts the line screen, and its
 * second row is ticked before paying. The payment intent must carry the chosen line's id.
 */
package com.weldelia.dudubusapk.view.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.weldelia.dodobusapk.R;
import com.weldelia.dudubusapk.AppServer;
import com.weldelia.dudubusapk.Session;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The ticket-card path: a month package card is picked on the purchase page, its line chosen, then paid. */
@RunWith(RobolectricTestRunner.class)
public class WHDetermineLineActivityTest {

    @Rule
    public AppServer app = new AppServer();

    @Test
    public void aMonthPackageCardAsksForItsLineThenGoesToPayment() throws Exception {
        new Session(app.server, "13800138081");
        // Called after the session is created, so the purchase page it returns belongs to that
        // user.
        final WHSingleTicketBuyActivity buy = WHSingleTicketBuyActivityTest.ticketCards();
        final View pay = buy.findViewById(R.id.tv_pay);
        final ListView cards = (ListView) buy.findViewById(R.id.lv_ticket_card);
        // The third card is the month package (card_type 3).
        cards.getAdapter().getView(2, null, cards).findViewById(R.id.ll_ticket).performClick();
        // The card's vouchers are asked for behind the wait dialog.
        AppServer.idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        pay.performClick();
        // peekNextStartedActivity leaves the intent queued, so getNextStartedActivity below still
        // returns it.
        AppServer.idleUntil(() -> shadowOf(buy).peekNextStartedActivity() != null);
        Intent determine = shadowOf(buy).getNextStartedActivity();
        assertEquals(WHDetermineLineActivity.class.getName(), determine.getComponent().getClassName());

        final WHDetermineLineActivity screen = Robolectric.buildActivity(WHDetermineLineActivity.class, determine).setup().get();
        final RecyclerView lines = (RecyclerView) screen.findViewById(R.id.recycler_contact_line);
        AppServer.idleUntil(() -> lines.getAdapter() != null && lines.getAdapter().getItemCount() > 0);
        // The row for position 1 is created and bound by hand through the adapter, so its checkbox
        // exists without any layout pass of the RecyclerView.
        RecyclerView.ViewHolder row = lines.getAdapter().createViewHolder(lines, lines.getAdapter().getItemViewType(1));
        ((RecyclerView.Adapter) lines.getAdapter()).bindViewHolder(row, 1);
        row.itemView.findViewById(R.id.cb_choose_contact).performClick();
        // Lets the checkbox click be handled before pay is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(R.id.tv_pay).performClick();
        Intent payment = shadowOf(screen).getNextStartedActivity();
        assertEquals(WHPaymentOrderActivity.class.getName(), payment.getComponent().getClassName());
        // "102" is the line id expected for the row at position 1.
        assertEquals("102", payment.getStringExtra("card_line_id"));
    }
}
