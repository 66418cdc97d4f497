/*
 * Shows an intercity line's stations in a RecyclerView. Each row gets an icon, name, bus time and
 * connector lines, chosen by whether it is the first or last stop and whether it matches the
 * boarding id (fromSiteId) or the alighting id (toSiteId). setSites loads the stations and both
 * ids, and bindStation reads them on every bind. A row click goes from ViewHolder.onClick to
 * handleStationClick. That method skips stations that are already selected, reports the station to
 * OnStationClickListener, and then stores it as the new boarding or alighting id according to its
 * site_type.
 */
package com.weldelia.dudubusapk.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weldelia.dodobusapk.R;
import com.weldelia.dudubusapk.bean.InterCityBusModel;
import com.weldelia.dudubusapk.utils.LogUtil;

import java.util.ArrayList;

public class GalleryAdapter extends RecyclerView.Adapter<com.weldelia.dudubusapk.view.adapter.GalleryAdapter.ViewHolder> {

	private static final String TAG = LineStationAdapter3.class.getSimpleName();

	/**
	 * Replaced only through setSites, and indexed directly by adapter position in both binding and
	 * clicks.
	 */
	ArrayList<InterCityBusModel.InterCityBuyLineInfo.InterCityLineInfo.LineSites> sites = new ArrayList<InterCityBusModel.InterCityBuyLineInfo.InterCityLineInfo.LineSites>();
	private LayoutInflater inflater;
	/**
	 * Site ids that bindStation draws in red. handleStationClick overwrites them after a click.
	 */
	private String fromSiteId = "";
	private String toSiteId = "";
	private OnStationClickListener listener = null;

	private Context context;

	public GalleryAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	public void setSites(ArrayList<InterCityBusModel.InterCityBuyLineInfo.InterCityLineInfo.LineSites> sites,String fromSiteId,String toSiteId) {
		// A null or empty list is ignored, leaving the old stations and both ids in place.
		if (sites != null && sites.size() > 0) {
			this.sites.clear();
			this.fromSiteId = fromSiteId;
			this.toSiteId = toSiteId;
			this.sites.addAll(sites);
			notifyDataSetChanged();
		}
	}

	/**
	 * 点击监听器
	 */
	public interface OnStationClickListener {
		/**
		 * siteType and siteId are the clicked station's site_type and site_id, unchanged.
		 */
		void onStationClick(View view, int position, String siteType, String siteId);
	}

	public void setOnStationClickListener(OnStationClickListener listener) {
		this.listener = listener;
	}

	/**
	 * 处理站点点击的事件
	 */
	private void handleStationClick(View view, int position) {
		InterCityBusModel.InterCityBuyLineInfo.InterCityLineInfo.LineSites model = sites.get(position);
		// Clicking the current boarding or alighting station does nothing, not even a listener
		// call.
		if(model.site_id.equals(fromSiteId) || model.site_id.equals(toSiteId)){
			return;
		}
		// The listener is called before the stored id is replaced.
		if (listener != null) {
			listener.onStationClick(view, position, model.site_type, model.site_id);
		}
		// A site_type of "1" replaces the boarding id and "2" the alighting id. Any other type
		// leaves both ids unchanged.
		if (model.site_type.equals("1")) {
			fromSiteId = model.site_id;
		} else if (model.site_type.equals("2")) {
			toSiteId = model.site_id;
		}
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return inflateViewHolder(parent, viewType);
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {
		bindStation(holder, position);
	}

	@Override
	public int getItemCount() {
		return sites.size();
	}

	/**
	 * Holds the row's views, which inflateViewHolder fills in, and forwards row clicks to the
	 * adapter.
	 */
	public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
		ImageView ivStation;
		TextView tvStation;
		TextView tvTime;
		View lineTop;
		View lineBottom;
		View lineBottomExtra;

		public ViewHolder(View itemView, OnStationClickListener listener){
			super(itemView);
			itemView.setOnClickListener(this);
			// inflateViewHolder passes the adapter's own listener field, so this assignment writes
			// back the value the field already holds.
			GalleryAdapter.this.listener = listener;
		}

		@Override
		public void onClick(View v) {
			LogUtil.debug(TAG, "执行点击了");
			// getPosition gives the holder's position, which serves as the index into sites.
			GalleryAdapter.this.handleStationClick(v, getPosition());

		}
	}

