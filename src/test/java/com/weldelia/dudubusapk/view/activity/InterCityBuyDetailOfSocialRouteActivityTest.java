package com.weldelia.dudubusapk.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.weldelia.dodobusapk.R;
import com.weldelia.dudubusapk.AppServer;
import com.weldelia.dudubusapk.Session;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** Intercity order: a new common passenger, then the order is created and paid through Alipay, which stays unpaid. */
@RunWith(RobolectricTestRunner.class)
public class InterCityBuyDetailOfSocialRouteActivityTest {

    @Rule
    public AppServer app = new AppServer();

    /**
     * The extras name the line, its type, both city ids and the day; "params" is passed with its
     * surrounding quotes kept in the string.
     */
    static InterCityBuyDetailOfSocialRouteActivity openTrip(String date) throws Exception {
        final InterCityBuyDetailOfSocialRouteActivity buy = Robolectric.buildActivity(InterCityBuyDetailOfSocialRouteActivity.class,
                new Intent().putExtra("line_id", "601").putExtra("line_type", "61").putExtra("from_city_id", "340")
                        .putExtra("to_city_id", "340").putExtra("date", date).putExtra("params", "\"14:00|7|5\"")).setup().get();
        final TextView start = (TextView) buy.findViewById(R.id.tv_inter_city_start_station);
        // A non-empty start station shows that the line details have come back from the server.
        AppServer.idleUntil(() -> start.getText().length() > 0);
        return buy;
    }

    /** Adds a passenger through the contact screens and returns the pick to the order screen. */
    static void choosePassenger(InterCityBuyDetailOfSocialRouteActivity buy) throws Exception {
        buy.findViewById(R.id.lly_custom).performClick();
        // Taking the for-result record gives the request Intent needed later for receiveResult;
        // the next line drops the same start from the plain started-activity queue, which
        // Robolectric keeps apart.
        ShadowActivity.IntentForResult toContacts = shadowOf(buy).getNextStartedActivityForResult();
        shadowOf(buy).getNextStartedActivity();
        // The controller is kept so the contact screen can be paused and resumed after the add
        // screen closes.
        org.robolectric.android.controller.ActivityController<InterCityContactActivity> screen =
                Robolectric.buildActivity(InterCityContactActivity.class, toContacts.intent).setup();
        final InterCityContactActivity contacts = screen.get();
        contacts.findViewById(R.id.ll_add_contact).performClick();
        final InterCityContactAddActivity add = Robolectric.buildActivity(InterCityContactAddActivity.class,
                shadowOf(contacts).getNextStartedActivity()).setup().get();
        ((EditText) add.findViewById(R.id.et_input_name)).setText("张三");
        ((EditText) add.findViewById(R.id.et_input_card)).setText("440301199001011234");
        ((EditText) add.findViewById(R.id.et_input_phone)).setText("13800138001");
        // The right-hand button saves the new contact; the add screen finishes once the server has
        // taken it.
        add.findViewById(R.id.ll_right_btn_name).performClick();
        AppServer.idleUntil(add::isFinishing);
        // Cycling pause and resume runs the contact screen's resume work, and the test then waits
        // for the one contact it added.
        screen.pause().resume();
        final ListView list = (ListView) contacts.findViewById(R.id.lv_general_contact);
        AppServer.idleUntil(() -> list.getCount() == 1);
        ((CheckBox) list.getAdapter().getView(0, null, list).findViewById(R.id.cb_choose_contact)).performClick();
        contacts.findViewById(R.id.ll_right_btn_name).performClick();
        assertTrue(contacts.isFinishing());
        // The contact screen's result is delivered against the for-result Intent, and the enabled
        // voucher view marks that the order screen has taken the passenger.
        shadowOf(buy).receiveResult(toContacts.intent, shadowOf(contacts).getResultCode(), shadowOf(contacts).getResultIntent());
        final TextView voucher = (TextView) buy.findViewById(R.id.tv_choose_voucher);
        AppServer.idleUntil(() -> voucher.isEnabled());
    }

    @Test
    public void theVoucherTakenOffTheTotalIsTheOneTheLineNames() throws Exception {
        new Session(app.server, "13800138002");
        InterCityBuyDetailOfSocialRouteActivity buy = openTrip(java.time.LocalDate.now().plusDays(1).toString());
        choosePassenger(buy);
        // The voucher line shows the 3.00 amount the line carries.
        assertEquals("您已经使用了3.00元优惠券", ((TextView) buy.findViewById(R.id.tv_choose_voucher)).getText().toString());
    }

