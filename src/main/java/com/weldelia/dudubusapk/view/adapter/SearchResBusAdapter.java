/*
 * Shows bus-line search results as rows that give a line's name and its first and last stations
 * joined by an arrow icon. setResults copies the results into the adapter's own list. getView
 * reuses rows through a holder stored as the view's tag and rebuilds the station text on every
 * call.
 */
package com.weldelia.dudubusapk.view.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.baidu.mapapi.search.busline.BusLineResult;
import com.weldelia.dodobusapk.R;
import com.weldelia.dudubusapk.utils.LogUtil;
import com.weldelia.dudubusapk.view.widget.CenteredImageSpan;

import java.util.ArrayList;
import java.util.List;

public class SearchResBusAdapter extends BaseAdapter {

	private static final String TAG = SearchResBusAdapter.class.getSimpleName();
	ArrayList<BusLineResult> results = new ArrayList<BusLineResult>();
	public SearchResBusAdapter(Activity activity) {
		inflater = LayoutInflater.from(activity);
		this.activity = activity;
	}

	/**
	 * Only a non-empty list replaces the current results; null or an empty list keeps the old
	 * rows, though a refresh is still requested.
	 */
	public void setResults(List<BusLineResult> results) {
		if (null != results && results.size() > 0) {
			this.results.clear();
			this.results.addAll(results);
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return results.size();
	}

	@Override
	public Object getItem(int i) {
		return results.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {
		ViewHolder holder;
		if (view == null) {
			view = inflater.inflate(R.layout.item_bus_search_res, viewGroup, false);
			holder = new ViewHolder(view);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		BusLineResult curBusResult = results.get(i);
		// setElevation exists only from Lollipop onward, so older devices skip the shadow.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
			holder.llContent.setElevation(4);
		}

		if(null != curBusResult) {
			LogUtil.error(TAG, "SearchResBusAdapter curBusResult.getBusLineName() =" + curBusResult.getBusLineName());
			if (curBusResult.getBusLineName() != null && !"".equals(curBusResult.getBusLineName())) {
				String busName;
				// Keeps the text before the first "(", so "K1(A-B)" shows "K1". A "(" at index 0
				// fails the > 0 test and keeps the full name; a null or empty name leaves the name
				// view as it was.
				int firstIndex = curBusResult.getBusLineName().indexOf("(");
				if(firstIndex > 0) {
					busName = curBusResult.getBusLineName().substring(0, firstIndex);
				}else{
					busName = curBusResult.getBusLineName();
				}

				holder.tvBusName.setText(busName);
				holder.tvBusName.setVisibility(View.VISIBLE);
			}

			// 起点站 + 箭头图标 + 终点站
			holder.tvStationList.setText("");
			// An empty or null station list throws here. The exception is logged, and the text
			// keeps whatever was appended before it.
			try {
				LogUtil.error(TAG,"SearchResBusAdapter try begin");
				holder.tvStationList.append(curBusResult.getStations().get(0).getTitle());
				Bitmap spaceImg = BitmapFactory.decodeResource(activity.getResources(), R.drawable.ic_arrow_result);
				CenteredImageSpan span = new CenteredImageSpan(activity, spaceImg, ImageSpan.ALIGN_BASELINE);
				// "icon" is only a placeholder for the image: the span covers all 4 of its
				// characters, so the arrow replaces the word.
				SpannableString spannableString = new SpannableString("icon");
				spannableString.setSpan(span, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				holder.tvStationList.append(spannableString);
				// With a single station, the first and last titles are the same stop.
				holder.tvStationList.append(curBusResult.getStations().get(curBusResult.getStations().size() - 1).getTitle());
			}catch(RuntimeException e){
				LogUtil.error(TAG,e.toString());
			}

		}

		return view;
	}

	static class ViewHolder {

		@Bind(R.id.tv_bus_name) TextView tvBusName;
		@Bind(R.id.tv_station_list) TextView tvStationList;
		@Bind(R.id.ll_content) LinearLayout llContent;

		ViewHolder(View view){
			ButterKnife.bind(this, view);
		}
	}

	private Activity activity;
	private LayoutInflater inflater;

}
