/*
 * Robolectric test of CalculateListHeight.reCalculateListHeight, which sizes a ListView to a
 * limited number of rows and reports that height to a listener. RowsAdapter makes rows 40 pixels
 * high, and the list uses one-pixel dividers. Each expected height is therefore the rows shown
 * times 40, plus one divider between each pair of rows.
 */
package com.weldelia.dudubusapk.view.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CalculateListHeightTest {

    /**
     * Adapter for any number of rows, each a blank view with a minimum height of 40.
     */
    private static class RowsAdapter extends BaseAdapter {
        private final int count;

        RowsAdapter(int count) {
            this.count = count;
        }

        @Override
        public int getCount() {
            return count;
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View row = new View(parent.getContext());
            // The minimum height is what gives each row its measured height of 40.
            row.setMinimumHeight(40);
            return row;
        }
    }

    @Test
    public void listShowsAtMostMaxItemsRowsAndReportsTheHeight() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout parent = new LinearLayout(activity);
        ListView list = new ListView(activity);
        // A fixed width and a wrapped height give the rows a width to be measured against.
        parent.addView(list, new LinearLayout.LayoutParams(100, ViewGroup.LayoutParams.WRAP_CONTENT));
        list.setDividerHeight(1);
        final int[] reported = {-1};
        // Keeps the last reported height, so the test can compare it with the height set on the
        // list.
        CalculateListHeight.setCalculateHeightFinshListener(new CalculateListHeight.CalculateHeightFinshListener() {
            @Override
            public void viewHeight(int height) {
                reported[0] = height;
            }
        });
        // 10 rows of 40px, 3 shown: 3 * 40 + 2 dividers.
        CalculateListHeight.reCalculateListHeight(new RowsAdapter(10), list, 3);
        assertEquals(122, list.getLayoutParams().height);
        assertEquals(122, reported[0]);
        // Fewer rows than the limit: all of them.
        CalculateListHeight.reCalculateListHeight(new RowsAdapter(2), list, 3);
        // 2 rows, fewer than the limit of 3: 2 * 40 + 1 divider = 81.
        assertEquals(81, reported[0]);
        // The listener was registered through a static setter, so it is cleared here rather than
        // left for later tests.
        CalculateListHeight.setCalculateHeightFinshListener(null);
    }
}
