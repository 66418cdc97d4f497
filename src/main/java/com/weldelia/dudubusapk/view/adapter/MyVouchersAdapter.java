/*
 * Binds voucher records to list rows showing either an amount or a discount, start and end dates,
 * type and info text, and an optional tag label. The list passed to the constructor is kept by
 * reference, and getView reads it by position. Colors and backgrounds depend on pageIndex, which
 * setPageIndex changes before redrawing every row. Row views are reused through a ViewHolder kept
 * in each view's tag.
 */
package com.weldelia.dudubusapk.view.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weldelia.dodobusapk.R;
import com.weldelia.dudubusapk.bean.VoucherResponseModel.MyVouchersResponse.MyVouchersInfo;
import com.weldelia.dudubusapk.bean.VoucherResponseModel.MyVouchersResponse.MyVouchersInfo.MyVouchers;
import com.weldelia.dudubusapk.utils.LogUtil;

import java.util.List;

/**
 * 代金券列表适配器
 * 
 */
public class MyVouchersAdapter extends BaseAdapter {
	private static final String TAG = MyVouchersAdapter.class.getSimpleName();
	private LayoutInflater inflater;
	private Resources resources;
	private String label;
	private List<MyVouchersInfo.MyVouchers> vouchers;
	/**
	 * Starts at 0, so the pageIndex==0 styling applies until setPageIndex is called. Any value
	 * other than 0 or 1 leaves a recycled row with whatever colors it had before.
	 */
	private int pageIndex;

	/**
	 * 构造函数
	 * 
	 * @param context
	 *            上下文
	 */
	public MyVouchersAdapter(Context context, List<MyVouchers> items) {
		this.vouchers = items;
		this.inflater = LayoutInflater.from(context);
		resources = context.getResources();
	}

	@Override
	public int getCount() {
		// A null list yields zero rows, so getItem and getView are never asked for a position.
		return vouchers == null ? 0 : vouchers.size();
	}

