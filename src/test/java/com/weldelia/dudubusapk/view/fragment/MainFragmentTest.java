/*
 * Robolectric tests that drive MainActivity's home screen against the server that the AppServer
 * rule runs. Each test first commits the app's shared preferences so the guide screens are
 * skipped, and the first two tests also fix the city. Each then builds the activity and uses
 * AppServer.idleUntil to wait for the asynchronous loads before asserting. The search tests share
 * two helpers: mainWithSearchPopup opens the start box's pop-up, and pick types into a box and
 * chooses the first suggestion. The chosen addresses travel as intent extras into
 * LineSearchResultActivityV2, which is then built from that same intent.
 */
package com.weldelia.dudubusapk.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.weldelia.dodobusapk.R;
import com.weldelia.dudubusapk.AppServer;
import com.weldelia.dudubusapk.view.activity.LineSearchResultActivityV2;
import com.weldelia.dudubusapk.view.activity.MainActivity;
import com.weldelia.dudubusapk.view.activity.NoResultActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The home screen shows what the server gives; a grid entry not open in the city leads to NoResultActivity; its search pop-up reaches the search result, with transit plans in the located city. */
@RunWith(RobolectricTestRunner.class)
public class MainFragmentTest {

    /**
     * Runs the test server around each test, so the screens load their home and search data from
     * it.
     */
    @Rule
    public AppServer app = new AppServer();

    @Test
    public void homeShowsNoticeGridAndAreasAndAClosedEntryLeadsToNoResult() throws Exception {
        // A later visit, as the guide and the home page's welcome animation leave it, in the data city.
        RuntimeEnvironment.getApplication().getSharedPreferences("com.weldelia.dodobusapk", Context.MODE_PRIVATE).edit()
                .putBoolean("isGuide", false).putBoolean("isHomePageGuide", false).putString("city", "深圳市").commit();
        // setup() takes the activity through create, start and resume, so its views exist and are
        // attached when they are looked up below.
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final GridView grid = (GridView) main.findViewById(R.id.gv_nav);
        final TextView notice = (TextView) main.findViewById(R.id.tv_notice);
        final View areas = main.findViewById(R.id.ll_area);
        // The home data arrives asynchronously; waiting on all three conditions means the grid,
        // the notice and the area block have each been filled before anything is asserted.
        AppServer.idleUntil(() -> grid.getCount() == 4 && notice.isShown() && areas.isShown());

        assertEquals("春节期间部分班次调整，请留意线路公告", notice.getText().toString());
        assertEquals(4, grid.getCount());
        // The second grid only has to be non-empty; its exact count is not pinned here.
        assertTrue(((GridView) main.findViewById(R.id.gv_work)).getCount() > 0);

        // Position 0 is the entry expected to be closed in the city; Robolectric only records the
        // intent the click starts, and the next line takes it off that record.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(NoResultActivity.class.getName(), next.getComponent().getClassName());
        // The title extra carries the clicked entry's label to the no-result screen.
        assertEquals("企业班线", next.getStringExtra("title"));
    }

    @Test
    public void startedOfflineTheRefreshShowsAndLoadsTheHome() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("com.weldelia.dodobusapk", Context.MODE_PRIVATE).edit()
                .putBoolean("isGuide", false).putBoolean("isHomePageGuide", false).putString("city", "深圳市").commit();
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so that the same network can be put back after the offline start.
        NetworkInfo online = cm.getActiveNetworkInfo();
        // With no active network the activity is built in its offline state.
        shadowOf(cm).setActiveNetworkInfo(null);
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final GridView grid = (GridView) main.findViewById(R.id.gv_nav);
        // The bottom buttons stay hidden while nothing has loaded.
        assertEquals(View.INVISIBLE, main.findViewById(R.id.ll_bottom_btn).getVisibility());

