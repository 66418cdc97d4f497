package com.weldelia.dudubusapk;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.weldelia.dudubusapk.config.ApiConfig;

import org.junit.rules.ExternalResource;

import java.util.concurrent.Callable;

import backend.Server;

/**
 * The host's part for a test: the server stand-in on loopback, with the app's base address pointed
 * at it, as the start does. Use as a JUnit rule: {@code @Rule public AppServer app = new AppServer();}
 * One server runs for the whole test process (each Robolectric sandbox) on one port, so every address
 * the app built from the base stays valid; its state is new for each test.
 */
public class AppServer extends ExternalResource {

    private static Server shared;
    public Server server;

    @Override
    protected void before() throws Throwable {
        if (shared == null) {
            shared = Server.start(0);
            System.setProperty("dudubus.api.base", shared.baseUrl());
            // ApiConfig may have been loaded already in this sandbox: its addresses move to this server, once.
            String old = ApiConfig.baseUrl;
            for (java.lang.reflect.Field f : ApiConfig.class.getFields()) {
                Object value = f.get(null);
                if (value instanceof String && ((String) value).startsWith(old)) {
                    f.set(null, shared.baseUrl() + ((String) value).substring(old.length()));
                }
            }
        }
        shared.reset();
        server = shared;
        // A device has an ANDROID_ID; the Robolectric host gives none.
        MyApplication.getCommonParams().put("device_id", "test-device");
        // Statics that outlive a test only because the host runs many tests in one process, whose activities it never destroys.
        // A click disables ButterKnife's clicks until its posted runnable runs; the host drops the looper's queue between tests.
        setStatic("butterknife.internal.DebouncingOnClickListener", "enabled", true);
        // Wait and alert dialog singletons: a device dismisses them when their activity goes; here they hold a gone test's activity.
        setStatic("com.weldelia.dudubusapk.utils.FrameWaitDialog", "instance", null);
        setStatic("com.weldelia.dudubusapk.utils.WaitDialogHelper", "progressDialog", null);
        setStatic("com.weldelia.dudubusapk.utils.WaitDialogHelper", "alertDialog", null);
        setStatic("com.weldelia.dudubusapk.view.widget.LTBAlertDialog", "ltbAlertDialog", null);
        setStatic("com.weldelia.dudubusapk.view.widget.LoginDialog", "instance", null);
        setStatic("com.weldelia.dudubusapk.view.widget.LoginDialogNoBack", "instance", null);
        // Activities leave ActivityStack and EventBus in onDestroy, which the host never reaches.
        setStatic("com.weldelia.dudubusapk.ActivityStack", "instance", newInstance("com.weldelia.dudubusapk.ActivityStack"));
        setStatic("org.greenrobot.eventbus.EventBus", "defaultInstance", null);
        // The IM connection and the app's IM service singleton belong to a gone test's app.
        io.rong.imkit.RongIM.getInstance().logout();
        setStatic("com.weldelia.dudubusapk.service.RongyunService", "instance", null);
        // The api2 manager singletons keep a gone test's context and its activities' listeners.
        for (String name : new java.io.File(AppServer.class.getResource("/com/weldelia/dudubusapk/api2").toURI()).list()) {
            Class<?> manager = Class.forName("com.weldelia.dudubusapk.api2." + name.replace(".class", ""));
            for (java.lang.reflect.Field field : manager.getDeclaredFields()) {
                if (field.getType() == manager && java.lang.reflect.Modifier.isStatic(field.getModifiers())) {
                    setStatic(manager.getName(), field.getName(), null);
                }
            }
        }
    }

    private static void setStatic(String className, String field, Object value) throws Exception {
        java.lang.reflect.Field f = Class.forName(className).getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, value);
    }

    private static Object newInstance(String className) throws Exception {
        java.lang.reflect.Constructor<?> c = Class.forName(className).getDeclaredConstructor();
        c.setAccessible(true);
        return c.newInstance();
    }

    @Override
    protected void after() {
        // The host never closes a test's windows, as a device does once their activity is gone: a timer or a late
        // answer of this test would lay them out again while the next test's application is being set up, and throw.
        android.view.WindowManagerGlobal windows = android.view.WindowManagerGlobal.getInstance();
        for (android.view.View root : new java.util.ArrayList<android.view.View>(
                org.robolectric.util.ReflectionHelpers.<java.util.List<android.view.View>>getField(windows, "mViews"))) {
            windows.removeView(root, true);
        }
        // The app's one HTTP client outlives the test in this process: drop this test's calls and connections.
        okhttp3.OkHttpClient client = com.weldelia.dudubusapk.api.HttpRequestManager.getInstance().getClient();
        if (client != null) {
            client.dispatcher().cancelAll();
            client.connectionPool().evictAll();
            // The dropped calls post their errors to the main looper: wait until they have, so that the host's
            // reset after this test clears them, and no error of this test's screens shows in the next test.
            long end = System.currentTimeMillis() + 30000;
            while (client.dispatcher().runningCallsCount() + client.dispatcher().queuedCallsCount() > 0 && System.currentTimeMillis() < end) {
                java.util.concurrent.locks.LockSupport.parkNanos(10000000);
            }
        }
    }

    /**
     * Runs the main looper until done is true (answers arrive on network threads), for at most 30 s.
     * It runs at least once, as a device does between two taps: a ButterKnife click stays disabled
     * until the runnable the last click posted has run.
     */
    public static void idleUntil(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        shadowOf(Looper.getMainLooper()).idle();
        while (!done.call() && System.currentTimeMillis() < end) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
