/*
 * Horizontally scrolling AdapterView that lays out one child per adapter item in a single row.
 * fillChildren builds and measures the children whenever mDataChanged is set. onLayout positions
 * them from left to right, shifted by mScrollX, and works out the scroll limit mMaxX. Drags and
 * flings from the GestureDetector change mScrollX through scrollToX, which clamps it and requests
 * a new layout. Flings advance through the Scroller frame by frame in computeScroll.
 */
package com.weldelia.dudubusapk.view.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

/**
 * 横向滑动的列表
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

	private ListAdapter mAdapter;
	/**
	 * Starts true so the first measure builds the children.
	 */
	private boolean mDataChanged = true;
	/** 向左滑过的距离 */
	private int mScrollX;
	/**
	 * Largest allowed mScrollX, recomputed on each layout.
	 */
	private int mMaxX;
	private final Scroller mScroller;
	private final GestureDetector mGesture;

	private final DataSetObserver mDataObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			// A content change rebuilds the children but keeps the scroll offset; onLayout clamps
			// it if the content got narrower.
			mDataChanged = true;
			requestLayout();
		}

		@Override
		public void onInvalidated() {
			mDataChanged = true;
			// Invalidated data also returns to the start of the row.
			mScrollX = 0;
			requestLayout();
		}
	};

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mScroller = new Scroller(context);
		mGesture = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				// Touching down stops a running fling.
				mScroller.forceFinished(true);
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				// distanceX is positive when the finger moves left, which raises mScrollX and
				// moves the content left.
				scrollToX(mScrollX + (int) distanceX);
				return true;
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				// Velocity is negated because a leftward fling has negative velocity but has to
				// increase mScrollX. The fling stays within 0 to mMaxX.
				mScroller.fling(mScrollX, 0, (int) -velocityX, 0, 0, mMaxX, 0, 0);
				// Triggers computeScroll, which steps the fling.
				postInvalidate();
				return true;
			}

			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				Rect rect = new Rect();
				for (int i = 0; i < getChildCount(); i++) {
					View child = getChildAt(i);
					child.getHitRect(rect);
					if (rect.contains((int) e.getX(), (int) e.getY())) {
						// The child index equals the adapter position because fillChildren adds
						// one child per item in order.
						performItemClick(child, i, mAdapter.getItemId(i));
						return true;
					}
				}
				return false;
			}
		});
	}

	@Override
	public ListAdapter getAdapter() {
		return mAdapter;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// Stops the old adapter from notifying this view.
		if (mAdapter != null) {
			mAdapter.unregisterDataSetObserver(mDataObserver);
		}
		mAdapter = adapter;
		if (mAdapter != null) {
			mAdapter.registerDataSetObserver(mDataObserver);
		}
		mScrollX = 0;
		mDataChanged = true;
		requestLayout();
	}

	@Override
	public View getSelectedView() {
		// This view keeps no selection.
		return null;
	}

	@Override
	public void setSelection(int position) {
	}

	/**
	 * Creates one child per adapter item, reusing the old child at the same position.
	 */
	private void fillChildren(int heightMeasureSpec) {
		// The old children are kept so their views can be passed to getView as convertView.
		View[] old = new View[getChildCount()];
		for (int i = 0; i < old.length; i++) {
			old[i] = getChildAt(i);
		}
		removeAllViewsInLayout();
		int count = mAdapter == null ? 0 : mAdapter.getCount();
		// Children may be as tall as the height offered, but no taller. An unspecified height is
		// passed through unchanged.
		int childHeightSpec = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED
				? heightMeasureSpec
				: MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec), MeasureSpec.AT_MOST);
		for (int i = 0; i < count; i++) {
			// Reuses the child that was at the same index, if there was one.
			View child = mAdapter.getView(i, i < old.length ? old[i] : null, this);
			LayoutParams params = child.getLayoutParams();
			if (params == null) {
				params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
			}
			// addViewInLayout does not request another layout, because this runs during measure or
			// layout.
			addViewInLayout(child, -1, params, true);
			// An unspecified width lets each child take the width it wants.
			child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), childHeightSpec);
		}
		mDataChanged = false;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (mDataChanged) {
			fillChildren(heightMeasureSpec);
		}
		int height = MeasureSpec.getSize(heightMeasureSpec);
		// Example: without an exact height, children 80px and 120px tall plus 10px padding top and
		// bottom need 140px. An AT_MOST limit of 100 gives 100.
		if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
			int childHeight = 0;
			for (int i = 0; i < getChildCount(); i++) {
				childHeight = Math.max(childHeight, getChildAt(i).getMeasuredHeight());
			}
			childHeight += getPaddingTop() + getPaddingBottom();
			height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST
					? Math.min(childHeight, height) : childHeight;
		}
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		if (mDataChanged) {
			// Rebuilds with the actual height if the data changed between measure and layout.
			fillChildren(MeasureSpec.makeMeasureSpec(bottom - top, MeasureSpec.EXACTLY));
		}
		// Children start at the left padding, moved left by the scrolled distance.
		int x = getPaddingLeft() - mScrollX;
		int contentWidth = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			int width = child.getMeasuredWidth();
			child.layout(x, getPaddingTop(), x + width, getPaddingTop() + child.getMeasuredHeight());
			x += width;
			contentWidth += width;
		}
		// Example: three 200px children in a 400px view with no padding give mMaxX 200.
		mMaxX = Math.max(0, contentWidth - (right - left - getPaddingLeft() - getPaddingRight()));
		// Keeps the offset valid after the content becomes narrower.
		if (mScrollX > mMaxX) {
			scrollToX(mMaxX);
		}
	}

	private void scrollToX(int x) {
		// Clamped to 0 to mMaxX, so flings and drags stop at both ends.
		mScrollX = Math.max(0, Math.min(x, mMaxX));
		requestLayout();
	}

	@Override
	public void computeScroll() {
		// computeScrollOffset returns false once the fling ends, which stops the postInvalidate
		// loop.
		if (mScroller.computeScrollOffset()) {
			scrollToX(mScroller.getCurrX());
			postInvalidate();
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Children get the event first, and the gesture detector sees every event whether or not a
		// child handled it.
		boolean handled = super.dispatchTouchEvent(ev);
		return mGesture.onTouchEvent(ev) || handled;
	}
}
