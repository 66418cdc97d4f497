/*
 * Fills a list of orders, one row each, and opens the payment screen for an order. setItems
 * replaces the data, and getView inflates or reuses a row, binds its holder, and fills it from the
 * order at that position. The row's colours, title background and visible sections depend on the
 * order's pay status. The shared currentItem field is written in getView before
 * applyUnavailableStyle reads its refund flag, so the two have to run in that order.
 */
package com.weldelia.dudubusapk.view.adapter;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.weldelia.dodobusapk.R;
import com.weldelia.dudubusapk.bean.OrderListItem;
import com.weldelia.dudubusapk.utils.LogUtil;
import com.weldelia.dudubusapk.view.activity.WHPaymentOrderActivity;
import com.tendcloud.tenddata.TCAgent;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * Also registered as a click listener, but its own onClick does nothing; the pay button's action
 * is set per row in getView.
 */
public class OrderWHAdapter extends BaseAdapter implements OnClickListener {
	private static final String TAG = "OrderWHAdapter";

	private Resources resources;

	/**
	 * Holds the views of one row; it is stored as the row's tag so that reused rows skip the id
	 * lookups.
	 */
	static class ViewHolder {

		@Bind(R.id.tv_item_title) TextView tvItemTitle;
		@Bind(R.id.tv_order_type) TextView tvOrderType;
		@Bind(R.id.tv_status) TextView tvStatus;
		@Bind(R.id.tv_time) TextView tvTime;
		@Bind(R.id.tv_date) TextView tvDate;
		@Bind(R.id.tv_total_days) TextView tvTotalDays;
		@Bind(R.id.iv_start_pass_by) ImageView ivStartPassBy;
		@Bind(R.id.tv_start_adress) TextView tvStartAdress;
		@Bind(R.id.iv_end_pass_by) ImageView ivEndPassBy;
		@Bind(R.id.tv_end_adress) TextView tvEndAdress;
		@Bind(R.id.tv_money) TextView tvMoney;
		@Bind(R.id.v_left_time_line) View vLeftTimeLine;
		@Bind(R.id.tv_left_time) TextView tvLeftTime;
		@Bind(R.id.ll_content) LinearLayout llContent;
		@Bind(R.id.ll_bottom) LinearLayout llBottom;
		@Bind(R.id.tv_money_suff) TextView tvMoneySuff;
		@Bind(R.id.tv_has_refund) TextView tvHasRefund;
		@Bind(R.id.ll_left_time_info) LinearLayout llLeftTimeInfo;
		@Bind(R.id.tv_gotopay) TextView tv_gotopay;
		@Bind(R.id.tv_part_refund) TextView tv_part_refund;

		ViewHolder(View view){
			ButterKnife.bind(this,view);
		}
	}

	/**
	 * Set from getView for each row being filled; applyUnavailableStyle reads its has_refund.
	 */
	private OrderListItem currentItem;
	private View currentView;

	/**
	 * Always clears the list first, so passing null or an empty list leaves the adapter with no
	 * rows before the refresh.
	 */
	public void setItems(ArrayList<OrderListItem> mItems) {
		orderList.clear();
		if (null != mItems && mItems.size() > 0) {
			orderList.addAll(mItems);
		}
		notifyDataSetChanged();
	}

	public OrderWHAdapter(Activity activity) {
		inflater = LayoutInflater.from(activity);
		this.activity = activity;
		resources = this.activity.getResources();
	}

	/**
	 * Set when the pay button is pressed, from the position worked out from the clicked view.
	 */
	private OrderListItem selectedItem;

	@Override
	public int getCount() {
		return orderList.size();
	}

	@Override
	public Object getItem(int i) {
		return orderList.get(i);
	}

	@Override
	public long getItemId(int i) {
		// The id is simply the position, so it does not stay stable when setItems reorders the
		// data.
		return i;
	}

	@Override
	public void onClick(View v) {

	}

