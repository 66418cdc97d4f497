/*
 * Drives the intercity search screens under Robolectric against the local server that the
 * AppServer rule provides. pickPlace walks the picker chain: it clicks a row on the main screen,
 * builds the city picker from the intent started for a result, taps a city, builds the area picker
 * the same way and taps the named area. It then hands each result back up the chain, innermost
 * first. The first test picks both ends and follows the search into the trip list. The second
 * points the static ApiConfig.baseUrl at a server that always answers 500, counts the city
 * dictionary requests, and restores the rule's URL in a finally block so the static value does not
 * leak.
 */
package com.weldelia.dudubusapk.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.weldelia.dodobusapk.R;
import com.sun.net.httpserver.HttpServer;
import com.weldelia.dudubusapk.AppServer;
import com.weldelia.dudubusapk.api.ErrorMessages;
import com.weldelia.dudubusapk.config.ApiConfig;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicInteger;

/** Intercity search: start and end city and area picked through their screens, then the trips between them. */
@RunWith(RobolectricTestRunner.class)
public class InterCityMainActivityTest {

    /**
     * The rule's server also supplies the base URL that the failure test puts back into
     * ApiConfig.baseUrl.
     */
    @Rule
    public AppServer app = new AppServer();

    /** Picks city and area through InterCityChooseCityActivity and InterCityAreaActivity, as the user taps them. */
    private static void pickPlace(Activity main, int row, String area) throws Exception {
        main.findViewById(row).performClick();
        // The click has to start the city picker for a result; the returned record keeps the
        // request intent, and the final receiveResult needs it to deliver the city screen's answer
        // to main.
        ShadowActivity.IntentForResult toCity = shadowOf(main).getNextStartedActivityForResult();
        final InterCityChooseCityActivity cities = Robolectric.buildActivity(InterCityChooseCityActivity.class, toCity.intent).setup().get();
        final ListView cityList = (ListView) cities.findViewById(R.id.city_list);
        // The city list fills asynchronously from the server, and the tap below at position 1
        // needs at least two rows to exist.
        AppServer.idleUntil(() -> cityList.getCount() > 1);
        cityList.performItemClick(null, 1, 1);
        ShadowActivity.IntentForResult toArea = shadowOf(cities).getNextStartedActivityForResult();
        final InterCityAreaActivity areas = Robolectric.buildActivity(InterCityAreaActivity.class, toArea.intent).setup().get();
        final ListView areaList = (ListView) areas.findViewById(R.id.city_area_list);
        // The adapter is set only once the area answer arrives, so it is checked for null before
        // its count is read.
        AppServer.idleUntil(() -> areaList.getAdapter() != null && areaList.getCount() > 0);
        for (int i = 0; i < areaList.getCount(); i++) {
            // A row matches on its toString or on the area_name of its CityAreaBean. The cast runs
            // only when toString differs, so a row of another type would throw there. Every
            // matching row is clicked, not just the first.
            if (area.equals(areaList.getAdapter().getItem(i).toString()) || area.equals(((com.weldelia.dudubusapk.json.CityAreaBean) areaList.getAdapter().getItem(i)).area_name)) {
                areaList.performItemClick(null, i, i);
            }
        }
        // Tapping the area must finish the area screen; otherwise it has no result to pass up.
        assertTrue(areas.isFinishing());
        // Results go innermost first: the area's result reaches the city screen, which then
        // finishes itself, and only then does its own result exist to hand to main.
        shadowOf(cities).receiveResult(toArea.intent, shadowOf(areas).getResultCode(), shadowOf(areas).getResultIntent());
        assertTrue(cities.isFinishing());
        shadowOf(main).receiveResult(toCity.intent, shadowOf(cities).getResultCode(), shadowOf(cities).getResultIntent());
    }

    @Test
    public void searchFromLuohuToBaoanListsTheIntercityTrips() throws Exception {
        final InterCityMainActivity main = Robolectric.buildActivity(InterCityMainActivity.class,
                new Intent().putExtra("title", "城际快线")).setup().get();
        final TextView date = (TextView) main.findViewById(R.id.tv_intercity_time);
        // The date label fills once the screen's first load is done, so picking starts from a
        // settled screen.
        AppServer.idleUntil(() -> date.getText().length() > 0);

        pickPlace(main, R.id.rl_intercity_start, "罗湖区");
        pickPlace(main, R.id.rl_intercity_end, "宝安区");
        assertEquals("深圳罗湖区", ((TextView) main.findViewById(R.id.tv_intercity_start_place)).getText().toString());
        assertEquals("深圳宝安区", ((TextView) main.findViewById(R.id.tv_intercity_end_place)).getText().toString());

        main.findViewById(R.id.bt_search_ic).performClick();
        // The search opens with a plain start, not one for a result, so it is read from the
        // started-activities queue.
        Intent search = shadowOf(main).getNextStartedActivity();
        assertEquals(InterCitySearchResultActivity.class.getName(), search.getComponent().getClassName());
        final InterCitySearchResultActivity result = Robolectric.buildActivity(InterCitySearchResultActivity.class, search).setup().get();
        final ListView lines = (ListView) result.findViewById(R.id.lv_searchcity_lines);
        // getCount includes the list's header and footer, so a count above 2 means at least one
        // trip row has arrived.
        AppServer.idleUntil(() -> lines.getAdapter() != null && lines.getCount() > 2);
        // header and footer of the pull-to-refresh list around the two shifts of line 601
        assertEquals(4, lines.getCount());
    }

    /** A server error on the city dictionary is shown once; the screen does not send the request again and again. */
    @Test
    public void failedCityDictionaryIsShownAndNotResent() throws Exception {
        final InterCityMainActivity main = Robolectric.buildActivity(InterCityMainActivity.class,
                new Intent().putExtra("title", "城际快线")).setup().get();
        // The click only records the picker's intent. The picker itself is built after the URL
        // swap, so its dictionary request goes to the failing server.
        main.findViewById(R.id.rl_intercity_start).performClick();
        final AtomicInteger dictionaryRequests = new AtomicInteger();
        // Port 0 lets the system choose a free port, which is read back through getAddress when
        // the URL is built.
        HttpServer failing = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        failing.createContext("/", exchange -> {
            // Every request gets a 500, but only the city dictionary path is counted.
            if (exchange.getRequestURI().getPath().endsWith("home/city/get_bus_city")) {
                dictionaryRequests.incrementAndGet();
            }
            // Read as a server does: a close with the request unread may reset the connection under the answer.
            exchange.getRequestBody().readAllBytes();
            // A length of -1 sends the status with no body.
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        failing.start();
        ApiConfig.baseUrl = "http://127.0.0.1:" + failing.getAddress().getPort() + "/";
        try {
            Robolectric.buildActivity(InterCityChooseCityActivity.class, shadowOf(main).getNextStartedActivityForResult().intent).setup();
            // The wait ends on a second dictionary request or on the error toast, so a repeated
            // request is seen at once rather than after a timeout.
            AppServer.idleUntil(() -> dictionaryRequests.get() > 1 || ShadowToast.showedToast(ErrorMessages.SERVER_ERROR_MESSAGE));
            Thread.sleep(300); // a request sent again would have arrived by now
        } finally {
            failing.stop(0);
            // This restores the shared static URL even if the wait throws, so later tests reach
            // the rule's server.
            ApiConfig.baseUrl = app.server.baseUrl();
        }
        // Exactly one dictionary request proves the error did not trigger a retry.
        assertEquals(1, dictionaryRequests.get());
        assertTrue(ShadowToast.showedToast(ErrorMessages.SERVER_ERROR_MESSAGE));
    }
}
