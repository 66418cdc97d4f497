package com.weldelia.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.weldelia.dodobusapk.R;
import com.weldelia.dudubusapk.json.LeftTicket;
import com.weldelia.dudubusapk.json.Line;

import java.util.List;

/**
 * Date cells of the single-ticket calendar: day of month, tickets left and the line's price. A null
 * entry is a blank cell that pads the week; cells whose position is in pressPos are drawn selected.
 */
public class CalendarAdapter extends BaseAdapter {

	private Activity activity;
	private List<LeftTicket> tickets;
	private Line line;
	private List<Integer> pressPos;

	public CalendarAdapter(Activity activity, List<LeftTicket> tickets, int week, Line line,
			List<Integer> pressPos) {
		this.activity = activity;
		this.tickets = tickets;
		this.line = line;
		this.pressPos = pressPos;
	}

	@Override
	public int getCount() {
		return tickets.size();
	}

	@Override
	public Object getItem(int position) {
		return tickets.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = LayoutInflater.from(activity).inflate(R.layout.calendar_item, parent, false);
		LeftTicket ticket = tickets.get(position);
		if (ticket == null) {
			return view;
		}
		TextView dayView = (TextView) view.findViewById(R.id.day);
		TextView lunarDayView = (TextView) view.findViewById(R.id.lunarDay);
		TextView moneyView = (TextView) view.findViewById(R.id.order_money);
		// date is "yyyy-MM-dd"; the cell shows the day of month
		String date = ticket.getDate();
		dayView.setText(date.substring(date.lastIndexOf('-') + 1));
		lunarDayView.setText("余" + ticket.getLeft_ticket());
		// OrderChooseActivity adds up this text as the amount of the date
		moneyView.setText(line.getLine_price());
		if (pressPos.contains(position)) {
			int white = activity.getResources().getColor(R.color.ltb_white);
			view.setBackgroundResource(R.drawable.ltb_shape_rect_red_fill);
			dayView.setTextColor(white);
			lunarDayView.setTextColor(white);
			moneyView.setTextColor(white);
		}
		return view;
	}
}
