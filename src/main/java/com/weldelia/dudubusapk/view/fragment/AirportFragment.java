/*
 * Shows a paged, pull-to-refresh list of airport lines for the city saved in shared preferences.
 * The list loads through ApiRequests.getLineList when the view is created, after a network check.
 * It reloads on a city-change, refresh or login-change broadcast, on resume with a different saved
 * city, on pull-down, and pages further on pull-up. Every request reports to the single
 * responseListener. That callback fills lines, replacing it when pageOffset is 0 and appending
 * otherwise, and resets the refreshing/loadingMore flags that the pull handlers use to exclude
 * each other. Tapping a row opens the line detail screen.
 */
package com.weldelia.dudubusapk.view.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.Toast;

import com.weldelia.dodobusapk.R;
import com.weldelia.dudubusapk.bean.LineResponseModel;
import com.weldelia.dudubusapk.api.ApiRequests;
import com.weldelia.dudubusapk.net.http.api.callback.ResponseCallback;
import com.weldelia.dudubusapk.json.Line;
import com.weldelia.dudubusapk.utils.CustomToast2;
import com.weldelia.dudubusapk.utils.LogUtil;
import com.weldelia.dudubusapk.net.NetworkUtils;
import com.weldelia.dudubusapk.utils.PrefsHelper;
import com.weldelia.dudubusapk.view.activity.AirportLineDetailActivity;
import com.weldelia.dudubusapk.view.adapter.OpenLinesAdapter2;
import com.weldelia.dudubusapk.view.pulltorefresh.XListView;
import com.weldelia.dudubusapk.view.widget.NoNetLayout;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;

public class AirportFragment extends Fragment implements XListView.IXListViewListener{
	private static final String TAG = AirportFragment.class.getSimpleName();
	
    private XListView listView;
    private OpenLinesAdapter2 adapter;
    private Activity activity;
    private ArrayList<Line> lines = new ArrayList<Line>();
	private ArrayList<Line> cachedLines = new ArrayList<Line>();
	private int listPosition = 0;
	private int pageSize = 5;
	private int startPage = 1;
	private Handler handler;
	private NoNetLayout noNetLayout;
	
	private String userId = "";
	private String token;
	private String city = "";
	private LoginChangeReceiver loginReceiver = new LoginChangeReceiver();
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Receivers are registered here rather than with the view, so they live for the whole
		// fragment lifetime. Each registration is paired with an unregister call in onDestroy.
		super.onCreate(savedInstanceState);
		activity = getActivity();
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.weldelia.dodobusapk.citychanged");
		getActivity().registerReceiver(cityReceiver, filter);

		IntentFilter refresh_filter = new IntentFilter();
		refresh_filter.addAction("com.letubaby.dodobusapk.refreshUp");
		getActivity().registerReceiver(refreshReceiver, refresh_filter);
		
