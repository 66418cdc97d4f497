/*
 * Buys a tour ticket through the API two days ahead and marks it paid on the test server. The test
 * then opens my orders on tab 1 and clicks the first order row to reach SurroundOrderActivity.
 * There it checks the paid state, title and amount. Finally it refunds through the popup's second
 * way and confirms that the server balance rose by the refunded 30.
 */
package com.weldelia.dudubusapk.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.widget.TextView;

import com.weldelia.dodobusapk.R;
import com.weldelia.dudubusapk.AppServer;
import com.weldelia.dudubusapk.Session;
import com.weldelia.dudubusapk.api.ApiRequests;
import com.weldelia.dudubusapk.bean.AccountResponseModel;
import com.weldelia.dudubusapk.bean.TicketResponseModel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;

/** The tours tab of my orders opens a paid tour order's detail, which refunds it to the balance. */
@RunWith(RobolectricTestRunner.class)
public class SurroundOrderActivityTest {

    @Rule
    public AppServer app = new AppServer();

    @Test
    public void toursTabOpensDetailThatRefundsToBalance() throws Exception {
        final Session user = new Session(app.server, "13800138004");
        // The date is now plus 2 × 86,400,000 ms, which is two days ahead, formatted as
        // yyyy-MM-dd.
        final String date = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + 2 * 86400000L));
        TicketResponseModel.TourTicketBuyResponse tour = Session.call(cb -> ApiRequests.buyAroundTour(cb, user.userId, "1", "301",
                date, "", "", "", "", "", "android", user.token));
        // markPaid stands in for the payment step and returns whether the order number was found.
        assertTrue(app.server.markPaid(tour.data.order_num));

        // Index 1 selects the tours tab.
        Intent tab = new Intent(RuntimeEnvironment.getApplication(), MyOrderActivity.class).putExtra("index", 1);
        MyOrderActivity orders = Robolectric.buildActivity(MyOrderActivity.class, tab).setup().get();
        final ViewPager pager = (ViewPager) orders.findViewById(R.id.vp_order);
        // The pager's adapter is set asynchronously, and the selected page must also have reached
        // item 1 before its fragment's view exists.
        AppServer.idleUntil(() -> pager.getAdapter() != null && pager.getCurrentItem() == 1);
        // getItem(1) is expected to return the fragment already shown by the pager, since its view
        // is read rather than a new one created.
        final ListView list = (ListView) ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(1).getView()
                .findViewById(R.id.lv_order_list);
        // The list's header and footer count too; wait for an order row.
        AppServer.idleUntil(() -> ((android.widget.HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount() > 0 && list.getChildCount() > 1);
        // Position 1 is the first order row, because the header occupies position 0.
        list.performItemClick(list.getChildAt(1), 1, 1);
        Intent detail = shadowOf(orders).getNextStartedActivity();
        assertEquals(SurroundOrderActivity.class.getName(), detail.getComponent().getClassName());

        final SurroundOrderActivity activity = Robolectric.buildActivity(SurroundOrderActivity.class, detail).setup().get();
        final TextView state = (TextView) activity.findViewById(R.id.tv_pay_state);
        // The detail loads its order asynchronously; 已支付 (paid) marks the load as done.
        AppServer.idleUntil(() -> "已支付".equals(state.getText().toString()));
        assertEquals("周边游订单", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        // The 30.00 amount matches the balance asserted after the refund.
        assertEquals("￥30.00", ((TextView) activity.findViewById(R.id.tv_realpay)).getText().toString());

        activity.findViewById(R.id.bt_refund).performClick();
        AppServer.idleUntil(() -> Session.popup() != null);
        android.view.View ways = Session.popup().getContentView();
        // The second way in the refund popup must be 退回余额 (back to balance).
        assertEquals("退回余额", ((TextView) ways.findViewById(R.id.tv_way_second)).getText().toString());
        ways.findViewById(R.id.tv_way_second).performClick();
        ways.findViewById(R.id.btn_refund_submit).performClick();
        AppServer.idleUntil(() -> "已退款".equals(state.getText().toString()));
        assertEquals("已退款", state.getText().toString());
        AccountResponseModel.BalanceResponse balance = Session.call(cb -> ApiRequests.getBalance(cb, user.userId));
        // The balance started at 0 for this new user, so 30 shows the full amount was refunded.
        assertEquals(30.0, Double.parseDouble(balance.data), 0.001);
    }
}