	@Override
	public Object getItem(int position) {
		return vouchers.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			// Inflated against the parent without attaching it, then the holder is cached in the
			// tag so recycled rows skip the lookups.
			convertView = inflater.inflate(R.layout.my_vouchers_list, parent, false);
			holder = new ViewHolder();
			holder.vouchersMoney = (TextView) convertView.findViewById(R.id.vouchers_money);
			holder.endTime = (TextView) convertView.findViewById(R.id.end_time);
			holder.startTime = (TextView) convertView.findViewById(R.id.start_time);
			holder.startTimeLeft = (TextView) convertView.findViewById(R.id.tv_start_time_left);
			holder.startTimeRight = (TextView) convertView.findViewById(R.id.tv_start_time_right);
			holder.typeInfo = (TextView) convertView.findViewById(R.id.tv_type_info);
			holder.vouchersInfo = (TextView) convertView.findViewById(R.id.tv_vouchers_info);
			holder.moneySign = (TextView) convertView.findViewById(R.id.tv_money_sign);
			holder.discount = (TextView) convertView.findViewById(R.id.tv_discount);
			holder.voucherFlag = (TextView) convertView.findViewById(R.id.tv_voucher_flag);
			holder.couponDetailLayout = (LinearLayout) convertView.findViewById(R.id.llyt_coupon_detail);
			holder.moneyLayout = (LinearLayout) convertView.findViewById(R.id.rlyt_vouchers_money);
			holder.couponDetailLayout = (LinearLayout) convertView.findViewById(R.id.llyt_coupon_detail);
			holder.selectedIcon = (ImageView) convertView.findViewById(R.id.iv_selected);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// A null voucher binds nothing, so a recycled row keeps its previous contents.
		MyVouchersInfo.MyVouchers voucher = vouchers.get(position);
		if (voucher != null) {
			holder.startTime.setText(voucher.start_date);
			holder.endTime.setText(voucher.end_date);

			// The selection icon is hidden on every bind, whether the row is new or recycled.
			holder.selectedIcon.setVisibility(View.GONE);

			String discount = voucher.discount;
			// A discount takes precedence over the amount. For example, discount "8.5" puts 8.5 in
			// the money field, shows the discount label and hides the money sign. Discount null,
			// "" or exactly "0" shows vouchers_money with the sign instead. Only the exact string
			// "0" counts as no discount.
			if (discount != null && !"".equals(discount) && !"0".equals(discount)) {
				holder.moneySign.setVisibility(View.GONE);
				holder.vouchersMoney.setText(discount);
				holder.discount.setVisibility(View.VISIBLE);
			} else {
				holder.moneySign.setVisibility(View.VISIBLE);
				String  vouchers_money= voucher.vouchers_money;
				holder.vouchersMoney.setText(vouchers_money);
				holder.discount.setVisibility(View.GONE);
			}
			LogUtil.error(TAG, "到达了获取代金券的接口OKOKOKOKOKOKOKOKOK === "+position);
			// Page 1 applies the coupon_header background with two colors. Page 0 applies
			// coupon_header_fail with one uniform color. The flag text, the four date views, the
			// info and type texts, and the flag background are all set in each branch, so a
			// recycled row switches style completely.
			if(pageIndex==1){
				holder.moneyLayout.setBackgroundResource(R.drawable.coupon_header);
				applyTextColors(holder,R.color.cff4a39,R.color.c9d9da3);
				holder.vouchersInfo.setTextColor(resources.getColor(R.color.c3f3f4d));
				holder.typeInfo.setTextColor(resources.getColor(R.color.c3f3f4d));
				holder.voucherFlag.setBackgroundResource(R.drawable.button_bg_voucher_selector);
			}else if(pageIndex==0){
				holder.moneyLayout.setBackgroundResource(R.drawable.coupon_header_fail);
				applyTextColors(holder,R.color.cc9c9d0,R.color.cc9c9d0);
				holder.vouchersInfo.setTextColor(resources.getColor(R.color.cc9c9d0));
				holder.typeInfo.setTextColor(resources.getColor(R.color.cc9c9d0));
				holder.voucherFlag.setBackgroundResource(R.drawable.button_bg_selector_type);
			}
			String typeInfo = voucher.type_info;
			LogUtil.info(TAG,"代金券类型："+typeInfo);
			// An empty or null type_info clears the text a recycled row already had. The same
			// applies to vouchers_info below.
			if(typeInfo!=null&&!"".equals(typeInfo)){
				holder.typeInfo.setText(typeInfo);
			}else{
				holder.typeInfo.setText("");
			}
			String info = voucher.vouchers_info;
			if(info!=null&&!"".equals(info)){
				holder.vouchersInfo.setText(info);
			}else{
				holder.vouchersInfo.setText("");
			}
			String tag = voucher.tag;
			// A missing tag only hides the flag view, so its old text stays but is not visible.
			if(tag!=null&&!"".equals(tag)){
				holder.voucherFlag.setText(tag);
				holder.voucherFlag.setVisibility(View.VISIBLE);
			}else{
				holder.voucherFlag.setVisibility(View.GONE);
			}
		}

		return convertView;
	}

	static class ViewHolder {
		TextView vouchersMoney;
		TextView endTime;
		TextView startTime;
		TextView startTimeLeft;
		TextView startTimeRight;
		TextView moneySign;
		TextView typeInfo;
		TextView vouchersInfo;
		TextView discount;
		TextView voucherFlag;
		LinearLayout moneyLayout;
		LinearLayout couponDetailLayout;
		TextView extraLabel;
		ImageView selectedIcon;
	}

	/**
	 * notifyDataSetChanged makes every visible row rebind, so the new style applies at once.
	 */
	public void setPageIndex(int i) {
		pageIndex=i;
		LogUtil.info(TAG,"哪个页面="+pageIndex);
		LogUtil.error(TAG,"到达了获取代金券的接口OKOKOKOKOKOKOKOKOKDDDDDDDDDDDDDD");
		this.notifyDataSetChanged();
	}

	/**
	 * ffColor goes to the flag text, and darkColor goes to the four date-related views. Both are
	 * resource ids, resolved through getColor.
	 */
	private void applyTextColors(ViewHolder holder,int ffColor,int darkColor) {
		holder.voucherFlag.setTextColor(resources.getColor(ffColor));
		holder.endTime.setTextColor(resources.getColor(darkColor));
		holder.startTime.setTextColor(resources.getColor(darkColor));
		holder.startTimeLeft.setTextColor(resources.getColor(darkColor));
		holder.startTimeRight.setTextColor(resources.getColor(darkColor));
	}
}
