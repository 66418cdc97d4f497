/*
 * Fills a ListView with vouchers, one item_voucher_list row each, and styles each row from the
 * voucher's fields. The caller passes the list in the constructor, and the adapter reads it
 * directly on every call. setSelectedId stores one identifier and triggers a redraw. getView then
 * gives the row whose vouchers_Identifier matches it a highlighted background. Rows are recycled
 * through a ViewHolder kept in the view's tag, so getView resets each widget it styles on every
 * pass.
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
import com.weldelia.dudubusapk.bean.VoucherResponseModel;

import java.util.List;

/**
 * getView reads the list and selectedId, and both are kept as shared fields; nothing else in the
 * adapter changes them.
 */
public class AbleVouchersAdapter extends BaseAdapter {
    private static final String TAG = AbleVouchersAdapter.class
            .getSimpleName();

    private LayoutInflater inflater;
    /**
     * Holds the caller's list reference rather than a copy, so changes the caller makes appear at
     * the next redraw.
     */
    private List<VoucherResponseModel.AvailableVouchersResponse.Vouchers> vouchers;
    /**
     * A null or empty value highlights no row, because getView checks both before comparing.
     */
    private String selectedId;
    private Resources resources;

    public AbleVouchersAdapter(Context context, List<VoucherResponseModel.AvailableVouchersResponse.Vouchers> vouchers) {
        this.vouchers = vouchers;
        this.inflater = LayoutInflater.from(context);
        this.resources = context.getResources();
    }

    /**
     * Calls notifyDataSetChanged so visible rows are redrawn and the highlight moves to the new id
     * at once.
     */
    public void setSelectedId(String id) {
        this.selectedId = id;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the list view never calls getItem or getView with
        // it.
        return vouchers == null ? 0 : vouchers.size();
    }

    @Override
    public Object getItem(int position) {
        // Relies on getCount to keep position inside the list's range.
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
            convertView = inflater.inflate(R.layout.item_voucher_list, parent, false);
            holder = new ViewHolder(convertView);
            // The holder goes into the tag so the branch below can fetch it, instead of looking up
            // eleven views again.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        VoucherResponseModel.AvailableVouchersResponse.Vouchers voucher = vouchers.get(position);
        if (voucher != null) {

            String discount = voucher.discount;
            // A missing, empty or "0" discount shows vouchers_money with the unit label. For
            // example, discount "0" shows vouchers_money with tvDiscountUnit visible, while
            // discount "8.5" shows 8.5 with tvDiscountTag visible and the unit hidden.
            if (discount == null || "".equals(discount) || "0".equals(discount) ) {
                holder.tvDiscountTag.setVisibility(View.GONE);
                holder.tvDiscountUnit.setVisibility(View.VISIBLE);
                holder.tvDicountPrice.setText(voucher.vouchers_money);
            } else {
                holder.tvDiscountTag.setVisibility(View.VISIBLE);
                holder.tvDiscountUnit.setVisibility(View.GONE);
                holder.tvDicountPrice.setText(discount);
            }
            // INVISIBLE, not GONE, hides an empty tag but keeps its space, so the row layout does
            // not shift.
            if (voucher.tag != null && !"".equals(voucher.tag)) {
                holder.tvVoucherTag.setText(voucher.tag);
                holder.tvVoucherTag.setVisibility(View.VISIBLE);
            } else {
                holder.tvVoucherTag.setVisibility(View.INVISIBLE);
            }
            if (voucher.type_info != null && !"".equals(voucher.type_info)) {
                holder.tvVoucherType.setText(voucher.type_info);
            } else {
                // Each text is reset to empty rather than left alone, because a recycled row would
                // otherwise show the previous voucher's text.
                holder.tvVoucherType.setText("");
            }
            if (voucher.vouchers_info != null && !"".equals(voucher.vouchers_info)) {
                holder.tvUseInfo.setText(voucher.vouchers_info);
            } else {
                holder.tvUseInfo.setText("");
            }
            // Needs all four checks to pass; with start_date A and end_date B the text becomes
            // 有效期A至B, and if either date is missing the field is blank.
            if (voucher.start_date != null && !"".equals(voucher.start_date) && voucher.end_date != null && !"".equals(voucher.end_date)) {
                holder.tvUseDate.setText("有效期" + voucher.start_date + "至" + voucher.end_date);
            } else {
                holder.tvUseDate.setText("");
            }

            String vouchers_Identifier = voucher.vouchers_Identifier;
            // Checking for null first keeps equals off a null selectedId, and the empty-string
            // check stops an empty id from matching a voucher whose identifier is also empty.
            if (selectedId != null && !"".equals(selectedId) && selectedId.equals(vouchers_Identifier)) {
                holder.llItem.setBackgroundResource( R.drawable.bg_selector_btn_ghost);
            } else {
                holder.llItem.setBackgroundResource( R.drawable.bg_wh_ticket_card_white);
            }

            String voucher_status = voucher.voucher_status; // 0:可使用,1:已使用,2:已过期
            // Status "0" uses the red-toned text color and hides the status image.
            if ("0".equals(voucher_status)) {

                applyTextColor(holder, resources.getColor(R.color.cff4a39));

                holder.tvUseDate.setTextColor(resources.getColor(R.color.c999999));
                holder.ivVoucherStatus.setVisibility(View.INVISIBLE);
                holder.tvUseInfo.setTextColor(resources.getColor(R.color.c999999));
                holder.tvItemTitle.setBackgroundResource(R.drawable.voucher_enable);
            } else if ("1".equals(voucher_status) || "2".equals(voucher_status)) {
                holder.ivVoucherStatus.setVisibility(View.VISIBLE);
                if ("1".equals(voucher_status)) {
                    holder.ivVoucherStatus.setBackgroundResource(R.drawable.voucher_used);
                } else {
                    holder.ivVoucherStatus.setBackgroundResource(R.drawable.voucher_out_date);
                }
                applyTextColor(holder, resources.getColor(R.color.ccccccc));
                holder.tvUseDate.setTextColor(resources.getColor(R.color.ccccccc));
                holder.tvUseInfo.setTextColor(resources.getColor(R.color.ccccccc));
                holder.tvItemTitle.setBackgroundResource(R.drawable.voucher_unenable);
            }
        }
        return convertView;
    }

    /**
     * Sets one color on the four price and type labels. The date and usage labels are colored
     * separately, because in the "0" case they take a different color.
     */
    private void applyTextColor(ViewHolder holder, int color) {
        holder.tvDicountPrice.setTextColor(color);
        holder.tvDiscountTag.setTextColor(color);
        holder.tvDiscountUnit.setTextColor(color);
        holder.tvVoucherType.setTextColor(color);
    }

    /**
     * Not static, so each instance belongs to an adapter instance. The field names and types must
     * match what the ViewBinder assigns to them.
     */
    class ViewHolder {
        @Bind(R.id.iv_hema)
        ImageView ivHema;
        @Bind(R.id.iv_voucher_status)
        ImageView ivVoucherStatus;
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
        @Bind(R.id.ll_item)
        LinearLayout llItem;
        @Bind(R.id.tv_item_title)
        TextView tvItemTitle;
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
