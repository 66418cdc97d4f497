package com.weldelia.dudubusapk;

import com.weldelia.dudubusapk.config.ApiConfig;
import com.weldelia.dudubusapk.net.LoopbackServer;

import org.junit.rules.ExternalResource;

import java.util.concurrent.Callable;

import backend.Server;

/**
 * The host's part for a test: the server stand-in on loopback, with the app's base address pointed
 * at it, as the start does. Use as a JUnit rule: {@code @Rule public AppServer app = new AppServer();}
 */
public class AppServer extends ExternalResource {

    public Server server;

    @Override
    protected void before() throws Throwable {
        server = Server.start(0);
        System.setProperty("dudubus.api.base", server.baseUrl());
        // ApiConfig may have been read already in this sandbox; the request classes read baseUrl at each call.
        ApiConfig.baseUrl = server.baseUrl();
        ApiConfig.cookieBaseUrl = server.baseUrl();
        // A device has an ANDROID_ID; the Robolectric host gives none.
        MyApplication.getCommonParams().put("device_id", "test-device");
    }

    @Override
    protected void after() {
        server.stop();
        System.clearProperty("dudubus.api.base");
    }

    /** Runs the main looper until done is true (answers arrive on network threads), for at most 10 s. */
    public static void idleUntil(Callable<Boolean> done) throws Exception {
        LoopbackServer.idleUntil(done);
    }
}
