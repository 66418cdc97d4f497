package com.weldelia.dudubusapk.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.weldelia.dodobusapk.R;
import com.weldelia.dudubusapk.AppServer;
import com.weldelia.dudubusapk.Session;
import com.weldelia.dudubusapk.api.ApiRequests;
import com.weldelia.dudubusapk.api.HttpRequestManager;
import com.weldelia.dudubusapk.bean.NearestTicketNewResp;
import com.weldelia.dudubusapk.bean.OrderResponseModel;
import com.weldelia.dudubusapk.view.fragment.TicketCardVerifyFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Boarding by the bus's code with a ticket card: the ticket's line shows above the code boxes, and the bus's code checks the rider in. */
@RunWith(RobolectricTestRunner.class)
public class TicketCardVerifyFragmentTest {

    @Rule
    public AppServer app = new AppServer();

    @Test
    public void theBusCodeChecksInOnTheTicketsLine() throws Exception {
        // The Session also makes this phone the acting rider.
        final NearestTicketNewResp ticket = ticketOfACard(new Session(app.server, "13800138121"));
        TicketCardVerifyFragment verify = shown(ticket);
        View page = verify.getView();
        // The line name shown must equal the one in the nearest-ticket answer.
        assertEquals(ticket.data.ticket_data.line_name, ((TextView) page.findViewById(R.id.tv_bus_line)).getText().toString());
        // The code boxes move below the line's panel.
        assertEquals(page.findViewById(R.id.llyt_ticket_card_code2), page.findViewById(R.id.layout_ticket_card_code).getParent());

        ((EditText) page.findViewById(R.id.et_command_cover)).setText(ticket.data.ticket_data.line_code);
        // The check result comes back in a popup, which must be showing before its title is read.
        AppServer.idleUntil(() -> Session.popup() != null && Session.popup().isShowing());
        assertEquals("验票成功", ((TextView) Session.popup().getContentView().findViewById(R.id.tv_verify_result_title)).getText().toString());
    }

    @Test
    public void leavingBeforeTheAnswerArrivesKeepsTheCheckIn() throws Exception {
        final Session rider = new Session(app.server, "13800138122");
        final NearestTicketNewResp ticket = ticketOfACard(rider);
        TicketCardVerifyFragment verify = shown(ticket);
        ((EditText) verify.getView().findViewById(R.id.et_command_cover)).setText(ticket.data.ticket_data.line_code);
        // commitNow removes the fragment at once, before the check request can answer.
        verify.getFragmentManager().beginTransaction().remove(verify).commitNow();
        final okhttp3.Dispatcher calls = HttpRequestManager.getInstance().getClient().dispatcher();
        // Waiting until OkHttp's dispatcher has no running calls makes sure the check request
        // reached the server and returned.
        AppServer.idleUntil(() -> calls.runningCallsCount() == 0);
        // Idling the main looper delivers the callback to the removed fragment, so any failure
        // there happens before the assertion.
        shadowOf(Looper.getMainLooper()).idle();
        NearestTicketNewResp after = Session.call(cb -> ApiRequests.getNearTicket(cb, rider.userId, "1", rider.token));
        // A fresh query shows the server counted one check.
        assertEquals("1", after.data.ticket_data.user_check_num);
    }

    private NearestTicketNewResp ticketOfACard(final Session rider) throws Exception {
        OrderResponseModel.OrderBuyTicket card = Session.call(cb -> ApiRequests.buyCommuterTicket(cb, rider.userId, "101", "", "", "1", "0", "", "0"));
        assertTrue(app.server.markPaid(card.data.order_num));
        // The nearest ticket is the paid card's ticket; the "1" argument is passed as the server
        // expects.
        return Session.call(cb -> ApiRequests.getNearTicket(cb, rider.userId, "1", rider.token));
    }

    private static TicketCardVerifyFragment shown(NearestTicketNewResp ticket) {
        Bundle args = new Bundle();
        args.putSerializable("nearestTicketNewResp", ticket);
        TicketCardVerifyFragment verify = new TicketCardVerifyFragment();
        verify.setArguments(args);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment synchronously, so its view exists when the caller reads
        // it.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, verify).commitNow();
        return verify;
    }
}
