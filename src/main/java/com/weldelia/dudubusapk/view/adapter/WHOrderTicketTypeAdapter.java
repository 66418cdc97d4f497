/*
 * Lists the tickets of one order as simple name-and-price rows, recycling row views through a
 * ViewHolder kept in the view tag. The constructor copies the tickets and fixes the order type for
 * the adapter's life. getView fills each row from its ticket, and when the order type is "6",
 * markInvalid greys out the row text after the normal styling.
 */
package com.weldelia.dudubusapk.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.weldelia.dodobusapk.R;
import com.weldelia.dudubusapk.bean.WHTicket;

import java.util.ArrayList;

public class WHOrderTicketTypeAdapter extends BaseAdapter {
    private static final String TAG = WHOrderTicketTypeAdapter.class.getSimpleName();
    private ArrayList<WHTicket> tickets = new ArrayList<>();
    private LayoutInflater inflater;
    private Context context;
    private String orderType;

    public WHOrderTicketTypeAdapter(Context context, ArrayList<WHTicket> ticketTypes, String orderType) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.orderType  = orderType;
        // A null or empty list leaves the adapter with zero rows; otherwise the references are
        // copied, so later changes to the caller's list do not alter the rows.
        if (ticketTypes != null && ticketTypes.size() > 0) {
            this.tickets.clear();
            this.tickets.addAll(ticketTypes);
        }
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return tickets.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_type_ticket, parent, false);
            holder = new ViewHolder(convertView);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tvPrice = (TextView) convertView.findViewById(R.id.tv_price);
            holder.viewLine = convertView.findViewById(R.id.view_line);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        WHTicket ticket = tickets.get(position);
        holder.tvName.setText(ticket.ticket_title);
        // Hides the divider under the last row only; with three tickets, rows 0 and 1 keep it and
        // row 2 hides it. Both branches set it because rows are recycled.
        if (position == tickets.size() - 1) {
            holder.viewLine.setVisibility(View.GONE);
        } else {
            holder.viewLine.setVisibility(View.VISIBLE);
        }

        holder.tvPrice.setText("￥" + ticket.ticket_price);
        // When card_id is "0", the row has no arrow, and the price and refund label appear only
        // together, when is_refund is "1". Any other card_id always shows the price, in the
        // c9d9da3 colour, and the arrow, with the refund label still depending on is_refund.
        if ("0".equals(ticket.card_id)) {
            holder.ivArrow.setVisibility(View.GONE);
            if ("1".equals(ticket.is_refund)) {
                holder.tvRefundInfo.setText("已退款");
                holder.tvRefundInfo.setVisibility(View.VISIBLE);
                holder.tvPrice.setVisibility(View.VISIBLE);
            } else {
                holder.tvRefundInfo.setVisibility(View.GONE);
                holder.tvPrice.setVisibility(View.GONE);
            }
        } else {
            holder.tvPrice.setTextColor(context.getResources().getColor(R.color.c9d9da3));
            holder.tvPrice.setVisibility(View.VISIBLE);
            holder.ivArrow.setVisibility(View.VISIBLE);
            if ("1".equals(ticket.is_refund)) {
                holder.tvRefundInfo.setText("已退款");
                holder.tvRefundInfo.setVisibility(View.VISIBLE);
            } else {
                holder.tvRefundInfo.setVisibility(View.GONE);
            }
        }

        // Runs last, so the grey overrides the price colour set above.
        if ("6".equals(orderType)) {
            markInvalid(holder);
        }

        return convertView;
    }

    /**
     * Changes only text colours; visibility stays as getView set it.
     */
    private void markInvalid(ViewHolder holder) {
        holder.tvName.setTextColor(context.getResources().getColor(R.color.invalidGray));
        holder.tvPrice.setTextColor(context.getResources()
                .getColor(R.color.invalidGray));
        holder.tvRefundInfo.setTextColor(context.getResources()
                .getColor(R.color.invalidGray));
    }

    static class ViewHolder {
        @Bind(R.id.tv_name)
        TextView tvName;
        @Bind(R.id.tv_price)
        TextView tvPrice;
        @Bind(R.id.tv_refund_info)
        TextView tvRefundInfo;
        @Bind(R.id.iv_arrow)
        ImageView ivArrow;
        @Bind(R.id.view_line)
        View viewLine;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
