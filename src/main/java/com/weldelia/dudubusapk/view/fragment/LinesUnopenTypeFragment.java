/*
 * Shows one type of unopened line as a pull-to-refresh list, with the type code taken from the
 * "lineType2" argument set by the parent. The first load is lazy: setUserVisibleHint starts
 * loadLines once, when the page first becomes visible. requestLines registers this fragment with
 * the shared LineDataLoader and asks for the list. The loader answers through onLineDataLoaded or
 * onLineDataFailed, which unregister and dismiss the wait dialog. Reloads come from a changed
 * stored city in onResume, the city and refresh broadcasts, and pull-to-refresh. Load-more instead
 * runs a background thread with a growing offset.
 */
package com.weldelia.dudubusapk.view.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.weldelia.dodobusapk.R;
import com.weldelia.dudubusapk.bean.LineResponseModel;
import com.weldelia.dudubusapk.data.loader.LineDataLoader;
import com.weldelia.dudubusapk.json.Line;
import com.weldelia.dudubusapk.api2.CityManager;
import com.weldelia.dudubusapk.utils.FrameWaitDialog;
import com.weldelia.dudubusapk.utils.LogUtil;
import com.weldelia.dudubusapk.net.NetworkUtils;
import com.weldelia.dudubusapk.view.adapter.LinesUnopenAdapter;
import com.weldelia.dudubusapk.view.pulltorefresh.XListView;
import com.weldelia.dudubusapk.view.widget.NoNetLayout;

import java.util.ArrayList;

/**
 * 线路fragment
 */
