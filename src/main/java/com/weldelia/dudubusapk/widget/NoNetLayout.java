/*
 * Shows a no-network panel inflated from a layout resource and passes taps on its two text buttons
 * to one listener set by the host. The host calls setIfHasNoNet to reveal the loading area and
 * warn the user, and the refresh callback also receives this layout.
 */
package com.weldelia.dudubusapk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.weldelia.dudubusapk.R;

public class NoNetLayout extends LinearLayout {

	private LinearLayout llyt_loading;
	private TextView tv_opennet;
	private TextView tv_refresh;

	OnClickToRefreshListener onClickToRefreshListener;

	public NoNetLayout(Context context) {
		super(context);
	}

	public NoNetLayout(Context context, AttributeSet attrs) {
		super(context, attrs);

		// With attachToRoot true, the inflated views become children of this layout; the
		// one-argument constructor skips this step, which leaves the view fields null.
		View view = LayoutInflater.from(context).inflate(
				R.layout.layout_common_network_nonet, this, true);

		llyt_loading = (LinearLayout) view
				.findViewById(R.id.llyt_loading);
		tv_opennet = (TextView) view.findViewById(R.id.tv_opennet);
		tv_refresh = (TextView) view.findViewById(R.id.tv_refresh);
		// Both handlers read the listener only when tapped, so it must be set before any tap.
		tv_opennet.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onClickToRefreshListener.onClickToOpenNet(v);
			}
		});
		tv_refresh.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onClickToRefreshListener.onClickToRefresh(v,NoNetLayout.this);
			}
		});
	}

	/**
	 * Needs the views inflated by the attribute constructor; resets the refresh label and shows a
	 * short toast.
	 */
	public void setIfHasNoNet(Context context) {
		llyt_loading.setVisibility(View.VISIBLE);
		tv_refresh.setText("点击刷新");
		Toast.makeText(context, "网络连接异常，请检查网络", Toast.LENGTH_SHORT).show();
	}

	public interface OnClickToRefreshListener {
		public void onClickToRefresh(View v, NoNetLayout nonet);
		public void onClickToOpenNet(View v);
	}

	public void setOnClickToRefreshListener(OnClickToRefreshListener onClickToRefreshListener){
		this.onClickToRefreshListener = onClickToRefreshListener;
	}
}
