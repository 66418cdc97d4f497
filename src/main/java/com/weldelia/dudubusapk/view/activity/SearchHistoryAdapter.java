/*
 * Lists saved search routes, one row per SearchHistory entry showing its start place and end
 * place, with one row optionally drawn in a highlight colour. Rows are inflated once and then
 * reused: each row keeps a ViewHolder as its tag, so the two text views are looked up only on
 * first inflation. A null list shows as an empty list.
 */
package com.weldelia.dudubusapk.view.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.weldelia.dodobusapk.R;
import com.weldelia.json.SearchHistory;

import java.util.List;

public class SearchHistoryAdapter extends BaseAdapter {
	private List<SearchHistory> histories;
	private Context context;
	private LayoutInflater inflater;
	/**
	 * Holds -1 until setSelectedPosition is called, and -1 never equals a real position (positions
	 * start at 0), so no row is highlighted.
	 */
	private int selectedPosition = -1;

	public SearchHistoryAdapter(List<SearchHistory> histories, Context context) {
		this.histories = histories;
		this.context = context;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return histories != null ? histories.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return histories.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.listitem_search_history, parent, false);
			holder = new ViewHolder();
			holder.startPlaceView = (TextView) convertView.findViewById(R.id.tv_his_start);
			holder.endPlaceView = (TextView) convertView.findViewById(R.id.tv_his_end);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The plain background is always set first because a reused row may still carry the
		// highlight from the position it showed before.
		convertView.setBackgroundResource(R.color.lightgray);
		if (selectedPosition == position) {
			convertView.setBackgroundResource(R.color.selectedGray);
		}
		// Guards against a position beyond the list. A null entry leaves the row's old texts in
		// place.
		if (histories != null && histories.size() > position) {
			SearchHistory history = histories.get(position);
			if (history != null) {
				holder.startPlaceView.setText(history.getStart_place());
				holder.endPlaceView.setText(history.getEnd_place());
			}
		}
		return convertView;
	}

	/**
	 * Only stores the index; the highlight appears when getView next draws the rows.
	 */
	public void setSelectedPosition(int position) {
		selectedPosition = position;
	}

	class ViewHolder {
		TextView startPlaceView;
		TextView endPlaceView;
	}
}
