/*
 * Renders a grid of calendar days, each cell showing an alias or day-of-month number above a
 * remark line. getView gives each Info one of three looks. The selected open day gets a filled
 * background and white text. Other open days get a white background, with the remark tinted by
 * is_festival. Days whose open_day is not "1" are greyed out. A null entry leaves a blank white
 * cell. setSelectedDate moves the highlight and redraws, matching the selection by the date string
 * itself.
 */
package com.weldelia.dudubusapk.view.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.weldelia.dodobusapk.R;
import com.weldelia.dudubusapk.bean.InterCityBusModel.InterCityCalendar;
import com.weldelia.dudubusapk.bean.TicketResponseModel.CalendarTicketResponse;

import java.util.ArrayList;
import java.util.List;

public class CalendarDateAdapter extends BaseAdapter {

	private LayoutInflater inflater = null;

	/**
	 * Compared with Info.date by equals on every open day, so it must not be null and must use the
	 * same string format as the dates in the list.
	 */
	private String selectedDate;

	/**
	 * The constructor replaces this list with the caller's own reference, so getCount, getItem and
	 * getView read the caller's list rather than a copy.
	 */
	private List<InterCityCalendar.Calendar.Info> dates = new ArrayList<InterCityCalendar.Calendar.Info>();

	private Context context;

	private Resources resources;

	public CalendarDateAdapter(Context context,
							   List<InterCityCalendar.Calendar.Info> listDate, int type,
							   CalendarTicketResponse calendarData, String selectedDateStr) {
		inflater = LayoutInflater.from(context);
		this.context = context;
		this.dates = listDate;
		this.selectedDate = selectedDateStr;
		resources = context.getResources();
	}

	public void setSelectedDate(String selectedDateStr) {
		selectedDate = selectedDateStr;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return dates.size();
	}

	@Override
	public Object getItem(int position) {
		return dates.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		DateViewHolder viewHolder = null;

		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.inter_city_griditem_order_date, parent, false);
			viewHolder = new DateViewHolder();
			viewHolder.aliasView = (TextView) convertView
					.findViewById(R.id.tv_order_date);
			viewHolder.dateView = (TextView) convertView
					.findViewById(R.id.tv_date);
			// The holder is stored under the tv_order_date id key instead of the plain tag, and
			// the recycled branch below must read it back with that same key.
			convertView.setTag(R.id.tv_order_date, viewHolder);
		} else {
			viewHolder = (DateViewHolder) convertView
					.getTag(R.id.tv_order_date);
		}

		InterCityCalendar.Calendar.Info info = dates.get(position);

		if (null != info) {
			// Visibility is restored here because a recycled cell may last have shown a null entry
			// and been hidden.
			viewHolder.dateView.setVisibility(View.VISIBLE);
			viewHolder.aliasView.setVisibility(View.VISIBLE);

			// Takes the third dash-separated part of date, so a year-month-day string yields its
			// day part, keeping any leading zero; a date with fewer than two dashes makes this
			// index throw.
			String day = info.date.split("-")[2];

			// Only the exact string "1" counts as open; every other value falls to the greyed
			// branch at the bottom.
			if (info.open_day.equals("1")) {
				if (selectedDate.equals(info.date)) {
					convertView.setBackgroundResource(R.color.cff4a39);
					// A non-empty date_alias takes precedence over the numeric day in every
					// branch.
					if (!info.date_alias.equals("")) {
						viewHolder.aliasView.setText(info.date_alias);
					} else {
						viewHolder.aliasView.setText(day);
					}
					viewHolder.aliasView.setTextColor(resources
							.getColor(R.color.white));
					viewHolder.dateView.setText(info.remark);
					viewHolder.dateView.setTextColor(resources
							.getColor(R.color.white));
				} else {
					// Colours are set in every branch because a recycled cell keeps whatever
					// colours the previous day gave it.
					convertView.setBackgroundResource(R.color.white);
					viewHolder.aliasView.setTextColor(resources
							.getColor(R.color.c3f3f4d));
					if (!info.date_alias.equals("")) {
						viewHolder.aliasView.setText(info.date_alias);
					} else {
						viewHolder.aliasView.setText(day);
					}
					viewHolder.dateView.setText(info.remark);
					if (info.is_festival.equals("1")) {
						viewHolder.dateView.setTextColor(resources
								.getColor(R.color.cff4a39));
					} else {
						viewHolder.dateView.setTextColor(resources
								.getColor(R.color.c9d9da3));
					}
				}
			} else {
				convertView.setBackgroundResource(R.color.cf1f1f1);
				viewHolder.aliasView.setTextColor(resources
						.getColor(R.color.c9d9da3));
				if (!info.date_alias.equals("")) {
					viewHolder.aliasView.setText(info.date_alias);
				} else {
					viewHolder.aliasView.setText(day);
				}
				viewHolder.dateView.setText(info.remark);
				viewHolder.dateView.setTextColor(resources
						.getColor(R.color.c9d9da3));

			}
		} else {
			// A null entry keeps the cell in the grid as empty white space by hiding both texts.
			convertView.setBackgroundColor(Color.WHITE);
			viewHolder.dateView.setVisibility(View.INVISIBLE);
			viewHolder.aliasView.setVisibility(View.INVISIBLE);
		}

		return convertView;
	}

	class DateViewHolder {
		TextView aliasView;

		TextView dateView;

		ImageView flagView;
	}

}
