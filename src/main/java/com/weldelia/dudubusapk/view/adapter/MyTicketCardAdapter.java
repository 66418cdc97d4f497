/*
 * Shows a user's ticket cards in a list, one row per MyTicketCardResp.MyTicketCardData. setTickets
 * replaces the backing list and triggers a redraw. getView then inflates or reuses a row, takes
 * its ViewHolder from the view tag, and writes the colors, texts and visibilities for the entry at
 * that position. Rows are recycled, so these are set anew on each call rather than relying on what
 * the reused row last showed. Two click handlers, set per row, open LtbWebViewActivity with a page
 * URL built from ApiConfig.baseUrl and the card's ids.
 */
package com.weldelia.dudubusapk.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.weldelia.dodobusapk.R;
import com.weldelia.dudubusapk.bean.MyTicketCardResp;
import com.weldelia.dudubusapk.config.ApiConfig;
import com.weldelia.dudubusapk.utils.LogUtil;
import com.weldelia.dudubusapk.utils.PrefsHelper;
import com.weldelia.dudubusapk.view.activity.LtbWebViewActivity;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;

public class MyTicketCardAdapter extends BaseAdapter {

    private static final String logTag = MyTicketCardAdapter.class.getSimpleName();

    private LayoutInflater inflater;
    private Context context;
    /**
     * Backing list for the rows. setTickets copies entries into it instead of keeping the caller's
     * list, so later changes to that list do not reach the adapter.
     */
    ArrayList<MyTicketCardResp.MyTicketCardData> tickets = new ArrayList<>();

