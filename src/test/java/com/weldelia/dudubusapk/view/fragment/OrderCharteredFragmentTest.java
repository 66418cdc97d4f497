package com.weldelia.dudubusapk.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.ListView;

import com.weldelia.dodobusapk.R;
import com.weldelia.dudubusapk.AppServer;
import com.weldelia.dudubusapk.Session;
import com.weldelia.dudubusapk.config.ApiConfig;
import com.weldelia.dudubusapk.view.activity.LtbWebViewActivityV3Test;
import com.weldelia.dudubusapk.view.activity.LtbWebViewForCharteredOrderDetailActivity;
import com.weldelia.dudubusapk.view.activity.MyOrderActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The chartered orders tab lists the user's charter order and opens its web detail. */
@RunWith(RobolectricTestRunner.class)
public class OrderCharteredFragmentTest {

    @Rule
    public AppServer app = new AppServer();

    @Test
    public void theCharterTabListsTheOrderAndOpensItsDetailPage() throws Exception {
        Session user = new Session(app.server, "13800138140");
        String orderId = LtbWebViewActivityV3Test.charterOrder(user.userId, user.token);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyOrderActivity.class);
        intent.putExtra("orderType", "charter");
        final MyOrderActivity activity = Robolectric.buildActivity(MyOrderActivity.class, intent).setup().get();
        final ViewPager pager = (ViewPager) activity.findViewById(R.id.vp_order);
        AppServer.idleUntil(() -> pager.getAdapter() != null && "包车".equals(pager.getAdapter().getPageTitle(pager.getCurrentItem())));
        assertEquals("包车", pager.getAdapter().getPageTitle(pager.getCurrentItem()));
        final ListView list = (ListView) ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem())
                .getView().findViewById(R.id.lv_order_list);
        AppServer.idleUntil(() -> list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount() && list.getChildCount() > 1);
        list.performItemClick(list.getChildAt(1), 1, 1);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(LtbWebViewForCharteredOrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(ApiConfig.CHARTERED_ORDER_DETAIL_URL + "/" + orderId, detail.getStringExtra("url"));
    }
}
