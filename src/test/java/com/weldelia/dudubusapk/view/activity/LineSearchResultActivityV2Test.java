package com.weldelia.dudubusapk.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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
import org.robolectric.Shadows;

/** Searching lines between two places from the home search: open lines lead to the line detail. */
@RunWith(RobolectricTestRunner.class)
public class LineSearchResultActivityV2Test {

    @Rule
    public AppServer app = new AppServer();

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
        AppServer.idleUntil(() -> open.getAdapter().getCount() > 0);
        assertEquals(View.VISIBLE, open.getVisibility());

        open.performItemClick(open.getAdapter().getView(0, null, open), 0, 0);
        Intent next = Shadows.shadowOf(screen).getNextStartedActivity();
        assertEquals(WHTicketBuyInfoActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getStringExtra("line_id").length() > 0);
    }
}
