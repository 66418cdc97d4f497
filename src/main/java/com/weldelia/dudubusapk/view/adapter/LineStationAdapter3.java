/*
 * Draws a bus line as a vertical list of stops, each with an icon, name, time and connecting line
 * segments, and lets the user move the boarding or alighting stop. fromSiteId and toSiteId, set by
 * setLineSites and by row clicks, decide which rows get red text and the boarding or alighting
 * icon. Otherwise the first and last rows get start and end icons. A click on a stop of site_type
 * "1" moves the boarding stop, and "2" moves the alighting stop. Clicks are ignored when clickable
 * is false.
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
import com.weldelia.dudubusapk.bean.InterCityBusModel.InterCityBuyLineInfo.InterCityLineInfo.LineSites;

import java.util.ArrayList;

public class LineStationAdapter3 extends BaseAdapter {

	private static final String TAG = LineStationAdapter3.class.getSimpleName();

	/** 是否能点击 **/
	private boolean clickable = true;

	/** 保存站点列表 **/
	ArrayList<LineSites> lineSites = new ArrayList<LineSites>();

	private Context context;

	private LayoutInflater inflater;

	/** 调用OnSiteSelectedListener的onSiteSelected()方法更新界面 **/
	private OnSiteSelectedListener siteListener = null;

	/**
	 * Empty until setLineSites runs, so no stop matches and each row gets its plain icon.
	 */
	private String fromSiteId = "";

	private String toSiteId = "";

	/**
	 * 实现View中内容与数据的对应
	 */
	public LineStationAdapter3(Context context) {
		super();
		clickable = true;
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	public LineStationAdapter3(Context context, boolean clickable) {
		super();
		this.clickable = clickable;
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * 填充lineSites
	 * 
	 * @param newLineSites
	 *            录入的数据
	 * @param fromSiteId
	 *            出发站id
	 * @param toSiteId
	 *            到达站id
	 */
	public void setLineSites(ArrayList<LineSites> newLineSites,
			String fromSiteId, String toSiteId) {
		// A null or empty list is ignored entirely: the rows and both ids keep their old values
		// and no redraw happens, so this method cannot clear the list.
		if (newLineSites != null && newLineSites.size() > 0) {
			lineSites.clear();
			this.fromSiteId = fromSiteId;
			this.toSiteId = toSiteId;
			lineSites.addAll(newLineSites);
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return lineSites.size();
	}

	@Override
	public Object getItem(int position) {
		return lineSites.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		final LineStationViewHolder viewHolder;

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.listitem_line_station,
					parent, false);
			viewHolder = new LineStationViewHolder();
			viewHolder.iconView = (ImageView) convertView
					.findViewById(R.id.iv_station);
			viewHolder.stationNameView = (TextView) convertView
					.findViewById(R.id.tv_station);
			// lowerLineView and lineView are bound to the same view. Only lineView and
			// upperLineView are changed below.
			viewHolder.lowerLineView = convertView.findViewById(R.id.line2);
			viewHolder.timeView = (TextView) convertView
					.findViewById(R.id.tv_time);
			viewHolder.upperLineView = convertView.findViewById(R.id.line1);
			viewHolder.lineView = convertView.findViewById(R.id.line2);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (LineStationViewHolder) convertView.getTag();
		}

		// A new listener is attached on every getView so the captured position matches the row a
		// recycled view now shows.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (clickable) {
					// 获取对应站点(起点,中间点,终点站)
					LineSites bean = lineSites.get(position);
					// Clicking the current boarding or alighting stop does nothing, so the
					// listener hears only real changes.
					if (bean.site_id.equals(fromSiteId)
							|| bean.site_id.equals(toSiteId)) {
						return;// 已选中的上车站或下车站不做处理
					}
					// The listener runs before the ids are updated, so during the callback the
					// adapter still holds the old boarding and alighting stops.
					if (siteListener != null) {
						siteListener.onSiteSelected(bean.site_type,
								bean.site_id);
					}
					// Other site_type values still reach the listener but change neither id, so
					// the redraw below shows no difference.
					if (bean.site_type.equals("1")) {// 设为上车站
						fromSiteId = bean.site_id;
					} else if (bean.site_type.equals("2")) {// 设为下车站
						toSiteId = bean.site_id;
					}
					notifyDataSetChanged();
				}
			}
		});

		// Guards against positions outside the list; such rows return the view as it was.
		if (lineSites != null && position >= 0
				&& lineSites.size() > position) {
			String siteName = lineSites.get(position).site_name;
			// A row with no name returns early, leaving the recycled view's previous icon, text,
			// colours and time in place.
			if (siteName == null || "".equals(siteName)) {
				return convertView;
			}
			viewHolder.stationNameView.setText(siteName);

			// The last row is tested before the first, so a one-stop line is drawn as an end stop,
			// with user_down or car_end.
			if (position == lineSites.size() - 1) {
				if (lineSites.get(position).site_id
						.equals(toSiteId)) {
					viewHolder.iconView.setImageResource(R.drawable.user_down);
					viewHolder.stationNameView.setTextColor(context
							.getResources().getColor(R.color.red));
					viewHolder.stationNameView
							.setText(lineSites.get(position).site_name);
					// The last row hides lineView and the first row hides upperLineView. Middle
					// rows show both.
					viewHolder.lineView.setVisibility(View.INVISIBLE);
					viewHolder.upperLineView.setVisibility(View.VISIBLE);
				} else {
					viewHolder.iconView.setImageResource(R.drawable.car_end);
					viewHolder.stationNameView.setTextColor(context
							.getResources().getColor(R.color.gray));
					viewHolder.stationNameView
							.setText(lineSites.get(position).site_name);
					viewHolder.lineView.setVisibility(View.INVISIBLE);
					viewHolder.upperLineView.setVisibility(View.VISIBLE);
				}

			} else if (position == 0) {
				// The first row is compared only with fromSiteId, so a first stop equal to
				// toSiteId still gets the start icon.
				if (lineSites.get(position).site_id
						.equals(fromSiteId)) {
					viewHolder.iconView.setImageResource(R.drawable.user_up);
					viewHolder.stationNameView.setTextColor(context
							.getResources().getColor(R.color.red));
					viewHolder.stationNameView
							.setText(lineSites.get(position).site_name);
					viewHolder.upperLineView.setVisibility(View.INVISIBLE);
					viewHolder.lineView.setVisibility(View.VISIBLE);
				} else {
					viewHolder.iconView.setImageResource(R.drawable.car_start);
					viewHolder.stationNameView.setTextColor(context
							.getResources().getColor(R.color.gray));
					viewHolder.stationNameView
							.setText(lineSites.get(position).site_name);
					viewHolder.upperLineView.setVisibility(View.INVISIBLE);
					viewHolder.lineView.setVisibility(View.VISIBLE);
				}
			} else {
				// Middle rows test fromSiteId first, so a stop equal to both ids is shown as the
				// boarding stop.
				if (lineSites.get(position).site_id
						.equals(fromSiteId)) {
					viewHolder.iconView.setImageResource(R.drawable.user_up);
					viewHolder.stationNameView.setTextColor(context
							.getResources().getColor(R.color.red));
					viewHolder.stationNameView
							.setText(lineSites.get(position).site_name);
					viewHolder.upperLineView.setVisibility(View.VISIBLE);
					viewHolder.lineView.setVisibility(View.VISIBLE);
				} else if (lineSites.get(position).site_id
						.equals(toSiteId)) {
					viewHolder.iconView.setImageResource(R.drawable.user_down);
					viewHolder.stationNameView.setTextColor(context
							.getResources().getColor(R.color.red));
					viewHolder.stationNameView
							.setText(lineSites.get(position).site_name);
					viewHolder.lineView.setVisibility(View.VISIBLE);
					viewHolder.upperLineView.setVisibility(View.VISIBLE);
				} else {
					viewHolder.iconView
							.setImageResource(R.drawable.station_pass);
					viewHolder.stationNameView.setTextColor(context
							.getResources().getColor(R.color.gray));

					viewHolder.stationNameView
							.setText(lineSites.get(position).site_name);
					viewHolder.lineView.setVisibility(View.VISIBLE);
					viewHolder.upperLineView.setVisibility(View.VISIBLE);
				}
			}
			// The time is set for every named row after the icon and lines, replacing a recycled
			// row's old time.
			viewHolder.timeView.setText(lineSites.get(position).bus_time);
		}

		return convertView;
	}

	public void setOnSiteSelectedListener(OnSiteSelectedListener listener) {
		siteListener = listener;
	}

	/**
	 * 当站点被选中调用
	 */
	public interface OnSiteSelectedListener {
		/**
		 * 选中站点
		 * @param site_type 站点类型
		 * @param site_id 站点id
		 */
		void onSiteSelected(String site_type, String site_id);
	}

	class LineStationViewHolder {
		ImageView iconView;

		TextView stationNameView;

		View lowerLineView;

		TextView timeView;

		View upperLineView;

		View lineView;
	}
}
