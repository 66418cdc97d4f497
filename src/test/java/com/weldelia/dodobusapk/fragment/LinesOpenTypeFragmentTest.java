/*
 * Hosts LinesOpenTypeFragment for line type 1 in a bare FragmentActivity and waits until its list
 * holds data rows from the server. It then checks that the first data row is a type-1 line.
 * Tapping that row must start WHTicketBuyInfoActivity carrying that line's id.
 */
package com.weldelia.dodobusapk.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;

import com.weldelia.dodobusapk.R;
import com.weldelia.dudubusapk.AppServer;
import com.weldelia.dudubusapk.json.Line;
import com.weldelia.dudubusapk.view.activity.WHTicketBuyInfoActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** One line type's page of open lines: the server's lines of that type listed; a tap opens the line's ticket page. */
@RunWith(RobolectricTestRunner.class)
public class LinesOpenTypeFragmentTest {

    @Rule
    public AppServer app = new AppServer();

    @Test
    public void theTypesLinesAreListedAndOpenTheirTicketPage() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LinesOpenTypeFragment page = new LinesOpenTypeFragment();
        Bundle arguments = new Bundle();
        // The assertion on line_type "1" below relies on this argument selecting the lines shown.
        arguments.putInt("lineType", 1);
        page.setArguments(arguments);
        // commitNow makes the fragment's views exist before findViewById on the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        final ListView list = (ListView) host.findViewById(R.id.pull_refresh_list);
        // Header and footer views count as adapter rows, so the wait lasts until at least one row
        // beyond them exists.
        AppServer.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());

        // Data rows start after the header views. With one header, for example, the first line
        // sits at index 1.
        Line line = (Line) list.getItemAtPosition(list.getHeaderViewsCount());
        assertEquals("1", line.getLine_type());
        // No row view is passed; only the position and id reach the click.
        list.performItemClick(null, list.getHeaderViewsCount(), 0);
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(WHTicketBuyInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(line.getLtb_line_id(), next.getStringExtra("line_id"));
    }
}
