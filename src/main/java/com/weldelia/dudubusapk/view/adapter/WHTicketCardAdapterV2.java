/*
 * Shows a user's ticket cards in a list, one row per MyTicketCardData. setTicketCards replaces the
 * adapter's own list and asks the list to redraw. getView then inflates or reuses a row, takes its
 * ViewHolder from the view tag, and writes price, title, validity, usage tags, remaining count,
 * status image and text colours from the card at that position. Because rows are reused, most
 * views are set on both sides of each branch. Tapping a row's info text opens LtbWebViewActivity
 * on the detail page for that card.
 */
package com.weldelia.dudubusapk.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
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
import com.weldelia.dudubusapk.bean.MyTicketCardResp;
import com.weldelia.dudubusapk.config.ApiConfig;
import com.weldelia.dudubusapk.utils.PrefsHelper;
import com.weldelia.dudubusapk.view.activity.LtbWebViewActivity;

import java.util.ArrayList;

public class WHTicketCardAdapterV2 extends BaseAdapter {
	private LayoutInflater inflater;
	private Context context;
	private ArrayList<MyTicketCardResp.MyTicketCardData> ticketCards = new ArrayList<>();
	private static final String TAG = WHTicketCardAdapterV2.class.getSimpleName();
	private Resources resources;

	public WHTicketCardAdapterV2(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.resources = this.context.getResources();
	}

	/**
	 * A null or empty list leaves the adapter empty. Any other list replaces the old contents in
	 * full, and notifyDataSetChanged makes the list call getView again for the visible rows.
	 */
	public void setTicketCards(ArrayList<MyTicketCardResp.MyTicketCardData> list) {
		ticketCards.clear();
		if (list != null && list.size() > 0) {
			ticketCards.addAll(list);
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return ticketCards.size();
	}

	@Override
	public Object getItem(int position) {
		return ticketCards.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		// A null convertView means there is no row to reuse, so a new one is inflated and its
		// holder is stored in the tag. Otherwise the tag already holds the holder made for that
		// view, and its views are not looked up again.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_ticket_card_v2, parent, false);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final MyTicketCardResp.MyTicketCardData data = ticketCards.get(position);

		if (data.single_price != null) {
		}
		holder.tvRealSinglePrice.setText(data.single_price);

        // The integer part and the point with its fraction go to separate views, for example
        // "12.50" shows "12" and ".50".
        WHTicketCardAdapter.showSplitPrice(holder.tvRealSinglePrice, holder.tvRealSinglePricePoint, data.single_price);
		holder.tvTotlePrice.setText("总价 \uFFE5" + data.total_price);
		holder.tvTitle.setText(data.card_name);
		holder.tvTitle.setSelected(true);
        holder.tvTicketcardDate.setText("有效期：" + data.validity_date);
        //是否包含家-公司
		if (data.able_type != null && !"".equals(data.able_type)) {
			String[] types = data.able_type.split(",");
			if (types.length == 2) {
				holder.tvTypeHome.setVisibility(View.VISIBLE);
				holder.tvTypeWork.setVisibility(View.VISIBLE);//公司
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
		//是否可以多线
		if (data.is_more_line != null && "1".equals(data.is_more_line)) {
			holder.tvTypeMultiline.setVisibility(View.VISIBLE);
		} else {
			holder.tvTypeMultiline.setVisibility(View.GONE);
		}
      //是否有代币券。
		if (data.is_voucher != null && "1".equals(data.is_voucher)) {
			holder.tvTypeVoucher.setVisibility(View.VISIBLE);
		} else {
			holder.tvTypeVoucher.setVisibility(View.GONE);
		}
		//card_type：1 按次，3 按天
		if (data.card_type != null) {
			if ("1".equals(data.card_type)) {
				holder.tvTotlePriceTitle.setText("余" + data.left_times + "次");
			} else if ("3".equals(data.card_type)) {
				holder.tvTotlePriceTitle.setText("余" + data.left_times + "天");
			}
		}
		//is_work (1:可用 0:不可用)
		if (data.is_work != null) {
			if ("0".equals(data.is_work)) {
				holder.ivStatus.setBackgroundResource(R.drawable.bg_unable);
			} else if ("1".equals(data.is_work)) {
				holder.ivStatus.setBackgroundResource(R.color.transparent);
			}
		}
		//is_over (1:失效)
		if (data.is_over != null) {
			if ("0".equals(data.is_over)) {
				holder.ivStatus.setBackgroundResource(R.color.transparent);
			} else if ("1".equals(data.is_over)) {
				holder.ivStatus.setBackgroundResource(R.drawable.voucher_out_date);
			}
		}
		// Greys the row when is_work is "0" or is_over is "1", whichever pass set the status
		// image. Every other combination, nulls included, gets the theme colours, so the text
		// colours are reset on every bind.
		if ("0".equals(data.is_work) || "1".equals(data.is_over)) {
			applyGreyColors(holder);
		} else {
			applyThemeColors(holder);
		}

		// A new listener is attached on every bind and captures this position's data, so a reused
		// row opens the card it currently shows. The user id is read at click time from the
		// "userID" preference, with "" as the default.
		holder.tvTicketcardInfo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String memberId = PrefsHelper.getString(context, "userID", "");
				Intent intent = new Intent(context,
						LtbWebViewActivity.class);
				intent.putExtra("url", ApiConfig.TICKET_CARD_DETAIL_URL);
				intent.putExtra("title", "票卡详情");
				intent.putExtra("userId", memberId);
				intent.putExtra("order_id", data.order_card_id);
				intent.putExtra("card_id", data.card_id);
				context.startActivity(intent);
			}
		});
		return convertView;
	}

