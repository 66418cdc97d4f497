/*
 * Seeds the saved city, opens MainActivity and taps its city entry, which must start
 * CityChooseActivity. The chooser lists the server's cities, one in this setup, and tapping it
 * finishes the chooser with that city in its result. When main receives the result it must save
 * the city in preferences and send the city-changed broadcast carrying the same name.
 */
package com.weldelia.dudubusapk.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.weldelia.dodobusapk.R;
import com.weldelia.dudubusapk.AppServer;
import com.weldelia.dudubusapk.utils.PrefsHelper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Choose city from the menu: the server's cities listed; the chosen one is kept and handed to the home screen. */
@RunWith(RobolectricTestRunner.class)
public class CityChooseActivityTest {

    @Rule
    public AppServer app = new AppServer();

    @Test
    public void chosenCityReachesMenuAndHome() throws Exception {
        // Seeds a different city, so the final preference check shows that the choice replaced it.
        PrefsHelper.setString(RuntimeEnvironment.getApplication(), "city", "广州");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idles the main looper so work that setup posted has run before the tap.
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.ll_choose_city).performClick();
        Intent choose = shadowOf(main).getNextStartedActivity();
        assertEquals(CityChooseActivity.class.getName(), choose.getComponent().getClassName());

        CityChooseActivity chooser = Robolectric.buildActivity(CityChooseActivity.class, choose).setup().get();
        final ListView cities = (ListView) chooser.findViewById(R.id.lv_city);
        AppServer.idleUntil(() -> cities.getAdapter().getCount() > 0);
        assertEquals(1, cities.getAdapter().getCount());
        // The row view is built by the adapter so the click handler gets a real item view at
        // position 0.
        cities.performItemClick(cities.getAdapter().getView(0, null, cities), 0, 0);
        assertTrue(chooser.isFinishing());
        assertEquals("深圳", shadowOf(chooser).getResultIntent().getStringExtra("city"));

        // The chooser's result is delivered against the original start Intent, and the looper is
        // idled so that posted work has run before the asserts.
        shadowOf(main).receiveResult(choose, Activity.RESULT_OK, shadowOf(chooser).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("深圳", PrefsHelper.getString(main, "city", ""));
        // getBroadcastIntents keeps every broadcast the app sent, so anyMatch looks for the one
        // with the right action and extra among them.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream().anyMatch(i ->
                "com.weldelia.dodobusapk.slidingCityChanged".equals(i.getAction()) && "深圳".equals(i.getStringExtra("citychanged"))));
    }
}
