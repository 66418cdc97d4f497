/*
 * Lists the stops of one route with a start, pass or end icon, connector lines above and below,
 * and an optional expected arrival time. The list is taken by reference in the constructor and
 * there is no setter, so data changes come from mutating that list or creating a new adapter. Each
 * row is drawn from its position and from the StationMap's name and bus time.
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
import com.weldelia.dudubusapk.bean.LineResponseModel.StationMapResponse.StationMap;
import com.weldelia.dudubusapk.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class StationAdapter extends BaseAdapter {
	private static final String TAG = StationAdapter.class.getSimpleName();
	private LayoutInflater inflater;
	private List<StationMap> stations = new ArrayList<StationMap>();


	public StationAdapter(Context context, List<StationMap> stations) {
		inflater = LayoutInflater.from(context);
		this.stations = stations;
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows; getItem does not make the same check.
		return (stations != null) ? stations.size() : 0;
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
	public View getView(int position, View convertView, ViewGroup parent) {
		StationViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.listitem_station, parent,
					false);
			holder = new StationViewHolder();
			holder.text = (TextView) convertView.findViewById(R.id.tv_station);
			holder.icon = (ImageView) convertView
					.findViewById(R.id.iv_station_left);
			holder.lineTop = convertView
					.findViewById(R.id.v_station_top);
			holder.lineBottom = convertView
					.findViewById(R.id.v_station_bottom);
			holder.arrivedTime = (TextView) convertView
					.findViewById(R.id.tv_arrived_time);
			convertView.setTag(holder);
		} else {
			holder = (StationViewHolder) convertView.getTag();
		}

		StationMap station = null;
		// Out-of-range positions and null entries return the recycled row unbound.
		if (stations != null && position >= 0 && stations.size() > position) {
			station = stations.get(position);
			if (station != null) {
				holder.text.setText(station.getSite_name());
				// Position 0 is tested first, so a one-stop list shows the start icon and keeps
				// its bottom line. The first row hides only the top line and the last row hides
				// only the bottom line.
				if (position == 0) {
					LogUtil.info(TAG, "第一个");
					holder.lineTop.setVisibility(View.INVISIBLE);
					holder.icon.setImageResource(R.drawable.car_start);
				} else if (position == stations.size() - 1) {
					LogUtil.info(TAG, "最后一个");
					holder.lineBottom.setVisibility(View.INVISIBLE);
					holder.icon.setImageResource(R.drawable.car_end);
				} else {
					LogUtil.info(TAG, "中间");
					holder.lineTop.setVisibility(View.VISIBLE);
					holder.icon.setImageResource(R.drawable.station_pass);
					holder.lineBottom.setVisibility(View.VISIBLE);
				}

				// Arrival text is shown only when bus_time is neither "0" nor empty. For example,
				// "8:30" gives "预计 8:30 到". getBus_time must not return null.
				if (!station.getBus_time().equals("0") && !station.getBus_time().equals("")) {
					holder.arrivedTime.setText("预计 " + station.getBus_time()
							+ " 到");
				} else {
					holder.arrivedTime.setText("");
				}
			}
		}

		return convertView;
	}

	class StationViewHolder {
		TextView text;
		View lineTop, lineBottom;
		TextView arrivedTime;
		ImageView icon;
	}

}
