package com.weldelia.dudubusapk.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.weldelia.dodobusapk.R;
import com.weldelia.dudubusapk.AppServer;
import com.weldelia.dudubusapk.Session;
import com.weldelia.dudubusapk.api.ApiRequests;
import com.weldelia.dudubusapk.bean.LineInfoResp;
import com.weldelia.dudubusapk.bean.OrderResponseModel;
import com.weldelia.dudubusapk.view.adapter.WHChangeBusAdapter;
import com.weldelia.dudubusapk.view.fragment.TicketCardCheckFragmentV2;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The ride code page with a ticket card: the bus is changed to another commute line; the line group's QR opens from the chat star. */
@RunWith(RobolectricTestRunner.class)
public class TicketCardCheckFragmentV2Test {

    @Rule
    public AppServer app = new AppServer();

    /**
     * The phone number also makes this rider the acting one, so the page shows this rider's card.
     */
    static TicketAndCardActivity ridePageWithACard(AppServer app, String phone) throws Exception {
        final Session rider = new Session(app.server, phone);
        OrderResponseModel.OrderBuyTicket card = Session.call(cb -> ApiRequests.buyCommuterTicket(cb, rider.userId, "101", "", "", "1", "0", "", "0"));
        assertTrue(app.server.markPaid(card.data.order_num));
        TicketAndCardActivity page = Robolectric.buildActivity(TicketAndCardActivity.class).setup().get();
        assertTrue(TicketAndCardActivityTest.shown(page) instanceof TicketCardCheckFragmentV2);
        return page;
    }

    /**
     * The first pager child is taken as the shown ticket. Callers fetch it again after changes,
     * because the pager may rebuild its views.
     */
    static View ticketPage(TicketAndCardActivity page) throws Exception {
        final Fragment check = TicketAndCardActivityTest.shown(page);
        final ViewPager pager = (ViewPager) check.getView().findViewById(R.id.viewpager);
        AppServer.idleUntil(() -> pager.getChildCount() > 0);
        return pager.getChildAt(0);
    }

    @Test
    public void changingTheBusShowsTheTicketOnTheNewLine() throws Exception {
        final TicketAndCardActivity page = ridePageWithACard(app, "13800138091");
        View ticket = ticketPage(page);
        assertEquals("D101", ((TextView) ticket.findViewById(R.id.tv_line_title)).getText().toString());
        assertEquals(View.VISIBLE, ticket.findViewById(R.id.tv_change_bus).getVisibility());
        // The earlier latest dialog is kept so the wait can tell the change dialog apart from any
        // dialog shown before.
        final Dialog before = ShadowDialog.getLatestDialog();
        ticket.findViewById(R.id.tv_change_bus).performClick();
        // The dialog must be new, showing, and holding the line list before a row can be picked.
        AppServer.idleUntil(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.lv_change_bus_detail) != null);
        Dialog change = ShadowDialog.getLatestDialog();
        ListView lines = (ListView) change.findViewById(R.id.lv_change_bus_detail);
        // The list's header row comes first; the next row is the first other line (102).
        lines.getAdapter().getView(lines.getHeaderViewsCount(), null, lines).performClick();
        // The confirm button is found by its text 确认换乘 within the dialog's window.
        LineRegistrationActivityTest.text(change.getWindow().getDecorView(), "确认换乘").performClick();
        // ticketPage is called again on every check, because the change may replace the pager's
        // child view.
        AppServer.idleUntil(() -> "D102".equals(((TextView) ticketPage(page).findViewById(R.id.tv_line_title)).getText().toString()));
        assertEquals("D102", ((TextView) ticketPage(page).findViewById(R.id.tv_line_title)).getText().toString());
    }

    @Test
    public void theChatStarOpensTheLineGroupQr() throws Exception {
        final TicketAndCardActivity page = ridePageWithACard(app, "13800138092");
        ticketPage(page);
        // Tapping the chat image shows the star options that starTwo belongs to.
        TicketAndCardActivityTest.shown(page).getView().findViewById(R.id.group_chat_img).performClick();
        // starTwo is read from a static field on the activity, so it belongs to the star options
        // shown by the tap above.
        TicketAndCardActivity.starTwo.performClick();
        Intent group = shadowOf(page).getNextStartedActivity();
        assertEquals(CheckTicketAddLineActivity.class.getName(), group.getComponent().getClassName());
        // The group page receives the card's line, 101, not the line chosen in another test.
        assertEquals("101", group.getStringExtra("line_id"));
        final CheckTicketAddLineActivity qr = Robolectric.buildActivity(CheckTicketAddLineActivity.class, group).setup().get();
        // The no-QR panel is hidden once the group's QR has loaded.
        AppServer.idleUntil(() -> qr.findViewById(R.id.llyt_no_qrcode).getVisibility() == View.GONE);
        assertEquals(View.GONE, qr.findViewById(R.id.llyt_no_qrcode).getVisibility());
    }

    @Test
    public void aPressOnChangeBusThatTheListTakesForAScrollChoosesNoLine() throws Exception {
        // A bare Activity hosts the adapter, so no ride page or login is involved.
        android.app.Activity activity = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        WHChangeBusAdapter buses = new WHChangeBusAdapter(activity);
        buses.setChangeBuses(Session.<LineInfoResp.ChangeLineInfo>call(cb -> ApiRequests.getChangeLineInfo(cb, "", "", "101")).data);
        final java.util.List<String> chosen = new java.util.ArrayList<>();
        // Each line the adapter reports as chosen is recorded; an empty list at the end means none
        // was chosen.
        buses.setListener(chosen::add);
        View ok = buses.getView(0, null, new ListView(activity)).findViewById(R.id.tv_change_line_ok);
        ok.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        // The list takes the gesture for a scroll: the button gets CANCEL, and no UP.
        ok.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, 0, 0, 0));
        // Without an UP event the press must not choose a line.
        assertTrue(chosen.isEmpty());
    }
}
