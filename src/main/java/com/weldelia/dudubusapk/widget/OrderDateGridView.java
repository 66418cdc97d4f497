/*
 * A GridView that measures itself tall enough to show all its rows at once instead of scrolling.
 */
package com.weldelia.dudubusapk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class OrderDateGridView extends GridView {

    public OrderDateGridView(Context context) {
        super(context);
    }

    public OrderDateGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OrderDateGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 is the largest size a MeasureSpec can hold beside its mode bits,
        // and AT_MOST then lets the grid take its full content height.
        int expandSpec = MeasureSpec.makeMeasureSpec(
                Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
