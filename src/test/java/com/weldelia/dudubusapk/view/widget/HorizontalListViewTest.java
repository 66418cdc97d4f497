/*
 * Checks HorizontalListView under Robolectric. A five-item adapter is laid out in a 250px-wide
 * frame, then raw touch events are sent in three separate gestures: a tap, a slow drag, and a
 * second tap. The test checks where the children sit after each step and which position each tap
 * reports.
 */
package com.weldelia.dudubusapk.view.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HorizontalListViewTest {

    /**
     * Builds one MotionEvent at (x, 10) with no meta state and dispatches it straight to the view.
     * down is the gesture's start time and time is this event's own time, so events of one gesture
     * share the same down value.
     */
    private static void touch(View view, int action, long down, long time, float x) {
        view.dispatchTouchEvent(MotionEvent.obtain(down, time, action, x, 10, 0));
    }

    @Test
    public void itemsLieInARowThatScrollsAndTapsPickTheItemUnderTheFinger() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        HorizontalListView list = new HorizontalListView(activity, null);
        // Resource id 0 is never inflated because getView is overridden. Each item is at least
        // 100x50, so children sit at left 0, 100, 200 and so on.
        list.setAdapter(new ArrayAdapter<String>(activity, 0, new String[]{"0", "1", "2", "3", "4"}) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView view = new TextView(parent.getContext());
                view.setText(getItem(position));
                view.setMinimumWidth(100);
                view.setMinimumHeight(50);
                return view;
            }
        });
        final List<Integer> clicked = new ArrayList<Integer>();
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                clicked.add(position);
            }
        });
        FrameLayout root = new FrameLayout(activity);
        root.addView(list, new FrameLayout.LayoutParams(250, ViewGroup.LayoutParams.WRAP_CONTENT));
        activity.setContentView(root);
        // Runs the pending main-looper work so layout has happened before the children are counted
        // and measured.
        ShadowLooper.idleMainLooper();
        assertEquals(5, list.getChildCount());
        // With 100px minimum widths, child 2 starts at 2 * 100 = 200.
        assertEquals(200, list.getChildAt(2).getLeft());

        long t = SystemClock.uptimeMillis();
        // x = 150 falls inside child 1 (100 to 200), so this tap should add position 1.
        touch(list, MotionEvent.ACTION_DOWN, t, t, 150);
        touch(list, MotionEvent.ACTION_UP, t, t + 20, 150);
        // Drags 100px to the left, slowly so it does not fling.
        long d = t + 1000;
        touch(list, MotionEvent.ACTION_DOWN, d, d, 200);
        touch(list, MotionEvent.ACTION_MOVE, d, d + 500, 150);
        touch(list, MotionEvent.ACTION_MOVE, d, d + 1000, 100);
        touch(list, MotionEvent.ACTION_UP, d, d + 1500, 100);
        // Lets any scrolling the list posted finish before the position is read.
        ShadowLooper.idleMainLooper();
        // The drag went from x = 200 to x = 100, so child 2 moves from 200 to 200 - 100 = 100.
        assertEquals(100, list.getChildAt(2).getLeft());
        long u = t + 5000;
        // After the scroll, child 2 spans 100 to 200, so the same x = 150 now picks position 2.
        touch(list, MotionEvent.ACTION_DOWN, u, u, 150);
        touch(list, MotionEvent.ACTION_UP, u, u + 20, 150);
        assertEquals("[1, 2]", clicked.toString());
    }
}
