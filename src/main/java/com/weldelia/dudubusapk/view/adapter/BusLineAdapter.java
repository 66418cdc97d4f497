/*
 * Shows change-line options in a RecyclerView, one listitem_change_line row each, with the line
 * name and description. setLines replaces the internal list and redraws. The RecyclerView calls
 * onCreateViewHolder and onBindViewHolder, which hand off to createLineHolder and bindLine.
 * Tapping a row's header passes the row position to the HeaderClickListener set through
 * setListener, and that listener must be set before any header is tapped.
 */
package com.weldelia.dudubusapk.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.weldelia.dodobusapk.R;
import com.weldelia.dudubusapk.bean.ChangeLineInfoResp;

import java.util.ArrayList;

/**
 * Extends the raw Adapter type, so the bind callback receives a plain RecyclerView.ViewHolder and
 * must cast it to this class's holder.
 */
public class BusLineAdapter extends RecyclerView.Adapter {
	ArrayList<ChangeLineInfoResp.ChangeLine> lines = new ArrayList<>();
	private LayoutInflater inflater;
	private Context context;
	public HeaderClickListener listener;
    /**
     * Updated on every bind to the id of the row bound most recently, which is not necessarily the
     * last row in the list.
     */
    private String lastLineId;

    @Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// Every row is created by createLineHolder, so this cast always holds.
		bindLine((ViewHolder) holder, position);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return createLineHolder(parent,viewType);
	}

	public BusLineAdapter(Context context) {
		this.inflater = LayoutInflater.from(context);
		this.context = context;
	}

	/**
	 * Clears first, so a null or empty argument leaves the adapter empty instead of keeping old
	 * rows.
	 */
	public void setLines(ArrayList<ChangeLineInfoResp.ChangeLine> lines) {
		this.lines.clear();
		if (lines != null && lines.size() > 0) {
			this.lines.addAll(lines);
		}
		notifyDataSetChanged();
	}

	public ViewHolder createLineHolder(ViewGroup parent, int viewType) {

		return new ViewHolder(inflater.inflate(R.layout.listitem_change_line, parent, false));
	}

	/**
	 * The position is captured as final for the click callback. With an empty list nothing is
	 * bound, and the row keeps whatever it showed before.
	 */
	public void bindLine(ViewHolder holder,final int position) {
		if (this.lines != null && this.lines.size() != 0) {

			final ChangeLineInfoResp.ChangeLine line = this.lines.get(position);
            lastLineId=line.line_id;
			if (line != null) {
				holder.tvLineName.setText(line.line_name);
				holder.tvChangeLineDesc.setText(line.line_desc);
				// Installing a new listener on every bind keeps recycled rows from reporting the
				// position they had before.
				holder.rlHeader.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						listener.onHeaderClick(position);
					}
				});
			}
		}
	}

	@Override
	public long getItemId(int position) {
		// Ids are row positions, so they are not stable when setLines replaces the data.
		return position;
	}

	@Override
	public int getItemCount() {
		// lines is initialized at construction and never reassigned, so this always returns its
		// size.
		return lines == null ? 0 : this.lines.size();
	}

	/**
	 * Static, so holders keep no reference to the adapter. It must subclass
	 * RecyclerView.ViewHolder so the RecyclerView can hold and recycle it.
	 */
	static class ViewHolder extends RecyclerView.ViewHolder {
		@Bind(R.id.tv_line_name)
		TextView tvLineName;
		@Bind(R.id.tv_change_line_desc)
		TextView tvChangeLineDesc;
		@Bind(R.id.rl_header)
		RelativeLayout rlHeader;
		public ViewHolder(View view) {
			super(view);
			ButterKnife.bind(this, view);
		}
	}

	/**
	 * Replaces any earlier listener; clicks go only to the listener set most recently.
	 */
	public void setListener(HeaderClickListener listener){
		this.listener = listener;
	}

	public interface HeaderClickListener{
		void onHeaderClick(int position);
	}
}
