/*
 * Fills a ListView with voucher rows. setVouchers copies the given list into voucherList and
 * triggers a redraw. getView then recycles a row view, takes its ViewHolder from the view tag, and
 * writes the voucher's amount, tag, scope, usage text and validity dates into it. The
 * voucher_status string picks the colour scheme and stamp, with applyTextColor shared by the two
 * status branches.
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

import butterknife.Bind;
import butterknife.ButterKnife;

import com.weldelia.dodobusapk.R;
import com.weldelia.dudubusapk.bean.VoucherResponseModel.MyVouchersResponse.MyVouchersInfo.MyVouchers;

import java.util.ArrayList;
import java.util.List;

public class VouchersAdapter extends BaseAdapter {
    private static final String logTag = MyVouchersAdapter.class
            .getSimpleName();
    /**
     * Owned by the adapter and never reassigned, so callers' lists are copied in rather than held.
     */
    private List<MyVouchers> voucherList = new ArrayList<MyVouchers>();
    private LayoutInflater inflater;
    private Resources resources;
    private String lastKeyword;

    public VouchersAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        resources = context.getResources();
    }

    /**
     * A null or empty argument just empties the list. Either way notifyDataSetChanged runs, so the
     * list redraws with the new count.
     */
    public void setVouchers(List<MyVouchers> vouchers) {
        voucherList.clear();
        if (vouchers != null && vouchers.size() > 0) {
            voucherList.addAll(vouchers);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return voucherList == null ? 0 : voucherList.size();
    }

    @Override
    public Object getItem(int position) {
        return voucherList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so it does not follow a voucher when setVouchers changes
        // the order.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A null convertView means there is no row to recycle, so one is inflated and its holder
        // is stored in the tag; later calls then skip the view lookups.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_voucher_list, parent,
                    false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final MyVouchers voucher = voucherList.get(position);
        // A null entry returns the row with whatever the recycled view last showed.
        if (voucher != null) {

            String discount = voucher.discount;
            // An empty or "0" discount falls back to the money amount. Discount "8.5" shows 8.5
            // with the discount tag and no unit, while "0" shows vouchers_money with the unit and
            // no tag.
            if (discount != null && !"".equals(discount) && !"0".equals(discount)) {
                //discount
                holder.tvDiscountTag.setVisibility(View.VISIBLE);
                holder.tvDiscountUnit.setVisibility(View.GONE);
                holder.tvDicountPrice.setText(discount);
            } else {
                // 0 discount
                holder.tvDiscountTag.setVisibility(View.GONE);
                holder.tvDiscountUnit.setVisibility(View.VISIBLE);
                holder.tvDicountPrice.setText(voucher.vouchers_money);
            }

            // 优惠券title
            if (voucher.tag != null && !"".equals(voucher.tag)) {//标题

                holder.tvVoucherTag.setText(voucher.tag);
                holder.tvVoucherTag.setVisibility(View.VISIBLE);

            } else {
                // INVISIBLE rather than GONE keeps the tag's space, so the row layout does not
                // shift.
                holder.tvVoucherTag.setVisibility(View.INVISIBLE);
            }

            // 使用范围
            if (voucher.type_info != null && !"".equals(voucher.type_info)) {

                holder.tvVoucherType.setText(voucher.type_info);
            } else {
                // Empty strings are written explicitly because a recycled row would otherwise keep
                // the previous voucher's text.
                holder.tvVoucherType.setText("");
            }
            // 优惠券使用说明
            if (voucher.vouchers_info != null
                    && !"".equals(voucher.vouchers_info)) {

                holder.tvUseInfo.setText(voucher.vouchers_info);
            } else {
                holder.tvUseInfo.setText("");
            }
            // 日期
            if (voucher.start_date != null
                    && !"".equals(voucher.start_date)
                    && voucher.end_date != null
                    && !"".equals(voucher.end_date)) {

                // Both dates must be non-empty. With start "A" and end "B" the text is the fixed
                // prefix, A, the fixed separator, then B; a missing date blanks the line.
                holder.tvUseDate.setText("有效期" + voucher.start_date + "至"
                        + voucher.end_date);
            } else {
                holder.tvUseDate.setText("");
            }
            // Status "0" hides the stamp and uses the cff4a39 colour for the amount and type
            // texts. "1" and "2" show the stamp with a drawable chosen per status and set all
            // texts to ccccccc. Any other status leaves colours, stamp and backgrounds as the
            // recycled row last had them.
            if ("0".equals(voucher.voucher_status)) {
                applyTextColor(holder, resources.getColor(R.color.cff4a39));
                holder.tvUseDate.setTextColor(resources.getColor(R.color.c999999));
                holder.ivVoucherStatus.setVisibility(View.INVISIBLE);
                holder.tvUseInfo.setTextColor(resources.getColor(R.color.c666666));
                holder.tvItemTitle.setBackgroundResource(R.drawable.voucher_enable);
                holder.llItem.setBackgroundResource(R.drawable.bg_wh_ticket_card_white);

            } else if ("1".equals(voucher.voucher_status)
                    || "2".equals(voucher.voucher_status)) {
                holder.ivVoucherStatus.setVisibility(View.VISIBLE);
                if ("1".equals(voucher.voucher_status)) {
                    holder.ivVoucherStatus
                            .setBackgroundResource(R.drawable.voucher_used);
                } else {
                    holder.ivVoucherStatus
                            .setBackgroundResource(R.drawable.voucher_out_date);
                }

                applyTextColor(holder, resources.getColor(R.color.ccccccc));
                holder.tvUseDate.setTextColor(resources.getColor(R.color.ccccccc));
                holder.tvUseInfo.setTextColor(resources.getColor(R.color.ccccccc));
                holder.tvItemTitle
                        .setBackgroundResource(R.drawable.voucher_unenable);
                holder.llItem
                .setBackgroundResource(R.drawable.bg_wh_ticket_card_white);
            }

        }
        return convertView;
    }

    /**
     * Colours the four texts that both status branches set to one colour. Date and usage text get
     * their own calls because in the "0" branch their colours differ.
     */
    private void applyTextColor(ViewHolder holder, int color) {
        holder.tvDicountPrice.setTextColor(color);
        holder.tvDiscountTag.setTextColor(color);
        holder.tvDiscountUnit.setTextColor(color);
        holder.tvVoucherType.setTextColor(color);
    }

    class ViewHolder {
        @Bind(R.id.tv_item_title)
        TextView tvItemTitle;
        @Bind(R.id.tv_discount_unit)
        TextView tvDiscountUnit;
        @Bind(R.id.tv_dicount_price)
        TextView tvDicountPrice;
        @Bind(R.id.tv_discount_tag)
        TextView tvDiscountTag;
        @Bind(R.id.tv_voucher_type)
        TextView tvVoucherType;
        @Bind(R.id.tv_voucher_tag)
        TextView tvVoucherTag;
        @Bind(R.id.tv_use_info)
        TextView tvUseInfo;
        @Bind(R.id.tv_use_date)
        TextView tvUseDate;
        @Bind(R.id.iv_voucher_status)
        ImageView ivVoucherStatus;
        @Bind(R.id.iv_hema)
        ImageView ivHema;
        @Bind(R.id.ll_item)
        LinearLayout llItem;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
