package com.weldelia.dudubusapk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.support.v4.app.FragmentActivity;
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
import com.weldelia.dudubusapk.config.ApiConfig;
import com.weldelia.dudubusapk.view.fragment.ScheduleBusFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/** The older schedule booking form: the time picked in the date dialog reaches the server as yyyy-MM-dd HH:mm. */
@RunWith(RobolectricTestRunner.class)
public class ScheduleBusActivityTest {

    @Rule
    public AppServer app = new AppServer();

    @Test
    public void thePickedTimeReachesTheServer() throws Exception {
        // Session writes userID and token to the prefs the form reads, so the order is filed under
        // this user.
        final Session user = new Session(app.server, "13800138315");
        final ScheduleBusActivity form = Robolectric.buildActivity(ScheduleBusActivity.class).setup().get();
        // The form fills displayTime from the server's time. Picking a date before it arrives
        // would not open the dialog.
        AppServer.idleUntil(() -> !"".equals(form.displayTime));
        ((EditText) form.findViewById(R.id.sb_start_place)).setText("福田");
        ((EditText) form.findViewById(R.id.sb_end_place)).setText("南山");
        ((EditText) form.findViewById(R.id.sb_passenger_num)).setText("20");
        ((EditText) form.findViewById(R.id.sb_name)).setText("张三");
        ((EditText) form.findViewById(R.id.sb_phone)).setText("13800138315");
        ((CheckBox) form.findViewById(R.id.check_agree_protocal)).setChecked(true);

        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, 3);
        // Returns the expected "yyyy-MM-dd 08:00" string for that day.
        String sent = pickAndSubmit(form, R.id.sb_start_date, day, R.id.btn_submit_shudule_info);

        // The server state is reset for each test and this user placed one order, so element 0 is
        // that order.
        OrderResponseModel.ScheduleOrderResponse orders = Session.call(cb -> ApiRequests.getScheduleOrders(cb, user.userId, user.token));
        // startsWith tolerates any seconds the server appends. The message shows the stored time
        // on failure.
        assertTrue(orders.getData().get(0).getStart_time(), orders.getData().get(0).getStart_time().startsWith(sent));
        // After a successful submit, the form opens a screen with the new order's number as
        // orderNum.
        assertEquals(orders.getData().get(0).getOrder_num(), shadowOf(form).getNextStartedActivity().getStringExtra("orderNum"));
    }

    /** A failed server time is shown, and a tap on the pickup date asks for it again: the date dialog opens once the server answers. */
    @Test
    public void aFailedServerTimeIsShownAndFetchedAgain() throws Exception {
        // Binding port 0 picks a free loopback port. Closing the socket at once leaves nothing
        // listening there, so connections to it fail.
        java.net.ServerSocket gone = new java.net.ServerSocket(0, 0, java.net.InetAddress.getByName("127.0.0.1"));
        // Requests built from baseUrl from now on go to the closed port.
        ApiConfig.baseUrl = "http://127.0.0.1:" + gone.getLocalPort() + "/";
        gone.close();
        final ScheduleBusActivity form;
        try {
            form = Robolectric.buildActivity(ScheduleBusActivity.class).setup().get();
            AppServer.idleUntil(() -> ShadowToast.showedToast("网络异常，请稍后再试"));
        } finally {
            ApiConfig.baseUrl = app.server.baseUrl();
        }
        assertTrue(ShadowToast.showedToast("网络异常，请稍后再试"));
        // This tap only refetches the server time.
        form.findViewById(R.id.sb_start_date).performClick();
        AppServer.idleUntil(() -> !"".equals(form.displayTime));
        // Once displayTime is set, the same tap opens the date dialog.
        form.findViewById(R.id.sb_start_date).performClick();
        // The datepicker child identifies the dialog as the date dialog.
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.datepicker) != null);
    }

    /** The newer form (ScheduleBusFragment): a day in January of next year is sent with next year. */
    @Test
    public void theFragmentSendsThePickedYear() throws Exception {
        final Session user = new Session(app.server, "13800138316");
        final FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        final ScheduleBusFragment form = new ScheduleBusFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, form).commitNow();
        // The fragment's displayTime is read by reflection.
        AppServer.idleUntil(() -> !"".equals(org.robolectric.util.ReflectionHelpers.getField(form, "displayTime")));
        ((EditText) host.findViewById(R.id.from_place)).setText("福田");
        ((EditText) host.findViewById(R.id.to_place)).setText("南山");
        ((EditText) host.findViewById(R.id.person_num)).setText("20");
        ((EditText) host.findViewById(R.id.contact_name)).setText("张三");
        ((EditText) host.findViewById(R.id.contact_phone)).setText("13800138316");

        Calendar day = Calendar.getInstance();
        // For example, in year Y this picks Y+1, January 5, so the form must send Y+1 rather than
        // the current year.
        day.set(day.get(Calendar.YEAR) + 1, Calendar.JANUARY, 5);
        String sent = pickAndSubmit(host, R.id.start_time, day, R.id.btn_lauch_route);

        OrderResponseModel.ScheduleOrderResponse orders = Session.call(cb -> ApiRequests.getScheduleOrders(cb, user.userId, user.token));
        assertTrue(orders.getData().get(0).getStart_time(), orders.getData().get(0).getStart_time().startsWith(sent));
    }

    /** Picks day at 08:00 in the date dialog of the time view, submits, and returns the time as the server should get it. */
    private static String pickAndSubmit(final android.app.Activity form, final int timeView, Calendar day, int submit) throws Exception {
        // Setting hour and minute on the Calendar makes the string returned at the end match the
        // 08:00 set in the dialog.
        day.set(Calendar.HOUR_OF_DAY, 8);
        day.set(Calendar.MINUTE, 0);
        form.findViewById(timeView).performClick();
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        ((TimePicker) picker.findViewById(R.id.timepicker)).setCurrentHour(8);
        ((TimePicker) picker.findViewById(R.id.timepicker)).setCurrentMinute(0);
        ((DatePicker) picker.findViewById(R.id.datepicker)).updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DATE));
        // The positive button writes the picked time into the time view.
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The wait ends once the view shows text, so the form has taken the time before submit.
        AppServer.idleUntil(() -> ((TextView) form.findViewById(timeView)).length() > 0);
        form.findViewById(submit).performClick();
        // peek leaves the started intent in place for the caller's own getNextStartedActivity
        // check.
        AppServer.idleUntil(() -> shadowOf(form).peekNextStartedActivity() != null);
        // Same pattern as the server's start time, minus seconds. 08:00 on the picked day gives
        // "…-05 08:00" for the January case.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(day.getTime());
    }
}
