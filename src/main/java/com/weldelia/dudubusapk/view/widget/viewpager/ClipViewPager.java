/*
 * A ViewPager that reports touch phases before its normal dispatch: each MOVE calls the move
 * listener and each UP or CANCEL calls the up listener, in both cases with true. Either listener
 * may be null.
 */
package com.weldelia.dudubusapk.view.widget.viewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 两侧露出相邻页面的ViewPager，拖动和松手时通知监听者
 */
public class ClipViewPager extends ViewPager {

	private ViewPagerMoveListener viewPagerMoveListener;
	private ViewPagerUpListener viewPagerUpListener;

	public interface ViewPagerMoveListener {
		public void moveViewPager(boolean move);
	}

	public interface ViewPagerUpListener {
		public void upViewPager(boolean up);
	}

	public ClipViewPager(Context context) {
		super(context);
	}

	public ClipViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setViewPagerMoveListener(ViewPagerMoveListener listener) {
		viewPagerMoveListener = listener;
	}

	public void setViewPagerUpListener(ViewPagerUpListener listener) {
		viewPagerUpListener = listener;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// The raw getAction value is compared, so pointer-down and pointer-up events for extra
		// fingers match neither case.
		switch (ev.getAction()) {
		case MotionEvent.ACTION_MOVE:
			if (viewPagerMoveListener != null) {
				viewPagerMoveListener.moveViewPager(true);
			}
			break;
		case MotionEvent.ACTION_UP:
		// CANCEL is treated like UP, so the listener hears the gesture end even when a parent
		// takes the touch over.
		case MotionEvent.ACTION_CANCEL:
			if (viewPagerUpListener != null) {
				viewPagerUpListener.upViewPager(true);
			}
			break;
		}
		// Listeners are called whether or not the pager then consumes the event.
		return super.dispatchTouchEvent(ev);
	}
}
