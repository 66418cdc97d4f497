/*
 * Shows recharge records in a list. setData copies the given RechargeDetail items into the
 * adapter's own list and triggers a refresh. getView fills a recycled or newly inflated
 * charge_item row through its ViewHolder, and shows the amount parsed from text with two decimals
 * after a plus sign.
 */
package com.weldelia.dudubusapk.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.weldelia.dodobusapk.R;
import com.weldelia.dudubusapk.bean.RechargeDetail;

import java.util.ArrayList;

public class MyChargeAdapter extends BaseAdapter {


    private ArrayList<RechargeDetail> data = new ArrayList<>();
    private LayoutInflater inflater;
    private Context context;

    private static final String logTag = "MyChargeAdapter";

    public MyChargeAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
    }
    /**
     * A null or empty argument just clears the list before the refresh.
     */
    public void setData(ArrayList<RechargeDetail> data){
        this.data.clear();
        if (data != null && data.size() > 0) {
            this.data.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.charge_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        RechargeDetail recharge  = data.get(position);
        if(recharge!=null){

            // recharge_price must be a numeric string. parseFloat throws NumberFormatException on
            // non-numeric text and NullPointerException on null, and either one stops this row
            // from being drawn.
            Float price = Float.parseFloat(recharge.recharge_price);

            // Example: a price of "12.5" becomes "+12.50 元", and %.2f rounds "3.456" to "+3.46 元".
            // String.format uses the default locale, so the decimal separator follows the device
            // settings.
            holder.charge_money.setText("+"+String.format("%.2f",price).toString()+" 元");
            holder.charge_date.setText(recharge.recharge_time);
            holder.charge_type.setText(recharge.recharge_title);
            holder.charge_info.setText(recharge.recharge_info);
        }
        return convertView;
    }
    class ViewHolder {
        @Bind(R.id.charge_info)
        TextView charge_info;
        @Bind(R.id.charge_date)
        TextView charge_date;
        @Bind(R.id.charge_type)
        TextView charge_type;
        @Bind(R.id.charge_money)
        TextView charge_money;
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
