/*
 * Shows chartered-bus price lines, each row a description and an amount prefixed with a yuan sign.
 * `setPriceDetails` copies the given entries into the adapter's own list and refreshes. A null
 * argument keeps the current entries but still triggers a redraw. Rows are recycled through a
 * holder kept in the view tag.
 */
package com.weldelia.dudubusapk.view.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.weldelia.dodobusapk.R;
import com.weldelia.dudubusapk.bean.CharteredBusModel;

import java.util.ArrayList;
import java.util.List;

public class PriceDetailAdapter extends BaseAdapter {
	private static final String TAG = PriceDetailAdapter.class.getSimpleName();
    private LayoutInflater inflater;
    private Activity activity;

	/**
	 * An adapter-owned copy that starts empty, so `getCount` is 0 until data arrives.
	 */
	private ArrayList<CharteredBusModel.CharteredOrderPrice.OrderPriceInfo.OrderPriceDetails> priceDetails = new ArrayList<CharteredBusModel.CharteredOrderPrice.OrderPriceInfo.OrderPriceDetails>();
	
	public PriceDetailAdapter(Activity activity){
		this.inflater = LayoutInflater.from(activity);
		this.activity = activity;
	}
	
	public void setPriceDetails(List<CharteredBusModel.CharteredOrderPrice.OrderPriceInfo.OrderPriceDetails> data){
		// Clearing only for non-null data means a null call cannot wipe the shown prices.
		if (data != null){
			this.priceDetails.clear();
			this.priceDetails.addAll(data);
		}
		this.notifyDataSetChanged();
	}
	
    @Override
    public int getCount() {
        return priceDetails.size();
    }

    @Override
    public Object getItem(int position) {
        return priceDetails.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PriceViewHolder holder;

        if (null == convertView){
            convertView = inflater.inflate(R.layout.item_order_price, parent, false);
            holder = new PriceViewHolder();

            holder.titleView = (TextView)convertView.findViewById(R.id.tv_price_title);
            holder.priceView = (TextView)convertView.findViewById(R.id.tv_price);
            convertView.setTag(holder);
        }else {
            holder = (PriceViewHolder) convertView.getTag();
        }
        // `get` throws for a position outside the list, so callers must stay within `getCount`.
        CharteredBusModel.CharteredOrderPrice.OrderPriceInfo.OrderPriceDetails priceDetail = priceDetails.get(position);
        // A null entry leaves a recycled row showing its previous title and price.
        if (priceDetail != null){
            // `money` is appended as it converts to a string, so any formatting of the amount
            // comes from that value itself.
            holder.priceView.setText("￥" +priceDetails.get(position).money);
            holder.titleView.setText(priceDetails.get(position).price_desc);
        }
        return convertView;
    }

    class PriceViewHolder{

        TextView titleView;
        TextView priceView;
    }

}