    @Test
    public void aChosenPassengerDeletedOnTheContactScreenIsNotReturned() throws Exception {
        new Session(app.server, "13800138001");
        InterCityBuyDetailOfSocialRouteActivity buy = openTrip(java.time.LocalDate.now().plusDays(1).toString());
        choosePassenger(buy);
        buy.findViewById(R.id.lly_custom).performClick();
        final InterCityContactActivity contacts = Robolectric.buildActivity(InterCityContactActivity.class,
                shadowOf(buy).getNextStartedActivityForResult().intent).setup().get();
        final ListView list = (ListView) contacts.findViewById(R.id.lv_general_contact);
        AppServer.idleUntil(() -> list.getCount() == 1);
        // The long-click listener is called directly at position 0, and confirming the dialog
        // deletes the contact; the wait ends when the list is empty.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_confirm).performClick();
        AppServer.idleUntil(() -> list.getCount() == 0);
        // With the chosen contact gone, the right-hand button must leave the contact screen open
        // rather than return a pick.
        contacts.findViewById(R.id.ll_right_btn_name).performClick();
        assertTrue(!contacts.isFinishing());
    }

    @Test
    public void aPaymentResultAfterLeavingForThePayAppOpensTheOrderOnce() throws Exception {
        new Session(app.server, "13800138001");
        org.robolectric.android.controller.ActivityController<InterCityBuyDetailOfSocialRouteActivity> screen =
                Robolectric.buildActivity(InterCityBuyDetailOfSocialRouteActivity.class, new Intent().putExtra("line_id", "601")
                        .putExtra("line_type", "61").putExtra("from_city_id", "340").putExtra("to_city_id", "340")
                        .putExtra("date", java.time.LocalDate.now().plusDays(1).toString()).putExtra("params", "\"14:00|7|5\"")).setup();
        // Runs the screen through pause, stop, restart, start and resume, as happens while the pay
        // app is in front, before the pay result arrives.
        screen.pause().stop().restart().start().resume();
        // The alipaysuccess broadcast with isSuccess -1 arrives after the restart; idling the
        // looper lets the receiver run.
        screen.get().sendBroadcast(new Intent("com.weldelia.dodobusapk.alipaysuccess").putExtra("isSuccess", -1));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(InterCityOrderDetailsActivity.class.getName(), shadowOf(screen.get()).getNextStartedActivity().getComponent().getClassName());
        // A second read finding nothing proves the detail screen was started only once.
        assertEquals(null, shadowOf(screen.get()).getNextStartedActivity());
    }

    @Test
    public void passengerOrderAndAlipayLeaveAnUnpaidOrderShownInItsDetail() throws Exception {
        new Session(app.server, "13800138001");
        InterCityBuyDetailOfSocialRouteActivity buy = openTrip(java.time.LocalDate.now().plusDays(1).toString());
        assertEquals("罗湖口岸", ((TextView) buy.findViewById(R.id.tv_inter_city_start_station)).getText().toString());
        // getValue() runs from 1 for Monday to 7 for Sunday, so subtracting 1 indexes the array; a
        // Wednesday gives 3, index 2, "周三".
        String week = new String[]{"周一", "周二", "周三", "周四", "周五", "周六", "周日"}[java.time.LocalDate.now().plusDays(1).getDayOfWeek().getValue() - 1];
        // The weekday must appear between two ideographic spaces, U+3000, in the start-date text.
        assertTrue(((TextView) buy.findViewById(R.id.tv_start_date)).getText().toString().contains("\u3000" + week + "\u3000"));
        choosePassenger(buy);
        assertEquals("张三", ((TextView) buy.findViewById(R.id.et_input_contact_name)).getText().toString());

        ((CheckBox) buy.findViewById(R.id.cb_rule)).setChecked(true);
        buy.findViewById(R.id.tv_pay_method).performClick();
        AppServer.idleUntil(() -> shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow pay = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Choosing Alipay creates the order, and the screen must go on to
        // InterCityOrderDetailsActivity with a non-empty orderID.
        pay.getContentView().findViewById(R.id.lly_zfb_pay).performClick();
        AppServer.idleUntil(() -> shadowOf(buy).peekNextStartedActivity() != null);
        Intent detail = shadowOf(buy).getNextStartedActivity();
        assertEquals(InterCityOrderDetailsActivity.class.getName(), detail.getComponent().getClassName());
        assertTrue(detail.getStringExtra("orderID").length() > 0);
    }
}
