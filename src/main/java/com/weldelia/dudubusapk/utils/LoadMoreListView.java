/*
 * A ListView that adds a progress footer and asks an OnLoadMoreListener for more data when the
 * user scrolls to the end. initView makes the view its own scroll listener, and a listener passed
 * to setOnScrollListener is only stored and receives forwarded events. Outside code and the load
 * trigger therefore both see every scroll. The loading flag set when a load fires blocks further
 * loads until the owner calls finishLoading, which also hides the progress bar.
 */
package com.weldelia.dudubusapk.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.weldelia.dodobusapk.R;

/**
 * 支持滑动到底部时加载更多的ListView.
 */
public class LoadMoreListView extends ListView implements OnScrollListener
{

	/**
	 * 表示listview加载更多的接口
	 */
	public interface OnLoadMoreListener
	{

		/** 滑动到底部需要加载更多数据时调用 */
		void onLoadMore();
	}

	/**
	 * 构造方法,需要外部传递上下文
	 * 
	 * @param context
	 */
	public LoadMoreListView(Context context)
	{
		super(context);
		initView(context);
	}

	public LoadMoreListView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initView(context);
	}

	public LoadMoreListView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		initView(context);
	}

	private static final String TAG = "LoadMoreListView";

	/** 加载更多的footer布局 */
	private RelativeLayout footerView;

	/** 布局填充器 */
	private LayoutInflater inflater;

	/** 加载更多时候出现的进度条 */
	private ProgressBar progressBar;

	/** 加载更多的事件监听 */
	private OnLoadMoreListener loadMoreListener;

	/** 存储当前的scrolllistener */
	private OnScrollListener scrollListener;

	/** 是否正在加载更多的数据 */
	private boolean loading = false;

	/** 保存滑动状态 */
	private int scrollState;

	/**
	 * 初始化listview
	 * 
	 * @param context 上下文
	 */
	private void initView(Context context)
	{
		this.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated with this as parent for its layout params but not attached, because
		// addFooterView attaches it.
		footerView = (RelativeLayout) inflater.inflate(
				R.layout.load_more_footer, this, false);
		progressBar = (ProgressBar) footerView
				.findViewById(R.id.load_more_progressBar);

		// 默认将footer加载到listview
		this.addFooterView(footerView);
		// Calls the superclass directly because the override below only stores the listener; this
		// is what routes scroll events to this view.
		super.setOnScrollListener(this);

	}

	/**
	 * 直接交给父类设置适配器
	 */
	@Override
	public void setAdapter(ListAdapter adapter)
	{
		super.setAdapter(adapter);
	}

	/**
	 * 保存当前的OnScrollListener监听器
	 */
	@Override
	public void setOnScrollListener(OnScrollListener l)
	{
		// Does not replace this view as the real listener; l receives the events forwarded from
		// onScroll and onScrollStateChanged.
		scrollListener = l;
	}

	/**
	 * 设置listview上拉加载更多的事件监听器
	 * 
	 * @param listener 加载更多的事件监听器
	 */
	public void setOnLoadMoreListener(OnLoadMoreListener listener)
	{
		this.loadMoreListener = listener;
	}

	/**
	 * 当listview滚动时被调用
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount)
	{
		// 将这次事件传递给外部的监听器
		if (scrollListener != null)
		{
			scrollListener.onScroll(view, firstVisibleItem, visibleItemCount,
					totalItemCount);
		}

		// 判断加载更多事件监听器是否为空.为空的话,不处理加载更多
		if (loadMoreListener == null)
			return;

		// 处理加载更多数据
		if (visibleItemCount == totalItemCount)
		{
			// 当总数量等于可见数量的时候,不显示进图条
			progressBar.setVisibility(View.GONE);
		}
		else
		{
			// totalItemCount includes the footer row, so this is true once the footer is in view,
			// e.g. first 10 + visible 5 >= total 15.
			boolean loadMore = firstVisibleItem + visibleItemCount >= totalItemCount ? true
					: false;
			// scrollState starts at 0, which equals SCROLL_STATE_IDLE, so a fresh layout alone
			// never triggers a load; only scrolling or flinging does, once per finishLoading.
			if (!loading && loadMore && scrollState != SCROLL_STATE_IDLE)
			{
				progressBar.setVisibility(View.VISIBLE);
				// Set before calling out, so a listener that loads synchronously and calls
				// finishLoading leaves the flag cleared.
				loading = true;
				loadMore();
			}
		}

	}

	/**
	 * 当listview的滑动状态改变时,调用本方法
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState)
	{
		if (scrollState == OnScrollListener.SCROLL_STATE_IDLE)
		{
			// Redraws every visible row once scrolling stops.
			view.invalidateViews();
		}
		// Stored before forwarding so that later onScroll calls see the current state.
		this.scrollState = scrollState;
		if (scrollListener != null)
		{
			scrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	/**
	 * 外部调用该方法加载更多
	 */
	public void loadMore()
	{
		Log.d(TAG, "onLoadMore");
		// Can be called directly to fire the listener without scrolling; this path neither sets
		// loading nor shows the progress bar.
		if (loadMoreListener != null)
		{
			// 将加载更多事件的监听器传递给外部
			loadMoreListener.onLoadMore();
		}

	}

	/**
	 * 该方法一般在数据加载完成时调用,主要用于隐藏footer中的进度条.
	 */
	public void finishLoading()
	{
		// Must be called after each load completes; until then no scroll can trigger another load.
		loading = false;
		progressBar.setVisibility(View.GONE);
	}

}
