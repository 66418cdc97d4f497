/*
 * Opens BusLineActivity for a rider and compares the line names shown in its RecyclerView before
 * and after switching from the work tab to the home tab. Each wait is on the exact row count, so
 * the names are read after the list has settled.
 */
package com.weldelia.dudubusapk.view.activity;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.weldelia.dodobusapk.R;
import com.weldelia.dudubusapk.AppServer;
import com.weldelia.dudubusapk.Session;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The bus-line page: the 上班 tab lists the work lines, the 回家 tab the home ones. */
@RunWith(RobolectricTestRunner.class)
public class BusLineActivityTest {

    @Rule
    public AppServer app = new AppServer();

    /**
     * Only attached children are read, in on-screen order, so the result is what is laid out
     * rather than the whole adapter.
     */
    static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_line_name)).getText().toString());
        }
        return names;
    }

    @Test
    public void eachTabListsItsTypesLines() throws Exception {
        new Session(app.server, "13800138325");
        final BusLineActivity screen = Robolectric.buildActivity(BusLineActivity.class).setup().get();
        final RecyclerView list = (RecyclerView) screen.findViewById(R.id.rv_work);
        AppServer.idleUntil(() -> list.getChildCount() == 2);
        assertEquals(Arrays.asList("南山书城-福田站", "罗湖口岸-深圳北站"), names(list));

        // The home tab reuses the same RecyclerView, which is why list still refers to the shown
        // rows after the click.
        screen.findViewById(R.id.tv_home).performClick();
        AppServer.idleUntil(() -> list.getChildCount() == 1);
        assertEquals(Arrays.asList("福田站-南山书城"), names(list));
    }
}
