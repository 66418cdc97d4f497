/*
 * Shows a plain list of names, one TextView per row, from an internal copy filled by setStations.
 * A null or empty argument leaves it empty.
 */
package com.weldelia.dudubusapk.view.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.weldelia.dodobusapk.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 显示线路名字的Adapter
 * 
 */
public class StationAdapter2 extends BaseAdapter {
	private static final String TAG = StationAdapter2.class.getSimpleName();
	private LayoutInflater inflater;
	private ArrayList<String> stations = new ArrayList<>();
	private Activity activity;

	public StationAdapter2(Activity activity) {
		inflater = LayoutInflater.from(activity);
		this.activity = activity;
	}

	/**
	 * Clears first so each call replaces the rows rather than appending, then redraws.
	 */
	public void setStations(List<String> newStations) {
		stations.clear();
		if (newStations != null && newStations.size() > 0) {
			stations.addAll(newStations);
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
		final StationHolder holder;
		// Holder recycling: the name TextView is found once per inflated row and read from the tag
		// afterwards.
		if (view == null) {
			view = inflater
					.inflate(R.layout.item_station, parent, false);
			holder = new StationHolder();
			holder.nameText = (TextView) view.findViewById(R.id.tv_station_name);

			view.setTag(holder);
		} else {
			holder = (StationHolder) view.getTag();
		}
		String station = stations.get(position);
		// A null entry leaves the recycled row's earlier text showing.
		if (station != null) {
			 holder.nameText.setText(stations.get(position));
		}
		return view;
	}

	class StationHolder {
		TextView nameText;
	}
}
