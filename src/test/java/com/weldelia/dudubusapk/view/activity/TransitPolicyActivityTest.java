package com.weldelia.dudubusapk.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.weldelia.dodobusapk.R;
import com.weldelia.dudubusapk.AppServer;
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
        RuntimeEnvironment.getApplication().getSharedPreferences("com.weldelia.dodobusapk", Context.MODE_PRIVATE).edit()
                .putString("latitude", "22.5200").putString("longitude", "113.9300").putString("defaultAddr", "南山书城").commit();
        TransitPolicyActivity page = Robolectric.buildActivity(TransitPolicyActivity.class).setup().get();
        page.findViewById(R.id.edit_end).performClick();
        Intent pick = shadowOf(page).getNextStartedActivity();
        assertEquals(AddressLocationActivity.class.getName(), pick.getComponent().getClassName());
        shadowOf(page).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("latitude", 22.5370)
                .putExtra("longitude", 114.0590).putExtra("addressName", "会展中心").putExtra("addressDetail", "深圳市福田区福华三路"));
        shadowOf(Looper.getMainLooper()).idle();

        page.findViewById(R.id.ll_walk_first).performClick();
        assertFalse(page.findViewById(R.id.tv_walk_first).isEnabled());
        assertFalse(page.findViewById(R.id.iv_walk_first).isEnabled());
        assertTrue(page.findViewById(R.id.bus_time_first).isEnabled());
        final ListView plans = (ListView) page.findViewById(R.id.lv_addr_search);
        AppServer.idleUntil(() -> plans.getAdapter().getCount() > 0);
    }
}
