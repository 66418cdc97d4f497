/*
 * A ScrollView that takes over a touch stream once the finger has moved vertically farther than
 * the system touch slop from where it went down. Smaller moves are left to the normal ScrollView
 * handling. ACTION_DOWN stores the starting point in fields that later ACTION_MOVE events compare
 * against.
 */
package com.weldelia.dudubusapk.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ScrollView;

public class WHPayOrderScrollView extends ScrollView {

    /**
     * Device-scaled distance in pixels a touch may travel before it counts as a drag; each
     * constructor reads it from the context.
     */
    private int mTouchSlop;
    private int downX;
    private int downY;

    public WHPayOrderScrollView(Context context) {
        super(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public WHPayOrderScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public WHPayOrderScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = (int) ev.getRawX();
                downY = (int) ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Raw screen coordinates keep the distance independent of the scroll offset; for
                // example, slop 16, down at y 500 and move to 520 gives 20 > 16, so it intercepts.
                // Horizontal travel is not checked.
                int moveY = (int) ev.getRawY();
                // intercept vertical drags beyond the touch slop
                if (Math.abs(moveY - downY) > mTouchSlop) {
                    return true;
                } else {
                    return super.onInterceptTouchEvent(ev);
                }
        }
        return super.onInterceptTouchEvent(ev);
    }

}
