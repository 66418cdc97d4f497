/*
 * Lists the stops of a ticket's route and highlights the stop the vehicle is at now. The row count
 * comes from the coordinate list that the constructor takes from the LinePath. The current stop is
 * found by comparing the LinePath's now-location text with each row's position. Row text and
 * highlighting read linePath on every bind, so changes to its location fields show on the next
 * redraw.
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
import com.weldelia.dudubusapk.json.LinePath;
import com.weldelia.json.StationLocation;

import java.util.List;

public class TicketStationAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private List<StationLocation> stations;
	private LinePath linePath;

	public TicketStationAdapter(Context context, LinePath linePath) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.linePath = linePath;
		// The coordinate list is fetched once, so a list later set on linePath is not seen by
		// getCount.
		stations = linePath.getLine_coordinate();
	}

	@Override
	public int getCount() {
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
		TicketStationViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.listitem_ticket, parent,
					false);
			holder = new TicketStationViewHolder();
			holder.icon = (ImageView) convertView
					.findViewById(R.id.iv_station);
			holder.text = (TextView) convertView.findViewById(R.id.tv_station);
			holder.arrow = (ImageView) convertView.findViewById(R.id.iv_next);
			holder.divider = convertView.findViewById(R.id.line2);
			convertView.setTag(holder);
		} else {
			holder = (TicketStationViewHolder) convertView.getTag();
		}
		// Rows are bound only when the list is non-empty and the line location is non-empty;
		// otherwise the recycled view is returned unchanged.
		if (stations != null && position >= 0 && stations.size() > 0) {
			String name = linePath.getLine_location();
			if (name != null && !"".equals(name)) {
				
				holder.text.setText(name);
				
				String locationNum = linePath.getNow_location();
				// now_location is a zero-based row index held as text. "2" highlights the third
				// row in light orange with the current-stop icon and arrow. Every other row is
				// black, with the standard icon and the arrow removed.
				if (locationNum != null && !"".equals(locationNum) && locationNum.equals(position + "")) {

					holder.text.setTextColor(context.getResources().getColor(
							R.color.lightOrange));
					holder.icon.setBackgroundResource(R.drawable.station_now);
					holder.arrow.setVisibility(View.VISIBLE);

				} else {

					holder.text.setTextColor(context.getResources().getColor(
							R.color.black));
					holder.icon.setBackgroundResource(R.drawable.station_up);
					holder.arrow.setVisibility(View.GONE);
				}

				// Runs after the highlight, so the last row always loses its arrow and divider,
				// even when it is the current stop.
				if (position == (stations.size() - 1)) {
					holder.divider.setVisibility(View.INVISIBLE);
					holder.arrow.setVisibility(View.GONE);

				} else {
					holder.divider.setVisibility(View.VISIBLE);
				}
			}

		}

		return convertView;
	}

	class TicketStationViewHolder {

		ImageView icon;

		TextView text;

		ImageView arrow;
		
		View divider;

	}

}
