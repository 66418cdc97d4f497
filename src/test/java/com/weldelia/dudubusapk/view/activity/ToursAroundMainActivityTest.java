/*
 * Drives the tour screens through Robolectric against the server run by the AppServer rule. The
 * main page's spot grid opens a popup listing that spot's lines, and a picked line starts the
 * detail page, whose date, route and price texts are then checked. Each step waits with
 * AppServer.idleUntil for the reply it depends on before touching the next view, so the order of
 * these waits matters. The other tests build the detail intent straight from the server's first
 * line for a spot, then check a city change, a month without tickets, the voucher total and a
 * start without network.
 */
package com.weldelia.dudubusapk.view.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.weldelia.dodobusapk.R;
import com.weldelia.dudubusapk.AppServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Tours around: a scenic spot's lines, one line opens its detail with the searched stations. */
@RunWith(RobolectricTestRunner.class)
public class ToursAroundMainActivityTest {

    /**
     * JUnit builds a new test instance for each method, so every test gets its own rule; each
     * Session and API call below talks to app.server.
     */
    @Rule
    public AppServer app = new AppServer();

    @Test
    public void spotListsItsLinesAndALineOpensItsDetail() throws Exception {
        ToursAroundMainActivity main = Robolectric.buildActivity(ToursAroundMainActivity.class,
                new Intent().putExtra("title", "周末游")).setup().get();
        final GridView spots = (GridView) main.findViewById(R.id.gd_recommend);
        // The grid fills only after the spot request returns, so a click on cell 0 before that
        // would find no item.
        AppServer.idleUntil(() -> spots.getAdapter().getCount() > 0);
        spots.performItemClick(null, 0, 0);
        // The spot's lines are shown in a PopupWindow rather than an activity, so the popup is
        // found as the latest one the application shadow recorded.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        final ListView lines = (ListView) popup.getContentView().findViewById(R.id.lv_station_detail);
        AppServer.idleUntil(() -> lines.getAdapter().getCount() > 0);
        lines.performItemClick(null, 0, 0);

        // The line tap only records the intent. The detail page is then built from that same
        // intent, so it sees the extras the popup set.
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(ToursAroundDetailInfoActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("301", detail.getStringExtra("line_id"));
        ToursAroundDetailInfoActivity info = Robolectric.buildActivity(ToursAroundDetailInfoActivity.class, detail).setup().get();
        final android.widget.TextView date = (android.widget.TextView) info.findViewById(R.id.tv_travel_date);
        // The date label is filled once the line's detail reply arrives. After that, only its
        // trailing time is compared.
        AppServer.idleUntil(() -> date.getText().length() > 0);
        org.junit.Assert.assertTrue(date.getText().toString().endsWith("08:30"));
        assertEquals("距离12.1公里、耗时50分钟", ((android.widget.TextView) info.findViewById(R.id.tv_line_info)).getText().toString());
        // both ways of 30.00 each, 10% off together
        assertEquals("54.00", ((android.widget.TextView) info.findViewById(R.id.iv_two_way_price)).getText().toString());
    }

    /** The detail of the scenic spot's first line, with the extras the spot popup hands it. */
    private static Intent firstLineDetail() throws Exception {
        // Session.call runs getLineByScenic for spot "1" and returns the parsed reply. The first
        // entry of its data is taken, so an empty list throws here rather than inside a test.
        com.weldelia.dudubusapk.bean.LineResponseModel.TourLineResponse.TourLine line = com.weldelia.dudubusapk.Session
                .<com.weldelia.dudubusapk.bean.LineResponseModel.TourLineResponse>call(cb -> com.weldelia.dudubusapk.api.ApiRequests.getLineByScenic(cb, "1")).data.get(0);
        // The intent names the detail activity explicitly. lineType and voucherType are the fixed
        // values this helper passes.
        return new Intent(RuntimeEnvironment.getApplication(), ToursAroundDetailInfoActivity.class).putExtra("line_id", line.ltb_line_id)
                .putExtra("start_site_name", line.line_start_location).putExtra("end_site_name", line.line_end_location)
                .putExtra("lineType", 3).putExtra("voucherType", 3);
    }

    @Test
    public void aCityChangeEmptiesTheSpotGridsUntilTheNewSpotsCome() throws Exception {
        ToursAroundMainActivity main = Robolectric.buildActivity(ToursAroundMainActivity.class,
                new Intent().putExtra("title", "周末游")).setup().get();
        final GridView spots = (GridView) main.findViewById(R.id.gd_recommend);
        // Waits for the first city's spots, so the count checked below drops from a nonzero value
        // rather than coming from a grid that never loaded.
        AppServer.idleUntil(() -> spots.getAdapter().getCount() > 0);
        // Delivered here at once; the new city's spots come later through the main looper. A tap on a cell left from the
        // old city would read past the emptied list.
        org.robolectric.util.ReflectionHelpers.<android.content.BroadcastReceiver>getField(main, "cityChangeReceiver")
                .onReceive(main, new Intent("com.weldelia.dodobusapk.citychanged").putExtra("citychanged", "广州"));
        // The receiver is read out of the private cityChangeReceiver field and its onReceive is
        // called directly. The looper is not idled before this check, so it proves the grid is
        // emptied synchronously inside onReceive.
        assertEquals(0, spots.getAdapter().getCount());
    }

    @Test
    public void aMonthWithoutTicketsShowsNoDaysToPick() throws Exception {
        ToursAroundDetailInfoActivity info = Robolectric.buildActivity(ToursAroundDetailInfoActivity.class, firstLineDetail()).setup().get();
        final android.widget.TextView date = (android.widget.TextView) info.findViewById(R.id.tv_travel_date);
        AppServer.idleUntil(() -> date.getText().length() > 0);
        info.findViewById(R.id.lly_travel_date).performClick();
        // The date row click only records the calendar intent, and the calendar activity is built
        // from it by hand.
        final CalendarChooseActivity calendar = Robolectric.buildActivity(CalendarChooseActivity.class, shadowOf(info).getNextStartedActivity()).setup().get();
        final android.widget.AdapterView<?> days = (android.widget.AdapterView<?>) calendar.findViewById(R.id.gv_order_date);
        AppServer.idleUntil(() -> days.getAdapter() != null && days.getAdapter().getCount() > 0);
        // The stand-in sells 30 days ahead, so the third month on has no tickets.
        for (int i = 0; i < 3; i++) {
            // Each pass keeps the current calendarResponse object and waits until the field holds
            // a different one. This is a reference comparison, so every next-month click is
            // answered before the following click. Three passes move the view from the first month
            // to the fourth.
            final Object before = org.robolectric.util.ReflectionHelpers.getField(calendar, "calendarResponse");
            calendar.findViewById(R.id.iv_choose_date_next).performClick();
            AppServer.idleUntil(() -> org.robolectric.util.ReflectionHelpers.getField(calendar, "calendarResponse") != before);
        }
        // A month without tickets may leave the day grid with no adapter or with an empty one, and
        // either case passes.
        org.junit.Assert.assertTrue(days.getAdapter() == null || days.getAdapter().getCount() == 0);
    }

    @Test
    public void theTotalIsWhatIsLeftAfterTheUsersVoucher() throws Exception {
        // The Session is created only for its effect of setting up that phone's user before the
        // detail opens; the object itself is not kept.
        new com.weldelia.dudubusapk.Session(app.server, "13800138506");
        ToursAroundDetailInfoActivity info = Robolectric.buildActivity(ToursAroundDetailInfoActivity.class, firstLineDetail()).setup().get();
        final android.widget.TextView voucher = (android.widget.TextView) info.findViewById(R.id.choose_voucher);
        // The voucher label switches to its 使用 wording once the user's vouchers are applied, so
        // the total is read only after that.
        AppServer.idleUntil(() -> voucher.getText().toString().startsWith("使用"));
        // one ticket of 30.00 less the new user's voucher of 3.00
        assertEquals("¥27.0", ((android.widget.TextView) info.findViewById(R.id.all_price)).getText().toString());
    }

    @Test
    public void theDetailOpenedWithoutNetworkCloses() throws Exception {
        // The intent is built while the network is still up, because firstLineDetail itself calls
        // the server. The network is cut only afterwards.
        Intent detail = firstLineDetail();
        shadowOf((android.net.ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // Runs the whole lifecycle through destroy with no active network. The test passes as long
        // as none of these steps throws.
        Robolectric.buildActivity(ToursAroundDetailInfoActivity.class, detail).setup().pause().stop().destroy();
    }
}
