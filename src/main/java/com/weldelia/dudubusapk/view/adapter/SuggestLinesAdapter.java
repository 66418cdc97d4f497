/*
 * Shows suggested lines as a plain list of titles. setLines copies the given lines into the
 * adapter's own list and refreshes, and each row's text is the line_title at its position.
 */
package com.weldelia.dudubusapk.view.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.weldelia.dodobusapk.R;
import com.weldelia.dudubusapk.json.Line;

import java.util.ArrayList;
import java.util.List;

public class SuggestLinesAdapter extends BaseAdapter {
	private static final String TAG = SuggestLinesAdapter.class.getSimpleName();
	/**
	 * Owned list: callers' lists are copied in, so their later changes do not reach the adapter
	 * until setLines runs again.
	 */
	private ArrayList<Line> lines = new ArrayList<Line>();
	private LayoutInflater inflater;
	private Activity activity;

	public SuggestLinesAdapter(Activity activity) {
		inflater = LayoutInflater.from(activity);
		this.activity = activity;
	}

	/**
	 * A null list keeps the current lines but still triggers a redraw, while an empty list clears
	 * them.
	 */
	public void setLines(List<Line> lineList) {
		if (lineList != null) {
			lines.clear();
			lines.addAll(lineList);
		}
		notifyDataSetChanged();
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
		SuggestViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_suggest_lines, parent,
					false);
			holder = new SuggestViewHolder();
			holder.lineName = (TextView) convertView
					.findViewById(R.id.tv_line_name);
			convertView.setTag(holder);
		} else {
			holder = (SuggestViewHolder) convertView.getTag();
		}
		
		if(lines!=null&&lines.size()>0){
			// The title must be non-null text for the row; a null Line entry here would fail on
			// the field read.
			holder.lineName.setText(lines.get(position).line_title);
		}
		return convertView;
	}

	class SuggestViewHolder {
		TextView lineName;
	}

}
