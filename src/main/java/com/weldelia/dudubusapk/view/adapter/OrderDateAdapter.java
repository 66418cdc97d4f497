/*
 * Fills a calendar grid with one cell per day, showing the day of month, a price, a currency sign
 * and a tag marker. Cell colours tell selected, open, sold-out and closed days apart. There are
 * two data sources. The first constructor takes Ticket objects plus a selected date, a mode and a
 * reference date. The second takes TicketInfo objects and highlights the cell positions listed in
 * indexList. getCount, getItem and getView check ticketInfos first, so once it is set the Ticket
 * list is not read. A null entry in either list renders as a blank white cell. setSelectedDate
 * moves the highlight only on the Ticket path.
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
import com.weldelia.dudubusapk.bean.TicketResponseModel.CalendarTicketResponse;
import com.weldelia.dudubusapk.bean.TicketResponseModel.CalendarTicketResponse.Ticket;
import com.weldelia.dudubusapk.json.BasicInfo;
import com.weldelia.dudubusapk.json.TicketInfo;

import java.util.ArrayList;
import java.util.List;

public class OrderDateAdapter extends BaseAdapter {
	private LayoutInflater inflater = null;
	/**
	 * Ticket list read only while ticketInfos is null; the TicketInfo constructor passes an empty
	 * list here.
	 */
	private List<Ticket> tickets = new ArrayList<CalendarTicketResponse.Ticket>();
	private Context context;
	/**
	 * Cell positions drawn as selected on the TicketInfo path; the Ticket path highlights by
	 * comparing each date with selectedDate instead.
	 */
	private List<Integer> indexList;
	private Resources resources;
	private String selectedDate;
	/**
	 * Only "return" changes rendering: open days earlier than referenceDate are then greyed. mode
	 * is dereferenced when drawing an open, unselected day, so it must not be null at that point.
	 */
	private String mode;
	private String referenceDate;
	/** 线路详情页的日历用 TicketInfo；为 null 时用 tickets */
	private List<TicketInfo> ticketInfos;

	/**
	 * The Ticket list and the selected-index list are stored by reference, so changes the caller
	 * makes to them appear on the next redraw.
	 */
	public OrderDateAdapter(Context context, List<Ticket> tickets,
			int selectedIndex, CalendarTicketResponse orderResponse,
			List<Integer> indexList, String selectedDate, String mode,
			String referenceDate) {
		inflater = LayoutInflater.from(context);
		this.context = context;
		this.tickets = tickets;
		this.indexList = indexList;
		this.selectedDate = selectedDate;
		this.mode = mode;
		this.referenceDate = referenceDate;
		resources = context.getResources();
	}

	/**
	 * 线路详情页的日历。选中的格子（indexList）由页面自己改颜色并读价格，所以价格格只放数字。
	 */
	public OrderDateAdapter(Context context, List<TicketInfo> ticketInfos,
			int selectedIndex, BasicInfo basicInfo, List<Integer> indexList,
			String selectedDate) {
		// Delegates with an empty Ticket list, empty mode and empty reference date, then sets
		// ticketInfos so every later call takes the TicketInfo path.
		this(context, new ArrayList<Ticket>(), selectedIndex, null, indexList,
				selectedDate, "", "");
		this.ticketInfos = ticketInfos;
	}

	public void setSelectedDate(String selectedDate) {
		this.selectedDate = selectedDate;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return ticketInfos != null ? ticketInfos.size() : tickets.size();
	}

	@Override
	public Object getItem(int position) {
		return ticketInfos != null ? ticketInfos.get(position) : tickets.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		OrderDateViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.griditem_order_date,
					parent, false);
			holder = new OrderDateViewHolder();
			holder.date = (TextView) convertView
					.findViewById(R.id.tv_order_date);
			holder.price = (TextView) convertView
					.findViewById(R.id.tv_order_money);
			holder.moneySign = (TextView) convertView
					.findViewById(R.id.tv_money_sign);
			holder.tag = (ImageView) convertView.findViewById(R.id.iv_tag);

			// The holder is stored under the keyed tag tv_order_date, and the read below must use
			// the same key.
			convertView.setTag(R.id.tv_order_date, holder);
		} else {
			holder = (OrderDateViewHolder) convertView
					.getTag(R.id.tv_order_date);
		}

		// The TicketInfo path binds the cell and returns early, skipping all Ticket rules.
		if (ticketInfos != null) {
			bindTicketInfo(convertView, holder, ticketInfos.get(position),
					indexList.contains(position));
			return convertView;
		}
		Ticket ticket = tickets.get(position);
		if (ticket != null) {
			holder.date.setVisibility(View.VISIBLE);
			holder.price.setVisibility(View.VISIBLE);
			holder.moneySign.setVisibility(View.VISIBLE);
			String date = ticket.date;
			String num = ticket.ticket_left;

			String openDay = ticket.open_day;
			// open_day "0" is a closed day: gray background, no price, sign or tag. The day number
			// is the text after the last hyphen, so a value ending in "-07" shows "07".
			if ("0".equals(openDay)) {
				holder.tag.setVisibility(View.INVISIBLE);
				convertView.setBackgroundResource(R.color.noTicketGray);
				holder.moneySign.setVisibility(View.INVISIBLE);
				String d = date.substring(date.lastIndexOf("-") + 1);
				holder.date.setText(d);
				holder.date.setTextColor(resources.getColor(R.color.gray2));
				holder.price.setText("");
				holder.price.setTextColor(resources.getColor(R.color.gray2));

			} else if ("1".equals(openDay)) {
				// A non-empty ticket_left has to parse as a number. An empty or negative count is
				// treated as "0", so "-3" becomes "0" and the day counts as sold out.
				String rest = "".equals(num) || Float.valueOf(num).floatValue() < 0.0f ? "0" : num;

				// A day is sold out when ticket_left is empty or rest is below 1. The price slot
				// then shows the remark text in gray instead of a price. rest must parse as a
				// whole number here.
				if ("".equals(ticket.ticket_left)
						|| Integer.parseInt(rest) < 1) {
					convertView.setBackgroundResource(R.color.noTicketGray);
					holder.tag.setVisibility(View.INVISIBLE);

					String d = date.substring(date.lastIndexOf("-") + 1);
					holder.date.setText(d);
					holder.date.setTextColor(resources.getColor(R.color.gray2));

					holder.moneySign.setVisibility(View.INVISIBLE);
					holder.price.setText(ticket.remark);
					holder.price.setVisibility(View.VISIBLE);
					holder.price.setTextColor(resources.getColor(R.color.gray2));

				} else {

					// Tag marker for package tickets; package_ticket must be non-null.
					if (ticket.package_ticket.equals("1")) {
						holder.tag.setVisibility(View.VISIBLE);
					} else {
						holder.tag.setVisibility(View.INVISIBLE);
					}
					
					
					// The selected open day gets the highlight background with date, price and
					// sign all in white.
					if (date.equals(selectedDate)) {
						convertView
								.setBackgroundResource(R.drawable.textMoneyColor_1);

						holder.price.setText("￥" + ticket.ticket_price);
						String d = date.substring(date.lastIndexOf("-") + 1);
						holder.date.setText(d);

						holder.date.setTextColor(resources
								.getColor(R.color.white));

						holder.price.setTextColor(resources
								.getColor(R.color.white));
						holder.moneySign.setTextColor(resources
								.getColor(R.color.white));

					}

					// For an unselected day in "return" mode, compareTo is positive when
					// referenceDate sorts after the ticket date. Such days are greyed but still
					// show their price. The test is lexicographic, so both values need the same
					// zero-padded format for order to hold. An empty referenceDate disables the
					// greying. All other open days are white, with the price in the price colour.
					if (!date.equals(selectedDate)) {
						if (mode.equals("return")) {
							if (referenceDate.compareTo(ticket.date) > 0
									&& !"".equals(referenceDate)) {
								convertView
										.setBackgroundResource(R.color.noTicketGray);

								String d = date
										.substring(date.lastIndexOf("-") + 1);
								holder.date.setText(d);
								holder.date.setTextColor(resources
										.getColor(R.color.gray2));

								holder.price.setText("￥" + ticket.ticket_price);
								holder.price.setTextColor(resources
										.getColor(R.color.gray2));

							} else {
								convertView
										.setBackgroundResource(R.color.white);
								String d = date.substring(date.lastIndexOf("-") + 1);
								holder.date.setText(d);
								holder.date.setTextColor(resources
												.getColor(R.color.blackOrder));
								holder.price.setText("￥" + ticket.ticket_price);
								holder.price.setTextColor(resources
												.getColor(R.color.cff4a39));
							}
						} else {
							convertView
									.setBackgroundResource(R.color.white);
							String d = date.substring(date.lastIndexOf("-") + 1);
							holder.date.setText(d);
							holder.date.setTextColor(resources
									.getColor(R.color.blackOrder));
							holder.price.setText("￥" + ticket.ticket_price);
							holder.price.setTextColor(resources
									.getColor(R.color.cff4a39));
						}
					}

				}
			}
		} else {
			// A null Ticket gives a blank white cell with every child hidden, which lets callers
			// pad the grid.
			convertView.setBackgroundColor(Color.WHITE);
			holder.tag.setVisibility(View.INVISIBLE);
			holder.date.setVisibility(View.INVISIBLE);
			holder.price.setVisibility(View.INVISIBLE);
			holder.moneySign.setVisibility(View.INVISIBLE);
		}
		return convertView;
	}

	/**
	 * Looks up the remaining-count view on each bind, since the holder does not cache it.
	 * Visibility is set before the null check, so a recycled cell never shows old values for a
	 * null entry. A selected cell is white-on-highlight. An unselected cell has a gray date and
	 * count and a coloured price and sign. Its background turns gray when ticket_left parses to
	 * zero or less, so ticket_left must be an integer string for unselected cells.
	 */
	private void bindTicketInfo(View cell, OrderDateViewHolder holder,
			TicketInfo info, boolean selected) {
		TextView rest = (TextView) cell.findViewById(R.id.tv_order_rest);
		holder.tag.setVisibility(View.INVISIBLE);
		int visible = info == null ? View.INVISIBLE : View.VISIBLE;
		holder.date.setVisibility(visible);
		holder.price.setVisibility(visible);
		holder.moneySign.setVisibility(visible);
		rest.setVisibility(visible);
		if (info == null) {
			cell.setBackgroundColor(Color.WHITE);
			return;
		}
		String date = info.getDate();
		holder.date.setText(date.substring(date.lastIndexOf("-") + 1));
		holder.price.setText(info.getTicket_price());
		rest.setText(info.getTicket_left());
		int light = resources.getColor(selected ? R.color.white : R.color.gray2);
		int money = resources.getColor(selected ? R.color.white : R.color.cff5809);
		holder.date.setTextColor(light);
		rest.setTextColor(light);
		holder.price.setTextColor(money);
		holder.moneySign.setTextColor(money);
		if (selected) {
			cell.setBackgroundResource(R.drawable.textMoneyColor_1);
		} else if (Integer.parseInt(info.getTicket_left()) <= 0) {
			cell.setBackgroundResource(R.color.noTicketGray);
		} else {
			cell.setBackgroundResource(R.color.white);
		}
	}

	/**
	 * Holds the four views of one grid cell.
	 */
	class OrderDateViewHolder {
		TextView date;
		TextView price;
		TextView moneySign;
		ImageView tag;
	}
}
