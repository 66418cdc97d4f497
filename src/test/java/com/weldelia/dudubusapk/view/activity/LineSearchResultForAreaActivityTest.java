package com.weldelia.dudubusapk.view.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.weldelia.dodobusapk.R;
import com.weldelia.dudubusapk.AppServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A popular area from the home screen lists the lines that start near it; a row opens the line detail. */
@RunWith(RobolectricTestRunner.class)
public class LineSearchResultForAreaActivityTest {

    /**
     * The rule's server decides which lines lie within the radius of each coordinate.
     */
    @Rule
    public AppServer app = new AppServer();

    @Test
    public void popularAreaListsItsLinesAndOpensTheDetail() throws Exception {
        // 113.9300 is the longitude and 22.5200 the latitude, matching the order of the string.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), LineSearchResultForAreaActivity.class)
                .putExtra("coordinate", "113.9300,22.5200").putExtra("radius", "2000").putExtra("line_type", "1");
        final LineSearchResultForAreaActivity screen = Robolectric.buildActivity(LineSearchResultForAreaActivity.class, open).setup().get();
        final ListView list = (ListView) screen.findViewById(R.id.lv_open_result);
        // Both conditions are needed: the list becomes visible and gets its rows as part of
        // handling the answer.
        AppServer.idleUntil(() -> list.getVisibility() == View.VISIBLE && list.getAdapter().getCount() > 0);
        // Exactly one line lies within 2000 of this point.
        assertEquals(1, list.getAdapter().getCount());
        // The shadow's item click supplies the row view itself.
        shadowOf(list).performItemClick(0);
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(WHTicketBuyInfoActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("101", detail.getStringExtra("line_id"));
        assertEquals("6", detail.getStringExtra("from_site_id"));
    }

    @Test
    public void anAreaWithoutLinesOffersToProposeOne() throws Exception {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), LineSearchResultForAreaActivity.class)
                .putExtra("coordinate", "120.0000,30.0000").putExtra("radius", "2000").putExtra("line_type", "1");
        final LineSearchResultForAreaActivity screen = Robolectric.buildActivity(LineSearchResultForAreaActivity.class, open).setup().get();
        // The empty state is shown by the apply panel.
        AppServer.idleUntil(() -> screen.findViewById(R.id.ll_no_search_result_to_apply).getVisibility() == View.VISIBLE);
        // The ripple layout hands its click listener to its child.
        ((android.view.ViewGroup) screen.findViewById(R.id.mrl_appley_line)).getChildAt(0).performClick();
        assertEquals(LineRegistrationActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
