/*
 * Shows the cards used in a successful verification in a RecyclerView. Each row shows one card's
 * head count and name, plus either its remaining uses or an end date. The list passed to the
 * constructor is held by reference, so the caller decides its contents, and a null list gives zero
 * rows. onCreateViewHolder inflates a row and binds its views through ButterKnife, and
 * onBindViewHolder fills them from the card at that position.
 */
package com.weldelia.dudubusapk.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.weldelia.dodobusapk.R;
import com.weldelia.dudubusapk.bean.TicketAndCard;

import java.util.List;

public class CardSuccessAdapter extends RecyclerView.Adapter<com.weldelia.dudubusapk.view.adapter.CardSuccessAdapter.MyViewHolder> {


    private LayoutInflater inflater;
    List<TicketAndCard> cards;

    public CardSuccessAdapter(Context context, List<TicketAndCard> cards) {
        inflater = LayoutInflater.from(context);
        this.cards = cards;
    }

    @Override
    public com.weldelia.dudubusapk.view.adapter.CardSuccessAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.listitem_card_verify_success, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(com.weldelia.dudubusapk.view.adapter.CardSuccessAdapter.MyViewHolder holder, int position) {

        if (cards != null) {
            TicketAndCard card = cards.get(position);
            if (card != null) {
                // num and left are joined with their unit suffixes, so a num of 3 reads as 3人 and
                // a left of 5 reads as 5次.
                holder.tvVerifyNum.setText(card.num + "人");

                holder.tvCardName.setText(card.card_name);
                String card_type = card.card_type;
                // 类型为空或为1时显示剩余次数，为2或3时显示截止日期
                if (card_type != null && !"".equals(card_type) && !"1".equals(card_type)) {
                    // A card_type other than null, empty, 1, 2 or 3 writes neither the label nor
                    // the value.
                    if ("2".equals(card_type) || "3".equals(card_type)) {
                        holder.tvCardRestText.setText("截止日期：");
                        holder.tvCardRest.setText(card.end_use_date);
                    }
                } else {
                    holder.tvCardRestText.setText("剩余次数：");
                    holder.tvCardRest.setText(card.left + "次");
                }

            }
        }
    }

    @Override
    public int getItemCount() {
        return cards == null ? 0 : cards.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_verify_num)
        TextView tvVerifyNum;
        @Bind(R.id.tv_card_name)
        TextView tvCardName;
        @Bind(R.id.tv_card_rest_text)
        TextView tvCardRestText;
        @Bind(R.id.tv_card_rest)
        TextView tvCardRest;

        public MyViewHolder(View view) {
            super(view);

            ButterKnife.bind(this, view);

        }
    }
}
