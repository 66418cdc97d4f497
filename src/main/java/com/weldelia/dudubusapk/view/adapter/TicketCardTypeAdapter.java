/*
 * Lists card types by title and shows an arrow only on the last row, and only when there are two
 * or more rows. Data arrives through setCardInfos, which copies entries into an owned list and
 * refreshes the view.
 */
package com.weldelia.dudubusapk.view.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.weldelia.dodobusapk.R;
import com.weldelia.dudubusapk.bean.TicketCardResponseModel.NearTicketCard.NearOrder.NearTicketInfo.CardInfo;
import com.weldelia.dudubusapk.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class TicketCardTypeAdapter extends BaseAdapter {
	private static final String TAG = TicketCardTypeAdapter.class.getSimpleName();
	private ArrayList<CardInfo> cardInfos = new ArrayList<CardInfo>();
	private LayoutInflater inflater;
	private Activity activity;

	public TicketCardTypeAdapter(Activity activity) {
		inflater = LayoutInflater.from(activity);
		this.activity = activity;
	}

	/**
	 * A null list keeps the current cards but still redraws; an empty list clears them.
	 */
	public void setCardInfos(List<CardInfo> newCardInfos) {
		if (newCardInfos != null) {
			cardInfos.clear();
			cardInfos.addAll(newCardInfos);
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return cardInfos.size();
	}

	@Override
	public Object getItem(int position) {
		return cardInfos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CardTypeViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.listitem_ticket_card_type, parent,
					false);
			holder = new CardTypeViewHolder();
			holder.title = (TextView) convertView
					.findViewById(R.id.tv_ticket_card_type);
			holder.arrow = (ImageView) convertView
					.findViewById(R.id.iv_arrow);


			convertView.setTag(holder);
		} else {
			holder = (CardTypeViewHolder) convertView.getTag();
		}
		// Each bind logs the row's title at error level before setting it.
		LogUtil.error(TAG,"过来了 = ",cardInfos.get(position).card_title);
		holder.title.setText(cardInfos.get(position).card_title);
		// Both branches set the arrow's visibility, so recycled rows never keep a stale arrow.
		// With three cards, only position 2 shows it; with one card, it is hidden.
		if(cardInfos.size()==1){
			holder.arrow.setVisibility(View.INVISIBLE);
		}else {
			if (position ==cardInfos.size()-1) {
				holder.arrow.setVisibility(View.VISIBLE);
			} else {
				holder.arrow.setVisibility(View.INVISIBLE);
			}

		}

		return convertView;
	}

	class CardTypeViewHolder {
		TextView title;
		ImageView arrow;
	}

}
