/*
 * Runs LocationHelper on the application context and reads back what the first location fix leaves
 * behind. The fix leaves values in the app's shared preferences and broadcasts recorded by the
 * application's shadow. The first test starts from the preferences Robolectric gives each test.
 * The second stores a chosen city first, to check that only locatedCity follows the fix.
 */
package com.weldelia.dudubusapk.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import com.weldelia.dudubusapk.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The start's location job: the Baidu fix becomes the stored and broadcast city and address. */
@RunWith(RobolectricTestRunner.class)
public class LocationHelperTest {

    private SharedPreferences prefs() {
        return MyApplication.getAppContext().getSharedPreferences("com.weldelia.dodobusapk", Context.MODE_PRIVATE);
    }

    /** Starts location as StartupActivity does and returns the actions broadcast after the first fix. */
    private List<Intent> locate() {
        new LocationHelper(MyApplication.getAppContext()).start();
        // The main looper is run after start so the fix is delivered and its broadcasts are sent
        // before they are read.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(MyApplication.getInstance()).getBroadcastIntents();
    }

    /**
     * Returns the first intent with the given action, or null if none was sent.
     */
    private Intent sent(List<Intent> intents, String action) {
        for (Intent intent : intents) {
            if (action.equals(intent.getAction())) {
                return intent;
            }
        }
        return null;
    }

    @Test
    public void firstFixStoresCityAndAddressAndBroadcastsThem() {
        List<Intent> intents = locate();
        assertEquals("深圳市", prefs().getString("city", null));
        assertEquals("深圳市", prefs().getString("locatedCity", null));
        // Latitude is stored as a String, not a number.
        assertEquals("22.5431", prefs().getString("latitude", null));
        assertEquals("深圳市福田区福中三路", prefs().getString("defaultAddr", null));
        Intent address = sent(intents, "com.weldelia.dodobusapk.defaultAddr");
        assertEquals("114.0579", address.getStringExtra("longitude"));
        assertEquals("深圳市福田区福中三路", address.getStringExtra("showAddr"));
        assertEquals("深圳市", sent(intents, "com.weldelia.dodobusapk.locatedcity").getStringExtra("locatedcity"));
    }

    @Test
    public void chosenCityStaysWhileLocatedCityFollowsTheFix() {
        // commit writes the chosen city synchronously, so it is stored before locate runs.
        prefs().edit().putString("city", "广州市").commit();
        List<Intent> intents = locate();
        assertEquals("广州市", prefs().getString("city", null));
        assertEquals("深圳市", prefs().getString("locatedCity", null));
        // locatedcity is still broadcast even though city keeps the chosen value.
        assertTrue(sent(intents, "com.weldelia.dodobusapk.locatedcity") != null);
    }
}
