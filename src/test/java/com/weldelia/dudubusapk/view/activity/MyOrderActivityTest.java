/*
 * Checks the my-orders screen against a local test server, seeded through the app's own API calls
 * with two commute tickets (one paid, one left unpaid) and one intercity order. The test first
 * waits for the pager's tabs to arrive, then reads rows from the commute list. It moves the main
 * looper clock by hand so the unpaid row's countdown ticks. It finally switches to the intercity
 * tab and checks the intent that its button starts. Each wait polls through AppServer.idleUntil,
 * because the screen loads its data asynchronously.
 */
package com.weldelia.dudubusapk.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.weldelia.dodobusapk.R;
import com.weldelia.dudubusapk.AppServer;
import com.weldelia.dudubusapk.Session;
import com.weldelia.dudubusapk.api.ApiRequests;
import com.weldelia.dudubusapk.bean.InterCityBusModel;
import com.weldelia.dudubusapk.view.adapter.MyFragmentAdapter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.time.LocalDate;
import java.util.Date;

/** My orders: tabs by line type from the server; the commute tab lists an unpaid order with its countdown and opens its detail, and a paid one as paid; the intercity tab's 去支付 opens its order. */
@RunWith(RobolectricTestRunner.class)
public class MyOrderActivityTest {

    /**
     * Gives each test a fresh server, which the Session calls and the activity both talk to.
     */
    @Rule
    public AppServer app = new AppServer();

    @Test
    public void commuteTabListsUnpaidOrderAndOpensItsDetail() throws Exception {
        Session user = new Session(app.server, "13800138001");
        // The paid ticket is dated two days out, and the unpaid one below is dated tomorrow. The
        // test still expects the unpaid one in the first order row and the paid one in the second.
        app.server.markPaid(user.buyTicket(new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + 2 * 86400000L))));
        // The unpaid order's number is kept so it can be compared with the extra that the detail
        // screen receives.
        String orderNum = user.buyTicket(new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + 86400000L)));
        // The created order's reply is not used; its line type "61" is what the last assertion
        // reads back.
        Session.<InterCityBusModel.InterCityCreateOrder>call(cb -> ApiRequests.createIntercityOrder(cb, user.userId, "601", "61",
                "601-08:00", "7", "5", LocalDate.now().plusDays(1).toString(), "", "李四", "13800138001", "", "0", "", user.token, "", "", "1"));

        final MyOrderActivity activity = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
        final ViewPager pager = (ViewPager) activity.findViewById(R.id.vp_order);
        // The tabs come from the server, so the adapter is null until that reply is handled.
        AppServer.idleUntil(() -> pager.getAdapter() != null);
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals("上下班", pager.getAdapter().getPageTitle(0));
        assertEquals("包车", pager.getAdapter().getPageTitle(3));

        // Returns the first list with this id under the pager. The assertions that follow treat it
        // as the commute tab's list.
        final ListView list = (ListView) pager.findViewById(R.id.lv_order_list);
        // The list's header and footer count too; wait for an order row.
        AppServer.idleUntil(() -> list.getChildCount() > 1 && list.getChildAt(1).findViewById(R.id.tv_left_time) != null);
        // The countdown's first tick is posted 1 ms on; the host's looper clock moves only when told.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        // The text must be neither empty nor the placeholder 剩余时间. Only then has a tick written a
        // real remaining time.
        AppServer.idleUntil(() -> ((TextView) list.getChildAt(1).findViewById(R.id.tv_left_time)).getText().length() > 0
                && !"剩余时间".contentEquals(((TextView) list.getChildAt(1).findViewById(R.id.tv_left_time)).getText()));
        TextView status = (TextView) list.getChildAt(1).findViewById(R.id.tv_status);
        assertEquals("待支付", status.getText().toString());
        // A 2-second idle lets the countdown tick again. The paid row in child 2 must still read
        // 已支付 afterwards.
        assertTrue(((TextView) list.getChildAt(1).findViewById(R.id.tv_left_time)).getText().toString().contains("分"));
        // the paid order below it has no countdown and stays paid past the ticks
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("已支付", ((TextView) list.getChildAt(2).findViewById(R.id.tv_status)).getText().toString());

        // The position counts the header, so position 1 is the first order row, the same one as
        // child 1.
        list.performItemClick(list.getChildAt(1), 1, 1);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WHOrderDetailActivityV2.class.getName(), next.getComponent().getClassName());
        assertEquals(orderNum, next.getStringExtra("orderNum"));

        // Passing false skips the page animation, so the switch takes effect without any looper
        // time.
        pager.setCurrentItem(2, false);
        // The view comes from the tab's own fragment, because pager.findViewById would again find
        // the first tab's list.
        final View page = ((MyFragmentAdapter) pager.getAdapter()).getItem(2).getView();
        final ListView interCityList = (ListView) page.findViewById(R.id.lv_order_list);
        AppServer.idleUntil(() -> interCityList.getChildCount() > 1 && interCityList.getChildAt(1).findViewById(R.id.bt_e_ticket) != null);
        WalletMainActivityTest.tap(interCityList.getChildAt(1).findViewById(R.id.bt_e_ticket));
        next = shadowOf(activity).getNextStartedActivity();
        assertEquals(InterCityOrderDetailsActivity.class.getName(), next.getComponent().getClassName());
        // The line type travels from the order created above through the list to the detail
        // intent.
        assertEquals("61", next.getStringExtra("line_type"));
    }
}
