/*
 * Shows a list of similar lines, each row giving a start place, an end place and an open or
 * not-yet-open tag. setLines replaces the rows and refreshes the view. getView reuses row views
 * through a ViewHolder kept in the tag and rewrites the text and tag visibility on each bind.
 */
package com.weldelia.dudubusapk.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.weldelia.dodobusapk.R;
import com.weldelia.dudubusapk.json.LineSimilar;
import com.weldelia.dudubusapk.utils.LogUtil;

import java.util.ArrayList;

public class SimilarLineAdapter extends BaseAdapter {
	private ArrayList<LineSimilar> lines = new ArrayList<LineSimilar>();
	private Context context;
	private LayoutInflater inflater;
	private LineSimilar lastBoundLine;

	private static final String tag = SimilarLineAdapter.class.getSimpleName();

	public SimilarLineAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * The list is cleared first, so passing null or an empty list empties the view.
	 */
	public void setLines(ArrayList<LineSimilar> lines) {
		this.lines.clear();
		if (lines != null && lines.size() > 0)
			this.lines.addAll(lines);
		notifyDataSetChanged();
	}

	@Override

	public int getCount() {
		return lines != null ? lines.size() : 0;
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
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.listitem_similar_line, parent, false);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		LogUtil.info(tag, "position==" + position);
		// An out-of-range position returns the row view without rebinding it.
		if (position >= 0 && lines != null && lines.size() > position) {
			// Holds whichever row was bound last.
			lastBoundLine = lines.get(position);
			if (lastBoundLine != null) {
                holder.tvStartPlace.setText(lastBoundLine.from_place);
                holder.tvEndPlace.setText(lastBoundLine.to_place);

                // An is_open of 0 shows the unopened tag and 1 shows the opened tag; null or any
                // other value hides the tag. Both visible branches set visibility explicitly
                // because a recycled row may have the tag hidden.
                if ("0".equals(lastBoundLine.is_open)) {
                    holder.iv_tag.setBackgroundResource(R.drawable.tag_unopen);
                    holder.iv_tag.setVisibility(View.VISIBLE);
                } else if ("1".equals(lastBoundLine.is_open)) {
                    holder.iv_tag.setBackgroundResource(R.drawable.tag_open);
                    holder.iv_tag.setVisibility(View.VISIBLE);
                } else {
                    holder.iv_tag.setVisibility(View.GONE);
                }
			}

		}
		return convertView;
	}

	/**
	 * Row views filled once by ButterKnife.bind in the constructor and reused while the row is
	 * recycled.
	 */
	static class ViewHolder {
		@Bind(R.id.tv_start_place)
		TextView tvStartPlace;
		@Bind(R.id.tv_end_place)
		TextView tvEndPlace;
        @Bind(R.id.iv_tag)
        ImageView iv_tag;

		ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}
}