		IntentFilter loginFilter = new IntentFilter();
		loginFilter.addAction(LoginChangeReceiver.LOGIN_CHANGED_ACTION);
		activity.registerReceiver(loginReceiver, loginFilter);
	}
	
	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_lines_open_type, container, false);
		
		// Reads the saved user id, token and city. City falls back to its current field value,
		// which is empty on a fresh instance.
		SharedPreferences sharedPreferences = activity.getSharedPreferences("com.weldelia.dodobusapk", activity.MODE_PRIVATE);
		userId = sharedPreferences.getString("userID", "");
		token = sharedPreferences.getString("token", "");
		city = sharedPreferences.getString("city", city);
		LogUtil.info(TAG, "oncreate city=" + city);
		adapter = new OpenLinesAdapter2(activity);
		
		getResources().getDrawable(R.color.lightgray);
		listView = (XListView)view.findViewById(R.id.refresh_layout);
		
		listView.setAdapter(adapter);
		listView.setPullLoadEnable(true);
		listView.setXListViewListener(this);		
		listView.setLayoutAnimation(createLayoutAnimation());
		
		// Reads the tapped item through the adapter view and skips null items. It passes the line
		// id, line type and from/to site ids to the detail screen.
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Line aLine = (Line)parent.getItemAtPosition(position);
				if (aLine != null) {
					String lineType = aLine.getLine_type();
					// Records an analytics event carrying the line id and the current user id.
					TCAgent.onEvent(activity, "机场快线—购票", "线路类型 = " + aLine.getLtb_line_id() + " 用户ID: "+userId);
					Intent intent = new Intent();
					intent.setClass(activity, AirportLineDetailActivity.class);
					intent.putExtra("line_id", aLine.getLtb_line_id());
					intent.putExtra("lineType", lineType);
					intent.putExtra("from_site_id", aLine.from_site_id);
					intent.putExtra("to_site_id", aLine.to_site_id);
					activity.startActivity(intent);
				}
			}
			
		});
		noNetLayout = (NoNetLayout)view.findViewById(R.id.llyt_nonet);
		if(pageSize == 5){
			checkNetworkAndLoad();
		}
		return view;
	}
	
	private boolean autoLoad = true;
	private boolean refreshing = false;
	private boolean loadingMore = false;
	private int pageStep = 30;
	private int pageOffset = 0;
	
	/**
	 * Rows fade in over 200 ms while sliding down from one row height above over 300 ms. The 0.5
	 * delay is a fraction of the set's 300 ms duration, so each row starts about 150 ms after the
	 * previous one.
	 */
	private LayoutAnimationController createLayoutAnimation() {
		AnimationSet set = new AnimationSet(true);
		Animation animation = new AlphaAnimation(0.0f, 1.0f);
		animation.setDuration(200);
		set.addAnimation(animation);
		animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
		animation.setDuration(300);
		set.addAnimation(animation);
		return new LayoutAnimationController(set, 0.5f);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Reloads only when the stored city is non-empty and differs from the one in use. The list
		// is cleared first, and the request uses whatever pageOffset currently holds.
		SharedPreferences sharedPreferences = getActivity().getSharedPreferences("com.weldelia.dodobusapk", getActivity().MODE_PRIVATE);
		String newCity = sharedPreferences.getString("city", "");
		token = sharedPreferences.getString("token", "");
		if("".equals(newCity) || city.equals(newCity))
			return;
		city = newCity;
		if (lines != null) {
			lines.clear();
		}
		loadLinesData();
	}
	
	private CityChangedReceiver cityReceiver = new CityChangedReceiver();
	private RefreshReceiver refreshReceiver = new RefreshReceiver();
	
	@Override
	public void onDestroy() {
		// unregisterReceiver throws if the receiver is not registered, so these calls depend on
		// the three registrations made in onCreate.
		super.onDestroy();
		if(cityReceiver != null) {
			getActivity().unregisterReceiver(cityReceiver);
		}
		if(refreshReceiver != null) {
			getActivity().unregisterReceiver(refreshReceiver);
		}
		if(loginReceiver != null) {
			activity.unregisterReceiver(loginReceiver);
		}
	}
	
    /*---------------------------  load lines --------------------------*/
	ResponseCallback<LineResponseModel.LineResponse> responseListener = new ResponseCallback<LineResponseModel.LineResponse>() {

		@Override
		public void onResponse(LineResponseModel.LineResponse result) {
			handleResponse(result);
		}

		@Override
		public void onError(String errstr, Exception e) {
			stopLoading();
			resetLoadState();
			CustomToast2.makeText(activity, errstr, Toast.LENGTH_SHORT).show();
		}

		// Only result code "0000" counts as success. Any other code stops the indicators and rolls
		// back the offset, and a null result changes nothing.
		public void handleResponse(LineResponseModel.LineResponse result) {
			if (result != null) {
				if ("0000".equals(result.getResult())) {

					stopLoading();

					if (result.getData() != null) {
						ArrayList<Line> tmpLines = new ArrayList<Line>();
						tmpLines.addAll(result.getData());
						// An empty page returned for a load-more tells the user there is nothing
						// further.
						if (tmpLines.size() == 0 && loadingMore) {
							CustomToast2.makeText(activity, "没有更多了喔", Toast.LENGTH_SHORT).show();
						}
						// Offset 0 means a fresh first page, so it replaces the list; later pages
						// append to it.
						if (pageOffset == 0) {
							lines.clear();
							cachedLines.clear();
						}
						lines.addAll(result.getData());
						// The adapter is only updated when the combined list holds at least one
						// line.
						if (lines.size() >= 1) {
							adapter.updateLines(lines, false, userId);
						}

					}
					refreshing = false;
					loadingMore = false;
				} else {
					stopLoading();
					resetLoadState();
				}
			}
		}
	};

    /**
     * Re-reads the user id and city before each request, so a login or city saved elsewhere takes
     * effect. An empty saved city falls back to a fixed default city.
     */
    private void loadLinesData() {
    	LogUtil.info(TAG, "机场加载数据");
    	SharedPreferences sharedPreferences = activity.getSharedPreferences("com.weldelia.dodobusapk", activity.MODE_PRIVATE);
		userId = sharedPreferences.getString("userID", "");
		
		city = sharedPreferences.getString("city", city);
		if(city != null && "".equals(city)){
			city = "深圳市";
		}
		ApiRequests.getLineList(responseListener, 1, pageSize, userId, city,pageStep, pageOffset);
    }
    
    /**
     * Same request as loadLinesData but reuses the cached userId and city without reading
     * preferences. Load-more pages therefore stay in the same city as the first page.
     */
    private void loadIndexPage() {
    	ApiRequests.getLineList(responseListener, 1, pageSize, userId, city,pageStep, pageOffset);
    }
    
    // 检查网络是否可用
    private void checkNetworkAndLoad() {
    	// Offline, the no-network layout is shown with a retry handler instead of loading. Online,
    	// the offset is reset to 0 and the first page is loaded.
    	if(!NetworkUtils.isNetworkAvailable(activity)) {
			noNetLayout.setVisibility(View.VISIBLE);
			noNetLayout.setOnClickToRefreshListener(new NoNetLayout.OnClickToRefreshListener() {
				@Override
				public void onClickToRefresh(View v,NoNetLayout noNetLayout) {
					// Retry reloads only if the network is back, hiding the layout; otherwise it
					// just shows a toast.
					if(NetworkUtils.isNetworkAvailable(activity)) {
						LogUtil.info(TAG, "doReflashBusiness 4");
						loadLinesData();
						noNetLayout.setVisibility(View.GONE);
					} else {
						CustomToast2.makeText(activity, "当前无网络，请打开网络！", Toast.LENGTH_SHORT).show();
					}	
				}
				@Override
				public void onClickToOpenNet(View v) {
					//打开手机上网络设置界面
					int version = Build.VERSION.SDK_INT;
					// 如果大于10就是3.0+
					if (version > Build.VERSION_CODES.GINGERBREAD_MR1) {
						// Newer systems open the public wireless settings action; older ones
						// launch the settings component directly by class name.
						startActivityForResult(new Intent(Settings.ACTION_WIRELESS_SETTINGS),
								0);
					} else {
						Intent intent = new Intent();
						ComponentName comp = new ComponentName("com.android.settings",
								"com.android.settings.WirelessSettings");
						intent.setComponent(comp);
						intent.setAction("android.intent.action.VIEW");
						startActivityForResult(intent, 0);
					}	
				}
			});
		}else{
			pageOffset = 0;
			loadLinesData();
		}
    }
    
    /**
     * Undoes the advance made by onLoadMore for a failed page. For example, offset 60 goes back to
     * 30, so the next pull-up asks for 60 again.
     */
    private void resetLoadState() {
		if (loadingMore) {
			pageOffset = pageOffset - pageStep;
		}
		refreshing = false;
		loadingMore = false;
	}

    /**
     * Both indicators are stopped, because the shared callback cannot tell whether a refresh or a
     * load-more started the request.
     */
    private void stopLoading() {
		listView.stopRefresh();
		listView.stopLoadMore();
	}

	@Override
	public void onRefresh() {
		Log.i(TAG, "刷新最新");
		// Refresh and load-more exclude each other through these two flags; any answer or error
		// clears both.
		if (!loadingMore) {
			pageOffset = 0;
			refreshing = true;
			loadLinesData();
		}	
	}

	@Override
	public void onLoadMore() {
		// The offset advances by pageStep before the request, so the first pull-up asks for offset
		// 30 and the next for 60. Pull-up is ignored while a refresh is pending.
		if (!refreshing) {
			loadingMore = true;
			pageOffset = pageOffset + pageStep;
			loadIndexPage();
		}	
	}
	
	private class CityChangedReceiver extends BroadcastReceiver{
		
		public CityChangedReceiver() {
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			// Takes the new city from the "citychanged" extra and saves it under "city". The list
			// then reloads from offset 0.
			String tempCity = intent.getStringExtra("citychanged");
			city = tempCity;
			if (lines != null) {
				lines.clear();
			}
			PrefsHelper.setString(activity, "city", tempCity);
			pageOffset = 0;
			loadLinesData();
		}
	}
	
	private class RefreshReceiver extends BroadcastReceiver{
		
		public RefreshReceiver() {
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			// Reloads from the first page.
			if (lines != null) {
				lines.clear();
			}	
			pageOffset = 0;
			loadLinesData();
		}
	}
	
	private class LoginChangeReceiver extends BroadcastReceiver {
		public static final String LOGIN_CHANGED_ACTION = "com.dudubashi.login.change.data";

		public LoginChangeReceiver() {
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			LogUtil.info(TAG, "loadData 1");
			// A login change rechecks the network and, if online, reloads from offset 0, which
			// also re-reads the user id.
			checkNetworkAndLoad();
		}
	}
}
