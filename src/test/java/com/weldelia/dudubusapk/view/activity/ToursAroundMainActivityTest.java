package com.weldelia.dudubusapk.view.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.weldelia.dodobusapk.R;
import com.weldelia.dudubusapk.AppServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Tours around: a scenic spot's lines, one line opens its detail with the searched stations. */
@RunWith(RobolectricTestRunner.class)
public class ToursAroundMainActivityTest {

    @Rule
    public AppServer app = new AppServer();

    @Test
    public void spotListsItsLinesAndALineOpensItsDetail() throws Exception {
        ToursAroundMainActivity main = Robolectric.buildActivity(ToursAroundMainActivity.class,
                new Intent().putExtra("title", "周末游")).setup().get();
        final GridView spots = (GridView) main.findViewById(R.id.gd_recommend);
        AppServer.idleUntil(() -> spots.getAdapter().getCount() > 0);
        spots.performItemClick(null, 0, 0);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        final ListView lines = (ListView) popup.getContentView().findViewById(R.id.lv_station_detail);
        AppServer.idleUntil(() -> lines.getAdapter().getCount() > 0);
        lines.performItemClick(null, 0, 0);

        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(ToursAroundDetailInfoActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("301", detail.getStringExtra("line_id"));
        ToursAroundDetailInfoActivity info = Robolectric.buildActivity(ToursAroundDetailInfoActivity.class, detail).setup().get();
        final android.widget.TextView date = (android.widget.TextView) info.findViewById(R.id.tv_travel_date);
        AppServer.idleUntil(() -> date.getText().length() > 0);
        org.junit.Assert.assertTrue(date.getText().toString().endsWith("08:30"));
        assertEquals("距离12.1公里、耗时50分钟", ((android.widget.TextView) info.findViewById(R.id.tv_line_info)).getText().toString());
        // both ways of 30.00 each, 10% off together
        assertEquals("54.00", ((android.widget.TextView) info.findViewById(R.id.iv_two_way_price)).getText().toString());
    }
}