        shadowOf(cm).setActiveNetworkInfo(online);
        // The refresh button lives inside the no-network layout, so it is looked up through that
        // container; the network was restored first, so this refresh can load.
        main.findViewById(R.id.llyt_nonet).findViewById(R.id.tv_refresh).performClick();
        AppServer.idleUntil(() -> grid.getCount() == 4);
        assertEquals(4, grid.getCount());
        // Once the load finishes the bottom buttons are shown again, so the offline state has been
        // left.
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_bottom_btn).getVisibility());
    }

    @Test
    public void searchPopupTypesAndPicksBothAddressesThenOpensTheSearchResult() throws Exception {
        final MainActivity main = mainWithSearchPopup();
        // The pop-up opened by mainWithSearchPopup is the latest one the application has shown;
        // its content view holds both address boxes and the shared suggestion list.
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();

        // Both ends are picked from the first suggestion of a partial query, not taken as typed.
        pick(pop, R.id.edit_start, "科技");
        pick(pop, R.id.edit_end, "福田");
        ((ViewGroup) pop.findViewById(R.id.mrl_serach)).getChildAt(0).performClick();

        // The search button is the first child of its container; clicking it records the intent
        // for the result screen.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(LineSearchResultActivityV2.class.getName(), next.getComponent().getClassName());
        // The extras hold the picked suggestions' names, which are longer than the typed text.
        assertEquals("科技园", next.getStringExtra("startAddressName"));
        assertEquals("福田站", next.getStringExtra("endAddressName"));
        // Coordinates travel as string extras.
        assertEquals("22.541", next.getStringExtra("startLatitude"));
        // both on one of the city's bus lines: the result lists transit plans
        LineSearchResultActivityV2 result = Robolectric.buildActivity(LineSearchResultActivityV2.class, next).setup().get();
        final ListView plans = (ListView) result.findViewById(R.id.lv_public_tranfic_result_first);
        // The plans load asynchronously, so the wait requires an adapter holding at least one
        // plan.
        AppServer.idleUntil(() -> plans.getAdapter() != null && plans.getAdapter().getCount() > 0);
        assertEquals(View.VISIBLE, plans.getVisibility());
    }

    @Test
    public void searchPopupStartTypedThenErasedSearchesFromTheEndAlone() throws Exception {
        final MainActivity main = mainWithSearchPopup();
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        final EditText start = (EditText) pop.findViewById(R.id.edit_start);
        // A down event inside the box comes before typing, as in pick.
        start.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        start.setText("科技");
        // Clearing the box leaves no start picked; the search still opens the result screen with
        // only the end set.
        start.setText("");
        pick(pop, R.id.edit_end, "福田");
        ((ViewGroup) pop.findViewById(R.id.mrl_serach)).getChildAt(0).performClick();

        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(LineSearchResultActivityV2.class.getName(), next.getComponent().getClassName());
        // Only the end extra is checked, because the start was never picked.
        assertEquals("福田站", next.getStringExtra("endAddressName"));
    }

    @Test
    public void searchPopupTypedFastListsEachSuggestionWithItsOwnAddress() throws Exception {
        mainWithSearchPopup();
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        final EditText edit = (EditText) pop.findViewById(R.id.edit_start);
        edit.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        // The second character comes before the first one's suggestions have been looked up.
        edit.setText("中");
        edit.setText("中心");
        final ListView found = (ListView) pop.findViewById(R.id.lv_addr_search);
        // Waiting on the third row's detail as well as on the count avoids reading rows whose
        // details are not yet filled in.
        AppServer.idleUntil(() -> found.getAdapter() != null && found.getAdapter().getCount() == 3 && detail(found, 2).length() > 0);
        // Each row must show the detail belonging to its own name, not one left over from the
        // one-character query.
        assertEquals("深圳市福田区福华三路", detail(found, 0)); // 会展中心
        assertEquals("深圳市福田区福中三路", detail(found, 1)); // 市民中心
        assertEquals("深圳市福田区福华一路", detail(found, 2)); // 中心城购物中心
    }

    /** After a fresh start (no city picked in the menu, the located one is asked about), the start box's search pop-up open. */
    private static MainActivity mainWithSearchPopup() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("com.weldelia.dodobusapk", Context.MODE_PRIVATE).edit()
                .putBoolean("isGuide", false).putBoolean("isHomePageGuide", false).commit();
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final View areas = main.findViewById(R.id.ll_area);
        // The area block showing means the home data has loaded, so the start box is ready to be
        // clicked.
        AppServer.idleUntil(areas::isShown);
        // Clicking the home screen's start box opens the search pop-up that the tests then read.
        main.findViewById(R.id.edit_start).performClick();
        return main;
    }

    private static String detail(ListView list, int row) {
        // The row is built fresh from the adapter with no recycled view, so its detail can be read
        // whether or not the row is on screen.
        return ((TextView) list.getAdapter().getView(row, null, list).findViewById(R.id.tv_addr_detail)).getText().toString();
    }

    /** Touches the box, types, waits for the suggestions and picks the first, as a user does. */
    private static void pick(View pop, int box, String typed) throws Exception {
        final EditText edit = (EditText) pop.findViewById(box);
        // The touch is a single down event at a point inside the box.
        edit.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        edit.setText(typed);
        final ListView suggestions = (ListView) pop.findViewById(R.id.lv_addr_search);
        // Waits until the list is visible and has laid out at least one row, so child 0 exists to
        // be clicked.
        AppServer.idleUntil(() -> suggestions.isShown() && suggestions.getChildCount() > 0);
        suggestions.performItemClick(suggestions.getChildAt(0), 0, 0);
    }
}
