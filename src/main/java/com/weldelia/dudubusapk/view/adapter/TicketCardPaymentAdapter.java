/*
 * Shows a list of orders as rows, each with the order's buy date and its price followed by 元.
 * setOrderList copies the given orders into the adapter's own list and notifies the list view.
 * getView then inflates a new row or reuses an old one, and the row's ViewHolder caches the two
 * text views so reused rows skip the id lookups.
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

public class TicketCardPaymentAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<OrderInfo> orderList = new ArrayList<>();
    private static final String TAG = TicketCardPaymentAdapter.class.getSimpleName();
    private LayoutInflater inflater;

    public TicketCardPaymentAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Clears first, so passing null or an empty list empties the adapter instead of keeping the
     * old rows. The orders are copied into the adapter's own list, so later changes to the
     * caller's list show only after another call.
     */
    public void setOrderList(ArrayList<OrderInfo> orderList) {
        this.orderList.clear();
        if (orderList!=null && orderList.size()>0){
            this.orderList.addAll(orderList);
        }
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return orderList != null ? orderList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return orderList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder = null;
        // A new row is inflated with parent for its layout params but is not attached, and its
        // holder is stored as the tag. A recycled row returns that same holder from getTag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_card_list, parent, false);

            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        OrderInfo orderInfo = orderList.get(position);
        if (orderInfo != null && !"".equals(orderInfo)) {
            // The name field gets buy_date, and the money field gets price with 元 appended; for
            // example, price 5 shows 5元.
            viewHolder.tv_card_name.setText(orderInfo.buy_date);
            viewHolder.tv_ticket_card_money.setText(orderInfo.price + "元");
        }
        return convertView;

    }

    static class ViewHolder {
        //TicketCardName
        @Bind(R.id.tv_card_name)
        TextView tv_card_name;
        //TicketCardMoney
        @Bind(R.id.tv_ticket_card_money)
        TextView tv_ticket_card_money;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
