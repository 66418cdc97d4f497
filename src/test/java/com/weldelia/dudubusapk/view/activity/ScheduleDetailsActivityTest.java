package com.weldelia.dudubusapk.view.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.weldelia.dodobusapk.R;
import com.weldelia.dudubusapk.AppServer;
import com.weldelia.dudubusapk.Session;
import com.weldelia.dudubusapk.api.ApiRequests;
import com.weldelia.dudubusapk.bean.OrderResponseModel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A schedule order's detail, opened from the order list: its times to the minute, a one-way order's return unset. */
@RunWith(RobolectricTestRunner.class)
public class ScheduleDetailsActivityTest {

    @Rule
    public AppServer app = new AppServer();

    @Test
    public void aOneWayOrderShowsItsStartAndAnUnsetReturn() throws Exception {
        final Session rider = new Session(app.server, "13800138321");
        final OrderResponseModel.OrderIdResponse order = Session.call(cb -> ApiRequests.createScheduleOrder(cb, rider.userId, "科技园", "深圳北站",
                "2030-01-07 08:30", "", 1, "20", "1", "张三", "13800138321", rider.token, ""));
        Intent fromList = new Intent().putExtra("tab", "fromlist").putExtra("orderNum", order.getData());
        final ScheduleDetailsActivity screen = Robolectric.buildActivity(ScheduleDetailsActivity.class, fromList).setup().get();
        final TextView number = (TextView) screen.findViewById(R.id.order_number);
        AppServer.idleUntil(() -> order.getData().equals(number.getText().toString()));

        assertEquals("2030-01-07 08:30", ((TextView) screen.findViewById(R.id.tv_start_time)).getText().toString());
        assertEquals("0000-00-00 00:00", ((TextView) screen.findViewById(R.id.tv_end_time)).getText().toString());
    }
}
