/*
 * Backs a ticket card list as a BaseAdapter. setData replaces the rows. getView inflates or reuses
 * a row, fills its prices, badges, notes and validity text from one TicketCardInfo, and wires two
 * click handlers. Selection lives in two public lists changed together on each tap:
 * selectedCardIds for membership tests, and selectedCards for the OnTicketSelectedListener, which
 * receives the whole list and the tapped card after each toggle. Tapping the info area opens a web
 * page with the card's details instead.
 */
package com.weldelia.dudubusapk.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.weldelia.dodobusapk.R;
import com.weldelia.dudubusapk.bean.TicketCardResponseModel.TicketCardBuy.TicketCardInfo;
import com.weldelia.dudubusapk.config.ApiConfig;
import com.weldelia.dudubusapk.utils.CustomToast2;
import com.weldelia.dudubusapk.utils.DisplayInfo;
import com.weldelia.dudubusapk.utils.PrefsHelper;
import com.weldelia.dudubusapk.view.activity.LtbWebViewActivity;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;

public class WHTicketCardAdapter extends BaseAdapter {

	private static final String TAG = WHTicketCardAdapter.class.getSimpleName();

	/**
	 * Rows in display order. setData clears and refills this same list rather than replacing it,
	 * and both getView and the click handler index into it.
	 */
	ArrayList<TicketCardInfo> items = new ArrayList<TicketCardInfo>();
	private LayoutInflater inflater;
	/**
	 * Kept parallel to selectedCardIds by the tap handler. setData clears neither list, so the
	 * selected style survives a refresh for any card whose id reappears.
	 */
	public ArrayList<TicketCardInfo> selectedCards = new ArrayList<TicketCardInfo>();;
	public ArrayList<String> selectedCardIds = new ArrayList<String>();;
	private Context context;

	public WHTicketCardAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	public void setData(ArrayList<TicketCardInfo> newItems) {
		items.clear();
		if (newItems != null && newItems.size() > 0)
			items.addAll(newItems);

		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are just positions, so they change whenever setData reorders or resizes the list.
		return position;
	}

