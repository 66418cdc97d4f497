/*
 * Shows Line records as rows with start place, end place and vote count, with the vote button
 * hidden. updateLines replaces the adapter's list, then notifies observers that the data set is
 * invalidated. getView binds rows by position and reuses inflated views through a holder kept in
 * each view's tag.
 */
package com.weldelia.dudubusapk.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.weldelia.dodobusapk.R;
import com.weldelia.dudubusapk.json.Line;

import java.util.ArrayList;

public class MyVoteLinesAdapter extends BaseAdapter {

	private static final String TAG = "MyVoteLinesAdapter";

	private ArrayList<Line> lines = new ArrayList<Line>();
	private LayoutInflater inflater;
	private Context context;

	public MyVoteLinesAdapter(Context context) {
		this.inflater = LayoutInflater.from(context);
		this.context = context;
	}

	/**
	 * The list is cleared first, so null or empty input leaves zero rows.
	 */
	public void updateLines(ArrayList<Line> lines) {
		this.lines.clear();
		if (lines != null && lines.size() > 0) {
			this.lines.addAll(lines);
		}
		// Uses notifyDataSetInvalidated, which reports the data as no longer valid rather than
		// merely changed as notifyDataSetChanged does.
		this.notifyDataSetInvalidated();
	}

	@Override
	public int getCount() {
		return lines.size();
	}

	@Override
	public Object getItem(int position) {
		return lines.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// The row layout is inflated without a parent, so its root layout_ attributes are not
			// applied against the list.
			convertView = inflater
					.inflate(R.layout.unopened_line_item_layout, null);
			// holder is reassigned on each call and only links the inflate-or-reuse branch to the
			// binding below.
			holder = new ViewHolder();
			holder.startPlace = (TextView) convertView.findViewById(R.id.start_place);
			holder.endPlace = (TextView) convertView.findViewById(R.id.end_place);
			holder.numberApplied = (TextView) convertView
					.findViewById(R.id.number_applied);
			holder.voteButton = (Button) convertView
					.findViewById(R.id.to_be_voted_button);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.startPlace.setText(lines.get(position).getLine_start_location());
		holder.endPlace.setText(lines.get(position).getLine_end_location());
		holder.numberApplied.setText(lines.get(position).getLine_vote_num());
		holder.voteButton.setVisibility(View.GONE);
		return convertView;
	}

	ViewHolder holder;

	static class ViewHolder {
		TextView startPlace;
		TextView endPlace;
		TextView numberApplied;
		TextView extraText;
		Button voteButton;
	}
}
