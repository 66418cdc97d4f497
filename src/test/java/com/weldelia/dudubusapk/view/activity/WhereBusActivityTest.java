package com.weldelia.dudubusapk.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.baidu.mapapi.map.Marker;
import com.weldelia.dodobusapk.R;
import com.weldelia.dudubusapk.AppServer;
import com.weldelia.dudubusapk.Session;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** The bus position page, opened from the bus-line list: the line's stops are listed once the line and the bus's position arrive. */
@RunWith(RobolectricTestRunner.class)
public class WhereBusActivityTest {

    @Rule
    public AppServer app = new AppServer();

    @Test
    public void listsTheLinesStopsWithTheBusOnIt() throws Exception {
        new Session(app.server, "13800138331");
        // The intent has no component; buildActivity fills it in. The line id goes under "lineId"
        // here, not the "line_id" the other screens read.
        Intent fromBusLines = new Intent().putExtra("lineId", "101").putExtra("switchornot", "not");
        WhereBusActivity screen = Robolectric.buildActivity(WhereBusActivity.class, fromBusLines).setup().get();
        final RecyclerView stations = (RecyclerView) screen.findViewById(R.id.rv_stations);
        AppServer.idleUntil(() -> stations.getChildCount() == 4);
        assertEquals("南山书城", ((TextView) stations.getChildAt(0).findViewById(R.id.tv_station_name)).getText().toString());
    }

    @Test
    public void theBusIsOnTheMapOnceItsFirstPositionArrives() throws Exception {
        new Session(app.server, "13800138332");
        Intent fromBusLines = new Intent().putExtra("lineId", "101").putExtra("switchornot", "not");
        final WhereBusActivity screen = Robolectric.buildActivity(WhereBusActivity.class, fromBusLines).setup().get();
        // busMarker is private and has no accessor, so it is read by reflection; it stays null
        // until the first position arrives.
        AppServer.idleUntil(() -> ReflectionHelpers.getField(screen, "busMarker") != null);
        Marker bus = ReflectionHelpers.getField(screen, "busMarker");
        assertNotNull("no bus on the map", bus);
        // The marker's title is used as the failure message, so a failing run shows what the title
        // was.
        assertTrue(bus.getTitle(), bus.getTitle().startsWith("上一次刷新 "));
    }
}
