/*
 * Checks that HotCityManager's fetch delivers the hot-city answer to a listener registered on it.
 * The listener stores what onData receives in a one-element array, because an anonymous class can
 * only write through an effectively final local. The test adds the listener first, then calls
 * fetchHotCities. It waits with idleUntil until the slot is filled and asserts on the first city.
 */
package com.weldelia.dudubusapk.net;

import com.weldelia.dudubusapk.AppServer;
import com.weldelia.dudubusapk.api2.HotCityManager;
import com.weldelia.dudubusapk.bean.LineResponseModel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class RequestManagerTest {

    @Rule
    public AppServer app = new AppServer();

    /** Volley answer → RequestManager observer (an api2 manager writing onResult) → its listener. */
    @Test
    public void hotCitiesReachTheManagersListener() throws Exception {
        // The single slot stays null until onData runs, so it also serves as the wait condition
        // below.
        final LineResponseModel.HotCityResponse[] got = new LineResponseModel.HotCityResponse[1];
        HotCityManager.HotCityListener listener = new HotCityManager.HotCityListener() {
            @Override
            public void onData(LineResponseModel.HotCityResponse data) {
                got[0] = data;
            }

            @Override
            public void onError(String errorMsg) {
            }
        };
        HotCityManager manager = HotCityManager.getInstance(RuntimeEnvironment.getApplication());
        manager.addListener(listener);
        manager.fetchHotCities();
        AppServer.idleUntil(() -> got[0] != null);

        assertEquals("深圳", got[0].data.get(0));
    }
}