    public MyTicketCardAdapter(Context context) {
        super();
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * A null or empty result returns without touching the list, so the rows already shown stay and
     * no redraw happens. Otherwise the old entries are cleared before the new ones are added, so
     * repeated calls replace the list rather than append to it.
     */
    public void setTickets(ArrayList<MyTicketCardResp.MyTicketCardData> result) {
        if (result != null && result.size() > 0) {
            LogUtil.info(logTag, "setTicketCardBuyAdapter begin");
            tickets.clear();
            tickets.addAll(result);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return tickets == null ? 0 : tickets.size();
    }

    @Override
    public Object getItem(int position) {
        return tickets.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is simply the position, so an id does not follow an entry across setTickets calls
        // that reorder or replace entries.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A fresh row is inflated, its holder is bound once, and the holder is stored as the view
        // tag. A recycled row already carries its holder, so its views are not looked up again.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_ticket_card, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final MyTicketCardResp.MyTicketCardData ticket = tickets.get(position);
        // A null entry leaves the reused row exactly as it was drawn for its previous entry.
        if (ticket != null) {
            // Only an is_work of exactly "0" draws the gray card; any other value, null included,
            // draws the red one. Both style methods set the same six text colors plus the header
            // background and image. So switching a recycled row between styles leaves nothing
            // behind from the other style.
            if ("0".equals(ticket.is_work)) {
                styleGray(holder);
            } else {
                styleRed(holder);
            }
            // The whole-card background is set on every bind, because the style methods change
            // only the header parts.
            holder.llTicket.setBackgroundResource(R.drawable.button_bg_selector_ticketcard_whole);
            holder.tvTitle.setText(ticket.card_name);
            String create_time = "购买日期：" + ticket.create_time;
            holder.tvCreateTime.setText(create_time);
            holder.tvCreateTime.setVisibility(View.VISIBLE);

            // 剩余数
            if ("1".equals(ticket.card_type)) {
                // Only card_type "1" shows a remaining count, with left_times colored through an
                // HTML font tag. For example, a left_times of 5 shows the label followed by "5次"
                // in that color. INVISIBLE rather than GONE keeps the spacing the same for cards
                // without a count.
                holder.tvLeftNum.setVisibility(View.VISIBLE);
                holder.tvLeftNum.setText(Html.fromHtml("剩余：" + "<font color='#FF4A39'>" + ticket.left_times + "次</font>"));
            } else {
                holder.tvLeftNum.setVisibility(View.INVISIBLE);
            }

            // 折扣价
            if (ticket.single_price != null && !"".equals(ticket.single_price)) {
                // A blank or null single_price clears the text and hides the prefix and suffix
                // labels together, so those labels never appear around an empty price.
                holder.tvRealSinglePrice.setText(ticket.single_price);
                holder.tvRealSinglePricePre.setVisibility(View.VISIBLE);
                holder.tvRealSinglePriceSuff.setVisibility(View.VISIBLE);
            } else {
                holder.tvRealSinglePrice.setText("");
                holder.tvRealSinglePricePre.setVisibility(View.INVISIBLE);
                holder.tvRealSinglePriceSuff.setVisibility(View.INVISIBLE);
            }

            // validity_date is shown as given, and the total price gets the yuan sign in front.
            holder.tvTicketcardDate.setText(ticket.validity_date);
            holder.tvTotlePrice.setText("￥" + ticket.total_price);

            // able_type is a comma-separated list: "1" shows the work tag, "2" the home tag
            String[] types = ticket.able_type.split(",");
            // A trimmed able_type of at most two characters is treated as one code, so only the
            // first split part is checked. "1" shows the work tag and hides the home tag; "2" does
            // the reverse. Longer values first hide both tags, then show each tag whose code
            // appears. So "1,2" shows both tags, and "2,3" shows only the home tag.
            if (ticket.able_type.trim().length() <= 2) {
                if ("1".equals(types[0])) {
                    holder.tvTypeWork.setVisibility(View.VISIBLE);
                    holder.tvTypeHome.setVisibility(View.GONE);
                }
                if ("2".equals(types[0])) {
                    holder.tvTypeHome.setVisibility(View.VISIBLE);
                    holder.tvTypeWork.setVisibility(View.GONE);
                }
            } else if (ticket.able_type.trim().length() > 2) {
                holder.tvTypeWork.setVisibility(View.GONE);
                holder.tvTypeHome.setVisibility(View.GONE);
                for (int i = 0; i < types.length; i++) {
                    if ("1".equals(types[i])) {
                        holder.tvTypeWork.setVisibility(View.VISIBLE);
                    }
                    if ("2".equals(types[i])) {
                        holder.tvTypeHome.setVisibility(View.VISIBLE);
                    }
                }
            }

            // The multiline and voucher tags each show only for the exact value "1". Null or any
            // other value hides them with GONE, which removes their space.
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

            // Listeners are set on every bind so that a recycled row's clicks act on the ticket it
            // now shows; each anonymous class captures this call's final ticket. This one records
            // an analytics event, then opens the card's usage-guide page, keyed by card_id.
            holder.tvTicketcardInfo.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    TCAgent.onEvent(context, "3.5.2查看详情", "");
                    Intent intent = new Intent(context, LtbWebViewActivity.class);
                    intent.putExtra("url", ApiConfig.baseUrl + "commuter/practical_collection?card=" + ticket.card_id);
                    intent.putExtra("title", "使用宝典");
                    context.startActivity(intent);
                }
            });

            // Tapping the card body records an event and opens the ticket-check record page. That
            // page is keyed by the stored userID preference and order_card_id, not card_id. If the
            // preference is missing, user_id is sent as an empty value.
            holder.llTicket.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    TCAgent.onEvent(context, "3.5.3查看验票记录", "");
                    String userId = PrefsHelper.getString(context, "userID", "");
                    Intent intent = new Intent(context, LtbWebViewActivity.class);
                    intent.putExtra("title", "验票记录");
                    intent.putExtra("url", ApiConfig.baseUrl + "commuter/Ticket_checking?user_id=" + userId + "&card_id=" + ticket.order_card_id);
                    context.startActivity(intent);
                }
            });

            // A TextView runs marquee ellipsizing only while it is selected, so this matters when
            // the title's layout uses marquee.
            holder.tvTitle.setSelected(true);
        }
        return convertView;
    }

    static class ViewHolder {

        @Bind(R.id.tv_create_time)
        TextView           tvCreateTime;
        @Bind(R.id.rl_title_top)
        LinearLayout       rlTitleTop;
        @Bind(R.id.tv_title)
        TextView           tvTitle;
        @Bind(R.id.tv_totle_price)
        TextView           tvTotlePrice;
        @Bind(R.id.tv_real_single_price_pre)
        TextView           tvRealSinglePricePre;
        @Bind(R.id.tv_real_single_price)
        TextView           tvRealSinglePrice;
        @Bind(R.id.tv_real_single_price_suff)
        TextView           tvRealSinglePriceSuff;
        @Bind(R.id.tv_orin_price)
        TextView           tvOrinPrice;
        @Bind(R.id.tv_left_num)
        TextView           tvLeftNum;
        @Bind(R.id.rl_price)
        RelativeLayout     rlPrice;
        @Bind(R.id.tv_type_work)
        TextView           tvTypeWork;
        @Bind(R.id.tv_type_home)
        TextView           tvTypeHome;
        @Bind(R.id.tv_type_multiline)
        TextView           tvTypeMultiline;
        @Bind(R.id.tv_type_voucher)
        TextView           tvTypeVoucher;
        @Bind(R.id.tv_ticketcard_date)
        TextView           tvTicketcardDate;
        @Bind(R.id.tv_ticketcard_info)
        TextView           tvTicketcardInfo;
        @Bind(R.id.ll_ticket)
        LinearLayout       llTicket;
        @Bind(R.id.iv_title_bottom)
        ImageView          ivTitleBottom;
        @Bind(R.id.tv_totle_price_title)
        TextView           tvTotlePriceTitle;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Gray style for cards whose is_work is "0": a gray header background and image, and the title
     * and all price texts in one gray color.
     */
    private void styleGray(ViewHolder holder) {
        int gray = context.getResources().getColor(R.color.c9d9da3);
        holder.rlTitleTop.setBackgroundResource(R.drawable.bg_up_radius_gray);
        holder.ivTitleBottom.setImageDrawable(context.getResources().getDrawable(R.drawable.bg_ticketcard_top_gray));
        holder.tvTitle.setTextColor(gray);
        holder.tvTotlePrice.setTextColor(gray);
        holder.tvRealSinglePrice.setTextColor(gray);
        holder.tvTotlePriceTitle.setTextColor(gray);
        holder.tvRealSinglePricePre.setTextColor(gray);
        holder.tvRealSinglePriceSuff.setTextColor(gray);
    }

    /**
     * Red style: a red header background and image, a white title, total-price label and total
     * price, and the discounted single price with its labels in red.
     */
    private void styleRed(ViewHolder holder) {
        holder.rlTitleTop.setBackgroundResource(R.drawable.bg_up_radius_red);
        holder.ivTitleBottom.setImageDrawable(context.getResources().getDrawable(R.drawable.bg_ticketcard_top));
        int red = context.getResources().getColor(R.color.red);
        int white = context.getResources().getColor(R.color.white);
        holder.tvTitle.setTextColor(white);
        holder.tvTotlePriceTitle.setTextColor(white);
        holder.tvTotlePrice.setTextColor(white);
        holder.tvRealSinglePricePre.setTextColor(red);
        holder.tvRealSinglePrice.setTextColor(red);
        holder.tvRealSinglePriceSuff.setTextColor(red);
    }

}
