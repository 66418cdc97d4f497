/*
 * A ListView with a pull-down header and a load-more footer, both built in code. onTouchEvent
 * tracks the finger. Pulling down at the top grows the header by the distance divided by
 * OFFSET_RADIO, and releasing past mHeaderViewHeight enters the refreshing state and calls
 * onRefresh. Pulling up at the bottom adds to mFooterPull; a release past half the header height,
 * or a tap on the footer, calls onLoadMore through startLoadMore. The owner must call stopRefresh
 * and stopLoadMore when data arrives, because the refreshing and loading flags block new requests
 * until then.
 */
package com.weldelia.dudubusapk.view.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 下拉刷新、上拉加载更多的ListView
 */
public class XListView extends ListView {

	/**
	 * 刷新和加载更多的回调
	 */
	public interface IXListViewListener {
		public void onRefresh();

		public void onLoadMore();
	}

	/** 拉动距离与头部高度之比 */
	private static final float OFFSET_RADIO = 1.8f;

	private IXListViewListener mListViewListener;

	/** 头部：高度随下拉变化 */
	private LinearLayout mHeaderView;
	private TextView mHeaderHint;
	private ProgressBar mHeaderProgress;
	private int mHeaderViewHeight;

	/** 底部：加载更多 */
	private LinearLayout mFooterView;
	private TextView mFooterHint;
	private ProgressBar mFooterProgress;

	private float mLastY = -1;
	private boolean mPullRefreshing = false;
	private boolean mPullLoadEnable = false;
	private boolean mPullLoading = false;
	private int mFooterPull = 0;

	public XListView(Context context) {
		super(context);
		initWithContext(context);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initWithContext(context);
	}