public class LinesUnopenTypeFragment extends Fragment  implements LineDataLoader.LineDataCallback,
	XListView.IXListViewListener{

	LinesUnopenAdapter adapter;

	XListView listView;                 // 列表

    Handler handler;

    Activity activity;
    ArrayList<Line> lines;
    /**
     * Snapshot of lines, refreshed by copyLinesToCache after each non-empty load.
     */
    private ArrayList<Line> cachedLines;
	FrameWaitDialog loadingDialog;
	private NoNetLayout noNetLayout;
	private String token;
	/** 城市类 */
	private CityManager cityManager;
	private LinesUnopenTypeCityReceiver cityReceiver = new LinesUnopenTypeCityReceiver();
	static final String TAG = LinesUnopenTypeFragment.class.getSimpleName();
	String city="";
	String userId="";
	private int lineType = -1;//当前线路
	private int firstType = -1;//默认选中的线路类型
    protected boolean loaded;//当前线路是否被加载过
	private static final int TYPE_WORK = 1;
	private static final int NO_TYPE = -1;
	private LineDataLoader lineRequest;
	private static final int TYPE_LIMIT = 6;
	private long lastRequestTime = 0;
	/**
	 * Reset to 0 by onRefresh and raised by pageSize on each load-more. Example: two load-mores
	 * give 60.
	 */
	private int offset = 0;
	private int pageSize = 30;
	private static final int ERROR_CODE = -6;
	/**
	 * 1 until the first lazy load has started, then 0, so being shown again does not reload.
	 */
	private int firstInFlag = 1;

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable
	ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.home_unfragment,null);
		activity = getActivity();
		adapter = new LinesUnopenAdapter(activity);
		cachedLines = new ArrayList<Line>();
		lines = new ArrayList<Line>();
		cityManager = CityManager.getInstance(activity);
		SharedPreferences prefs = activity.getSharedPreferences(
				"com.weldelia.dodobusapk", Context.MODE_PRIVATE);
		userId = prefs.getString("userID", "");
		// The city read here becomes the baseline that onResume and the city receiver compare
		// against.
		city = prefs.getString("city", city);
		token = prefs.getString("token", "");
		lineType = getArguments().getInt("lineType2");
		// Bundle.getInt returns 0 when the key is absent.
		firstType = getArguments().getInt("firstType");
		
		Log.i(TAG, "lineType="+lineType);
		Log.i(TAG, "firstType"+firstType);
		listView = (XListView) view.findViewById(R.id.unline_listview);
		getResources().getDrawable(R.color.lightgray);
		listView.setSelector(R.color.transparent);
		listView.setPullLoadEnable(true);
		listView.setXListViewListener(this);
		listView.setOnItemClickListener(new ItemClickListener(this));
		noNetLayout = (NoNetLayout) view.findViewById(R.id.llyt_nonet);
		handler = createHandler();
		return view;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		LogUtil.info(TAG, "onActivityCreated begin");
		LogUtil.info(TAG, "lineType firstType=  "+lineType+","+firstType);
		// Sets the hint before super.onActivityCreated, so a page whose type equals firstType
		// starts its first load here.
		if(lineType==firstType){
			setUserVisibleHint(true);
		}else{
			setUserVisibleHint(false);
		}
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		LogUtil.info(TAG, "setUserVisibleHint isFirstIn ="+ firstInFlag);
		LogUtil.info(TAG, "setUserVisibleHint isVisibleToUser ="+ isVisibleToUser);
		LogUtil.info(TAG, "setUserVisibleHint lineType ="+ lineType);
		
		// All three must hold: no earlier load, now visible, and a real type code. The flag is
		// cleared before loading so repeated hints do not start a second request.
		if (firstInFlag==1&&isVisibleToUser&&lineType!=NO_TYPE) {
			// Refresh tab data
			firstInFlag = 0;
			this.loadLines();
		}
		super.setUserVisibleHint(isVisibleToUser);
	}
	
	private void loadLines(){
		//如果没有网络,显示无网络界面
	if(!NetworkUtils.isNetworkAvailable(activity)){
		noNetLayout.setVisibility(View.VISIBLE);
		listView.setVisibility(View.GONE);
		noNetLayout.setOnClickToRefreshListener(new RetryListener(this));
	}else{//有网络时加载线路
		loadingDialog = FrameWaitDialog.getInstance(activity);
		loadingDialog.show();
		requestLines();
	}
	}

	@Override
	public void onResume() {
		super.onResume();
		SharedPreferences prefs = getActivity().getSharedPreferences(
				"com.weldelia.dodobusapk", Context.MODE_PRIVATE);
		token = prefs.getString("token", "");
		String storedCity = prefs.getString("city", "");//city改变后,会重新请求线路
		// An empty stored city is ignored. Only a different non-empty city clears the list and
		// reloads with the wait dialog.
		if(!"".equals(storedCity)&&!city.equals(storedCity)){
			city=storedCity;
			if(lines!=null){
				lines.clear();
			}
			loadingDialog = FrameWaitDialog.getInstance(activity);
			loadingDialog.show();
			requestLines();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Both receivers are registered once here and unregistered in onDestroy.
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.weldelia.dodobusapk.citychanged");
		getActivity().registerReceiver(cityReceiver, filter);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.letubaby.dodobusapk.refreshUp");
		getActivity().registerReceiver(this.refreshReceiver, intentFilter);
	}

	private RefreshReceiver refreshReceiver = new RefreshReceiver();
	private class RefreshReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {

			// Reloads without showing the wait dialog.
			if(lines!=null)
				lines.clear();
			requestLines();
		}
	}

	private class LinesUnopenTypeCityReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			String changedCity = intent.getStringExtra("citychanged");
			// A null extra also passes both checks, because neither equals call matches null. The
			// city briefly becomes null, but requestLines then rereads city from preferences.
			if (!"".equals(changedCity) && !city.equals(changedCity)) {
				city = changedCity;
				if(lines!=null)
					lines.clear();
				requestLines();
			}
		}

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if(cityReceiver != null) {
			getActivity().unregisterReceiver(cityReceiver);
		}
		if(refreshReceiver != null){
			getActivity().unregisterReceiver(refreshReceiver);
		}
		// Drops the callback so a response after destruction does not reach this fragment.
		if(lineRequest!=null){
			lineRequest.unregister(this);
		}
	}

	/**
	 * 刷新
	 */
	final void requestLines() {
		// 获取用户信息
		LogUtil.info(TAG, "begin to load data doReflashBusiness");
		SharedPreferences prefs = activity.getSharedPreferences("com.weldelia.dodobusapk", Context.MODE_PRIVATE);
		userId = prefs.getString("userID","");
		city = prefs.getString("city","");
		// When no city is stored, requests use a fixed default city name.
		if(city == null || "".equals(city)){
			city = "深圳市";
		}
		// The loader is a shared instance. Registering before load ensures the callback for this
		// request reaches this page. Every request asks from offset 0, whatever offset holds.
		lineRequest = LineDataLoader.getInstance(activity);
		lineRequest.register(this);
		lineRequest.load(0,lineType, userId, city);
	}

	/**
	 * 数据加载
	 */
	private void loadPageInBackground(final int lineType, final int offset) {
		Thread thread = new Thread(new LoadLinesThread(this, offset, lineType));
		thread.start();
	}

	/**
	 * 主线程Handler
	 */
	private Handler createHandler() {
		return new LinesHandler(this);
	}

	/**
	 * 同步线路到缓存
	 */
	final void copyLinesToCache() {
		// Replaces the cache contents with the current lines. A null lines leaves the cache
		// unchanged.
		if (lines != null) {
			if (cachedLines == null) {
				cachedLines = new ArrayList<Line>();
			}
			cachedLines.clear();
			cachedLines.addAll(lines);
		}
	}

	/* (non-Javadoc)
	 * @see com.weldelia.dudubusapk.view.pulltorefresh.XListView.IXListViewListener#onRefresh()
	 */
	@Override
	public void onRefresh() {
		offset = 0;
		requestLines();
	}

	/* (non-Javadoc)
	 * @see com.weldelia.dudubusapk.view.pulltorefresh.XListView.IXListViewListener#onLoadMore()
	 */
	@Override
	public void onLoadMore() {
		if (lines != null) {
			offset += pageSize;
			LogUtil.info(TAG, "l=="+pageSize+",o=="+offset);
			loadPageInBackground(lineType,offset);
		}
	}

	@Override
	public void onLineDataLoaded(LineResponseModel.LineResponse datas_, int id) {
		// Each register in requestLines is matched by an unregister here or in onLineDataFailed.
		if(lineRequest!=null){
			lineRequest.unregister(this);
		}
		if(null != loadingDialog){
			loadingDialog.dismiss();
		}
		// Only responses tagged 26 stop the list spinners and update the list. Other ids just
		// dismiss the dialog.
		if(id==26){
			if (listView != null) {
				listView.stopRefresh();
				listView.stopLoadMore();
			}
			if(datas_!=null){
				if(datas_.getData()!=null){
					// Replaces the list with the response, so a reload shows only what was
					// returned.
					lines.clear();
					lines.addAll(datas_.getData());
					// An empty result shows NoNetLayout but leaves the list view and adapter as
					// they were.
					if(lines.size()>0){
						LogUtil.info(TAG, "lineList.size() > 0");
						listView.setAdapter(adapter);
						listView.setVisibility(View.VISIBLE);
						adapter.setLinesListUnopenAdapter(lines);
						adapter.setListView(listView);
						copyLinesToCache();
						adapter.notifyDataSetChanged();
					}else{
						LogUtil.info(TAG, "lineList.size() < 0");
						noNetLayout.setVisibility(View.VISIBLE);
						}
				}else{
					LogUtil.info(TAG, "null == datas.getData()");
					noNetLayout.setVisibility(View.VISIBLE);
				}
			}
	}
	}

	@Override
	public void onLineDataFailed(String e, int id) {
		// Failure only stops the spinners and the dialog. The previous lines stay on screen.
		if (listView != null) {
			listView.stopRefresh();
			listView.stopLoadMore();
		}
		if(lineRequest!=null){
			lineRequest.unregister(this);
		}
		if(null != loadingDialog){
			loadingDialog.dismiss();
		}
	}

	
}
