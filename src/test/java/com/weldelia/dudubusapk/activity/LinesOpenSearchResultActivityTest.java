/*
 * Opens the banner's result screen with start and end place extras and waits until loading ends.
 * Loading ends when the progress layout is gone, whether or not lines were found. With no places
 * given, lines are listed, and tapping row 0 opens that line's ticket page. A place that no line
 * reaches shows the error layout instead, and tapping it offers to propose a new line.
 */
package com.weldelia.dudubusapk.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.weldelia.dudubusapk.AppServer;
import com.weldelia.dudubusapk.R;
import com.weldelia.dudubusapk.view.activity.LinesNewAddedActivity;
import com.weldelia.dudubusapk.view.activity.WHTicketBuyInfoActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The banner's line list: open lines whose ends hold the banner's places; none found offers a new line. */
@RunWith(RobolectricTestRunner.class)
public class LinesOpenSearchResultActivityTest {

    @Rule
    public AppServer app = new AppServer();

    /**
     * Shared by both tests. Either place may be null, which leaves that end unfiltered.
     */
    static LinesOpenSearchResultActivity open(String start, String end) throws Exception {
        Intent banner = new Intent(RuntimeEnvironment.getApplication(), LinesOpenSearchResultActivity.class);
        banner.putExtra("startAddressDetail", start);
        banner.putExtra("endAddressDetail", end);
        final LinesOpenSearchResultActivity page = Robolectric.buildActivity(LinesOpenSearchResultActivity.class, banner).setup().get();
        // The progress layout is hidden in both outcomes, so this wait suits both the match and
        // no-match cases.
        AppServer.idleUntil(() -> page.findViewById(R.id.progressLayout).getVisibility() == View.GONE);
        return page;
    }

    @Test
    public void bannerListOpensTheLineDetail() throws Exception {
        LinesOpenSearchResultActivity page = open(null, null);
        ListView list = (ListView) page.findViewById(R.id.resultsListView);
        assertEquals(View.GONE, page.findViewById(R.id.errorLayout).getVisibility());
        // The row view comes from the adapter because performItemClick needs one. Position 0 is
        // expected to map to lines.get(0), which means the list has no header.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(WHTicketBuyInfoActivity.class.getName(), next.getComponent().getClassName());
        // The ticket page gets the line id in the extra line_id.
        assertEquals(page.lines.get(0).getLtb_line_id(), next.getStringExtra("line_id"));
    }

    @Test
    public void noMatchingLineOffersANewOne() throws Exception {
        // This name appears at no line end, so the search finds nothing.
        LinesOpenSearchResultActivity page = open("不存在的地方", null);
        page.findViewById(R.id.errorLayout).performClick();
        // getNextStartedActivity consumes the intent the error layout's click started.
        assertEquals(LinesNewAddedActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }
}
