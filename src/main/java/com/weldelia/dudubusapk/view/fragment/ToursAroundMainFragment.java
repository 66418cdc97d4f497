/*
 * Shows the nearby-tours screen: it fetches the scenic list for the saved city, sorts the entries
 * into three grids by their view_type, and, when a grid cell is tapped, opens a bottom popup
 * listing that scenic's tour lines. onCreateView calls bindViews, which wires the grids and starts
 * the scenic request. aroundLinesCallback feeds showAroundLines, and tourLineCallback feeds
 * showTourLines. The popup list and tourLineCallback share tourLines and stationAdapter, and each
 * request's callback dismisses the shared loadingDialog. A city-changed broadcast, received
 * between onCreate and onDestroy, clears the grids and reloads them for the new city.
 */
package com.weldelia.dudubusapk.view.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.weldelia.dodobusapk.R;
import com.weldelia.dudubusapk.api.ApiRequests;
import com.weldelia.dudubusapk.net.http.api.callback.ResponseCallback;
import com.weldelia.dudubusapk.bean.LineResponseModel;
import com.weldelia.dudubusapk.bean.LineResponseModel.TourLineResponse;
import com.weldelia.dudubusapk.bean.LineResponseModel.TourLineResponse.TourLine;
import com.weldelia.dudubusapk.bean.LineResponseModel.ToursAroundLinesResponse;
import com.weldelia.dudubusapk.bean.LineResponseModel.ToursAroundLinesResponse.ToursAroundLine;
import com.weldelia.dudubusapk.utils.CustomToast2;
import com.weldelia.dudubusapk.utils.FrameWaitDialog;
import com.weldelia.dudubusapk.utils.LogUtil;
import com.weldelia.dudubusapk.utils.PrefsHelper;
import com.weldelia.dudubusapk.view.activity.ToursAroundDetailInfoActivity;
import com.weldelia.dudubusapk.view.adapter.TourAroundAdapter;
import com.weldelia.dudubusapk.view.adapter.TourLineAdapter;
import com.weldelia.dudubusapk.view.widget.OrderDateGridView;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;

/**
 * 周边游Fragment
 */
public class ToursAroundMainFragment extends Fragment implements OnClickListener{
	private static String TAG = ToursAroundMainFragment.class.getSimpleName();
	/**
	 * Set in onAttach from the host activity and used for preferences, toasts, adapters and
	 * intents; it stays null until the fragment is attached.
	 */
	private Context context;
	private TextView titleView;
	private LinearLayout topContentLayout, moreContentLayout, recommendContentLayout;
	private LinearLayout recommendLineLayout, topLineLayout;
	private OrderDateGridView moreGrid, topTopicGrid, recommendGrid;
	private TourAroundAdapter moreAdapter, topTopicAdapter, recommendAdapter;
	private TourLineAdapter stationAdapter;

