/*
 * Renders a set of ticket days, where each cell shows the day of month or, for a selected day, the
 * price. updateData copies both a ticket list and a map from position to selected flag into the
 * adapter's own collections, then refreshes the view. For a selected cell, the background shape
 * depends on whether the neighbouring cells are selected, so consecutive selected days draw as one
 * joined strip. A cell's look follows work_day, then the selected flag, then ticket_buy and
 * ticket_left; since cells are recycled, each bind first forces the main views visible and the
 * branches then hide what does not apply.
 */
package com.weldelia.dudubusapk.view.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weldelia.dodobusapk.R;
import com.weldelia.dudubusapk.json.TicketInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TicketAdapter extends BaseAdapter {

    private Context context;
    /**
     * Cached once so getView's many color lookups need no repeated getResources call.
     */
    private Resources resources;
    /**
     * Owned by the adapter and filled only by updateData, so the caller's list can change freely.
     */
    private List<TicketInfo> tickets = new ArrayList<>();
    /**
     * Position to selected flag. getView unboxes these values directly, so for each cell that is a
     * work day with a date the map needs an entry for that position and for each neighbour within
     * the list.
     */
    private HashMap<Integer, Boolean> selectedMap = new HashMap<>();
    private LayoutInflater inflater = null;

    public TicketAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        resources = context.getResources();
    }

    /**
     * 更新列表数据
     */
    public void updateData(List<TicketInfo> tickets, HashMap<Integer, Boolean> selectedMap) {
        // Both collections are cleared before copying, so entries from an earlier call never mix
        // with new ones; null or empty arguments leave them empty.
        this.tickets.clear();
        this.selectedMap.clear();
        if (tickets != null && tickets.size() != 0) {
            this.tickets.addAll(tickets);
        }
        if (selectedMap != null && selectedMap.size() != 0) {
            this.selectedMap.putAll(selectedMap);
        }
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // The list is never null, so no guard is needed.
        return tickets.size();
    }

    @Override
    public Object getItem(int i) {
        return tickets.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.wh_ticket_single_item, parent, false);
            holder = new ViewHolder();
            holder.dateView = (TextView) convertView.findViewById(R.id.tv_order_date);
            holder.moneyView = (TextView) convertView.findViewById(R.id.tv_order_money);
            holder.moneySignView = (TextView) convertView.findViewById(R.id.tv_money_sign);
            holder.moneyInfoLayout = (LinearLayout) convertView.findViewById(R.id.ll_money_info);
            holder.tagView = (TextView) convertView.findViewById(R.id.tv_tag);
            holder.preheatPriceView = (TextView) convertView.findViewById(R.id.tv_preheat_price);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // A null entry is allowed and becomes a blank cell in the last else branch.
        TicketInfo infoItem = tickets.get(position);
        if (infoItem != null) {
            // Forced visible first because a recycled cell may have had these hidden by an earlier
            // bind.
            holder.dateView.setVisibility(View.VISIBLE);
            holder.moneySignView.setVisibility(View.VISIBLE);
            holder.moneyView.setVisibility(View.VISIBLE);
            holder.moneyInfoLayout.setVisibility(View.VISIBLE);

            String date = infoItem.getDate();//日期
            String workDay = infoItem.getWork_day();//是否在运营日期之内
            String tag_url = infoItem.getTag_url();
            // work_day "0" marks a day outside operation: a gray day number, no price, no tag and
            // a white background. This branch reads date without a null check, unlike the branch
            // below.
            if ("0".equals(workDay)) {
                convertView.setBackgroundColor(context.getResources().getColor(R.color.white));
                // Takes the text after the last hyphen, so a yyyy-MM-dd value gives the dd part;
                // with no hyphen lastIndexOf returns -1 and the whole string is kept.
                String day = date.substring(date.lastIndexOf("-") + 1);
                holder.dateView.setText(day);
                holder.dateView.setTextColor(resources.getColor(R.color.ccccccc));
                holder.moneySignView.setVisibility(View.INVISIBLE);
                holder.moneyView.setVisibility(View.GONE);
                holder.tagView.setVisibility(View.INVISIBLE);
                holder.preheatPriceView.setText("");
            } else {
                //当运营日期在范围之内,可以选择时
                if (date != null && !"".equals(date)) {
                    // Selected cell: the background shape joins it with selected neighbours, and
                    // the price replaces the day number.
                    if (selectedMap.get(position)) {
                        //根据相邻选中状态设置背景
                        if (position == 0 || position == tickets.size() - 1) {//第一个和最后一个
                            if (position == 0) {
                                if (selectedMap.get(position + 1)) {
                                    convertView.setBackgroundResource(R.drawable.ticket_before);
                                } else {
                                    convertView.setBackgroundResource(R.drawable.ticket_default);
                                }
                            } else {
                                if (selectedMap.get(position - 1)) {
                                    convertView.setBackgroundResource(R.drawable.ticket_after);
                                } else {
                                    convertView.setBackgroundResource(R.drawable.ticket_default);
                                }
                            }
                        } else { //不是第一个也不是最后一个
                            // before only gives ticket_after, the end of a run; after only gives
                            // ticket_before, the start; both give ticket_center; neither gives
                            // ticket_default. Example: selected cells 3, 4, 5 give before, center
                            // and after.
                            boolean before = selectedMap.get(position - 1);
                            boolean after = selectedMap.get(position + 1);
                            if (before && after) {
                                convertView.setBackgroundResource(R.drawable.ticket_center);
                            } else if (!before && after) {
                                convertView.setBackgroundResource(R.drawable.ticket_before);
                            } else if (before && !after) {
                                convertView.setBackgroundResource(R.drawable.ticket_after);
                            } else {
                                convertView.setBackgroundResource(R.drawable.ticket_default);
                            }
                        }
                        //显示价格
                        holder.moneySignView.setVisibility(View.VISIBLE);
                        holder.moneyView.setVisibility(View.VISIBLE);
                        holder.dateView.setVisibility(View.GONE);
                        // The small preheat field is cleared because the price is already shown in
                        // the main money view.
                        holder.preheatPriceView.setText("");

                        //信息为白色
                        holder.moneyView.setTextColor(resources.getColor(R.color.white));
                        holder.moneySignView.setTextColor(resources.getColor(R.color.white));
                        holder.moneySignView.setText("\uffe5");

                    } else {//不选中
                        // Unselected cell: white background and a dark day number instead of the
                        // price.
                        convertView.setBackgroundResource(R.color.white);
                        // When is_preheat is 1, an unselected cell still shows the price in the
                        // small preheat field.
                        if (1 == infoItem.is_preheat) {
                            holder.preheatPriceView.setText("\uffe5" + infoItem.getTicket_price());
                        } else{
                            holder.preheatPriceView.setText("");
                        }

                        //显示深灰——日期
                        holder.moneySignView.setVisibility(View.INVISIBLE);
                        holder.moneyView.setVisibility(View.GONE);
                        holder.dateView.setVisibility(View.VISIBLE);
                        holder.dateView.setTextColor(resources.getColor(R.color.c222222));
                    }

                    // The day text is set for both selected and unselected cells, though a
                    // selected cell keeps dateView hidden.
                    String day = date.substring(date.lastIndexOf("-") + 1);
                    holder.dateView.setText(day);

                    //未购买且有余票
                    if ("0".equals(infoItem.getTicket_buy()) && !"0".equals(infoItem.getTicket_left())) {
                        //选中
                        if (selectedMap.get(position)) {
                            //票价
                            if ((null == infoItem.getTicket_price()) || (infoItem.getTicket_price() != null && infoItem.getTicket_price().length() <= 2)) {
                                // A missing price or one of at most two characters uses 16sp;
                                // longer prices use 14sp so they fit. Example: a price of length 2
                                // gets 16sp, length 3 gets 14sp. In this selected case the tag
                                // stays INVISIBLE either way; only its text and color are
                                // prepared.
                                if (tag_url != null && !"".equals(tag_url)) {
                                    holder.tagView.setVisibility(View.INVISIBLE);
                                    holder.tagView.setText("\u7968\u5c11");
                                    holder.tagView.setTextColor(context.getResources().getColor(R.color.white));
                                } else {
                                    holder.tagView.setVisibility(View.INVISIBLE);
                                }
                                holder.moneyView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
                            } else {
                                holder.moneyView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
                                holder.tagView.setVisibility(View.INVISIBLE);
                            }
                            // A selected purchasable day shows the currency sign and price; this
                            // is the only place moneyView's text is set, so other cells keep a
                            // recycled price that stays hidden.
                            holder.moneySignView.setVisibility(View.VISIBLE);
                            holder.moneyView.setVisibility(View.VISIBLE);
                            holder.moneySignView.setText("\uffe5");
                            holder.moneyView.setText(infoItem.getTicket_price());
                            //无日期
                            holder.dateView.setVisibility(View.GONE);
                        } else {
                            // Unselected purchasable day: the tag shows only when tag_url is
                            // non-empty; the value is only tested, never loaded.
                            if (tag_url != null && !"".equals(tag_url)) {
                                holder.tagView.setVisibility(View.VISIBLE);
                                holder.tagView.setText("\u7968\u5c11");
                                holder.tagView.setTextColor(context.getResources().getColor(R.color.cff4a39));
                            } else {
                                holder.tagView.setVisibility(View.INVISIBLE);
                            }

                            //票价
                            holder.moneySignView.setVisibility(View.INVISIBLE);
                            holder.moneyView.setVisibility(View.GONE);
                            holder.dateView.setTextColor(resources.getColor(R.color.c222222));
                        }
                    } else if ("1".equals(infoItem.getTicket_buy())) {//已购
                        //票价
                        holder.moneySignView.setVisibility(View.INVISIBLE);
                        // Bought day: checked only after the purchasable test failed, so it wins
                        // whatever ticket_left holds, and the cell shows a gray day number with a
                        // gray tag.
                        holder.moneyView.setVisibility(View.GONE);
                        holder.dateView.setVisibility(View.VISIBLE);
                        holder.dateView.setTextColor(resources.getColor(R.color.ccccccc));
                        //标识
                        holder.tagView.setVisibility(View.VISIBLE);
                        holder.tagView.setText("\u5df2\u8d2d");
                        holder.tagView.setTextColor(resources.getColor(R.color.ccccccc));
                    } else if ("0".equals(infoItem.getTicket_left())) {//售罄
                        // Sold-out day that is not bought: the white background overrides any
                        // selected-cell shape set above. A day both bought and sold out takes the
                        // bought branch instead.
                        convertView.setBackgroundColor(Color.WHITE);
                        //票价
                        holder.moneySignView.setVisibility(View.INVISIBLE);
                        holder.moneyView.setVisibility(View.GONE);
                        holder.dateView.setVisibility(View.VISIBLE);
                        holder.dateView.setTextColor(resources.getColor(R.color.ccccccc));
                        //标识
                        holder.tagView.setVisibility(View.VISIBLE);
                        holder.tagView.setText("\u552e\u7f44");
                        holder.tagView.setTextColor(resources.getColor(R.color.ccccccc));
                    }
                }
            }

        } else {
            // Null entry: a blank white cell with the day hidden and the whole money block removed
            // from layout.
            convertView.setBackgroundColor(Color.WHITE);
            holder.dateView.setVisibility(View.INVISIBLE);
            //票价
            holder.moneyInfoLayout.setVisibility(View.GONE);
            holder.preheatPriceView.setText("");
            //标识
            holder.tagView.setVisibility(View.INVISIBLE);
        }

        return convertView;
    }

    class ViewHolder {

        /**
         * Child views of one cell, cached in the view's tag so recycled cells skip findViewById.
         */
        TextView dateView, moneySignView, moneyView, tagView;
        TextView preheatPriceView;
        LinearLayout moneyInfoLayout;
    }
}
