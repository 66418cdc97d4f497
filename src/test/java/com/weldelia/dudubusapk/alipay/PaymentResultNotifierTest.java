/*
 * Checks the payment-result classes against the server from the AppServer rule. Each class is
 * constructed with an order that a Session has just bought for tomorrow. Its outcome is read from
 * the broadcasts that a receiver on the application context catches. The order starts unpaid, and
 * markPaid flips it, so the same constructor call is made before and after to see both outcomes.
 * The last test builds the success popup directly and checks what its review button starts.
 */
package com.weldelia.dudubusapk.alipay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.weldelia.dodobusapk.R;
import com.weldelia.dudubusapk.AppServer;
import com.weldelia.dudubusapk.Session;
import com.weldelia.dudubusapk.view.activity.CharterOrderPaidActivity;
import com.weldelia.dudubusapk.view.activity.MyOrderActivity;
import com.weldelia.dudubusapk.view.widget.PaymentStatusPopupwindow;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The pay back-end notifiers: the third party's result is confirmed with the server, then broadcast to the pay screens. */
@RunWith(RobolectricTestRunner.class)
public class PaymentResultNotifierTest {

    @Rule
    public AppServer app = new AppServer();

    /**
     * Every broadcast heard by the receivers that screen registers, in arrival order. The tests
     * count its entries to know that an answer has come.
     */
    private final List<Intent> heard = new ArrayList<>();

    /**
     * Builds a bare Activity and registers a receiver for the given actions on its application
     * context, so any broadcast with one of those actions is added to heard.
     */
    private Activity screen(String... actions) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        IntentFilter filter = new IntentFilter();
        for (String action : actions) filter.addAction(action);
        activity.getApplicationContext().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                heard.add(intent);
            }
        }, filter);
        return activity;
    }

    @Test
    public void weChatResultIsBroadcastOnlyOnceTheServerHasThePayment() throws Exception {
        Session user = new Session(app.server, "13800138131");
        // Tomorrow's date is now plus 86400000 ms (24 hours), formatted as yyyy-MM-dd, so the
        // ticket is for a day still to come.
        String orderNum = user.buyTicket(new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(System.currentTimeMillis() + 86400000L)));
        Activity activity = screen("com.weldelia.dodobusapk.wxpaysuccess");

        // Constructing the notifier is enough to start its check. While the server lacks the
        // payment, the broadcast carries isSuccess -1.
        PaymentResultNotifier unpaid = new PaymentResultNotifier(activity, orderNum, user.userId, "", orderNum, "-2", "10", "1");
        AppServer.idleUntil(() -> heard.size() == 1);
        assertEquals(-1, heard.get(0).getIntExtra("isSuccess", 0));

        // Marks the same order paid, so the second, identical construction must broadcast
        // isSuccess 1 and pass the line type -2 through as WXPayLineType.
        app.server.markPaid(orderNum);
        PaymentResultNotifier paid = new PaymentResultNotifier(activity, orderNum, user.userId, "", orderNum, "-2", "10", "1");
        AppServer.idleUntil(() -> heard.size() == 2);
        assertEquals(1, heard.get(1).getIntExtra("isSuccess", 0));
        assertEquals("-2", heard.get(1).getStringExtra("WXPayLineType"));
    }

    @Test
    public void orderIdPayHandlerChecksCharterOrdersAndShowsSuccessForOthers() throws Exception {
        Session user = new Session(app.server, "13800138132");
        String orderNum = user.buyTicket(new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(System.currentTimeMillis() + 86400000L)));
        Activity activity = screen("com.weldelia.dudubusapk.refresh.charterorderSuccess", "com.weldelia.dudubusapk.refresh.charterorderFail");
        android.view.View root = activity.getWindow().getDecorView();

        // With -1 as the last argument, the handler broadcasts the charter fail action while the
        // order is unpaid and the success action once markPaid has run.
        new OrderIdPayHandler(activity, "1", "10", orderNum, "101", user.userId, "-1", root);
        AppServer.idleUntil(() -> heard.size() == 1);
        assertEquals("com.weldelia.dudubusapk.refresh.charterorderFail", heard.get(0).getAction());
        app.server.markPaid(orderNum);
        new OrderIdPayHandler(activity, "1", "10", orderNum, "101", user.userId, "-1", root);
        AppServer.idleUntil(() -> heard.size() == 2);
        assertEquals("com.weldelia.dudubusapk.refresh.charterorderSuccess", heard.get(1).getAction());

        // With 3 in that place, no broadcast is awaited. The success popup is already showing, and
        // its review button starts MyOrderActivity.
        new OrderIdPayHandler(activity, "1", "10", orderNum, "101", user.userId, "3", root);
        Session.popup().getContentView().findViewById(R.id.bt_order_review).performClick();
        assertEquals(MyOrderActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aPaidCharterOrdersReviewButtonOpensItsOrderOnce() throws Exception {
        Activity activity = screen("com.weldelia.dudubusapk.refresh.charterorderSuccess");
        // Builds the success popup for order 1001 with type -1 and shows it on the activity's
        // decor view.
        new PaymentStatusPopupwindow(activity, "1001", "", "-1", "88").createPaySuccessPopupwindow(activity.getWindow().getDecorView());
        Session.popup().getContentView().findViewById(R.id.bt_order_review).performClick();
        // The review click's broadcast is delivered on the main looper, so the looper is run
        // before heard is counted. Exactly one broadcast and one started activity show that the
        // click opens the order once.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertEquals(1, heard.size());
        assertEquals(CharterOrderPaidActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