	/**
	 * Holds every entry of the last successful scenic response, unsorted and without padding,
	 * while the three lists below hold the sorted, padded entries.
	 */
	private ArrayList<LineResponseModel.ToursAroundLinesResponse.ToursAroundLine> moreLines = new ArrayList<>();
	private ArrayList<LineResponseModel.ToursAroundLinesResponse.ToursAroundLine> moreItems = new ArrayList<>();
	private ArrayList<LineResponseModel.ToursAroundLinesResponse.ToursAroundLine> topTopicItems = new ArrayList<LineResponseModel.ToursAroundLinesResponse.ToursAroundLine>();
	private ArrayList<LineResponseModel.ToursAroundLinesResponse.ToursAroundLine> recommendItems = new ArrayList<LineResponseModel.ToursAroundLinesResponse.ToursAroundLine>();
	/**
	 * Lines of the scenic last requested; the popup list's positions index straight into this
	 * list, so it must stay in step with what stationAdapter was last given.
	 */
	private ArrayList<LineResponseModel.TourLineResponse.TourLine> tourLines = new ArrayList<>();
	/**
	 * Built by showDetailPopup on the first tap and reused for every later tap.
	 */
	private PopupWindow popupWindow;
	/**
	 * Replaced with FrameWaitDialog.getInstance each time a request starts; whichever callback
	 * returns next dismisses it.
	 */
	private FrameWaitDialog loadingDialog;
	private boolean needsReload = false;
	/**
	 * Registered in onCreate and unregistered in onDestroy, listening for the city-changed
	 * broadcast.
	 */
	private CityChangeReceiver cityReceiver = new CityChangeReceiver();
	/**
	 * city is read from preferences in onAttach and again in bindViews, and is replaced by
	 * CityChangeReceiver when a different city arrives.
	 */
	private String city, cachedCity;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		context = activity;
		city = PrefsHelper.getString(context, "city", "");
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.weldelia.dodobusapk.citychanged");
		getActivity().registerReceiver(cityReceiver, filter);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View layout = inflater.inflate(R.layout.activity_toursaround_main, container, false);
		bindViews(layout);
		return layout;
	}

	private void bindViews(View rootView) {
		// Makes the next onResume show the loading dialog once for this view.
		needsReload = true;
		// Read again each time the view is built, so a recreated view uses whatever city the
		// preferences hold at that moment.
		city = PrefsHelper.getString(context, "city", "");
		rootView.findViewById(R.id.llyt_title).setVisibility(View.GONE);
		titleView = (TextView) rootView.findViewById(R.id.title);
		titleView.setText("周边游");
		LinearLayout backLayout = (LinearLayout) rootView.findViewById(R.id.back_layout);
		backLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
		topContentLayout = (LinearLayout) rootView.findViewById(R.id.ll_top_content);
		moreContentLayout = (LinearLayout) rootView.findViewById(R.id.ll_more_content);
		recommendContentLayout = (LinearLayout) rootView.findViewById(R.id.ll_recommend_content);
		recommendLineLayout = (LinearLayout) rootView.findViewById(R.id.ll_recommend_line);
		topLineLayout = (LinearLayout) rootView.findViewById(R.id.top_line);

		recommendGrid = (OrderDateGridView) rootView.findViewById(R.id.gd_recommend);
		moreGrid = (OrderDateGridView) rootView.findViewById(R.id.gd_more);
		topTopicGrid = (OrderDateGridView) rootView.findViewById(R.id.gd_top_topic);

		moreAdapter = new TourAroundAdapter(context);
		moreGrid.setAdapter(moreAdapter);
		moreGrid.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Padding cells added by showAroundLines are null, so taps on them do nothing.
				// showDetailPopup runs before the request because it creates stationAdapter, which
				// both tourLineCallback methods use.
				if (moreItems.get(position) != null) {
					TCAgent.onEvent(context, "周边游更多线路", "");
					loadingDialog = FrameWaitDialog.getInstance(getActivity());
					loadingDialog.show();
					String scenic_id = moreItems.get(position).scenic_id;
					showDetailPopup();
					ApiRequests.getLineByScenic(tourLineCallback, scenic_id);
				}
			}
		});

		topTopicAdapter = new TourAroundAdapter(context);
		topTopicGrid.setAdapter(topTopicAdapter);
		topTopicGrid.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Same flow as the first grid, for the entries whose view_type is "2".
				if (topTopicItems.get(position) != null) {
					TCAgent.onEvent(context, "周边游热门线路", "");
					loadingDialog = FrameWaitDialog.getInstance(getActivity());
					loadingDialog.show();
					String scenic_id = topTopicItems.get(position).scenic_id;
					showDetailPopup();
					ApiRequests.getLineByScenic(tourLineCallback, scenic_id);
				}
			}
		});

		recommendAdapter = new TourAroundAdapter(context);
		recommendGrid.setAdapter(recommendAdapter);
		recommendGrid.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Same flow, for the entries whose view_type is "1"; this event is logged without
				// the empty label argument that the other two grids pass.
				if (recommendItems.get(position) != null) {
					TCAgent.onEvent(context, "周边游推荐线路");
					loadingDialog = FrameWaitDialog.getInstance(getActivity());
					loadingDialog.show();
					String scenic_id = recommendItems.get(position).scenic_id;
					showDetailPopup();
					ApiRequests.getLineByScenic(tourLineCallback, scenic_id);
				}
			}
		});

		// An empty or null saved city falls back to the fixed default city name, so the scenic
		// list is never requested without a city.
		if (city != null && !"".equals(city)){
			loadAroundLines(city);
		} else {
			loadAroundLines("深圳");
		}
	}

	private void showTourLines(TourLineResponse response) {
		// The previous scenic's lines are dropped first. When data is null, the emptied list and
		// the hint are shown too.
		tourLines.clear();
		if (response.data != null) {
			tourLines.addAll(response.data);
			if (tourLines.size() > 0) {
				// Each line's start and end are only logged here; the adapter gets the whole list
				// either way.
				for (int i = 0; i < tourLines.size(); i++) {
					TourLine lineInfo = tourLines.get(i);
					LogUtil.debug(TAG, lineInfo.line_start_location + "----" + lineInfo.line_end_location);
				}
				stationAdapter.setLines(tourLines);
			} else {
				stationAdapter.setLines(tourLines);
				CustomToast2.makeText(context, "该景点暂无线路，敬请期待", Toast.LENGTH_SHORT).show();
			}
		} else {
			stationAdapter.setLines(tourLines);
			CustomToast2.makeText(context, "该景点暂无线路，敬请期待", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onResume() {
		super.onResume();
		// needsReload is set by bindViews, so the dialog appears on the first resume after each
		// new view, not on every resume; aroundLinesCallback dismisses it.
		if (needsReload) {
			loadingDialog = FrameWaitDialog.getInstance(getActivity());
			loadingDialog.show();
			needsReload = false;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// cityReceiver is never null.
		if (cityReceiver != null)
			getActivity().unregisterReceiver(cityReceiver);
		// A request may still be pending at this point, so the dialog it showed is dismissed here.
		if (loadingDialog != null)
			loadingDialog.dismiss();
	}

	private void loadAroundLines(String city) {
		// Results arrive in aroundLinesCallback; the grids are not touched until then.
		ApiRequests.getScenicList(aroundLinesCallback, city);
	}

	private void showAroundLines(ToursAroundLinesResponse response) {
		// An empty or missing data list changes nothing, so the grids keep their previous
		// contents.
		if (response.data != null && response.data.size() > 0) {
			recommendItems.clear();
			topTopicItems.clear();
			moreItems.clear();
			for (int i = 0; i < response.data.size(); i++) {
				ToursAroundLine ToursAroundLine = response.data.get(i);
				// Entries whose view_type is empty or any value other than "0", "1" or "2" are
				// left out of every grid.
				if (!"".equals(ToursAroundLine.view_type)) {
					if (ToursAroundLine.view_type.equals("0")) {
						moreItems.add(ToursAroundLine);
					} else if (ToursAroundLine.view_type.equals("1")) {
						recommendItems.add(ToursAroundLine);
					} else if (ToursAroundLine.view_type.equals("2")) {
						topTopicItems.add(ToursAroundLine);
					}
				}
			}
			moreLines.clear();
			moreLines.addAll(response.data);

			if (moreItems != null && moreItems.size() > 0) {
				moreContentLayout.setVisibility(View.VISIBLE);
				// Nulls are appended until the size is a multiple of three, filling the last grid
				// row, because the loop bound is recomputed as the list grows. For 4 items, 4 % 3
				// = 1 adds one null (5), then 5 % 3 = 2 lets i = 1 add another (6), then 6 % 3 = 0
				// stops. For 5 items, one null gives 6 and the loop stops.
				if (moreItems.size() % 3 != 0) {
					for (int i = 0; i < moreItems.size() % 3; i++) {
						moreItems.add(null);
					}
				}
				moreAdapter.setToursAroundLines(moreItems);
			} else {
				moreContentLayout.setVisibility(View.GONE);
			}

			if (topTopicItems != null && topTopicItems.size() > 0 ) {
				topContentLayout.setVisibility(View.VISIBLE);
				// Same padding as above, so 7 topics become 9.
				if (topTopicItems.size() % 3 != 0) {
					for (int i = 0; i < topTopicItems.size() % 3; i++) {
						topTopicItems.add(null);
					}
				}
				// The divider under the top topics shows only when another section is shown too;
				// the sizes checked here include any padding already added.
				if ((moreItems != null && moreItems.size() > 0) || (recommendItems != null && recommendItems.size() > 0) ) {
					topLineLayout.setVisibility(View.VISIBLE);
				} else {
					topLineLayout.setVisibility(View.GONE);
				}
				topTopicAdapter.setToursAroundLines(topTopicItems);
			} else {
				topContentLayout.setVisibility(View.GONE);
			}

			if (recommendItems != null && recommendItems.size() > 0) {
				recommendContentLayout.setVisibility(View.VISIBLE);
				if (recommendItems.size() % 3 != 0) {
					for (int i = 0; i < recommendItems.size() % 3; i++) {
						recommendItems.add(null);
					}
				}
				recommendAdapter.setToursAroundLines(recommendItems);
				// This divider shows only when the more section is shown.
				if (moreItems != null && moreItems.size() > 0) {
					recommendLineLayout.setVisibility(View.VISIBLE);
				} else {
					recommendLineLayout.setVisibility(View.GONE);
				}
			} else {
				recommendContentLayout.setVisibility(View.GONE);
			}

		}
	}

	ResponseCallback<TourLineResponse> tourLineCallback = new ResponseCallback<TourLineResponse>() {
		@Override
		public void onResponse(TourLineResponse response) {
			if (loadingDialog != null) {
				loadingDialog.dismiss();
			}
			if (response != null) {
				// Any result code other than "0000" empties the popup list and shows the server's
				// info text; a null response only dismisses the dialog.
				if (response.result.equals("0000")) {
					showTourLines(response);
				} else {
					tourLines.clear();
					stationAdapter.setLines(tourLines);
					CustomToast2.makeText(context, response.info, Toast.LENGTH_SHORT).show();
				}
			}
		}

		@Override
		public void onError(String msg, Exception e) {
			if (loadingDialog != null) {
				loadingDialog.dismiss();
			}
			// On a failed request the popup list is emptied, so no lines from an earlier scenic
			// stay visible.
			tourLines.clear();
			stationAdapter.setLines(tourLines);
			CustomToast2.makeText(context, msg, Toast.LENGTH_SHORT).show();
		}
	};

	ResponseCallback<ToursAroundLinesResponse> aroundLinesCallback = new ResponseCallback<ToursAroundLinesResponse>() {
		@Override
		public void onResponse(ToursAroundLinesResponse response) {
			if (loadingDialog != null) {
				loadingDialog.dismiss();
			}
			if (response != null) {
				// On any other result code the grids keep what they showed before, and only the
				// info text is toasted.
				if (response.result.equals("0000")) {
					showAroundLines(response);
				} else {
					CustomToast2.makeText(context, response.info, Toast.LENGTH_SHORT).show();
				}
			}
		}

		@Override
		public void onError(String msg, Exception e) {
			if (loadingDialog != null) {
				loadingDialog.dismiss();
			}
			CustomToast2.makeText(context, msg, Toast.LENGTH_SHORT).show();
		}
	};

	private void showDetailPopup() {
		// The list, its adapter and the popup are built only on the first call. stationAdapter is
		// created here, which is why the grid taps call this before requesting lines.
		if (popupWindow == null) {
			View tourview = LayoutInflater.from(context).inflate(R.layout.stations_tours_detail, null);
			ListView lv_station = (ListView) tourview.findViewById(R.id.lv_station_detail);
			stationAdapter = new TourLineAdapter(getActivity());
			lv_station.setAdapter(stationAdapter);
			lv_station.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// position indexes tourLines, which holds exactly the list last given to
					// stationAdapter.
					openLineDetail(tourLines.get(position));
				}

				private void openLineDetail(TourLineResponse.TourLine item) {
					Intent intent = new Intent(context, ToursAroundDetailInfoActivity.class);
					// lineType and voucherType are passed as the fixed value 3 for every line
					// opened from this screen.
					intent.putExtra("line_id", item.ltb_line_id);
					intent.putExtra("start_site_name", item.line_start_location);
					intent.putExtra("end_site_name", item.line_end_location);
					intent.putExtra("lineType", 3);
					intent.putExtra("voucherType", 3);
					startActivity(intent);
					// The popup is closed once the detail screen is started, and its dismiss
					// listener then restores the window alpha.
					if (popupWindow != null && popupWindow.isShowing()) {
						popupWindow.dismiss();
					}
				}
			});
			popupWindow = new PopupWindow(tourview, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			// Two thirds of the screen height in pixels, for example 1920 * 2 / 3 = 1280.
			// Multiplying first matters, since 2 / 3 alone would be 0 in integer math.
			int height = getResources().getDisplayMetrics().heightPixels * 2 / 3;
			popupWindow.setHeight(height);
			popupWindow.setTouchable(true);
			popupWindow.setFocusable(true);
			popupWindow.setBackgroundDrawable(new ColorDrawable(android.R.color.transparent));
			popupWindow.setAnimationStyle(R.style.AnimBottom);
			popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
				@Override
				public void onDismiss() {
					setWindowAlpha(1.0f);
				}
			});
		}
		// The window behind is dimmed to 0.3 only when the popup is not already open, and the
		// popup is anchored at the bottom to the activity's ll_end view. The adapter gets the
		// current tourLines, which still hold the previous scenic's lines until tourLineCallback
		// replaces them.
		if (popupWindow != null && !popupWindow.isShowing()) {
			setWindowAlpha(0.3f);
			View view = getActivity().findViewById(R.id.ll_end);
			popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
			stationAdapter.setLines(tourLines);
		}
	}

	public void setWindowAlpha(float alpha) {
		WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
		params.alpha = alpha;
		// Only exactly 1 clears the dim flag; showDetailPopup passes 0.3 to dim, and the dismiss
		// listener passes 1.0 to undo it.
		if (alpha == 1) {
			getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		} else {
			getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		}
		getActivity().getWindow().setAttributes(params);
	}

	private class CityChangeReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// The new city comes from the "citychanged" extra of the broadcast whose action was
			// registered in onCreate.
			String citySp = intent.getStringExtra("citychanged");
			LogUtil.info(TAG, "ToursAroundMainFragment ChangeCityDataReceiver begin citySp=" + citySp);
			LogUtil.info(TAG, "ToursAroundMainFragment ChangeCityDataReceiver begin mCity=" + city);
			// Reloads only for a non-empty city different from the current one, and saves it as
			// the new preferred city. The item lists are emptied, and the adapters with them.
			if (!"".equals(citySp) && !city.equals(citySp)) {
				city = citySp;
				PrefsHelper.setString(ToursAroundMainFragment.this.context, "city", city);
				moreLines.clear();
				moreItems.clear();
				topTopicItems.clear();
				recommendItems.clear();
				moreAdapter.setToursAroundLines(moreItems);
				topTopicAdapter.setToursAroundLines(topTopicItems);
				recommendAdapter.setToursAroundLines(recommendItems);
				loadAroundLines(city);
			}
		}
	}

	@Override
	public void onClick(View view) {

	}
}
