/*
 * Lists order records as rows of purchase date and price, taken from the list given to the
 * constructor. The adapter keeps its own copy of the orders, and getView reuses rows through a
 * holder in the view tag.
 */
package com.weldelia.dudubusapk.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.weldelia.dodobusapk.R;
import com.weldelia.dudubusapk.bean.OrderInfo;

import java.util.ArrayList;

public class TicketAdapter2 extends BaseAdapter {

    private static final String TAG = TicketAdapter2.class.getSimpleName();
    private Context context;
    private LayoutInflater inflater;
    private ArrayList<OrderInfo> tickets = new ArrayList<OrderInfo>();

    /**
     * Copies ticketList only when it holds at least one entry. Null or empty gives an adapter with no
     * rows.
     */
    public TicketAdapter2(Context context, ArrayList<OrderInfo> ticketList){
        this.context = context;
        inflater = LayoutInflater.from(context);
        if (ticketList != null && ticketList.size() > 0){
            tickets.clear();
            tickets.addAll(ticketList);
        }
        notifyDataSetChanged();
    }

    /**
     * Keeps the row's name, price and divider views so that a recycled row needs no new lookup.
     */
    public class TicketViewHolder{
        private TextView priceView;
        private TextView nameView;
        private View lineView;

    }


    @Override
    public int getCount() {
        return tickets.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        TicketViewHolder holder = null;
        if (view == null){
            view = inflater.inflate(R.layout.item_type_ticket,viewGroup,false);
            holder = new TicketViewHolder();

            holder.nameView = (TextView) view.findViewById(R.id.tv_name);
            holder.priceView = (TextView) view.findViewById(R.id.tv_price);
            holder.lineView = view.findViewById(R.id.view_line);
            view.setTag(holder);

        }else {
            holder = (TicketViewHolder) view.getTag();
        }
        OrderInfo orderInfo = tickets.get(i);
        // The name slot shows the order's buy_date, and the price gets a leading ￥ sign, so a
        // price of 12 reads "￥12".
        holder.nameView.setText(orderInfo.buy_date);
        holder.priceView.setText("￥"+orderInfo.price);



        // Only the last row drops its divider. With two tickets, row 0 shows it and row 1 hides
        // it. Setting both states matters because rows are recycled.
        if (i == tickets.size() -1 ){
            holder.lineView.setVisibility(View.GONE);
        }else {
            holder.lineView.setVisibility(View.VISIBLE);
        }
        return view;
    }
}
