/*
 * Feeds a list of WHTicket objects to a list widget as ticket-card rows inside an order.
 * setTickets replaces the adapter's own copy of the list and asks the widget to redraw. getView
 * then inflates or recycles a row, reusing the ViewHolder stored in the view tag, and fills it
 * from the ticket at that position. Tag badges and the status image follow string flags on the
 * ticket, and tapping the info text opens the card's detail page in LtbWebViewActivity.
 */
package com.weldelia.dudubusapk.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.weldelia.dodobusapk.R;
import com.weldelia.dudubusapk.bean.WHTicket;
import com.weldelia.dudubusapk.config.ApiConfig;
import com.weldelia.dudubusapk.utils.DisplayInfo;
import com.weldelia.dudubusapk.utils.PrefsHelper;
import com.weldelia.dudubusapk.view.activity.LtbWebViewActivity;

import java.util.ArrayList;

/**
 * 订单中的ticketCard
 */
public class WHOrderTicketCardAdapter extends BaseAdapter {
    private static final String TAG = WHOrderTicketCardAdapter.class.getSimpleName();
    /**
     * Holds the adapter's own copy of the tickets; getCount, getItem and getView all read it, and
     * only setTickets changes it.
     */
    private ArrayList<WHTicket> tickets = new ArrayList<>();
    private Context context;
    private LayoutInflater inflater;

    public WHOrderTicketCardAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Clears first, so a null or empty argument leaves zero rows, then copies the element
     * references; notifyDataSetChanged makes the widget request rows again with the new count.
     */
    public void setTickets(ArrayList<WHTicket> tickets) {
        this.tickets.clear();
        if (tickets != null && tickets.size() > 0) {
            this.tickets.addAll(tickets);
        }
        notifyDataSetChanged();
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
        final ViewHolder holder;
        // A recycled row carries its holder in the tag, so views are looked up only when a row is
        // first inflated; because rows are reused, each badge below is set both visible and gone,
        // so no state carries over from the previous ticket.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_ticket_card_v2, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final WHTicket ticket = tickets.get(position);

        // Hands the integer and decimal price views, together with single_price, to
        // WHTicketCardAdapter.showSplitPrice, which fills them.
        WHTicketCardAdapter.showSplitPrice(holder.tvRealSinglePrice, holder.tvRealSinglePricePoint, ticket.single_price);
        holder.tvTotlePrice.setText("总价" + " ￥" + ticket.ticket_price);
        holder.tvTitle.setText(ticket.ticket_title);
        holder.tvTitle.setSelected(true);
        holder.tvTicketcardDate.setText(ticket.valid_date);

        // able_type is a comma list. Any two entries show both badges, e.g. "1,2". A single entry
        // is matched on its first value, so "2" shows only home and "1" shows only work.
        if (ticket.able_type != null && !"".equals(ticket.able_type)) {
            String[] types = ticket.able_type.split(",");
            if (types.length == 2) {
                holder.tvTypeHome.setVisibility(View.VISIBLE);
                holder.tvTypeWork.setVisibility(View.VISIBLE);
            } else {
                if (types[0].equals("2")) {
                    holder.tvTypeHome.setVisibility(View.VISIBLE);
                } else {
                    holder.tvTypeHome.setVisibility(View.GONE);
                }
                if (types[0].equals("1")) {
                    holder.tvTypeWork.setVisibility(View.VISIBLE);
                } else {
                    holder.tvTypeWork.setVisibility(View.GONE);
                }
            }
        } else {
            holder.tvTypeHome.setVisibility(View.GONE);
            holder.tvTypeWork.setVisibility(View.GONE);
        }
        if (ticket.is_more_line != null && "1".equals(ticket.is_more_line)) {
            holder.tvTypeMultiline.setVisibility(View.VISIBLE);
        } else {
            holder.tvTypeMultiline.setVisibility(View.GONE);
        }
        if (ticket.is_voucher != null && "1".equals(ticket.is_voucher)) {
            holder.tvTypeVoucher.setVisibility(View.VISIBLE);
        } else {
            holder.tvTypeVoucher.setVisibility(View.GONE);
        }

        // is_over is applied after is_work, so when is_over is "0" or "1" it decides the final
        // background; for example, is_work "0" with is_over "0" ends transparent, not bg_unable.
        if (ticket.is_work != null) {
            if ("0".equals(ticket.is_work)) {
                holder.ivStatus.setBackgroundResource(R.drawable.bg_unable);
            } else if ("1".equals(ticket.is_work)) {
                holder.ivStatus.setBackgroundResource(R.color.transparent);
            }
        }

        if (ticket.is_over != null) {
            if ("0".equals(ticket.is_over)) {
                holder.ivStatus.setBackgroundResource(R.color.transparent);
            } else if ("1".equals(ticket.is_over)) {
                holder.ivStatus.setBackgroundResource(R.drawable.voucher_out_date);
            }
        }

        // Shows the remaining use count; for example, remain_times 5 gives 余5次.
        holder.tvTotlePriceTitle.setText("余" + ticket.remain_times + "次");

        // A new listener is attached on every bind, so the final ticket it captures is the one at
        // this position, even on a recycled row.
        holder.tvTicketcardInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String userId = PrefsHelper.getString(context, "userID", "");
                Intent intent = new Intent(context, LtbWebViewActivity.class);
                intent.putExtra("url", ApiConfig.TICKET_CARD_DETAIL_URL);
                intent.putExtra("title", "票卡详情");
                intent.putExtra("userId", userId);
                intent.putExtra("order_id", ticket.order_id);
                intent.putExtra("card_id", ticket.card_id);
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    private void applyElevation(ViewHolder holder) {
        // setElevation and setTranslationZ exist only from API 21, so older devices skip both;
        // elevation is converted from 2dp to pixels, while the translation is a raw 2 pixels.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            holder.llTicket.setElevation(DisplayInfo.dp2px(context, 2.0F));
            holder.llTicket.setTranslationZ(2);
        }
    }