	/**
	 * A reused row carries colours and visibilities from whatever order it showed before. Each
	 * pay-status branch therefore sets its own, and the order of steps below matters.
	 */
	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {
		ViewHolder holder;
		if (view == null) {
			view = inflater.inflate(R.layout.item_order_wh, viewGroup, false);
			holder = new ViewHolder(view);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		// Must be assigned before the status switch, because applyUnavailableStyle reads this
		// field rather than taking the order as a parameter.
		currentItem = orderList.get(i);

		// Replaced on each call, since a reused row's button would otherwise keep the listener it
		// got for an earlier position.
		holder.tv_gotopay.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
			// Records an analytics event for the pay tap before navigating.
			TCAgent.onEvent(activity,"3.1.1.1去支付","");

				// 按钮所在的列表项，减去列表头得到数据下标
				View view_parent = (View) view.getParent().getParent().getParent();
				// Relies on the row root being exactly three parents above the button, and on the
				// ListView having one header. Example: a row at list position 3 gives data index
				// 2.
				int position = ((ListView)view_parent.getParent()).getPositionForView(view_parent) -1;

				LogUtil.error(TAG,"position111 ="+position);

					selectedItem = orderList.get(position);
					//点击去支付  跳转到支付界面
					Intent intent = new Intent(activity, WHPaymentOrderActivity.class);
					LogUtil.error(TAG,"mOrderListItem.order_num = "+selectedItem.order_num);
					intent.putExtra("order_num",selectedItem.order_num);
					// Card-type orders add flag=true to the intent; type is always false, and
					// order_num is always passed.
					if("票卡".equals(selectedItem.line_type_info)){
						intent.putExtra("flag",true);
					}
					intent.putExtra("type",false);
					activity.startActivity(intent);

			}
		});

		if (null != currentItem) {
			//设置订单状态
			if (null != currentItem.pay_status) {
				String status = "";
				// A pay_status that is not numeric throws NumberFormatException out of getView.
				// Codes other than 0, 1 and 6 leave the status text empty and apply neither style.
				int payStatus = Integer.parseInt(currentItem.pay_status);
				switch (payStatus) {
					case 0://待支付
						status = "待支付";
						applyActiveStyle(holder);
						if("单次票".equals(currentItem.line_type_info)){
							holder.tvItemTitle.setBackgroundResource(R.drawable.voucher_enable);
						}else {
							holder.tvItemTitle.setBackgroundResource(R.drawable.order_card_wh_enable);
						}
						holder.tvHasRefund.setVisibility(View.GONE);
						holder.llBottom.setVisibility(View.VISIBLE);
						holder.tv_part_refund.setVisibility(View.GONE);//部分退款
						holder.llLeftTimeInfo.setVisibility(View.VISIBLE);

						// A left_time of "-1" skips the countdown block, leaving the pending
						// layout as set above.
						if (!"-1".equals(currentItem.left_time)) {
							if (!"时间到".equals(currentItem.left_time_show)) {//如果倒计时还没到的情况
								holder.tvLeftTime.setText(currentItem.left_time_show);
							} else {//如果倒计时到了，显示已取消
								status = "已取消";
								// Runs after the visibilities set above and overrides them: the
								// countdown is hidden, and the bottom bar stays only when
								// has_refund is "1".
								applyUnavailableStyle(holder);
							}
						}
						break;
					case 1://已支付
						status = "已支付";
						applyActiveStyle(holder);
						if("单次票".equals(currentItem.line_type_info)){
							holder.tvItemTitle.setBackgroundResource(R.drawable.voucher_enable);
						}else {
							holder.tvItemTitle.setBackgroundResource(R.drawable.order_card_wh_enable);
						}
						// A paid order keeps the bottom bar only to show the partial-refund
						// marker; otherwise the whole bar is hidden.
						if ("1".equals(currentItem.has_refund)) { //部分退款
							holder.tv_part_refund.setVisibility(View.VISIBLE);
							holder.llBottom.setVisibility(View.VISIBLE);
							holder.llLeftTimeInfo.setVisibility(View.GONE);
							holder.tvHasRefund.setVisibility(View.GONE);
						} else {
							holder.llBottom.setVisibility(View.GONE);
						}
						break;
					case 6://已取消
						status = "已取消";
						applyUnavailableStyle(holder);
						break;
				}
				holder.tvStatus.setText(status);
			}

			holder.tvOrderType.setText(currentItem.line_type_info);
			holder.tvStartAdress.setText(currentItem.start_site);
			holder.tvEndAdress.setText(currentItem.end_site);
			holder.tvDate.setText(currentItem.use_dates);
			holder.tvTime.setText(currentItem.line_start_time);
			// The count unit depends on the order type: a card order with ticket_num 5 reads
			// "共5张", and any other type reads "共5天".
			if("票卡".equals(currentItem.line_type_info)){
				holder.tvTotalDays.setText("共"+currentItem.ticket_num + "张");
			}else {
				holder.tvTotalDays.setText("共"+currentItem.ticket_num + "天");
			}
			// real_pay must parse as a double, or NumberFormatException is thrown; 12.5 is shown
			// as "12.50".
			holder.tvMoney.setText(formatMoney(Double.parseDouble(currentItem.real_pay)));

		}

		return view;
	}

	/**
	 * Greys out the row for a cancelled or expired order, including its title background and
	 * station icons. The refund label shows only when currentItem.has_refund is "1"; otherwise the
	 * bottom bar is hidden.
	 */
	private void applyUnavailableStyle(ViewHolder holder) {
		holder.tvItemTitle.setBackgroundResource(R.drawable.order_wh_unenable);
		holder.tvOrderType.setTextColor(resources.getColor(R.color.ccccccc));
		holder.tvStatus.setTextColor(resources.getColor(R.color.ccccccc));
		holder.tvTime.setTextColor(resources.getColor(R.color.ccccccc));
		holder.tvDate.setTextColor(resources.getColor(R.color.ccccccc));
		holder.tvTotalDays.setTextColor(resources.getColor(R.color.ccccccc));
		holder.tvStartAdress.setTextColor(resources.getColor(R.color.ccccccc));
		holder.tvEndAdress.setTextColor(resources.getColor(R.color.ccccccc));
		holder.tvMoneySuff.setTextColor(resources.getColor(R.color.ccccccc));
		holder.tvMoney.setTextColor(resources.getColor(R.color.ccccccc));
		if ("1".equals(currentItem.has_refund)) { //已退款
			holder.tvHasRefund.setVisibility(View.VISIBLE);
			holder.llBottom.setVisibility(View.VISIBLE);
			holder.tv_part_refund.setVisibility(View.GONE);
		} else {
			holder.llBottom.setVisibility(View.GONE);
		}
		holder.llLeftTimeInfo.setVisibility(View.GONE);
		holder.ivStartPassBy.setBackgroundResource(R.drawable.gray_circle);
		holder.ivEndPassBy.setBackgroundResource(R.drawable.gray_circle);
	}

	/**
	 * Sets colours and station icons only. Callers set the title background and the section
	 * visibilities themselves.
	 */
	private void applyActiveStyle(ViewHolder holder) {
		holder.tvOrderType.setTextColor(resources.getColor(R.color.c222222));
		holder.tvStatus.setTextColor(resources.getColor(R.color.cff4a39));
		holder.tvTime.setTextColor(resources.getColor(R.color.c222222));
		holder.tvDate.setTextColor(resources.getColor(R.color.c999999));
		holder.tvTotalDays.setTextColor(resources.getColor(R.color.c999999));
		holder.tvStartAdress.setTextColor(resources.getColor(R.color.c222222));
		holder.tvEndAdress.setTextColor(resources.getColor(R.color.c222222));
		holder.tvMoneySuff.setTextColor(resources.getColor(R.color.cff4a39));
		holder.tvMoney.setTextColor(resources.getColor(R.color.cff4a39));
		// Runs after the c999999 call above, so tvTotalDays ends up with the ccccccc colour.
		holder.tvTotalDays.setTextColor(resources.getColor(R.color.ccccccc));
		holder.ivStartPassBy.setBackgroundResource(R.drawable.ic_up_station);
		holder.ivEndPassBy.setBackgroundResource(R.drawable.ic_down_station);
	}

	/**
	 * The pattern always gives two decimals and at least one integer digit: 0 becomes "0.00" and
	 * 0.456 becomes "0.46".
	 */
	private static String formatMoney(double money) {
		DecimalFormat df = new DecimalFormat("##0.00");
		return df.format(money);
	}

	private ArrayList<OrderListItem> orderList = new ArrayList<OrderListItem>();
	private Activity activity;
	private LayoutInflater inflater;
}
