/*
 * Shows the recharge log in the same rows as the consume log by passing each getView to
 * ConsumeListAdapter.fill, which inflates a row only when no recycled one is passed.
 */
package com.weldelia.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.weldelia.json.RechargeLog;

import java.util.List;

/**
 * Rows of the wallet's recharge log: time, gift, amount and order number, in the consume rows'
 * layout.
 */
public class RechargeListAdapter extends BaseAdapter {

	private Activity activity;
	private List<RechargeLog> recharges;

	public RechargeListAdapter(Activity activity, List<RechargeLog> recharges) {
		this.activity = activity;
		this.recharges = recharges;
	}

	@Override
	public int getCount() {
		return recharges.size();
	}

	@Override
	public Object getItem(int position) {
		return recharges.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RechargeLog recharge = recharges.get(position);
		// The gift value takes the title slot and the recharged value the price slot, so a row
		// reads time, gift, amount and order number.
		return ConsumeListAdapter.fill(activity, convertView, parent, recharge.getCreate_time(),
				recharge.getPresent_value(), recharge.getValue(), recharge.getOrder_num());
	}
}