	@Override
	public View getView(int i, View view, ViewGroup parent) {

		ViewHolder holder;
		// Only a fresh row is inflated and bound. A recycled row carries its holder in its tag, so
		// every view below must be set on each call, or it keeps the state of the card it showed
		// before.
		if (view == null) {
			view = inflater.inflate(R.layout.item_ticket_card_buy, parent,false);
			holder = new ViewHolder(view);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		
		final TicketCardInfo card = items.get(i);
		
		// Strike-through original price: sale_price "8" and single_price "10" give 8 < 10, so
		// "￥10/次" is shown. Equal prices hide it as INVISIBLE, which keeps its space, while a
		// missing price uses GONE.
		if(card.single_price!=null && card.sale_price!=null){
			String orignalPrice = "￥" + card.single_price + "/次";
			// An empty string counts as 0, so parseFloat only gets non-empty text. With sale ""
			// and single "10", the original price shows.
			float sale_price = !"".equals(card.sale_price)?Float.parseFloat(card.sale_price):0f;
			float single_price = !"".equals(card.single_price)?Float.parseFloat(card.single_price):0f;
			if(sale_price < single_price){
				holder.tvOrinPrice.setText(orignalPrice);
				holder.tvOrinPrice.setVisibility(View.VISIBLE);
			}else{
				holder.tvOrinPrice.setVisibility(View.INVISIBLE);
			}
			//原价有中画线的
			holder.tvOrinPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		}else{
			holder.tvOrinPrice.setVisibility(View.GONE);
		}
		
		//整数部分和小数部分分开显示，没有售价时显示0.00
		showSplitPrice(holder.tvRealSinglePrice, holder.tvRealSinglePricePoint, card.sale_price);
		
		// A null total_price is concatenated as the text "null".
		String totlePrice = "￥" + card.total_price;//总价格
		holder.tvTotlePrice.setText(totlePrice);
		holder.tvTitle.setText(card.card_name);
		holder.tvTitle.setSelected(true);

		final String card_id = card.card_id;

		// Style follows the id list, not the row, so a recycled row always matches its current
		// card's selection.
		if (selectedCardIds.contains(card_id)) {
			setSelectedStyle(holder);
		} else {
			setNormalStyle(holder);
		}

		//线路类型 1 上班 2 下班，两种都有时都显示
		if(card.line_type!=null && !"".equals(card.line_type)){
			// line_type is a comma list. Exactly two entries, such as "1,2", show both badges.
			// Otherwise only the first entry decides: "2" shows home, "1" shows work, and anything
			// else hides both.
			String[] lineTypes = card.line_type.split(",");
			if (lineTypes.length == 2) {										
				holder.tvTypeHome.setVisibility(View.VISIBLE);
				holder.tvTypeWork.setVisibility(View.VISIBLE);
			} else  {
				if(lineTypes[0].equals("2")){
					holder.tvTypeHome.setVisibility(View.VISIBLE);
				}else{
					holder.tvTypeHome.setVisibility(View.GONE);
				}
				if (lineTypes[0].equals("1")) {
					holder.tvTypeWork.setVisibility(View.VISIBLE);
				} else {
					holder.tvTypeWork.setVisibility(View.GONE);
				}
			}
		}else{
			holder.tvTypeHome.setVisibility(View.GONE);
			holder.tvTypeWork.setVisibility(View.GONE);
		}
		
		
		//是否多线路卡  1是多线路卡
		if(card.is_more_line!=null && "1".equals(card.is_more_line)){
			holder.tvTypeMultiline.setVisibility(View.VISIBLE);			
		}else{
			holder.tvTypeMultiline.setVisibility(View.GONE);	
		}
		
		//是否代金券卡  1是代金券卡
		if(card.is_voucher!=null && "1".equals(card.is_voucher)){
			holder.tvTypeVoucher.setVisibility(View.VISIBLE);			
		}else{
			holder.tvTypeVoucher.setVisibility(View.GONE);	
		}
		
		//展示信息
		String sell_string = card.sell_string;
		// A non-empty sell_string marks a card with sale limits. Its commas become line breaks, so
		// "a,b" shows on two lines, and the remaining count and creation time are hidden. These
		// are the cards the tap handler will not select when prompt_msg is set.
		if(sell_string!=null && !"".equals(sell_string)){
			String replaceString = sell_string.replace(",", "\n");
			holder.tvShowTime.setText(replaceString);
			holder.tvShowTime.setVisibility(View.VISIBLE);
			//剩余数量
			holder.tvLeftNum.setVisibility(View.GONE);
			//创建时间
		    holder.tvCreateTime.setVisibility(View.GONE);	
			
		}else{
			holder.tvShowTime.setVisibility(View.GONE);
			//剩余数量
			holder.tvLeftNum.setVisibility(View.VISIBLE);
			//创建时间
		    holder.tvCreateTime.setVisibility(View.INVISIBLE);	
		}
		
		// useful_day takes precedence. Only when it is null or blank are start_time and end_time
		// used, as start + "至" + end + "有效". If either of them is missing, the date is hidden but
		// keeps its space.
		if(card.useful_day!=null && !card.useful_day.trim().equals("")){
			holder.tvTicketcardDate.setVisibility(View.VISIBLE);
			holder.tvTicketcardDate.setText(card.useful_day);
		}else{
			//有效期
			if(card.start_time!=null && !"".equals(card.start_time)&& card.end_time!=null && !"".equals(card.end_time)){
				holder.tvTicketcardDate.setVisibility(View.VISIBLE);
				String date = card.start_time + "至" + card.end_time + "有效";
				holder.tvTicketcardDate.setText(date);		
			}else{
				holder.tvTicketcardDate.setVisibility(View.INVISIBLE);
			}
		}
		
		//不显示剩余数量
		holder.tvLeftNum.setVisibility(View.GONE);
		
		//打开票卡详情页
		holder.llTicketcardInfo.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// Records the tap as an analytics event before launching the details page.
				TCAgent.onEvent(context, "h.3查看票卡详情");
                // The web page receives the stored user id, an empty order_id, and the id of the
                // card captured when this row was bound.
                String userId = PrefsHelper.getString(context, "userID", "");
                Intent intent = new Intent(context, LtbWebViewActivity.class);
                intent.putExtra("url", ApiConfig.TICKET_CARD_DETAIL_URL);
                intent.putExtra("title", "票卡详情");
                intent.putExtra("userId",userId);
                intent.putExtra("order_id","");
                intent.putExtra("card_id",card.card_id);
                context.startActivity(intent);
			
			}	
		});

	

		// The listener is replaced on every getView, so it always uses the position and holder of
		// the latest binding.
		holder.llTicket.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Reads the card at tap time through the position captured at bind time, not
				// through the card captured above.
				TicketCardInfo item = items.get(i);
				String card_id = item.card_id;

				//有售卖限制信息时只提示，不能选中
				String sell_string = item.sell_string;
				
				// A card with sale limits and a message is never toggled: only the message is
				// shown, and the listener is not called. With sell_string set but prompt_msg null,
				// the card goes through normal selection.
				if(sell_string!=null && !"".equals(sell_string) && item.prompt_msg!=null){
					
					    CustomToast2.makeText(context, item.prompt_msg, Toast.LENGTH_SHORT).show();
				}else{
					
					//点击一次是选中，再点击就是取消选中
					if (selectedCardIds.contains(card_id)) {
						// Both lists change together, so selectedCards holds the same cards that
						// selectedCardIds names.
						selectedCardIds.remove(card_id);
						selectedCards.remove(item);
					} else {
						selectedCardIds.add(card_id);
						selectedCards.add(item);
					}
					
					//根据选中状态刷新样式
					if (selectedCardIds.contains(card_id)) {
						// Restyles the tapped row at once instead of waiting for
						// notifyDataSetChanged.
						setSelectedStyle(holder);
					} else {
						setNormalStyle(holder);
					}
					
					//选中状态发生了改变，通知监听者
					if (listener != null)
						listener.onSelectionChanged(selectedCards,item);
				}

			}
		});
		return view;
	}

	/**
	 * Field names and types must match the layout ids. WHTicketCardAdapter$ViewHolder$$ViewBinder
	 * fills each field when the constructor binds.
	 */
	static class ViewHolder {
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
		@Bind(R.id.tv_real_single_price_point)
		TextView tvRealSinglePricePoint;
		@Bind(R.id.ll_ticketcard_info)
		LinearLayout llTicketcardInfo;

		ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}

	/**
	 * Called only after a tap changes the selection. It receives the adapter's own selectedCards
	 * list, not a copy, followed by the tapped card.
	 */
	public interface OnTicketSelectedListener {
		public void onSelectionChanged(ArrayList<TicketCardInfo> selectedCards, TicketCardInfo card);
	}

	/**
	 * Null until set. Taps still toggle selection without a listener.
	 */
	private OnTicketSelectedListener listener=null;

	public void setOnTicketSelectedListener(OnTicketSelectedListener listener) {
		this.listener = listener;
	}

	/**
	 * Both style methods set the same five properties, so either one fully overrides the other on
	 * a recycled row.
	 */
	public void setSelectedStyle(ViewHolder holder) {
		holder.llTicket.setBackgroundResource(R.drawable.bg_wh_ticket_card_red);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
		}
		holder.rlTitleTop.setBackgroundResource(R.color.c23beae);
		holder.tvTitle.setTextColor(context.getResources().getColor(R.color.white));
		holder.tvTotlePriceTitle.setTextColor(context.getResources().getColor(R.color.white));
		holder.tvTotlePrice.setTextColor(context.getResources().getColor(R.color.white));
	}

	public void setNormalStyle(ViewHolder holder) {
		holder.llTicket.setBackgroundResource(R.drawable.bg_wh_ticket_card_white);
		holder.rlTitleTop.setBackgroundResource(R.color.cf6f8fa);
		holder.tvTitle.setTextColor(context.getResources().getColor(R.color.c222222));
		holder.tvTotlePriceTitle.setTextColor(context.getResources().getColor(R.color.c999999));
		holder.tvTotlePrice.setTextColor(context.getResources().getColor(R.color.c222222));
	}

	/**
	 * On API 21 and later, lifts the card by 2dp of elevation converted to pixels, plus a
	 * translationZ of 2 pixels. On older versions it does nothing.
	 */
	private void applyElevation(ViewHolder holder) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			holder.llTicket.setElevation(DisplayInfo.dp2px(context, 2.0F));
			holder.llTicket.setTranslationZ(2.0F);
		}
	}

	/**
	 * Shows a price in two views, split at its first ".": "12.50" shows "12" and ".50", a price
	 * without a point such as "12" shows "12" and ".00", and a null or empty price "0" and ".00".
	 * The other ticket card adapters of this package show their prices with it too.
	 */
	static void showSplitPrice(TextView whole, TextView point, String price) {
		if (price == null || "".equals(price)) {
			whole.setText("0");
			point.setText(".00");
		} else if (price.indexOf(".") < 0) {
			whole.setText(price);
			point.setText(".00");
		} else {
			// Splitting at the first point keeps the point with the fraction, so "1.2.3" shows "1"
			// and ".2.3".
			whole.setText(price.substring(0, price.indexOf(".")));
			point.setText(price.substring(price.indexOf("."), price.length()));
		}
	}
}
