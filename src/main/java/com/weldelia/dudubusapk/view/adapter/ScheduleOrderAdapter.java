/*
 * Lists scheduled charter orders with their route, start time and a paid or unpaid label; status 3
 * counts as paid and every other value as unpaid. Tapping a row opens ScheduleDetailsActivity for
 * that order through showDetails. The pay button appears only on unpaid rows. Its action depends
 * on needPayPassword, which the caller sets with setNeedPayPassword: true opens SetPayPswActivity,
 * and false opens the same details screen. The flag is read at click time, so changing it takes
 * effect without a rebind.
 */
package com.weldelia.dudubusapk.view.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.weldelia.dodobusapk.R;
import com.weldelia.dudubusapk.view.activity.ScheduleDetailsActivity;
import com.weldelia.dudubusapk.view.activity.SetPayPswActivity;
import com.weldelia.json.ScheduleOrder;

import java.util.ArrayList;
import java.util.List;

/**
 * 预约包车订单列表. 点一行看详情; 未支付(status 不为 3)的行显示"立即支付", 需要先设置支付密码时转到设置页
 */
public class ScheduleOrderAdapter extends BaseAdapter {
    /**
     * This status value marks an order as paid. It drives both the label text and whether the pay
     * button is hidden.
     */
    private static final int STATUS_PAID = 3;
    private Activity activity;
    private LayoutInflater inflater;
    private ArrayList<ScheduleOrder> orders = new ArrayList<ScheduleOrder>();
    private boolean needPayPassword;

    public ScheduleOrderAdapter(Activity activity) {
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
    }

    /**
     * Replaces all orders with a copy of orderList and redraws. orderList must not be null,
     * because addAll is called on it without a check.
     */
    public void setScheduleBusAdapter(List<ScheduleOrder> orderList) {
        orders.clear();
        orders.addAll(orderList);
        notifyDataSetChanged();
    }

    public void setNeedPayPassword(boolean needPayPassword) {
        this.needPayPassword = needPayPassword;
    }

    @Override
    public int getCount() {
        return orders.size();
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
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_schedule_order, parent, false);
        }
        final ScheduleOrder order = orders.get(position);
        ((TextView) convertView.findViewById(R.id.start_place)).setText(order.getFrom_place());
        ((TextView) convertView.findViewById(R.id.end_place)).setText(order.getTo_place());
        ((TextView) convertView.findViewById(R.id.tv_start_time)).setText(order.getStart_time());
        ((TextView) convertView.findViewById(R.id.tv_status)).setText(order.getStatus() == STATUS_PAID ? "已支付" : "待支付");
        View payButton = convertView.findViewById(R.id.bt_now_pay);
        // Visibility is set on every bind, not only on inflate, because a recycled row may come
        // from an order with the other status.
        payButton.setVisibility(order.getStatus() == STATUS_PAID ? View.GONE : View.VISIBLE);
        // Both listeners are set again on every bind. A recycled row would otherwise keep the
        // previous row's order captured in its closure.
        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (needPayPassword) {
                    activity.startActivity(new Intent(activity, SetPayPswActivity.class));
                } else {
                    showDetails(order);
                }
            }
        });
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDetails(order);
            }
        });
        return convertView;
    }

    /**
     * The extras "tab"="fromlist" and "orderNum" are what the details screen receives to identify
     * the order. Both the row tap and the pay button without a password requirement go through
     * this method.
     */
    private void showDetails(ScheduleOrder order) {
        Intent intent = new Intent(activity, ScheduleDetailsActivity.class);
        intent.putExtra("tab", "fromlist");
        intent.putExtra("orderNum", order.getOrder_num());
        activity.startActivity(intent);
    }
}
