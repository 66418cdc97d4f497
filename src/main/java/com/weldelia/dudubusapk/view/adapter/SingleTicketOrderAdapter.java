/*
 * Shows the dated single tickets of an order as cells, padded with empty cells up to a multiple of
 * five. setTickets fills the list and records the order status. getView picks a style for each
 * ticket from its used and refund flags plus that status, using the two apply methods, and draws
 * padding cells blank. Cell views are reused through a ViewHolder kept in the tag.
 */
package com.weldelia.dudubusapk.view.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.weldelia.dodobusapk.R;
import com.weldelia.dudubusapk.bean.WHTicket;

import java.util.ArrayList;
import java.util.List;

public class SingleTicketOrderAdapter extends BaseAdapter {

	private List<WHTicket> tickets = new ArrayList<WHTicket>();
	private Context context;
	private LayoutInflater inflater = null;
	private Resources resources;
	/**
	 * Order status passed in with the tickets; the value 6 changes how unused tickets are drawn.
	 */
	private String ticketStatus;

	public SingleTicketOrderAdapter(Context context) {
		inflater = LayoutInflater.from(context);
		this.context = context;
		resources = context.getResources();
	}

	public void setTickets(ArrayList<WHTicket> tickets,String ticketStatus) {
		this.tickets.clear();
		if (tickets != null && tickets.size() != 0) {
			this.tickets.addAll(tickets);
			// 补齐为5的倍数
			int remainder = this.tickets.size() % 5;
			if (remainder != 0) {
				int needEmpty = 5 - remainder;
				for (int i = 0; i < needEmpty; i++) {
					this.tickets.add(null);
				}
			}
		}
		this.ticketStatus = ticketStatus;
		notifyDataSetChanged();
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
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.wh_single_order_item, parent, false);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		WHTicket ticket = tickets.get(position);
		if (ticket != null) {
			//设置票的样式
			if (ticket.has_used != null) {
				if ("1".equals(ticket.has_used)) {
					applyOutdatedStyle(holder);
				} else if ("0".equals(ticket.has_used)) {
					// With status 6, an unused ticket gets the greyed style, but its label is
					// reset to 待出行 after applyOutdatedStyle wrote 已出行.
					if("6".equals(ticketStatus)){
						applyOutdatedStyle(holder);
						holder.tvType.setText("待出行");
					}else{
						applyValidStyle(holder);
					}
				}
			}
			// This is checked after the used flag, so a refund overrides any earlier style and
			// label.
			if (ticket.is_refund != null  &&  "1".equals(ticket.is_refund)) {
					applyOutdatedStyle(holder);
					holder.tvType.setText("已退款");
			}
			//日期
			holder.tvDate.setText(ticket.month_date);
			//星期
			holder.tvWeek.setText(ticket.week_date);

		} else {
			// Padding cells clear all text and use a plain white background.
			holder.llContent.setBackgroundResource(R.color.white);
			holder.tvType.setText("");
			holder.tvDate.setText("");
			holder.tvWeek.setText("");
		}
		return convertView;
	}

	/**
	 * Greys the cell and sets the label 已出行; a caller that wants another label must set it after
	 * this call.
	 */
	private void applyOutdatedStyle(ViewHolder holder) {
		holder.llContent.setBackgroundResource(R.drawable.bg_single_ticket_outdate);
		holder.tvType.setText("已出行");
		holder.tvType.setTextColor(context.getResources().getColor(R.color.c999999));
		holder.tvDate.setTextColor(context.getResources().getColor(R.color.c999999));
		holder.tvWeek.setTextColor(context.getResources().getColor(R.color.c999999));
	}

	private void applyValidStyle(ViewHolder holder) {
		holder.llContent.setBackgroundResource(R.drawable.bg_single_ticket);
		holder.tvType.setText("待出行");
		holder.tvType.setTextColor(context.getResources().getColor(R.color.white));
		holder.tvDate.setTextColor(context.getResources().getColor(R.color.c666666));
		holder.tvWeek.setTextColor(context.getResources().getColor(R.color.c666666));
	}

	static class ViewHolder {

		@Bind(R.id.iv_top) ImageView ivTop;
		@Bind(R.id.tv_type)
		TextView tvType;
		@Bind(R.id.tv_date)
		TextView tvDate;
		@Bind(R.id.tv_week)
		TextView tvWeek;
		@Bind(R.id.ll_content)
		LinearLayout llContent;

		ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}
}
