/*
 * A GridView measured at its full content height, so it does not scroll by itself inside a
 * scrolling parent.
 */
package com.weldelia.dudubusapk.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

/**  
 * @Description: 日期选择gridview
 */
public class OrderDateGridView extends GridView {

    public OrderDateGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OrderDateGridView(Context context) {
        super(context);
    }

    public OrderDateGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** 
     * 设置不滚动 
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 fits in the size bits of a MeasureSpec, and AT_MOST with that
        // bound lets the grid take all the height its rows need.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

}