    static class ViewHolder {
        @Bind(R.id.tv_title)
        TextView tvTitle;
        @Bind(R.id.tv_totle_price_title)
        TextView tvTotlePriceTitle;//***次
        @Bind(R.id.rl_title_top)
        LinearLayout rlTitleTop;
        @Bind(R.id.tv_real_single_price_pre)
        TextView tvRealSinglePricePre;
        @Bind(R.id.tv_real_single_price)
        TextView tvRealSinglePrice;
        @Bind(R.id.tv_real_single_price_point)
        TextView tvRealSinglePricePoint;
        @Bind(R.id.tv_real_single_price_suff)
        TextView tvRealSinglePriceSuff;
        @Bind(R.id.tv_total_price)
        TextView tvTotlePrice;//总价***
        @Bind(R.id.rl_price)
        LinearLayout rlPrice;
        @Bind(R.id.tv_type_work)
        TextView tvTypeWork;
        @Bind(R.id.tv_type_home)
        TextView tvTypeHome;
        @Bind(R.id.tv_type_multiline)
        TextView tvTypeMultiline;
        @Bind(R.id.tv_type_voucher)
        TextView tvTypeVoucher;
        @Bind(R.id.tv_ticketcard_date)
        TextView tvTicketcardDate;//有效期
        @Bind(R.id.iv_refund_info)
        TextView ivRefundInfo;//退款信息
        @Bind(R.id.tv_ticketcard_info)
        TextView tvTicketcardInfo;//详情
        @Bind(R.id.ll_ticket)
        LinearLayout llTicket;
        @Bind(R.id.iv_status)
        ImageView ivStatus;

        ViewHolder(View view) {
            // Fills the annotated fields through the matching ViewBinder, which fails if any bound
            // id is missing from the inflated row.
            ButterKnife.bind(this, view);
        }
    }
}
