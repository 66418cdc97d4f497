/*
 * Shows a route's stops as a vertical list. Each row has the stop name, a time and an icon, and
 * the rider's boarding and alighting stops are marked in red. Callers build the adapter with a
 * Context and then push data through setData, which replaces both lists and both marked names and
 * then refreshes. getView chooses the icon, text colour and which connector lines show. It decides
 * from the row's position (last, first or middle) and from whether the name matches a marked stop.
 * The same position indexes both the name list and the time list, so the two lists are meant to
 * line up entry for entry.
 */
package com.weldelia.dudubusapk.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.weldelia.dodobusapk.R;

import java.util.ArrayList;
import java.util.List;

public class LineStationAdapter2 extends BaseAdapter {
	private static final String TAG = LineStationAdapter2.class.getSimpleName();
	/**
	 * Names and times are parallel lists owned by the adapter. setData copies the caller's entries
	 * into them, so later changes to the caller's lists are not seen until setData runs again.
	 */
	private List<String> stationNames = new ArrayList<String>();
	private List<String> timeList = new ArrayList<String>();
	private LayoutInflater inflater;
	/**
	 * Boarding and alighting stop names; a row is marked only when its untrimmed name equals one
	 * of these exactly.
	 */
	private String startStation = "";
	private String endStation = "";
	private Context context;

	public LineStationAdapter2(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * If either list is null or empty, the call is ignored, so the previous rows and marked names
	 * stay on screen. Otherwise both lists and both names are replaced together, followed by a
	 * single refresh.
	 */
	public void setData(List<String> timeS, List<String> stationS,
			String startStation, String endStation) {
		if (timeS != null && timeS.size() > 0 && stationS != null
				&& stationS.size() > 0) {
			stationNames.clear();
			timeList.clear();
			this.startStation = startStation;
			this.endStation = endStation;
			stationNames.addAll(stationS);
			timeList.addAll(timeS);
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		// Rows are counted by the time list; getView separately guards reads of the name list
		// against its own size.
		return timeList.size();
	}

	@Override
	public Object getItem(int position) {
		return stationNames.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LineStationViewHolder holder;
		// Views are looked up once when a row is inflated and kept in the tag, so recycled rows
		// skip findViewById.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.listitem_line_station,
					parent, false);
			holder = new LineStationViewHolder();
			holder.icon = (ImageView) convertView
					.findViewById(R.id.iv_station);
			holder.name = (TextView) convertView.findViewById(R.id.tv_station);
			holder.lineSecond = convertView.findViewById(R.id.line2);
			holder.time = (TextView) convertView.findViewById(R.id.tv_time);
			holder.lineFirst = convertView.findViewById(R.id.line1);
			holder.lineBottom = convertView.findViewById(R.id.line2);
			convertView.setTag(holder);
		} else {
			holder = (LineStationViewHolder) convertView.getTag();
		}

		// A position outside the name list returns the recycled view unchanged.
		if (stationNames != null && position >= 0
				&& stationNames.size() > position) {
			String station = stationNames.get(position).trim();
			// A name that is blank after trimming returns the row without binding it.
			if (station == null || "".equals(station)) {
				return convertView;
			}

			holder.name.setText(station);

			// The last row hides the lower connector so the line ends here. For a five-stop list
			// this is position 4. It is tested before position 0, so a one-stop list takes this
			// branch.
			if (position == stationNames.size() - 1) {

				if (stationNames.get(position).equals(endStation)) {
					holder.icon.setImageResource(R.drawable.user_down);
					holder.name.setTextColor(context.getResources().getColor(
							R.color.red));
					holder.name.setText(stationNames.get(position));
					holder.lineBottom.setVisibility(View.INVISIBLE);
					holder.lineFirst.setVisibility(View.VISIBLE);
				} else {
					holder.icon.setImageResource(R.drawable.car_end);
					holder.name.setTextColor(context.getResources().getColor(
							R.color.gray));
					holder.name.setText(stationNames.get(position));
					holder.lineBottom.setVisibility(View.INVISIBLE);
					holder.lineFirst.setVisibility(View.VISIBLE);
				}

			} else {

				// The first row of a list with two or more stops hides the upper connector. It
				// shows the red boarding icon if it equals startStation, otherwise the gray start
				// icon.
				if (position == 0) {
					if (stationNames.get(position).equals(startStation)) {
						holder.icon.setImageResource(R.drawable.user_up);
						holder.name.setTextColor(context.getResources()
								.getColor(R.color.red));
						holder.name.setText(stationNames.get(position));
						holder.lineFirst.setVisibility(View.INVISIBLE);
						holder.lineBottom.setVisibility(View.VISIBLE);
					} else {
						holder.icon.setImageResource(R.drawable.car_start);
						holder.name.setTextColor(context.getResources()
								.getColor(R.color.gray));
						holder.name.setText(stationNames.get(position));
						holder.lineFirst.setVisibility(View.INVISIBLE);
						holder.lineBottom.setVisibility(View.VISIBLE);
					}
				} else {
					// Middle rows show both connectors. The boarding check runs first, so a name
					// equal to both marked stops is drawn as boarding.
					if (stationNames.get(position).equals(startStation)) {
						holder.icon.setImageResource(R.drawable.user_up);
						holder.name.setTextColor(context.getResources()
								.getColor(R.color.red));
						holder.name.setText(stationNames.get(position));
						holder.lineFirst.setVisibility(View.VISIBLE);
						holder.lineBottom.setVisibility(View.VISIBLE);
					} else if (stationNames.get(position).equals(endStation)) {
						holder.icon.setImageResource(R.drawable.user_down);
						holder.name.setTextColor(context.getResources()
								.getColor(R.color.red));
						holder.name.setText(stationNames.get(position));
						holder.lineBottom.setVisibility(View.VISIBLE);
						holder.lineFirst.setVisibility(View.VISIBLE);
					} else {
						holder.icon.setImageResource(R.drawable.station_pass);
						holder.name.setTextColor(context.getResources()
								.getColor(R.color.gray));
						holder.name.setText(stationNames.get(position));
						holder.lineBottom.setVisibility(View.VISIBLE);
						holder.lineFirst.setVisibility(View.VISIBLE);
					}
				}
			}

			// Position is always below getCount, which is the time list's size, so this read stays
			// in range.
			holder.time.setText(timeList.get(position));
		}

		return convertView;
	}

	class LineStationViewHolder {
		TextView time;

		TextView name;

		View lineFirst;

		View lineSecond;

		View lineBottom;

		ImageView icon;
	}
}
