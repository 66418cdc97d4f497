/*
 * Hosts LinesOpenedFragment in a bare FragmentActivity and checks two things. A navigation answer
 * that arrives after the host is destroyed must not build tabs. An entry tapped in the "more" grid
 * must select the pager page at that entry's position. The second test feeds navigationCallback a
 * parsed CityNavigation directly, after the server's own answer has built the pager.
 */
package com.weldelia.dudubusapk.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.GridView;

import com.google.gson.Gson;
import com.weldelia.dodobusapk.R;
import com.weldelia.dudubusapk.json.CityNavigation;

import com.weldelia.dudubusapk.AppServer;
import com.weldelia.dudubusapk.api.HttpRequestManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The open lines' home page: the city's navigation from the server builds its tabs. */
@RunWith(RobolectricTestRunner.class)
public class LinesOpenedFragmentTest {

    @Rule
    public AppServer app = new AppServer();

    @Test
    public void aNavigationAnsweringAfterTheScreenIsGoneIsDropped() throws Exception {
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        LinesOpenedFragment page = new LinesOpenedFragment();
        // commitNow adds the fragment at once, so its view exists and its navigation request can
        // start before the host is torn down.
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        // The host is destroyed before the test lets any answer be handled.
        host.pause().stop().destroy();

        // The shared OkHttp client's dispatcher counts running and queued calls; reaching zero
        // means the navigation request has finished.
        final okhttp3.Dispatcher calls = HttpRequestManager.getInstance().getClient().dispatcher();
        AppServer.idleUntil(() -> calls.runningCallsCount() + calls.queuedCallsCount() == 0);
        // The main looper is then idled so that any callback posted back from that request runs
        // before the check.
        shadowOf(Looper.getMainLooper()).idle();
        // tabPager staying null shows that the late answer built no tabs.
        assertNull(page.tabPager);
    }

    @Test
    public void anEntryOfTheMoreGridOpensItsOwnTab() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        final LinesOpenedFragment page = new LinesOpenedFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        // The pager exists once the server's first navigation has been handled; the callback below
        // then replaces the tabs.
        AppServer.idleUntil(() -> page.tabPager != null);

        // The tabs follow the server's order: 上下班, 周边游, 机场快线, 包车.
        page.navigationCallback.onResponse(new Gson().fromJson("{data:["
                + "{nav_name:commute,nav_chinese_name:上下班,nav_status:true},{nav_name:tour,nav_chinese_name:周边游,nav_status:true},"
                + "{nav_name:air,nav_chinese_name:机场快线,nav_status:true},{nav_name:charter,nav_chinese_name:包车,nav_status:true}]}",
                CityNavigation.class));
        // ll_more is looked up in the host because the fragment's view sits in the host's content.
        host.findViewById(R.id.ll_more).performClick();
        GridView grid = (GridView) page.morePopup.getContentView().findViewById(R.id.gv_nav_more);
        // Grid position 3 is the fourth entry, 包车, and the pager must move to page 3; the clicked
        // view may be null because the grid's listener is given only the position.
        grid.performItemClick(null, 3, 0);
        assertEquals(3, page.tabPager.getCurrentItem());
    }
}
