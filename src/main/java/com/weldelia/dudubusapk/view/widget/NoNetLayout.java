/*
 * Shows a no-network panel, inflating llyt_no_net into this LinearLayout, finding the panel and
 * two tappable texts and wiring their taps. The open-network tap goes to the registered
 * OnClickToRefreshListener. The refresh tap starts a new LocationHelper on the application
 * context, then passes the tap and this layout to that listener. setIfHasNoNet shows the panel,
 * resets the refresh label and pops a short toast.
 */
package com.weldelia.dudubusapk.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.weldelia.dodobusapk.R;
import com.weldelia.dudubusapk.MyApplication;
import com.weldelia.dudubusapk.location.LocationHelper;
import com.weldelia.dudubusapk.utils.CustomToast2;

/**
 * 无网络的时候显示的布局
 */
public class NoNetLayout extends LinearLayout {

	private TextView tv_opennet;
	private TextView tv_refresh;
	private LinearLayout llyt_loading;
	private LocationHelper baiduLocation;  

	private OnClickToRefreshListener onClickToRefreshListener;

	public NoNetLayout(Context context, AttributeSet attrs) {
		super(context, attrs);

		LayoutInflater mInflater = LayoutInflater.from(context);
		//通过布局填充器导入布局
		View view = mInflater.inflate(R.layout.llyt_no_net, this, true);
		llyt_loading = (LinearLayout) view.findViewById(R.id.llyt_no_net);
		tv_opennet = (TextView) view.findViewById(R.id.tv_opennet);
		tv_refresh = (TextView) view.findViewById(R.id.tv_refresh);
		// Callers set the listener only when they find no network.
		tv_opennet.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Taps made before a listener is registered are ignored rather than failing.
				if (onClickToRefreshListener != null) onClickToRefreshListener.onClickToOpenNet(v);
			}
		});
		tv_refresh.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				baiduLocation = new LocationHelper(MyApplication.getAppContext());  
				baiduLocation.start();
				if (onClickToRefreshListener != null) onClickToRefreshListener.onClickToRefresh(v,NoNetLayout.this);
			}
		});
	}

	/**
	 * Leaves the child fields null because nothing is inflated; setIfHasNoNet relies on the
	 * two-argument constructor.
	 */
	public NoNetLayout(Context context) {
		super(context);
	}

	public void setOnClickToRefreshListener(OnClickToRefreshListener onClickToRefreshListener){
		this.onClickToRefreshListener = onClickToRefreshListener;
	}

	public interface OnClickToRefreshListener{
		public void onClickToRefresh(View v, NoNetLayout noNetLayout);

		public void onClickToOpenNet(View view);
	}

	/**
	 * 设置是否加载网络异常布局
	 *
	 */
	public void setIfHasNoNet(Context ctx){
		// Only ever shows the panel; nothing in this class hides it again.
		llyt_loading.setVisibility(View.VISIBLE);
		tv_refresh.setText("点击刷新");
		CustomToast2.makeText(ctx, "网络连接异常，请检查网络", Toast.LENGTH_SHORT).show();
	}

}
