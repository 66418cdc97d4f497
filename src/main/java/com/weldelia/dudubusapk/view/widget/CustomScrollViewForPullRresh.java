/*
 * Reports through OnLoadListener when the user has scrolled to the very bottom of the single
 * child. Touch events only record the scroll offset. On ACTION_UP a Handler on the view's thread
 * polls getScrollY every 5 ms and reposts itself while the offset keeps changing during a fling.
 * lastScrollY is shared between onTouchEvent and that Handler, and the child's measured height is
 * read again on every check.
 */
package com.weldelia.dudubusapk.view.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ScrollView;

/**
 * 自定义的Scrollview
 *
 * 监听滚动事件
 * 
 */
public class CustomScrollViewForPullRresh extends ScrollView {

    private static final String TAG=CustomScrollViewForPullRresh.class.getSimpleName();
    /**
     * Offset seen by the previous poll; polling stops once two reads 5 ms apart match.
     */
    private int lastScrollY;
    private ViewGroup parentView = null;
    private OnLoadListener loadListener;
    public interface OnLoadListener {
        /**
         * 滚动到最底部回调函数
         */
        public void onLoad();
    }


    public CustomScrollViewForPullRresh(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public CustomScrollViewForPullRresh(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CustomScrollViewForPullRresh(Context context) {
        super(context);
        initView(context);
    }

    /**
     * No child has been added while a constructor runs, so this stores null; the touch and Handler
     * code fetch the child again before using it.
     */
    public void initView(Context context) {

        parentView = (ViewGroup) getChildAt(0);
    }

    public void setOnLoadListener(OnLoadListener listener) {
        this.loadListener = listener;
    }

    private void onLoad() {
        if (loadListener != null) {
            loadListener.onLoad();
        }
    }


    // 处理事件
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        lastScrollY = getScrollY();

        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                int scrollY = getScrollY();
                int height = getMeasuredHeight();
                parentView = (ViewGroup) getChildAt(0);
                int childHeight = parentView.getMeasuredHeight();

                if (lastScrollY != scrollY) {
                    lastScrollY = scrollY;
                }

                if (childHeight - scrollY - height == 0) {
                }

                break;

            // super.onTouchEvent still runs below, so the fling starts while the first poll is
            // pending.
            case MotionEvent.ACTION_UP:
                // 网ScrollView存在一定的惯性，存在惯性时手指抬起时scrollView不断更新当前的lastScrollY
                // 如果我们直接使用scrolly移动的距离就会不准确，因为scrolly的值一直在变化，所以我们使用上次高度移动的距离为准
                handler.sendMessageDelayed(handler.obtainMessage(), 5);
                break;
        }
        return super.onTouchEvent(ev);
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            parentView = (ViewGroup) getChildAt(0);
            int childHeight = parentView.getMeasuredHeight();
            int scrollY = getScrollY();
            if (lastScrollY != scrollY) {
                lastScrollY = scrollY;
                handler.sendMessageDelayed(handler.obtainMessage(), 5);
            }

            // The bottom is reached when content height minus offset equals the view height: child
            // 1500, offset 900 and view 600 give 1500 − 900 − 600 = 0, so onLoad fires, even on a
            // poll that also reposted.
            if (childHeight - scrollY -getMeasuredHeight() == 0) {
                onLoad();
            }

        }
    };



}