	public XListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initWithContext(context);
	}

	private void initWithContext(Context context) {
		float density = context.getResources().getDisplayMetrics().density;
		// The header height is 60dp. At density 3.0 that is 180px, which gives a footer minimum
		// height of 135px and a load-more threshold of 90px.
		mHeaderViewHeight = (int) (60 * density);

		mHeaderView = new LinearLayout(context);
		mHeaderView.setGravity(Gravity.CENTER);
		mHeaderProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
		mHeaderProgress.setVisibility(View.GONE);
		mHeaderHint = new TextView(context);
		mHeaderView.addView(mHeaderProgress);
		mHeaderView.addView(mHeaderHint);
		mHeaderView.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, 0));
		// Added as a non-selectable header with null data, so it takes adapter position 0 and
		// getItemAtPosition returns null there.
		addHeaderView(mHeaderView, null, false);
		setHeaderHeight(0);

		mFooterView = new LinearLayout(context);
		mFooterView.setGravity(Gravity.CENTER);
		mFooterView.setMinimumHeight(mHeaderViewHeight * 3 / 4);
		mFooterProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
		mFooterProgress.setVisibility(View.GONE);
		mFooterHint = new TextView(context);
		mFooterView.addView(mFooterProgress);
		mFooterView.addView(mFooterHint);
		mFooterView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		setFooterHint();
	}

	/**
	 * 是否允许上拉加载更多；允许时显示底部
	 */
	public void setPullLoadEnable(boolean enable) {
		mPullLoadEnable = enable;
		if (enable) {
			// getFooterViewsCount counts every footer. This keeps mFooterView from being added
			// twice, but if another footer is already present, mFooterView is not added.
			if (getFooterViewsCount() == 0) {
				addFooterView(mFooterView, null, false);
			}
		} else if (getFooterViewsCount() > 0) {
			removeFooterView(mFooterView);
		}
	}

	public void setXListViewListener(IXListViewListener l) {
		mListViewListener = l;
	}

	/**
	 * 刷新完成，收起头部
	 */
	public void stopRefresh() {
		mPullRefreshing = false;
		mHeaderProgress.setVisibility(View.GONE);
		setHeaderHeight(0);
	}

	/**
	 * 加载完成，恢复底部
	 */
	public void stopLoadMore() {
		mPullLoading = false;
		mFooterPull = 0;
		mFooterProgress.setVisibility(View.GONE);
		setFooterHint();
	}

	private void setHeaderHeight(int height) {
		AbsListView.LayoutParams params = (AbsListView.LayoutParams) mHeaderView.getLayoutParams();
		// Negative heights clamp to 0, so pushing the header back up past closed stops at
		// collapsed.
		params.height = Math.max(height, 0);
		// ListView 把高度 0 当作不限高度测量：收起时隐藏提示，头部才真正为 0
		mHeaderHint.setVisibility(params.height > 0 ? View.VISIBLE : View.GONE);
		mHeaderView.setLayoutParams(params);
		// While refreshing, the loading text set on release stays, and only the pull hints are
		// replaced. For example, with a threshold of 180, a height of 200 shows the release hint.
		if (!mPullRefreshing) {
			mHeaderHint.setText(height > mHeaderViewHeight ? "松开刷新数据" : "下拉刷新");
		}
	}

	private void setFooterHint() {
		mFooterHint.setText(mPullLoading ? "正在加载..."
				: mFooterPull > mHeaderViewHeight / 2 ? "松开载入更多" : "查看更多");
	}

	private void startLoadMore() {
		// Blocks a second request until stopLoadMore clears mPullLoading, and does nothing while
		// load-more is disabled.
		if (!mPullLoadEnable || mPullLoading) {
			return;
		}
		mPullLoading = true;
		mFooterProgress.setVisibility(View.VISIBLE);
		setFooterHint();
		if (mListViewListener != null) {
			mListViewListener.onLoadMore();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// -1 means no gesture in progress. The first event after a reset seeds the position, in
		// case a move arrives without a down.
		if (mLastY == -1) {
			mLastY = ev.getRawY();
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			// Positive deltaY means the finger moved down since the last event.
			float deltaY = ev.getRawY() - mLastY;
			mLastY = ev.getRawY();
			int headerHeight = mHeaderView.getLayoutParams().height;
			// headerHeight > 0 lets the user push a partly opened header back up even when deltaY
			// is negative.
			if (!mPullRefreshing && getFirstVisiblePosition() == 0
					&& (headerHeight > 0 || deltaY > 0)) {
				// 在顶部下拉：头部随手指展开
				setHeaderHeight(headerHeight + (int) (deltaY / OFFSET_RADIO));
				// setSelection(0) keeps the list pinned to the top while the header grows.
				// Returning true keeps the list itself from scrolling during the pull.
				setSelection(0);
				return true;
			} else if (mPullLoadEnable && !mPullLoading
					&& getLastVisiblePosition() == getCount() - 1 && deltaY < 0) {
				// 在底部上拉
				mFooterPull -= (int) (deltaY / OFFSET_RADIO);
				setFooterHint();
			}
			break;
		// Every action other than down and move, including up and cancel, ends the gesture and
		// decides whether to refresh or load.
		default:
			mLastY = -1;
			if (!mPullRefreshing && getFirstVisiblePosition() == 0
					&& mHeaderView.getLayoutParams().height > mHeaderViewHeight) {
				mPullRefreshing = true;
				mHeaderHint.setText("正在加载...");
				mHeaderProgress.setVisibility(View.VISIBLE);
				// Snaps the header to its full height while loading, whatever the pulled height
				// was.
				setHeaderHeight(mHeaderViewHeight);
				if (mListViewListener != null) {
					mListViewListener.onRefresh();
				}
			} else if (!mPullRefreshing) {
				setHeaderHeight(0);
			}
			// The pull counts only on release. For example, with a 180px header, more than 90
			// accumulated starts loading.
			if (mFooterPull > mHeaderViewHeight / 2) {
				startLoadMore();
			}
			mFooterPull = 0;
			setFooterHint();
			break;
		}
		// Events not consumed by a header pull reach ListView, so normal scrolling and clicks
		// still work.
		return super.onTouchEvent(ev);
	}
}
