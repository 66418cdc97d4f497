/*
 * Shows purchasable ticket cards as RecyclerView rows and lets the user toggle several of them
 * into a selection. setTickets replaces the row data. onBindViewHolder fills each row's prices,
 * line-type tags, sale window, validity text and remaining count, and attaches the click handlers.
 * The selection is kept in two parallel lists outside the row data: card ids for styling and
 * ticket objects for the listener. Because of that it survives a setTickets call and is reapplied
 * on every bind. Each toggle restyles the row and reports the whole selected list through
 * OnSelectionChangedListener.
 */
package com.weldelia.dudubusapk.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.weldelia.dodobusapk.R;
import com.weldelia.dudubusapk.bean.TicketCardResponseModel.TicketCardBuy;
import com.weldelia.dudubusapk.bean.TicketCardResponseModel.TicketCardBuy.TicketCardInfo;
import com.weldelia.dudubusapk.utils.CustomToast2;
import com.weldelia.dudubusapk.view.activity.LtbWebViewActivity;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;

public class TicketCardBuyAdapter extends RecyclerView.Adapter<TicketCardBuyAdapter.ViewHolder>{

    private static final String TAG = TicketCardBuyAdapter.class.getSimpleName();
    /**
     * Backing list for the rows; setTickets clears and refills this same instance.
     */
    ArrayList<TicketCardBuy.TicketCardInfo> tickets = new ArrayList<>();
    public ArrayList<TicketCardBuy.TicketCardInfo> selectedTickets = new ArrayList<>();
    /**
     * Checked by card_id on every bind to choose the row style. Entries are added and removed
     * together with selectedTickets, so the two lists stay the same length.
     */
    public ArrayList<String> selectedCardIds = new ArrayList<>();
    /**
     * Null until setOnSelectionChangedListener is called; until then toggles are applied without
     * any callback.
     */
    private OnSelectionChangedListener listener = null;
    private Context context;
    private LayoutInflater inflater;

