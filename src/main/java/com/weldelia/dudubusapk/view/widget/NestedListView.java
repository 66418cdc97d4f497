/*
 * A ListView that measures itself tall enough for every adapter row, for use inside scrolling
 * parents. onMeasure sums the rows itself whenever the parent does not fix an exact height. The
 * static helper does a similar sum for any ListView and writes it into that list's layout params.
 */
package com.weldelia.dudubusapk.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 能在ScrollView、ExpandList中正常工作的listview
 *
 */
public class NestedListView extends ListView {

    public NestedListView(Context ctx, AttributeSet attrs) {
        super(ctx, attrs);
    }

    public static void setListViewHeightBasedOnChildren(ListView lv) {
        ListAdapter listAdapter = lv.getAdapter();
        if (listAdapter == null) {
            // pre-condition
            return;
        }
        int totalHeight = 0;
        for (int i = 0; i < listAdapter.getCount(); i++) {
            View listItem = listAdapter.getView(i, null, lv);
            // measure(0, 0) passes UNSPECIFIED specs, so each row takes its natural size; e.g.
            // three 100px rows with a 2px divider give 300 + 2*2 = 304px, and an empty adapter
            // gives 0 thanks to Math.max.
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }
        // Precondition: the list must already have layout params, as they are read and changed
        // here.
        ViewGroup.LayoutParams params = lv.getLayoutParams();
        params.height = totalHeight + (lv.getDividerHeight() * Math.max(0, listAdapter.getCount() - 1));
        lv.setLayoutParams(params);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int measuredHeight;

        if (heightMode == MeasureSpec.EXACTLY) {
            // 来自父控件给的精确值
            measuredHeight = getMeasuredHeight();
        } else {
            int height = 0;
            ListAdapter listAdapter = getAdapter();
            if (listAdapter != null && !listAdapter.isEmpty()) {
                int count = listAdapter.getCount();
                for (int i = 0; i < count; i++) {
                    View item = listAdapter.getView(i, null, this);
                    item.measure(widthMeasureSpec, heightMeasureSpec);
                    height += item.getMeasuredHeight();
                }
                // One divider per row is added, e.g. three 100px rows with a 2px divider give
                // 306px; under AT_MOST 250 the switch below caps that to 250.
                height += (getDividerHeight() * count);
            }

            switch (heightMode) {
            case MeasureSpec.AT_MOST:
                // 在布局中包裹内容的，以计算的高度为准除非大于父控件给的最大值
                heightSize = (height < heightSize) ? height : heightSize;
                break;
            case MeasureSpec.UNSPECIFIED:
                // 来自父控件建议值，以计算的高度为准
                heightSize = height;
                break;
            }
            measuredHeight = heightSize;
        }

        setMeasuredDimension(getMeasuredWidth(), measuredHeight);
    }

}
