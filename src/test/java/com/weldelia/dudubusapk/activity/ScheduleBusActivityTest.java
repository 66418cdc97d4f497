package com.weldelia.dudubusapk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;

import com.weldelia.dudubusapk.AppServer;
import com.weldelia.dudubusapk.R;
import com.weldelia.dudubusapk.Session;
import com.weldelia.dudubusapk.api.ApiRequests;
import com.weldelia.dudubusapk.bean.OrderResponseModel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/** The older schedule booking form: the time picked in the date dialog reaches the server as yyyy-MM-dd HH:mm. */
@RunWith(RobolectricTestRunner.class)
public class ScheduleBusActivityTest {

    @Rule
    public AppServer app = new AppServer();

    @Test
    public void thePickedTimeReachesTheServer() throws Exception {
        final Session user = new Session(app.server, "13800138315");
        final ScheduleBusActivity form = Robolectric.buildActivity(ScheduleBusActivity.class).setup().get();
        AppServer.idleUntil(() -> !"".equals(form.tempValue));
        ((EditText) form.findViewById(R.id.sb_start_place)).setText("福田");
        ((EditText) form.findViewById(R.id.sb_end_place)).setText("南山");
        ((EditText) form.findViewById(R.id.sb_passenger_num)).setText("20");
        ((EditText) form.findViewById(R.id.sb_name)).setText("张三");
        ((EditText) form.findViewById(R.id.sb_phone)).setText("13800138315");
        ((CheckBox) form.findViewById(R.id.check_agree_protocal)).setChecked(true);

        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, 3);
        day.set(Calendar.HOUR_OF_DAY, 8);
        day.set(Calendar.MINUTE, 0);
        form.findViewById(R.id.sb_start_date).performClick();
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        ((TimePicker) picker.findViewById(R.id.timepicker)).setCurrentHour(8);
        ((TimePicker) picker.findViewById(R.id.timepicker)).setCurrentMinute(0);
        ((DatePicker) picker.findViewById(R.id.datepicker)).updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DATE));
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppServer.idleUntil(() -> ((TextView) form.findViewById(R.id.sb_start_date)).length() > 0);
        form.findViewById(R.id.btn_submit_shudule_info).performClick();
        AppServer.idleUntil(() -> shadowOf(form).peekNextStartedActivity() != null);

        OrderResponseModel.ScheduleOrderResponse orders = Session.call(cb -> ApiRequests.getScheduleOrders(cb, user.userId, user.token));
        String sent = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(day.getTime());
        assertTrue(orders.getData().get(0).getStart_time(), orders.getData().get(0).getStart_time().startsWith(sent));
        assertEquals(orders.getData().get(0).getOrder_num(), shadowOf(form).getNextStartedActivity().getStringExtra("orderNum"));
    }
}