	public ViewHolder inflateViewHolder(ViewGroup parent, int viewType){
		// Rows use the listitem_line_station layout. Both lineBottomExtra and lineBottom point at
		// line2.
		View view = inflater.inflate(R.layout.listitem_line_station, parent, false);
		ViewHolder holder = new ViewHolder(view, listener);
		holder.ivStation = (ImageView) view.findViewById(R.id.iv_station);
		holder.tvStation = (TextView) view.findViewById(R.id.tv_station);
		holder.lineBottomExtra = view.findViewById(R.id.line2);
		holder.tvTime = (TextView) view.findViewById(R.id.tv_time);
		holder.lineTop = view.findViewById(R.id.line1);
		holder.lineBottom = view.findViewById(R.id.line2);
		view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT));

		return holder;
	}

	/**
	 * 绑定站点的布局样式
	 */
	public void bindStation(ViewHolder holder, int position) {
		// An out-of-range position, or a station with a null or empty name, leaves the row as it
		// was last bound, including its time.
		if (sites != null && position >= 0 && sites.size() > position) {
			String name = sites.get(position).site_name;
			if (name != null && !"".equals(name)) {
				holder.tvStation.setText(name);
				// The last-row test runs first, so in a one-station list (position 0 is also size
				// - 1) the only row gets end-stop styling.
				if (position == sites.size() - 1) {
					// Last stop: user_down in red if it is the alighting stop, otherwise car_end
					// in gray. The bottom connector is hidden because no station follows.
					if (sites.get(position).site_id.equals(toSiteId)) {
						holder.ivStation.setImageResource(R.drawable.user_down);
						holder.tvStation.setTextColor(context.getResources().getColor(R.color.red));
						holder.tvStation.setText(sites.get(position).site_name);
						holder.lineBottom.setVisibility(View.INVISIBLE);
						holder.lineTop.setVisibility(View.VISIBLE);
					} else {
						holder.ivStation.setImageResource(R.drawable.car_end);
						holder.tvStation.setTextColor(context.getResources().getColor(R.color.gray));
						holder.tvStation.setText(sites.get(position).site_name);
						holder.lineBottom.setVisibility(View.INVISIBLE);
						holder.lineTop.setVisibility(View.VISIBLE);
					}
				} else if (position == 0) {
					// First stop: user_up in red if it is the boarding stop, otherwise car_start
					// in gray. The top connector is hidden.
					if (sites.get(position).site_id.equals(fromSiteId)) {
						holder.ivStation.setImageResource(R.drawable.user_up);
						holder.tvStation.setTextColor(context.getResources().getColor(R.color.red));
						holder.tvStation.setText(sites.get(position).site_name);
						holder.lineTop.setVisibility(View.INVISIBLE);
						holder.lineBottom.setVisibility(View.VISIBLE);
					} else {
						holder.ivStation.setImageResource(R.drawable.car_start);
						holder.tvStation.setTextColor(context.getResources().getColor(R.color.gray));
						holder.tvStation.setText(sites.get(position).site_name);
						holder.lineTop.setVisibility(View.INVISIBLE);
						holder.lineBottom.setVisibility(View.VISIBLE);
					}
				} else {
					// Middle stops keep both connectors. The boarding id is checked before the
					// alighting id, so a station matching both shows user_up.
					if (sites.get(position).site_id.equals(fromSiteId)) {
						holder.ivStation.setImageResource(R.drawable.user_up);
						holder.tvStation.setTextColor(context.getResources().getColor(R.color.red));
						holder.tvStation.setText(sites.get(position).site_name);
						holder.lineTop.setVisibility(View.VISIBLE);
						holder.lineBottom.setVisibility(View.VISIBLE);
					} else if (sites.get(position).site_id.equals(toSiteId)) {
						holder.ivStation.setImageResource(R.drawable.user_down);
						holder.tvStation.setTextColor(context.getResources().getColor(R.color.red));
						holder.tvStation.setText(sites.get(position).site_name);
						holder.lineBottom.setVisibility(View.VISIBLE);
						holder.lineTop.setVisibility(View.VISIBLE);
					} else {
						holder.ivStation.setImageResource(R.drawable.station_pass);
						holder.tvStation.setTextColor(context.getResources().getColor(R.color.gray));
						holder.tvStation.setText(sites.get(position).site_name);
						holder.lineBottom.setVisibility(View.VISIBLE);
						holder.lineTop.setVisibility(View.VISIBLE);
					}
				}


				holder.tvTime.setText(sites.get(position).bus_time);
			}
		}
	}
}
