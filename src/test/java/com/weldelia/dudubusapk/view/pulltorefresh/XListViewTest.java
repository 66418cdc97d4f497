/*
 * Robolectric tests of the two pull-to-refresh lists, XListView and PullToRefreshListView, placed
 * inside a plain activity. show gives a list a three-row adapter and lays it out. pull sends one
 * down, move and up touch sequence between two heights. The shared listener counts refresh and
 * load-more callbacks. The tests check that each gesture fires its callback once, and that the
 * list does not fire it again until the matching stop call resets it.
 */
package com.weldelia.dudubusapk.view.pulltorefresh;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ArrayAdapter;
import android.widget.HeaderViewListAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class XListViewTest {

    private Activity activity;
    /**
     * One-element arrays let the anonymous listeners increment them; JUnit makes a new test
     * instance for each test, so every count starts at zero.
     */
    private final int[] refreshes = {0};
    private final int[] loads = {0};
    private final XListView.IXListViewListener listener = new XListView.IXListViewListener() {
        @Override
        public void onRefresh() {
            refreshes[0]++;
        }

        @Override
        public void onLoadMore() {
            loads[0]++;
        }
    };

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private <T extends XListView> T show(T list) {
        list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1,
                new String[]{"a", "b", "c"}));
        activity.setContentView(list);
        // Runs the layout that setContentView posts, so children and heights exist before the test
        // reads them.
        ShadowLooper.idleMainLooper();
        return list;
    }

    /**
     * All three events share one down time and are 50 ms apart, so the list sees a single drag of
     * toY minus fromY pixels.
     */
    private static void pull(XListView list, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, fromY, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, toY, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, toY, 0));
    }

    @Test
    public void pullingDownRefreshesOnceUntilStopRefresh() {
        XListView list = show(new XListView(activity));
        list.setXListViewListener(listener);
        // Child 0 is the refresh header.
        assertEquals("the header is collapsed at rest", 0, list.getChildAt(0).getHeight());
        // A 10-pixel drag is too short to trigger a refresh.
        pull(list, 10, 20);
        assertEquals("a short pull does not refresh", 0, refreshes[0]);
        pull(list, 10, 400);
        // A second long pull during the refresh adds no callback.
        pull(list, 10, 400);
        assertEquals(1, refreshes[0]);
        list.stopRefresh();
        // Lets the collapse that stopRefresh posts finish before the height is read.
        ShadowLooper.idleMainLooper();
        assertEquals("stopRefresh collapses the header", 0, list.getChildAt(0).getHeight());
        pull(list, 10, 400);
        assertEquals(2, refreshes[0]);
    }

    @Test
    public void footerLoadsMoreOnceUntilStopLoadMore() {
        XListView list = show(new XListView(activity));
        list.setXListViewListener(listener);
        list.setPullLoadEnable(true);
        HeaderViewListAdapter adapter = (HeaderViewListAdapter) list.getAdapter();
        // The footer is the adapter's last item; asking the adapter for that position returns the
        // footer view that handles the click.
        android.view.View footer = adapter.getView(adapter.getCount() - 1, null, list);
        footer.performClick();
        // A second click while loading adds no callback.
        footer.performClick();
        assertEquals(1, loads[0]);
        list.stopLoadMore();
        footer.performClick();
        assertEquals(2, loads[0]);
        list.setPullLoadEnable(false);
        // Disabling pull-load removes the footer from the list.
        assertEquals(0, list.getFooterViewsCount());
    }

    @Test
    public void pullToRefreshListViewReportsRefreshAndLastItem() {
        final int[] lastItem = {0};
        PullToRefreshListView list = new PullToRefreshListView(activity);
        list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshes[0]++;
            }
        });
        list.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                lastItem[0]++;
            }
        });
        show(list);
        assertEquals("all three rows fit, so the last one is visible once", 1, lastItem[0]);
        pull(list, 10, 400);
        assertEquals(1, refreshes[0]);
        // onRefreshComplete ends the refresh, so the next pull calls the listener again.
        list.onRefreshComplete();
        pull(list, 10, 400);
        assertEquals(2, refreshes[0]);
    }
}