    public TicketCardBuyAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * A null or empty list leaves zero rows. notifyDataSetChanged redraws everything, and the
     * selection lists are left untouched.
     */
    public void setTickets(ArrayList<TicketCardInfo> list) {
        tickets.clear();
        if (list != null && list.size() > 0) {
            tickets.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return tickets.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_ticket_card_buy, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int i) {
        final TicketCardInfo ticket = tickets.get(i);
        if (ticket != null) {

            // If either price is missing, the struck-through original price is hidden. The sale
            // price text is always set from sale_price, and a null value shows as empty.
            if (ticket.single_price == null || ticket.sale_price == null) {
                holder.tvOrinPrice.setVisibility(View.GONE);
            } else {
                String price = "￥" + ticket.single_price + "/次";
                // An empty string counts as 0; any other text must parse as a float. With sale 8
                // and single 10, the struck "￥10/次" is shown. With equal prices the view becomes
                // INVISIBLE and keeps its space.
                float salePrice = "".equals(ticket.sale_price) ? 0f : Float.parseFloat(ticket.sale_price);
                float singlePrice = "".equals(ticket.single_price) ? 0f : Float.parseFloat(ticket.single_price);
                if (salePrice < singlePrice) {
                    holder.tvOrinPrice.setText(price);
                    holder.tvOrinPrice.setVisibility(View.VISIBLE);
                } else {
                    holder.tvOrinPrice.setVisibility(View.INVISIBLE);
                }
                // The strike-through flag is set on the view's own paint, so it stays for whatever
                // row later reuses this holder.
                holder.tvOrinPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            }
            holder.tvRealSinglePrice.setText(ticket.sale_price);

            holder.tvTotlePrice.setText("￥" + ticket.total_price);

            holder.tvTitle.setText(ticket.card_name);
            // Selecting the title lets a TextView set up for marquee scrolling start scrolling.
            holder.tvTitle.setSelected(true);

            final String  cardId = ticket.card_id;

            // The style comes from the id list rather than being stored on the holder, so a
            // recycled holder never shows a previous row's selection.
            if (selectedCardIds.contains(cardId)) {
                setSelectedStyle(holder);
            } else {
                setUnselectedStyle(holder);
            }

            if (ticket.line_type != null && !"".equals(ticket.line_type)) {
                // Values are comma separated. "1,2" shows both tags, "2" shows only tvTypeHome,
                // "1" shows only tvTypeWork, and any other single value shows neither. With three
                // or more parts only the first part is checked.
                String[] types = ticket.line_type.split(",");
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

            String sellString = ticket.sell_string;
            if (sellString != null && !"".equals(sellString)) {
                // Each comma becomes a line break, so "a,b" shows on two lines.
                sellString = sellString.replace(",", "\n");
                holder.tvShowTime.setText(sellString);
                holder.tvShowTime.setVisibility(View.VISIBLE);
                holder.tvLeftNum.setVisibility(View.GONE);
                holder.tvCreateTime.setVisibility(View.GONE);
            } else {
                holder.tvShowTime.setVisibility(View.GONE);
                holder.tvLeftNum.setVisibility(View.VISIBLE);
                // Without sale-window text the create-time view stays INVISIBLE rather than GONE,
                // so it keeps its space in the layout.
                holder.tvCreateTime.setVisibility(View.INVISIBLE);
            }

            // Non-blank useful_day wins. Otherwise, if start_time and end_time are both non-empty,
            // they are joined into a range. If neither holds, the view goes INVISIBLE.
            if (ticket.useful_day != null && !ticket.useful_day.trim().equals("")) {
                holder.tvTicketcardDate.setVisibility(View.VISIBLE);
                holder.tvTicketcardDate.setText(ticket.useful_day);
            } else if ((ticket.start_time != null && !"".equals(ticket.start_time)) &&
                    (ticket.end_time != null && !"".equals(ticket.end_time))) {
                holder.tvTicketcardDate.setVisibility(View.VISIBLE);
                String time = ticket.start_time + "至" + ticket.end_time + "有效";
                holder.tvTicketcardDate.setText(time);
            } else {
                holder.tvTicketcardDate.setVisibility(View.INVISIBLE);
            }

            // Runs after the sell_string block, so it decides tvLeftNum's final visibility in both
            // cases. The count shows only from 1 to 10: "3" gives "余：3", while "0" or "11" hide
            // the view. A non-numeric value fails in parseInt.
            if (ticket.left_num == null
                    || ticket.left_num.equals("")
                    || Integer.parseInt(ticket.left_num) <= 0
                    || Integer.parseInt(ticket.left_num) > 10) {
                holder.tvLeftNum.setVisibility(View.GONE);
            } else {
                String leftNumber = "余：" + ticket.left_num;
                holder.tvLeftNum.setText(leftNumber);
                holder.tvLeftNum.setVisibility(View.VISIBLE);
            }

            // Logs an analytics event through TCAgent, then opens LtbWebViewActivity with the
            // card's introduce_url and a fixed title.
            holder.tvTicketcardInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TCAgent.onEvent(context, "h.3查看票卡详情");
                    Intent intent = new Intent(context, LtbWebViewActivity.class);
                    intent.putExtra("url", ticket.introduce_url);
                    intent.putExtra("title", "使用宝典");
                    context.startActivity(intent);
                }
            });

            holder.llTicket.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The ticket is read again using the position captured when the row was bound.
                    final TicketCardInfo ticket = tickets.get(i);
                    String id = ticket.card_id;
                    String sellString = ticket.sell_string;
                    // A card that has both sale-window text and a prompt message only shows the
                    // message; its selection cannot change.
                    if (sellString != null && !"".equals(sellString) && ticket.prompt_msg != null) {
                        CustomToast2.makeText(context, ticket.prompt_msg, Toast.LENGTH_SHORT).show();
                        } else {
                        // Toggles the card: an id already present is removed along with its
                        // ticket, otherwise both are appended. Removing the ticket relies on
                        // TicketCardInfo's equals.
                        if (selectedCardIds.contains(id)) {
                            selectedCardIds.remove(id);
                            selectedTickets.remove(ticket);
                        } else {
                            selectedCardIds.add(id);
                            selectedTickets.add(ticket);
                        }
                        // The style is decided from the id list as it stands after the toggle.
                        if (selectedCardIds.contains(id)) {
                            setSelectedStyle(holder);
                        } else {
                            setUnselectedStyle(holder);
                        }
                        if (listener != null) {
                            // The listener receives the live selectedTickets list itself plus the
                            // tapped ticket, whether that ticket was just added or removed.
                            listener.onSelectionChanged(selectedTickets, ticket);
                        }
                    }
                }
            });
        }
    }

    /**
     * setSelectedStyle and setUnselectedStyle set the same five properties, so whichever runs last
     * fully decides the card's look.
     */
    public void setSelectedStyle(ViewHolder holder) {
        holder.llTicket.setBackgroundResource(R.drawable.bg_wh_ticket_card_red);
        holder.rlTitleTop.setBackgroundResource(R.color.cff4a39);
        holder.tvTitle.setTextColor(context.getResources().getColor(R.color.white));
        holder.tvTotlePriceTitle.setTextColor(context.getResources().getColor(R.color.white));
        holder.tvTotlePrice.setTextColor(context.getResources().getColor(R.color.white));
    }

    public void setUnselectedStyle(ViewHolder holder) {
        holder.llTicket.setBackgroundResource(R.drawable.bg_wh_ticket_card_white);
        holder.rlTitleTop.setBackgroundResource(R.color.white);
        holder.tvTitle.setTextColor(context.getResources().getColor(R.color.c3f3f4d));
        holder.tvTotlePriceTitle.setTextColor(context.getResources().getColor(R.color.c3f3f4d));
        holder.tvTotlePrice.setTextColor(context.getResources().getColor(R.color.c3f3f4d));
    }

    /**
     * The constructor fills these fields through ButterKnife.bind and the generated ViewBinder.
     * They stay package-private so the binder can write them.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.rl_title_top)
        LinearLayout rlTitleTop;
        @Bind(R.id.tv_title)
        TextView tvTitle;
        @Bind(R.id.tv_totle_price)
        TextView tvTotlePrice;
        @Bind(R.id.tv_real_single_price)
        TextView tvRealSinglePrice;
        @Bind(R.id.tv_real_single_price_pre)
        TextView tvRealSinglePricePre;
        @Bind(R.id.tv_real_single_price_suff)
        TextView tvRealSinglePriceSuff;
        @Bind(R.id.tv_orin_price)
        TextView tvOrinPrice;
        @Bind(R.id.tv_left_num)
        TextView tvLeftNum;
        @Bind(R.id.tv_create_time)
        TextView tvCreateTime;
        @Bind(R.id.tv_type_work)
        TextView tvTypeWork;
        @Bind(R.id.tv_type_home)
        TextView tvTypeHome;
        @Bind(R.id.tv_type_multiline)
        TextView tvTypeMultiline;
        @Bind(R.id.tv_type_voucher)
        TextView tvTypeVoucher;
        @Bind(R.id.tv_ticketcard_date)
        TextView tvTicketcardDate;
        @Bind(R.id.tv_ticketcard_info)
        TextView tvTicketcardInfo;
        @Bind(R.id.ll_ticket)
        LinearLayout llTicket;
        @Bind(R.id.tv_show_time)
        TextView tvShowTime;
        @Bind(R.id.tv_totle_price_title)
        TextView tvTotlePriceTitle;
        @Bind(R.id.v_line)
        View vLine;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public void setOnSelectionChangedListener(OnSelectionChangedListener listener) {
        this.listener = listener;
    }
    /**
     * Called after every toggle that changes the selection; selectedList is empty after the last
     * card is removed.
     */
    public interface OnSelectionChangedListener {
        void onSelectionChanged(ArrayList<TicketCardInfo> selectedList, TicketCardInfo item);
    }
}
