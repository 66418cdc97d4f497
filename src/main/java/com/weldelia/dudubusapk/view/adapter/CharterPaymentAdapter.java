/*
 * Feeds an AdapterView, such as a ListView, with rows built from OrderInfo entries. setOrders
 * replaces the adapter's own list and asks for a redraw. getView inflates a new row or reuses a
 * recycled one, caching the row's bound views in a ViewHolder kept as the row's tag. It then shows
 * the order's buy date and the price followed by the yuan sign.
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
import com.weldelia.dudubusapk.bean.OrderInfo;

import java.util.ArrayList;

public class CharterPaymentAdapter extends BaseAdapter {

    private static final String TAG = CharterPaymentAdapter.class.getSimpleName();
    private LayoutInflater inflater;
    private Context context;
    /**
     * The adapter owns this list: setOrders empties it and copies the entries in, so later changes
     * to the caller's list do not show until setOrders is called again.
     */
    private ArrayList<OrderInfo> orders = new ArrayList<OrderInfo>();

    public CharterPaymentAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void setOrders(ArrayList<OrderInfo> list){
        orders.clear();
        if (list!=null&&list.size()>0) {
            orders.addAll(list);
        }
        // The redraw is requested even when the new list is empty, so rows from the previous list
        // disappear.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return (orders==null&&orders.size()<=0)?0:orders.size();
    }

    @Override
    public Object getItem(int position) {
        return orders.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A null convertView means there is no recycled row, so one is inflated and its holder is
        // attached as the tag; otherwise the holder stored earlier is reused, which avoids
        // repeating the view lookups.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_charter_station,parent,false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        OrderInfo orderInfo = orders.get(position);
        if (orderInfo!=null&&!"".equals(orderInfo)) {
            holder.tv_card_name.setText(orderInfo.buy_date);
            holder.tv_ticket_card_money.setText(orderInfo.price + "元");
        }
        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.tv_card_name)
        TextView tv_card_name;
        @Bind(R.id.tv_ticket_card_money)
        TextView tv_ticket_card_money;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
