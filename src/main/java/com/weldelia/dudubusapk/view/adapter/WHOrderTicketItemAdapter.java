/*
 * Shows the tickets of an order, one row for each OrderInfo, with its buy_date and its price after
 * the yuan sign. The list comes from the constructor by reference, so the caller changes it in
 * place and then notifies. It must not be null, because getCount reads its size directly.
 */
package com.weldelia.dudubusapk.view.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.weldelia.dodobusapk.R;
import com.weldelia.dudubusapk.bean.OrderInfo;

import java.util.ArrayList;

/** 上下班订单详情里的车票列表: 乘车日期和票价 */
public class WHOrderTicketItemAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private ArrayList<OrderInfo> orderInfos;

    public WHOrderTicketItemAdapter(Activity activity, ArrayList<OrderInfo> orderInfos) {
        inflater = LayoutInflater.from(activity);
        this.orderInfos = orderInfos;
    }

    @Override
    public int getCount() {
        return orderInfos.size();
    }

    @Override
    public Object getItem(int position) {
        return orderInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_order_ticket_item, parent, false);
        }
        OrderInfo orderInfo = orderInfos.get(position);
        ((TextView) convertView.findViewById(R.id.tv_ticket_date)).setText(orderInfo.buy_date);
        ((TextView) convertView.findViewById(R.id.tv_ticket_price)).setText("￥" + orderInfo.price);
        return convertView;
    }
}
