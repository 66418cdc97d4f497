/*
 * Exercises the transit planning page and its end-address picker. One test stores the located
 * start in shared preferences, returns an end address as the picker's result, taps the walk-first
 * policy and waits for plans. The other saves a search history entry, opens the picker's search
 * box, relocates the map and types words, then checks that each suggestion row shows its own
 * detail address. AppServer.idleUntil covers the background loads that both tests depend on.
 */
package com.weldelia.dudubusapk.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.weldelia.dodobusapk.R;
import com.weldelia.dudubusapk.AppServer;
import com.weldelia.dudubusapk.database.SearchHistoryStore;
import com.weldelia.dudubusapk.view.transportationactivity.TransitPolicyActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Transit plans from the located place: once an end is picked, a policy tap marks its row and lists the plans. */
@RunWith(RobolectricTestRunner.class)
public class TransitPolicyActivityTest {

    @Rule
    public AppServer app = new AppServer();

    @Test
    public void policyTapMarksItsRowAndListsThePlans() throws Exception {
        // Written with commit rather than apply, before the page is built, so the start position
        // is already stored when the activity reads it during setup.
        RuntimeEnvironment.getApplication().getSharedPreferences("com.weldelia.dodobusapk", Context.MODE_PRIVATE).edit()
                .putString("latitude", "22.5200").putString("longitude", "113.9300").putString("defaultAddr", "南山书城").commit();
        TransitPolicyActivity page = Robolectric.buildActivity(TransitPolicyActivity.class).setup().get();
        page.findViewById(R.id.edit_end).performClick();
        Intent pick = shadowOf(page).getNextStartedActivity();
        assertEquals(AddressLocationActivity.class.getName(), pick.getComponent().getClassName());
        // The picker is not run; the picked end, with its coordinates and names, is delivered
        // straight back as its result.
        shadowOf(page).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("latitude", 22.5370)
                .putExtra("longitude", 114.0590).putExtra("addressName", "会展中心").putExtra("addressDetail", "深圳市福田区福华三路"));
        // Idles so the page handles the end address before the policy row is tapped.
        shadowOf(Looper.getMainLooper()).idle();

        page.findViewById(R.id.ll_walk_first).performClick();
        // The chosen policy row is marked by disabling its text and icon, while the other row
        // stays enabled; these three checks read exactly that.
        assertFalse(page.findViewById(R.id.tv_walk_first).isEnabled());
        assertFalse(page.findViewById(R.id.iv_walk_first).isEnabled());
        assertTrue(page.findViewById(R.id.bus_time_first).isEnabled());
        final ListView plans = (ListView) page.findViewById(R.id.lv_addr_search);
        AppServer.idleUntil(() -> plans.getAdapter().getCount() > 0);
    }

    @Test
    public void theEndPickersSuggestionsEachShowTheirOwnAddress() throws Exception {
        TransitPolicyActivity page = Robolectric.buildActivity(TransitPolicyActivity.class).setup().get();
        page.findViewById(R.id.edit_end).performClick();
        // GPS is enabled before the picker is built, and windowFocusChanged(true) is sent after
        // setup, both before the history is saved and searched.
        shadowOf((LocationManager) page.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        AddressLocationActivity picker = Robolectric.buildActivity(AddressLocationActivity.class, shadowOf(page).getNextStartedActivity())
                .setup().windowFocusChanged(true).get();
        SearchHistoryStore.getInstance(picker).saveAddressSearchHistory("科技园", "深圳市南山区深南大道科技园", "科技园", "22.541", "113.953");
        // The tap on the search box loads the history off the main thread first.
        picker.findViewById(R.id.et_searchWord).performClick();
        final ListView found = (ListView) picker.findViewById(R.id.lv_addr_search);
        // Exactly one row is expected: the history entry saved above, shown before any search is
        // typed.
        AppServer.idleUntil(() -> found.getAdapter().getCount() == 1);
        // The map is located again, and the words are typed while its nearby addresses still load.
        picker.findViewById(R.id.iv_to_located).performClick();
        ((EditText) picker.findViewById(R.id.et_searchWord)).setText("中心");
        // Also waiting for the third row's detail text keeps the checks from reading rows while
        // the nearby-address load may still replace them.
        AppServer.idleUntil(() -> found.getAdapter().getCount() == 3 && detail(found, 2).length() > 0);
        assertEquals("深圳市福田区福华三路", detail(found, 0)); // 会展中心
        assertEquals("深圳市福田区福中三路", detail(found, 1)); // 市民中心
        assertEquals("深圳市福田区福华一路", detail(found, 2)); // 中心城购物中心
    }

    private static String detail(ListView list, int row) {
        // Builds a fresh row view with no convertView and reads its detail text, so each row is
        // rendered on its own.
        return ((TextView) list.getAdapter().getView(row, null, list).findViewById(R.id.tv_addr_detail)).getText().toString();
    }
}