	/**
	 * Applies ccccccc to the seven title and price views. The type tags, the date and the info
	 * text are not touched.
	 */
	private void applyGreyColors(ViewHolder holder) {
		holder.tvTitle.setTextColor(resources.getColor(R.color.ccccccc));
		holder.tvTotlePriceTitle.setTextColor(resources.getColor(R.color.ccccccc));
		holder.tvRealSinglePricePre.setTextColor(resources.getColor(R.color.ccccccc));
		holder.tvRealSinglePricePoint.setTextColor(resources.getColor(R.color.ccccccc));
		holder.tvRealSinglePriceSuff.setTextColor(resources.getColor(R.color.ccccccc));
		holder.tvRealSinglePrice.setTextColor(resources.getColor(R.color.ccccccc));
		holder.tvTotlePrice.setTextColor(resources.getColor(R.color.ccccccc));
	}

	/**
	 * Resets the same seven views that applyGreyColors changes, which a reused, greyed row needs:
	 * c222222 for the title and the total, and c23beae for the rest.
	 */
	private void applyThemeColors(ViewHolder holder) {
		holder.tvTitle.setTextColor(resources.getColor(R.color.c222222));
		holder.tvTotlePriceTitle.setTextColor(resources.getColor(R.color.c23beae));
		holder.tvRealSinglePricePre.setTextColor(resources.getColor(R.color.c23beae));
		holder.tvRealSinglePriceSuff.setTextColor(resources.getColor(R.color.c23beae));
		holder.tvRealSinglePricePoint.setTextColor(resources.getColor(R.color.c23beae));
        holder.tvRealSinglePrice.setTextColor(resources.getColor(R.color.c23beae));
		holder.tvTotlePrice.setTextColor(resources.getColor(R.color.c222222));
	}

	static class ViewHolder {
		@Bind(io.rong.imkit.R.id.tv_title) TextView tvTitle;
		@Bind(R.id.tv_totle_price_title) TextView tvTotlePriceTitle;
		@Bind(R.id.rl_title_top) LinearLayout rlTitleTop;
		@Bind(R.id.tv_real_single_price_pre) TextView tvRealSinglePricePre;
		@Bind(R.id.tv_real_single_price) TextView tvRealSinglePrice;
		@Bind(R.id.tv_real_single_price_point) TextView tvRealSinglePricePoint;
		@Bind(R.id.tv_real_single_price_suff) TextView tvRealSinglePriceSuff;
		@Bind(R.id.tv_total_price) TextView tvTotlePrice;
		@Bind(R.id.rl_price) LinearLayout rlPrice;
		@Bind(R.id.tv_type_work) TextView tvTypeWork;
		@Bind(R.id.tv_type_home) TextView tvTypeHome;
		@Bind(R.id.tv_type_multiline) TextView tvTypeMultiline;
		@Bind(R.id.tv_type_voucher) TextView tvTypeVoucher;
		@Bind(R.id.tv_ticketcard_date) TextView tvTicketcardDate;
		@Bind(R.id.iv_refund_info) TextView ivRefundInfo;
		@Bind(R.id.tv_ticketcard_info) TextView tvTicketcardInfo;
		@Bind(R.id.ll_ticket) LinearLayout llTicket;
		@Bind(R.id.iv_status) ImageView ivStatus;

		ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}
}
