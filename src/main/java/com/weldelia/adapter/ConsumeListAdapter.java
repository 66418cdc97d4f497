/*
 * Feeds a list with one row per consume record. getView reads four values from the record and
 * hands them to the static fill, which RechargeListAdapter also calls, so both wallet logs share
 * one row layout and one binding routine.
 */
package com.weldelia.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.weldelia.dodobusapk.R;
import com.weldelia.dudubusapk.json.Consume;

import java.util.List;

/**
 * Rows of the wallet's consume log: time, what was paid, amount and order number.
 */
public class ConsumeListAdapter extends BaseAdapter {

	private Activity activity;
	private List<Consume> consumes;

	public ConsumeListAdapter(Activity activity, List<Consume> consumes) {
		this.activity = activity;
		this.consumes = consumes;
	}

	@Override
	public int getCount() {
		return consumes.size();
	}

	@Override
	public Object getItem(int position) {
		return consumes.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Consume consume = consumes.get(position);
		// The record's type text fills the title slot, and the order number fills the info slot
		// under the price.
		return fill(activity, convertView, parent, consume.getCreate_time(), consume.consume_type_info,
				consume.getReal_pay(), consume.getOrder_num());
	}

	/**
	 * One consume_item row with its four texts; the balance-detail part stays hidden.
	 */
	static View fill(Activity activity, View row, ViewGroup parent, String date, String title,
			String price, String info) {
		// A recycled row already has its balance-detail views hidden, so they are hidden only when
		// a row is inflated. The four texts below are set on every call because a recycled row
		// still shows the previous record's values.
		if (row == null) {
			row = activity.getLayoutInflater().inflate(R.layout.consume_item, parent, false);
			row.findViewById(R.id.rl_yue_consume_type).setVisibility(View.GONE);
			row.findViewById(R.id.yue_consume_info).setVisibility(View.GONE);
		}
		((TextView) row.findViewById(R.id.consume_date)).setText(date);
		((TextView) row.findViewById(R.id.consume_title)).setText(title);
		((TextView) row.findViewById(R.id.consume_price)).setText(price);
		((TextView) row.findViewById(R.id.consume_info)).setText(info);
		return row;
	}
}
