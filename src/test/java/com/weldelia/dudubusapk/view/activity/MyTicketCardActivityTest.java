/*
 * Checks the ticket-card list against the test server, using commuter cards bought and marked paid
 * through the API beforehand. The first test taps a card and follows its check-history intent into
 * the web page, then reads the URL it loaded. The second test races a pull-to-refresh against a
 * load-more on an 11-card account. The third test renders one adapter row on its own to check how
 * a whole price is split.
 */
package com.weldelia.dudubusapk.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.weldelia.dodobusapk.R;
import com.weldelia.dudubusapk.AppServer;
import com.weldelia.dudubusapk.Session;
import com.weldelia.dudubusapk.api.ApiRequests;
import com.weldelia.dudubusapk.bean.MyTicketCardResp;
import com.weldelia.dudubusapk.bean.OrderResponseModel;
import com.weldelia.dudubusapk.view.adapter.WHTicketCardAdapterV2;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** My ticket cards, opened from the wallet: a paid card is listed and opens its check history. */
@RunWith(RobolectricTestRunner.class)
public class MyTicketCardActivityTest {

    @Rule
    public AppServer app = new AppServer();

    @Test
    public void aPaidCardIsListedAndOpensItsCheckHistory() throws Exception {
        final Session rider = new Session(app.server, "13800138061");
        OrderResponseModel.OrderBuyTicket card = Session.call(cb -> ApiRequests.buyCommuterTicket(cb, rider.userId, "101", "", "", "1", "0", "", "0"));
        // markPaid returns whether it found the order. Asserting it catches a card number the
        // server did not record.
        assertTrue(app.server.markPaid(card.data.order_num));
        // The screen reads its filter and title from these extras.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), MyTicketCardActivity.class).putExtra("type", "all").putExtra("title", "我的票卡");
        final MyTicketCardActivity screen = Robolectric.buildActivity(MyTicketCardActivity.class, open).setup().get();
        final ListView list = (ListView) screen.findViewById(R.id.recycler_my_ticket_card);
        // Position 1 is clicked next, so the wait covers both the list being shown and it having
        // more than two entries.
        AppServer.idleUntil(() -> list.getVisibility() == View.VISIBLE && list.getAdapter().getCount() > 2);
        shadowOf(list).performItemClick(1);
        Intent history = shadowOf(screen).getNextStartedActivity();
        assertEquals(LtbWebViewActivity.class.getName(), history.getComponent().getClassName());
        String cardId = history.getStringExtra("card_id");
        assertNotNull(cardId);
        LtbWebViewActivity page = Robolectric.buildActivity(LtbWebViewActivity.class, history).setup().get();
        android.webkit.WebView web = WHSingleTicketBuyActivityTest.find(page.getWindow().getDecorView(), android.webkit.WebView.class);
        // The trailing & requires that another parameter follows the id. That way a longer id that
        // merely starts with cardId cannot match.
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("card_id=" + cardId + "&"));
    }

    @Test
    public void aPullToRefreshDuringLoadMoreKeepsTheFirstPage() throws Exception {
        final Session rider = new Session(app.server, "13800138062");
        // Eleven cards make the first page full at 10 and leave one for the next page.
        for (int i = 0; i < 11; i++) {
            OrderResponseModel.OrderBuyTicket card = Session.call(cb -> ApiRequests.buyCommuterTicket(cb, rider.userId, "101", "", "", "1", "0", "", "0"));
            assertTrue(app.server.markPaid(card.data.order_num));
        }
        Intent open = new Intent(RuntimeEnvironment.getApplication(), MyTicketCardActivity.class).putExtra("type", "all").putExtra("title", "我的票卡");
        final MyTicketCardActivity screen = Robolectric.buildActivity(MyTicketCardActivity.class, open).setup().get();
        AppServer.idleUntil(() -> screen.ticketCards.size() == 10);
        // Load-more is started and refresh follows at once, before either reply is handled, so
        // both requests are in flight together.
        screen.onLoadMore();
        screen.onRefresh();
        AppServer.idleUntil(() -> screen.ticketCards.size() != 10);
        // 11 is every card once: the first page of 10 plus the one on page two. Any other count
        // means a page was dropped or added twice.
        assertEquals(11, screen.ticketCards.size());
    }

    @Test
    public void aWholeNumberRidePriceShowsWithItsPoint() {
        // The activity is built but not set up; it serves only as a context for the adapter and
        // the row's parent.
        MyTicketCardActivity screen = Robolectric.buildActivity(MyTicketCardActivity.class).get();
        MyTicketCardResp.MyTicketCardData card = new MyTicketCardResp.MyTicketCardData();
        card.single_price = "12";
        WHTicketCardAdapterV2 adapter = new WHTicketCardAdapterV2(screen);
        adapter.setTicketCards(new java.util.ArrayList<>(java.util.Collections.singletonList(card)));
        View row = adapter.getView(0, null, new ListView(screen));
        // For the price "12", the integer part shows as "12" and the fraction view gets ".00".
        assertEquals("12", ((TextView) row.findViewById(R.id.tv_real_single_price)).getText().toString());
        assertEquals(".00", ((TextView) row.findViewById(R.id.tv_real_single_price_point)).getText().toString());
    }
}
