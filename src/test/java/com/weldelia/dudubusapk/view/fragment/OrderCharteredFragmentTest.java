/*
 * Robolectric tests of the charter tab in MyOrderActivity, each run against the AppServer rule's
 * server. A Session signs a user in on that server, and LtbWebViewActivityV3Test.charterOrder
 * places a charter order for them. The activity is then opened with orderType set to charter, and
 * the tests wait for the pager to land on that tab and for its order list to fill. They click a
 * row or its button and check the recorded web-page intent, whose url is an ApiConfig base
 * followed by a slash and the order id.
 */
package com.weldelia.dudubusapk.view.fragment;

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
import com.weldelia.dudubusapk.bean.OrderResponseModel;
import com.weldelia.dudubusapk.config.ApiConfig;
import com.weldelia.dudubusapk.view.activity.LtbWebViewActivityV3Test;
import com.weldelia.dudubusapk.view.activity.LtbWebViewForCharteredEvaluateActivity;
import com.weldelia.dudubusapk.view.activity.LtbWebViewForCharteredOrderDetailActivity;
import com.weldelia.dudubusapk.view.activity.MyOrderActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The chartered orders tab lists the user's charter order and opens its web detail; a finished one offers its evaluation and opens it. */
@RunWith(RobolectricTestRunner.class)
public class OrderCharteredFragmentTest {

    @Rule
    public AppServer app = new AppServer();

    @Test
    public void theCharterTabListsTheOrderAndOpensItsDetailPage() throws Exception {
        // Signs in a new user on the test server; its userId and token are what the order call
        // needs.
        Session user = new Session(app.server, "13800138140");
        String orderId = LtbWebViewActivityV3Test.charterOrder(user.userId, user.token);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyOrderActivity.class);
        intent.putExtra("orderType", "charter");
        final MyOrderActivity activity = Robolectric.buildActivity(MyOrderActivity.class, intent).setup().get();
        final ViewPager pager = (ViewPager) activity.findViewById(R.id.vp_order);
        // The pager's adapter and page are ready only after setup, so the test waits until the
        // current page's title is the charter tab.
        AppServer.idleUntil(() -> pager.getAdapter() != null && "包车".equals(pager.getAdapter().getPageTitle(pager.getCurrentItem())));
        assertEquals("包车", pager.getAdapter().getPageTitle(pager.getCurrentItem()));
        // The list is found inside the view of the fragment at the current page.
        final ListView list = (ListView) ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem())
                .getView().findViewById(R.id.lv_order_list);
        // Waits until the adapter holds at least one row beyond its header and footer views and at
        // least two children are laid out, so child 1 exists.
        AppServer.idleUntil(() -> list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount() && list.getChildCount() > 1);
        // Clicks child 1, passing 1 as both its position and its id.
        list.performItemClick(list.getChildAt(1), 1, 1);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(LtbWebViewForCharteredOrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail url is the detail base, a slash and the order id returned when the order was
        // placed.
        assertEquals(ApiConfig.CHARTERED_ORDER_DETAIL_URL + "/" + orderId, detail.getStringExtra("url"));
    }

    @Test
    public void aPaidCharterWhoseDayHasPassedOffersTheEvaluation() throws Exception {
        Session user = new Session(app.server, "13800138141");
        String orderId = LtbWebViewActivityV3Test.charterOrder(user.userId, user.token);
        // Reads the order back through the API to get the order number the server uses, which is
        // what markPaid takes.
        OrderResponseModel.OrderResponseV2 unpaid = Session.call(cb -> ApiRequests.getOrderList(cb, user.userId, 0, 8, user.token, 1));
        // The assert requires markPaid to report success before the clock is moved.
        assertTrue(app.server.markPaid(unpaid.data.get(0).order_num));
        // The server's clock passes the trip's day (2030-01-07); the user signs in again there.
        app.server.advanceClock(java.time.Instant.parse("2030-01-08T00:00:00Z").toEpochMilli() - System.currentTimeMillis());
        // Only the sign-in matters here; the new Session object is not kept.
        new Session(app.server, "13800138141");

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyOrderActivity.class).putExtra("orderType", "charter");
        final MyOrderActivity activity = Robolectric.buildActivity(MyOrderActivity.class, intent).setup().get();
        final ViewPager pager = (ViewPager) activity.findViewById(R.id.vp_order);
        AppServer.idleUntil(() -> pager.getAdapter() != null && "包车".equals(pager.getAdapter().getPageTitle(pager.getCurrentItem())));
        final ListView list = (ListView) ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem())
                .getView().findViewById(R.id.lv_order_list);
        // The row must also have its ticket button before its status and label are read.
        AppServer.idleUntil(() -> list.getChildCount() > 1 && list.getChildAt(1).findViewById(R.id.bt_e_ticket) != null);
        assertEquals("待评价", ((TextView) list.getChildAt(1).findViewById(R.id.tv_status)).getText().toString());
        assertEquals("去评价", ((TextView) list.getChildAt(1).findViewById(R.id.bt_e_ticket)).getText().toString());
        // The same button opens the evaluation page.
        list.getChildAt(1).findViewById(R.id.bt_e_ticket).performClick();
        Intent evaluate = shadowOf(activity).getNextStartedActivity();
        assertEquals(LtbWebViewForCharteredEvaluateActivity.class.getName(), evaluate.getComponent().getClassName());
        // The evaluation url uses its own base, with the same slash and order id.
        assertEquals(ApiConfig.charteredEvaluateUrl + "/" + orderId, evaluate.getStringExtra("url"));
    }
}
