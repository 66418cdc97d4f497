/*
 * Sets up data through the API with two Sessions, then opens the custom lines page. The page lists
 * the lines of the rider, whose Session is opened last. One rider proposes a line, and the second
 * proposes their own and signs up to the first rider's, so each tab should show exactly one row.
 * onlyRow waits for data rows, counted without the list's header and footer, and returns the first
 * row's from_site. The second case adds a line after the first load and calls onRefresh to stand
 * in for the pull-down.
 */
package com.weldelia.dudubusapk.view.activity;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import com.weldelia.dodobusapk.R;
import com.weldelia.dudubusapk.AppServer;
import com.weldelia.dudubusapk.Session;
import com.weldelia.dudubusapk.api.ApiRequests;
import com.weldelia.dudubusapk.bean.ApplyLineResp;
import com.weldelia.dudubusapk.bean.LineResponseModel;
import com.weldelia.dudubusapk.json.SuggestLine;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The custom lines page: 发起的线路 lists the rider's own proposals, 报名的线路 the other riders' lines the rider signed up to. */
@RunWith(RobolectricTestRunner.class)
public class LinesCustomOpenActivityTest {

    /**
     * The rule's server stores the lines and sign-ups created through ApiRequests.
     */
    @Rule
    public AppServer app = new AppServer();

    /**
     * Header and footer views are part of getCount, so data rows are counted as the total minus
     * both. The first data row sits at the index equal to the header count.
     */
    static String onlyRow(final ListView list) throws Exception {
        AppServer.idleUntil(() -> list.getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
        assertEquals(1, list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
        return ((SuggestLine) list.getItemAtPosition(list.getHeaderViewsCount())).from_site;
    }

    @Test
    public void eachTabListsTheRidersOwnLines() throws Exception {
        // This Session only proposes the line the rider later signs up to.
        Session other = new Session(app.server, "13800138322");
        LineResponseModel.AddLineResponse othersLine = Session.call(cb -> ApiRequests.addLine(cb, "114.20", "22.70", "甲的起点",
                "114.25", "22.75", "甲的终点", other.userId, "深圳市", "08:00", ""));
        Session rider = new Session(app.server, "13800138323");
        Session.<LineResponseModel.AddLineResponse>call(cb -> ApiRequests.addLine(cb, "114.10", "22.60", "乙的起点",
                "114.15", "22.65", "乙的终点", rider.userId, "深圳市", "08:00", ""));
        // The sign-up uses the line id returned by the first proposal.
        Session.<ApplyLineResp>call(cb -> ApiRequests.applyLine(cb, rider.userId, othersLine.data.line_id));

        LinesCustomOpenActivity screen = Robolectric.buildActivity(LinesCustomOpenActivity.class).setup().get();
        assertEquals("乙的起点", onlyRow((ListView) screen.findViewById(R.id.lv_search_result)));
        // The other tab has its own list view, which fills after this tap.
        screen.findViewById(R.id.tv_unopen).performClick();
        assertEquals("甲的起点", onlyRow((ListView) screen.findViewById(R.id.lv_unopen_line)));
    }

    @Test
    public void pullingDownAfterTheLastPageLoadsTheNewLine() throws Exception {
        Session rider = new Session(app.server, "13800138326");
        Session.<LineResponseModel.AddLineResponse>call(cb -> ApiRequests.addLine(cb, "114.10", "22.60", "乙的起点",
                "114.15", "22.65", "乙的终点", rider.userId, "深圳市", "08:00", ""));
        LinesCustomOpenActivity screen = Robolectric.buildActivity(LinesCustomOpenActivity.class).setup().get();
        final ListView list = (ListView) screen.findViewById(R.id.lv_search_result);
        onlyRow(list);
        // The new line is added after the first page has loaded, so only a refresh can show it.
        Session.<LineResponseModel.AddLineResponse>call(cb -> ApiRequests.addLine(cb, "114.30", "22.80", "丙的起点",
                "114.35", "22.85", "丙的终点", rider.userId, "深圳市", "08:00", ""));
        screen.onRefresh(); // the pull-down
        // The wait ends on two rows or on any toast, so an error toast fails the assertion at once
        // instead of timing out.
        AppServer.idleUntil(() -> list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 2 || Session.toast() != null);
        assertEquals(null, Session.toast());
        // The refresh lists both lines, the old one and the new one.
        assertEquals(2, list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
    }
}
