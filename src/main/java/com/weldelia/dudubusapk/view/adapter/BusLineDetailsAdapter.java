/*
 * Renders a bus route as a vertical timeline of station names, one row per station, with optional
 * subway-line tags and one highlighted station. Callers push data through three setters, and each
 * one replaces stored data and calls notifyDataSetChanged. Subway tags are keyed by row position,
 * so they must match the station order already set. selectedIndex is shared by the setters:
 * setStations leaves it alone, while the other two overwrite it.
 */
package com.weldelia.dudubusapk.view.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.weldelia.dodobusapk.R;
import com.weldelia.dudubusapk.utils.LogUtil;
import com.weldelia.dudubusapk.view.widget.tagView.FlowLayout;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 显示汽车线路
 * @ClassName: BusLineDetailsAdapter
 *
 */
public class BusLineDetailsAdapter extends BaseAdapter {
	private static final String TAG = BusLineDetailsAdapter.class.getSimpleName();
	private LayoutInflater inflater;
	/**
	 * The adapter's own list; setters clear and refill it instead of keeping the caller's list.
	 */
	private ArrayList<String> stations = new ArrayList<>();
	private Activity activity;
	/**
	 * -1 highlights no row, since positions start at 0.
	 */
	private int selectedIndex = -1;

	public BusLineDetailsAdapter(Activity activity) {
		inflater = LayoutInflater.from(activity);
		this.activity = activity;
	}

	/**
	 * A null or empty argument leaves zero rows and keeps the current selection.
	 */
	public void setStations(ArrayList<String> newStations) {
		stations.clear();
		if (newStations != null && newStations.size() > 0) {
			stations.addAll(newStations);
		}
		notifyDataSetChanged();
	}

	public void setStationsWithSelection(ArrayList<String> newStations,
			int selection) {
		stations.clear();
		selectedIndex = selection;
		if (newStations != null && newStations.size() > 0) {
			stations.addAll(newStations);
		}
		notifyDataSetChanged();
	}
	
	//设置地铁线路名称
		private HashMap<Integer, String> subwayLines = new HashMap<>();
		private int lastIndex = -1;
		
	
	/**
	 * Replaces the position-to-subway-text map and the selection, and a null map removes all tags.
	 * Stations are untouched, so keys must refer to the list already set.
	 */
	public void  setSubwayLines(HashMap<Integer, String> lines ,int selection){
		subwayLines.clear();
		selectedIndex = selection;
		if (lines != null && lines.size()>0) {
			subwayLines.putAll(lines);
		}
		notifyDataSetChanged();
		
	}

	@Override
	public int getCount() {
		return stations.size();
	}

	@Override
	public Object getItem(int position) {
		return stations.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		final BusLineHolder holder;
		if (view == null) {
			view = inflater.inflate(R.layout.item_bus_line_details, parent,
					false);
			holder = new BusLineHolder();
			holder.stationName = (TextView) view
					.findViewById(R.id.tv_line_station_name);
			// 顶部竖线
			holder.lineUpView = view.findViewById(R.id.v_line_up);
			// 底部竖线
			holder.lineDownView = view.findViewById(R.id.v_line_down);
			//地铁线路名称
			holder.subwayFlow = (FlowLayout) view.findViewById(R.id.tv_subway_line_name);
			// 类型图标
			holder.stationTypeIcon = (ImageView) view
					.findViewById(R.id.iv_station_type);
			
			//station左边的竖线
			holder.lineView = view.findViewById(R.id.v_line);
			view.setTag(holder);
		} else {
			holder = (BusLineHolder) view.getTag();
		}
		String station = stations.get(position);
		LogUtil.error(TAG, "adapter 中的站点名称 = ", station);
		if (station != null) {
			
			
			// Tags are rebuilt on each bind. removeAllViews drops tags left by the recycled row
			// before new ones are added.
			if (subwayLines.containsKey(position)) {
				LogUtil.debug(TAG, station + "   "
						+ subwayLines.get(position));
				holder.subwayFlow.setVisibility(View.VISIBLE);
				String subLineName = subwayLines.get(position);
				holder.subwayFlow.removeAllViews();
				// Text with semicolons gives one tag per part: "A;B" gives tags A and B, while
				// "A;" gives only A because split drops trailing empty parts. Other text becomes a
				// single tag.
				if(subLineName.contains(";")){
					String[] split = subLineName.split(";");
					for (int i = 0; i < split.length; i++) {
						View view2 = View.inflate(activity,
								R.layout.item_subway_station, null);
						TextView subTitle = (TextView) view2.findViewById(R.id.tv_subway_title);
						subTitle.setText(split[i]);
						holder.subwayFlow.addView(view2);
					}
				}else{
					View view2 = View.inflate(activity,
							R.layout.item_subway_station, null);
					TextView subTitle = (TextView) view2.findViewById(R.id.tv_subway_title);
					subTitle.setText(subLineName);
					holder.subwayFlow.addView(view2);
				}
			}else{
				// Rows without an entry hide the tag area, so a recycled row doesn't show another
				// station's tags.
				holder.subwayFlow.setVisibility(View.GONE);
			}

			// Both branches set the dot and the text colour, so a recycled row can't keep a stale
			// highlight.
			if (selectedIndex == position) {
				holder.stationTypeIcon
						.setBackgroundResource(R.drawable.bus_line_details_point_red);
				holder.stationName.setTextColor(activity.getResources()
						.getColor(R.color.cff4a39));
			} else {
				holder.stationTypeIcon
						.setBackgroundResource(R.drawable.bus_line_details_point_gray);
				holder.stationName.setTextColor(activity.getResources()
						.getColor(R.color.c3f3f4d));
			}

			// The first row hides the line above its dot, the last hides the line below, and
			// middle rows show both. A one-station list takes the last-row branch, since 0 equals
			// size-1.
			if (position != (stations.size() - 1)) {
				if (position == 0) {
					holder.lineUpView.setVisibility(View.INVISIBLE);
					holder.lineView.setVisibility(View.INVISIBLE);
					holder.lineDownView.setVisibility(View.VISIBLE);
				} else {
					holder.lineUpView.setVisibility(View.VISIBLE);
					holder.lineView.setVisibility(View.VISIBLE);
					holder.lineDownView.setVisibility(View.VISIBLE);
				}
			} else {
				holder.lineUpView.setVisibility(View.VISIBLE);
				holder.lineView.setVisibility(View.VISIBLE);
				holder.lineDownView.setVisibility(View.INVISIBLE);
			}

			holder.stationName.setText(stations.get(position));
		}
		return view;
	}

	class BusLineHolder {
		TextView stationName;
		FlowLayout subwayFlow;
		View lineUpView;// 顶部竖线
		View lineDownView;// 底部竖线
		ImageView stationTypeIcon;// 类型图标
		View lineView;//station左边的竖线
	}
}
