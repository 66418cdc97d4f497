/*
 * Drives a RecyclerView of line types, where each item is a map whose "lineType" entry is the
 * label. onCreateViewHolder inflates a row and hands the current click listener to the new holder.
 * onBindViewHolder sets the label; the row equal to selectedPosition gets a visible icon and a
 * highlight color, and the other rows get a gray color with the icon gone. Clicks report the
 * holder's position to the listener, and the caller chooses what to mark through
 * setSelectedPosition.
 */
package com.weldelia.dudubusapk.view.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.weldelia.dodobusapk.R;
import com.weldelia.dudubusapk.utils.LogUtil;

import java.util.List;
import java.util.Map;

public class ChooseLineTypeAdapter extends RecyclerView.Adapter {

	private static final String TAG = ChooseLineTypeAdapter.class.getSimpleName();
	private Resources resources;
	private List<Map<String, String>> lineTypes;
	private LayoutInflater inflater;
	private OnItemClickListener itemClickListener = null;
	/**
	 * The value -1 matches no row, so until setSelectedPosition is called every row is drawn
	 * unselected.
	 */
	private int selectedPosition = -1;

	public ChooseLineTypeAdapter(Context context, List<Map<String, String>> lineTypes) {
		this.inflater = LayoutInflater.from(context);
		this.resources = context.getResources();
		this.lineTypes = lineTypes;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		bindMyViewHolder((MyViewHolder) holder, position);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return createMyViewHolder(parent, viewType);
	}

	public MyViewHolder createMyViewHolder(ViewGroup parent, int viewType) {
		View view = inflater.inflate(R.layout.listitem_line_type, parent, false);
		// The listener is captured when the holder is created, so setOnItemClickListener must be
		// called before rows are created; otherwise existing rows keep the earlier listener, which
		// may be null.
		return new MyViewHolder(view, this.itemClickListener);
	}

	public void bindMyViewHolder(MyViewHolder holder, final int position) {
		if (lineTypes != null) {
			String lineType = lineTypes.get(position).get("lineType");
			// Rows whose label is null or empty keep whatever text, icon and color a recycled
			// holder last showed.
			if (lineType != null && !"".equals(lineType)) {
				holder.tvLineType.setText(lineType);
				if (this.selectedPosition == position) {
					holder.ivLineType.setVisibility(View.VISIBLE);
					holder.tvLineType.setTextColor(resources.getColor(R.color.cff4a39));
				} else {
					holder.ivLineType.setVisibility(View.GONE);
					holder.tvLineType.setTextColor(resources.getColor(R.color.grayOrder));
				}
			}
		}
	}

	@Override
	public int getItemCount() {
		return (lineTypes == null) ? 0 : lineTypes.size();
	}

	public class MyViewHolder extends RecyclerView.ViewHolder {
		@Bind(R.id.tv_line_type)
		TextView tvLineType;
		@Bind(R.id.iv_line_type)
		ImageView ivLineType;

		public MyViewHolder(View view, final OnItemClickListener listener) {
			super(view);
			ButterKnife.bind(this, view);
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (listener != null) {
						listener.onItemClick(view, getPosition());
					}
				}
			});
		}
	}

	public interface OnItemClickListener {
		void onItemClick(View view, int position);
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		this.itemClickListener = listener;
	}

	public void setSelectedPosition(int selectedPosition) {
		LogUtil.log(TAG, "selectedPosition=" + selectedPosition);
		// This only stores the index; rows already on screen repaint after the caller triggers a
		// rebind, for example with notifyDataSetChanged.
		this.selectedPosition = selectedPosition;
	}
}
