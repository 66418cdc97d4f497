/*
 * Shows Line records as rows holding a start place, an end place and a vote count, with the row's
 * vote button always hidden. updateLines replaces the adapter's list and triggers a redraw.
 * getView binds each position to a row view, reusing inflated rows through a holder stored in the
 * view's tag.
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

public class MySuggestLinesAdapter extends BaseAdapter {

	private final static String TAG = "MySuggestLinesAdapter";

	/**
	 * Created empty here and only cleared or refilled afterwards, so getCount and getView never
	 * see null.
	 */
	private ArrayList<Line> lines = new ArrayList<Line>();
	private LayoutInflater inflater;
	private Context context;

	public MySuggestLinesAdapter(Context context) {
		this.inflater = LayoutInflater.from(context);
		this.context = context;
	}

	/**
	 * The list is cleared first, and only non-null, non-empty input is copied in.
	 * notifyDataSetChanged is called in either case.
	 */
	public void updateLines(ArrayList<Line> lines) {
		this.lines.clear();
		if (lines != null && lines.size() > 0) {
			this.lines.addAll(lines);
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		if (lines != null && lines.size() > 0) {
			return lines.size();
		} else {
			return 0;
		}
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
			// Inflating with a null parent means the root element's layout_ attributes are not
			// resolved against the list view.
			convertView = inflater
					.inflate(R.layout.unopened_line_item_layout, null);
			// holder is a field, but it is reassigned on every call, so it only carries this row's
			// views from the branch above to the binding below.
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
		// All three texts are set on every bind, so a recycled row never shows the previous
		// position's values.
		holder.startPlace.setText(lines.get(position).getLine_start_location());
		holder.endPlace.setText(lines.get(position).getLine_end_location());
		holder.numberApplied.setText(lines.get(position).getLine_vote_num());
		// Hiding the button on each bind keeps it hidden whether the row is new or recycled.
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
