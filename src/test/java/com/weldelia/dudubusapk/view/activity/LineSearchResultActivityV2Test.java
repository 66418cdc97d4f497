/*
 * Opens the line search results with start and end coordinates and names passed as strings. The
 * isBusCity flag selects what is shown: "0" exercises the open-lines list and "1" the
 * public-transit plans and bus lines. Each list's row is clicked and the started intent is
 * checked. The plan intent makes a Parcel round trip before its detail is built, so its extras
 * must survive marshalling as they would between processes. The bus line's detail must load
 * stations that start with the searched start place.
 */
package com.weldelia.dudubusapk.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.weldelia.dodobusapk.R;
import com.weldelia.dudubusapk.AppServer;
import com.weldelia.dudubusapk.view.transportationactivity.BusLineDetailsActivity;
import com.weldelia.dudubusapk.view.transportationactivity.TransitPolicyDetailsActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/**
 * Searching lines between two places from the home search: open lines lead to the line detail; in a
 * bus city the public-transit plans and their bus lines lead to their details.
 */
@RunWith(RobolectricTestRunner.class)
public class LineSearchResultActivityV2Test {

    /**
     * The rule's server answers both the line search and the transit detail requests made by the
     * screens built here.
     */
    @Rule
    public AppServer app = new AppServer();

    /**
     * Every extra is a string, coordinates and the city flag included. Only isBusCity differs
     * between the two cases.
     */
    static Intent search(String isBusCity) {
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), LineSearchResultActivityV2.class);
        intent.putExtra("startLatitude", "22.5200");
        intent.putExtra("startLongitude", "113.9300");
        intent.putExtra("startAddressName", "南山书城");
        intent.putExtra("startAddressDetail", "");
        intent.putExtra("endLatitude", "22.5390");
        intent.putExtra("endLongitude", "114.0560");
        intent.putExtra("endAddressName", "福田站");
        intent.putExtra("endAddressDetail", "");
        intent.putExtra("isBusCity", isBusCity);
        intent.putExtra("search_city", "深圳市");
        return intent;
    }

    @Test
    public void searchShowsOpenLinesAndOpensTheLineDetail() throws Exception {
        final LineSearchResultActivityV2 screen = Robolectric.buildActivity(LineSearchResultActivityV2.class, search("0")).setup().get();
        final ListView open = (ListView) screen.findViewById(R.id.lv_open_result);
        // The adapter exists from setup, but its rows arrive with the server's answer.
        AppServer.idleUntil(() -> open.getAdapter().getCount() > 0);
        assertEquals(View.VISIBLE, open.getVisibility());

        // getView with a null convertView builds a real row to pass as the clicked view at
        // position and id 0.
        open.performItemClick(open.getAdapter().getView(0, null, open), 0, 0);
        Intent next = Shadows.shadowOf(screen).getNextStartedActivity();
        assertEquals(WHTicketBuyInfoActivity.class.getName(), next.getComponent().getClassName());
        // Any non-empty line id is accepted; the exact id is not checked here.
        assertTrue(next.getStringExtra("line_id").length() > 0);
    }

    @Test
    public void searchInABusCityListsATransitPlanAndItsBusLineThatOpenTheirDetails() throws Exception {
        final LineSearchResultActivityV2 screen = Robolectric.buildActivity(LineSearchResultActivityV2.class, search("1")).setup().get();
        final ListView plans = (ListView) screen.findViewById(R.id.lv_public_tranfic_result_first);
        final ListView buses = (ListView) screen.findViewById(R.id.lv_public_tranfic_result_bus);
        // Both lists fill from the same answer, so the wait needs rows in each before clicking.
        AppServer.idleUntil(() -> plans.getAdapter().getCount() > 0 && buses.getAdapter().getCount() > 0);
        assertEquals(View.VISIBLE, plans.getVisibility());
        assertEquals(View.VISIBLE, buses.getVisibility());

        plans.performItemClick(plans.getAdapter().getView(0, null, plans), 0, 0);
        Intent plan = Shadows.shadowOf(screen).getNextStartedActivity();
        assertEquals(TransitPolicyDetailsActivity.class.getName(), plan.getComponent().getClassName());
        // As a device hands it to the next screen: through a Parcel.
        Parcel parcel = Parcel.obtain();
        // The intent is written to the parcel and the position is reset to 0, so the read starts
        // from the first written byte.
        plan.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        plan = Intent.CREATOR.createFromParcel(parcel);
        // The test's class loader lets the unmarshalled extras resolve the app's own classes when
        // the detail reads them.
        plan.setExtrasClassLoader(getClass().getClassLoader());
        Activity detail = Robolectric.buildActivity(TransitPolicyDetailsActivity.class, plan).setup().get();
        // The plan detail shows the start and end names from the original search.
        assertEquals("南山书城", ((TextView) detail.findViewById(R.id.tv_bus_line_up)).getText().toString());
        assertEquals("福田站", ((TextView) detail.findViewById(R.id.tv_bus_line_down)).getText().toString());

        buses.performItemClick(buses.getAdapter().getView(0, null, buses), 0, 0);
        Intent line = Shadows.shadowOf(screen).getNextStartedActivity();
        assertEquals(BusLineDetailsActivity.class.getName(), line.getComponent().getClassName());
        // The bus row must carry a non-empty re_uid for the line detail to look up.
        assertNotEquals("", line.getStringExtra("re_uid"));
        Activity lineDetail = Robolectric.buildActivity(BusLineDetailsActivity.class, line).setup().get();
        final ListView stations = (ListView) lineDetail.findViewById(R.id.lv_station_lines);
        // The station list loads from the server after setup.
        AppServer.idleUntil(() -> stations.getAdapter().getCount() > 0);
        // The adapter's items are plain strings, and the first station is the search's start name.
        assertEquals("南山书城", stations.getAdapter().getItem(0));
    }
}
