package com.weldelia.dudubusapk.net;

import com.weldelia.dudubusapk.MyApplication;
import com.weldelia.dudubusapk.api2.HotCityManager;
import com.weldelia.dudubusapk.bean.LineResponseModel;
import com.weldelia.dudubusapk.config.ApiConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Server;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class RequestManagerTest {

    private Server server;

    @Before
    public void setUp() throws Exception {
        server = Server.start(0);
        ApiConfig.baseUrl = server.baseUrl();
        // A device has an ANDROID_ID; the Robolectric host gives none.
        MyApplication.getCommonParams().put("device_id", "test-device");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Volley answer → RequestManager observer (an api2 manager writing onResult) → its listener. */
    @Test
    public void hotCitiesReachTheManagersListener() throws Exception {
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
        LoopbackServer.idleUntil(() -> got[0] != null);

        assertEquals("深圳", got[0].data.get(0));
    }
}
