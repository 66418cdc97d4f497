/*
 * Checks the line detail screen, WHTicketBuyInfoActivity. lineDetail opens it for a line id and
 * waits until the boarding station name is filled. The tests then check the urgent notice and the
 * buy button's intent, the group chat intent once the line info has arrived, and the map's station
 * window leading to the street view. The last test checks that destroying the screen removes its
 * sensor listeners.
 */
package com.weldelia.dudubusapk.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.View;
import android.widget.TextView;

import com.weldelia.dodobusapk.R;
import com.weldelia.dudubusapk.AppServer;
import com.weldelia.dudubusapk.Session;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSensor;

/** The line detail: its stations and the urgent notice show, and the buy button opens the ticket purchase for the line. */
@RunWith(RobolectricTestRunner.class)
public class WHTicketBuyInfoActivityTest {

    @Rule
    public AppServer app = new AppServer();

    /**
     * Returns only after the boarding station name is non-empty, so callers can read the station
     * views at once.
     */
    static WHTicketBuyInfoActivity lineDetail(String lineId) throws Exception {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), WHTicketBuyInfoActivity.class).putExtra("line_id", lineId);
        final WHTicketBuyInfoActivity screen = Robolectric.buildActivity(WHTicketBuyInfoActivity.class, open).setup().get();
        // The boarding station stays empty until the stations arrive.
        AppServer.idleUntil(() -> ((TextView) screen.findViewById(R.id.tv_station_up_name)).length() > 0);
        return screen;
    }

    @Test
    public void lineDetailShowsStationsNoticeAndBuysTheLine() throws Exception {
        // A rider is created first; the street-view test goes without one.
        new Session(app.server, "13800138021");
        final WHTicketBuyInfoActivity screen = lineDetail("101");
        assertEquals("南山书城", ((TextView) screen.findViewById(R.id.tv_station_up_name)).getText().toString());
        final TextView notice = (TextView) screen.findViewById(R.id.tv_notice);
        // The notice arrives separately from the stations, so it needs its own wait.
        AppServer.idleUntil(() -> notice.getText().toString().startsWith("春节"));
        assertEquals("春节期间部分班次调整，请留意线路公告", notice.getText().toString());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.fl_notice_info).getVisibility());
        ((android.view.ViewGroup) screen.findViewById(R.id.mrl_buy_ticket)).getChildAt(0).performClick();
        // The intent is read right after the click, with no polling.
        Intent buy = shadowOf(screen).getNextStartedActivity();
        assertEquals(WHSingleTicketBuyActivity.class.getName(), buy.getComponent().getClassName());
        assertEquals("101", buy.getStringExtra("line_id"));
    }

    @Test
    public void groupChatButtonOpensTheLineGroup() throws Exception {
        new Session(app.server, "13800138022");
        final WHTicketBuyInfoActivity screen = lineDetail("101");
        // The line's group is known once its line info has arrived (the title changes then).
        AppServer.idleUntil(() -> "班次详情".equals(((TextView) screen.findViewById(R.id.title)).getText().toString()));
        screen.findViewById(R.id.group_chat_img).performClick();
        AppServer.idleUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);
        // The line group opens in the chat stand-in's conversation screen, by the RongCloud URI.
        Intent chat = shadowOf(screen).getNextStartedActivity();
        assertEquals("rong", chat.getData().getScheme());
        // The target is "g" followed by the line id.
        assertEquals("g101", chat.getData().getQueryParameter("targetId"));
    }

    @Test
    public void theBoardingStationsWindowOpensItsStreetView() throws Exception {
        final WHTicketBuyInfoActivity screen = lineDetail("101");
        // Once the route is drawn, the boarding station's window shows on the map.
        AppServer.idleUntil(() -> screen.findViewById(R.id.tv_real_scene) != null);
        assertEquals("南山书城", ((TextView) screen.findViewById(R.id.tv_station_name)).getText().toString());
        screen.findViewById(R.id.tv_real_scene).performClick();
        Intent street = shadowOf(screen).getNextStartedActivity();
        assertEquals(BaiduPanoWebViewActivity.class.getName(), street.getComponent().getClassName());
        // The street view's title has to carry the station name through the intent.
        BaiduPanoWebViewActivity pano = Robolectric.buildActivity(BaiduPanoWebViewActivity.class, street).setup().get();
        assertEquals("南山书城", ((TextView) pano.findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void leavingTheScreenStopsTheCompass() throws Exception {
        // Both sensors are added to the shadow manager before the screen starts, so the listener
        // checks below have something to observe.
        SensorManager sensors = RuntimeEnvironment.getApplication().getSystemService(SensorManager.class);
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD));
        Intent open = new Intent(RuntimeEnvironment.getApplication(), WHTicketBuyInfoActivity.class).putExtra("line_id", "101");
        ActivityController<WHTicketBuyInfoActivity> screen = Robolectric.buildActivity(WHTicketBuyInfoActivity.class, open).setup();
        // After setup the screen has registered at least one listener.
        assertFalse(shadowOf(sensors).getListeners().isEmpty());
        // The screen goes through pause, stop and destroy in lifecycle order; by the end no
        // listener may remain.
        screen.pause().stop().destroy();
        assertTrue(shadowOf(sensors).getListeners().isEmpty());
    }
}
