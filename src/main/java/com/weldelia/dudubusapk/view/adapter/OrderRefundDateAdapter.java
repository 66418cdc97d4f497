/*
 * Lays out an order's ticket dates for refunding, one cell per RefundCalDetail.RefundTicket.
 * getView writes the day number and, depending on status, the price, a status tag, the text colors
 * and the cell background. For tickets still to be used, the background also depends on whether
 * the neighbouring entries are selected, and one of four drawables is chosen. Cells are recycled
 * between positions, so every branch sets the background and the visibilities it shows.
 */
package com.weldelia.dudubusapk.view.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.weldelia.dodobusapk.R;
import com.weldelia.dudubusapk.bean.RefundCalDetail;

import java.util.ArrayList;
import java.util.List;

public class OrderRefundDateAdapter extends BaseAdapter {

    private LayoutInflater inflater = null;
    /**
     * The constructor replaces this with the caller's own list. Entries changed through that list
     * show on the next redraw, and the neighbour checks read them live. Null entries are allowed
     * and are drawn as blank cells.
     */
    private List<RefundCalDetail.RefundTicket> tickets = new ArrayList<RefundCalDetail.RefundTicket>();
    private int initialValue = 0;
    private Context context;
    private int mode;
    private Resources resources;

    /**
     * tickets must not be null, because getCount reads its size without a check.
     */
    public OrderRefundDateAdapter(Context context, List<RefundCalDetail.RefundTicket> tickets, int mode) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.tickets = tickets;
        this.mode = mode;
        resources = context.getResources();
    }

    @Override
    public int getCount() {
        return tickets.size();
    }

    @Override
    public Object getItem(int position) {
        return tickets.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new cell is inflated and bound once; a recycled cell brings its holder along in the
        // tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.work_date_ticket_refund_item_v2, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final RefundCalDetail.RefundTicket ticket = tickets.get(position);
        if (ticket != null) {
            // The date is read as dash-separated year, month and day, and only the third part, the
            // day, is shown. A date with fewer than two dashes throws
            // ArrayIndexOutOfBoundsException here.
            String day = ticket.date.split("-")[2];
            holder.tvOrderDate.setText(day);
            // Status "1" is a ticket still to be used: its price shows with the pending tag. The
            // cell's colors then depend on whether has_selected is "1".
            if ("1".equals(ticket.status)) {
                boolean beforeSelected = false;
                // A neighbour counts as selected only if it exists and its has_selected is "1".
                // The position tests come first, so index 0 and the last index never read outside
                // the list.
                if (position == 0 || tickets.get(position - 1) == null) {
                    beforeSelected = false;
                } else {
                    beforeSelected = "1".equals(tickets.get(position - 1).has_selected) ? true : false;
                }
                boolean afterSelected = false;
                if (position == tickets.size() - 1 || tickets.get(position + 1) == null) {
                    afterSelected = false;
                } else {
                    afterSelected = "1".equals(tickets.get(position + 1).has_selected) ? true : false;
                }
                // A selected cell's drawable follows its neighbours. Both selected gives
                // ticket_center, only the next gives ticket_before, only the previous gives
                // ticket_after, and neither gives ticket_default. With positions 2, 3 and 4
                // selected, cell 2 gets ticket_before, 3 gets ticket_center and 4 gets
                // ticket_after. In a one-cell list, position 0 is also the last, so afterSelected
                // is false and the cell gets ticket_default.
                if ("1".equals(ticket.has_selected)) {
                    if (position == 0 || position == tickets.size() - 1) {
                        if (position == 0) {
                            if (afterSelected) {
                                convertView.setBackgroundResource(R.drawable.ticket_before);
                            } else {
                                convertView.setBackgroundResource(R.drawable.ticket_default);
                            }
                        } else {
                            if (beforeSelected) {
                                convertView.setBackgroundResource(R.drawable.ticket_after);
                            } else {
                                convertView.setBackgroundResource(R.drawable.ticket_default);
                            }
                        }
                    } else {
                        if (beforeSelected && afterSelected) {
                            convertView.setBackgroundResource(R.drawable.ticket_center);
                        } else if (!beforeSelected && afterSelected) {
                            convertView.setBackgroundResource(R.drawable.ticket_before);
                        } else if (beforeSelected && !afterSelected) {
                            convertView.setBackgroundResource(R.drawable.ticket_after);
                        } else {
                            convertView.setBackgroundResource(R.drawable.ticket_default);
                        }
                    }
                    setTextColors(holder, context.getResources().getColor(R.color.white));
                } else {
                    // Unselected pending cells get a dark date, gray price and tag, and a plain
                    // white background. The white background also replaces any drawable left from
                    // a recycled selected cell.
                    holder.tvOrderDate.setTextColor(context.getResources().getColor(R.color.c222222));
                    holder.tvPrice.setTextColor(context.getResources().getColor(R.color.c666666));
                    holder.tvTag.setTextColor(context.getResources().getColor(R.color.c666666));
                    convertView.setBackgroundColor(context.getResources().getColor(R.color.white));
                }
                holder.tvPrice.setText("￥" + ticket.ticket_price);
                holder.tvPrice.setVisibility(View.VISIBLE);
                holder.tvTag.setVisibility(View.VISIBLE);
                holder.tvTag.setText("待出行");
            } else if ("3".equals(ticket.status)) {
                // Status "3" (refunded) and "4" (travelled) show the price and their own tag in
                // light gray on white.
                holder.tvPrice.setText("￥" + ticket.ticket_price);
                holder.tvPrice.setVisibility(View.VISIBLE);
                int gray = context.getResources().getColor(R.color.ccccccc);
                setTextColors(holder, gray);
                holder.tvTag.setVisibility(View.VISIBLE);
                holder.tvTag.setText("已退款");
                convertView.setBackgroundColor(context.getResources().getColor(R.color.white));
            } else if ("4".equals(ticket.status)) {
                holder.tvPrice.setText("￥" + ticket.ticket_price);
                holder.tvPrice.setVisibility(View.VISIBLE);
                int gray = context.getResources().getColor(R.color.ccccccc);
                setTextColors(holder, gray);
                holder.tvTag.setVisibility(View.VISIBLE);
                holder.tvTag.setText("已出行");
                convertView.setBackgroundColor(context.getResources().getColor(R.color.white));
            } else {
                // Any other status hides the price and tag while keeping their space, and grays
                // only the date. Tag text from an earlier entry stays but cannot be seen.
                holder.tvPrice.setVisibility(View.INVISIBLE);
                holder.tvTag.setVisibility(View.INVISIBLE);
                holder.tvOrderDate.setTextColor(context.getResources().getColor(R.color.ccccccc));
                convertView.setBackgroundColor(context.getResources().getColor(R.color.white));
            }
        } else {
            // A null entry clears the day and hides the price and tag, leaving an empty white
            // cell.
            holder.tvOrderDate.setText("");
            holder.tvPrice.setVisibility(View.INVISIBLE);
            holder.tvTag.setVisibility(View.INVISIBLE);
            convertView.setBackgroundColor(context.getResources().getColor(R.color.white));
        }
        return convertView;
    }

    /**
     * Gives the date, price and tag one shared color.
     */
    private void setTextColors(ViewHolder holder, int color) {
        holder.tvOrderDate.setTextColor(color);
        holder.tvPrice.setTextColor(color);
        holder.tvTag.setTextColor(color);
    }

    /**
     * Views of one date cell, filled by ButterKnife.bind through
     * OrderRefundDateAdapter$ViewHolder$$ViewBinder.
     */
    static class ViewHolder {

        @Bind(R.id.tv_order_date)
        TextView     tvOrderDate;
        @Bind(R.id.ll_order_date)
        LinearLayout llOrderDate;
        @Bind(R.id.tv_price)
        TextView     tvPrice;
        @Bind(R.id.tv_tag)
        TextView     tvTag;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
