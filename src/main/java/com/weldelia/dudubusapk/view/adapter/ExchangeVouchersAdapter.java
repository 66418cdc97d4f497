/*
 * Supplies list rows for vouchers. setVouchers copies the given vouchers into the adapter's own
 * list and triggers a redraw, and getView fills a newly inflated or recycled row. A row shows the
 * plain money amount with its unit, or, when a new-discount value is present, that value with a
 * discount tag, plus the type and usage text. Colors, the status icon and the background are reset
 * to one fixed style on every bind.
 */
package com.weldelia.dudubusapk.view.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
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

import java.util.ArrayList;
import java.util.List;

public class ExchangeVouchersAdapter extends BaseAdapter {

    private static final String TAG = MyVouchersAdapter.class.getSimpleName();
    private LayoutInflater inflater;
    private Resources resources;
    /**
     * Adapter-owned list; entries from callers' lists are copied in, and the callers' lists are
     * not kept.
     */
    private ArrayList<VoucherResponseModel.MyVouchersResponse.MyVouchersInfo.MyVouchers> vouchers = new ArrayList<>();

    public ExchangeVouchersAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        resources = context.getResources();
    }

    public void setVouchers(List<VoucherResponseModel.MyVouchersResponse.MyVouchersInfo.MyVouchers> vouchers){
        this.vouchers.clear();
        if (vouchers!=null&&vouchers.size()>0) {
            this.vouchers.addAll(vouchers);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return (vouchers == null) ? 0 : vouchers.size();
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
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_new_user_voucher_list, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        VoucherResponseModel.MyVouchersResponse.MyVouchersInfo.MyVouchers mVoucher = vouchers.get(position);
        if (mVoucher != null) {
            String disCountNew = mVoucher.discount_new;
            // An empty or "0" discount_new means there is no discount, so vouchers_money is shown
            // with the unit. Example: discount_new "0" and vouchers_money "10" show 10 with the
            // unit visible and the tag hidden, while discount_new "8.5" shows 8.5 with the tag
            // visible and no unit.
            if (TextUtils.isEmpty(disCountNew) || "0".equals(disCountNew)) {
                holder.tvDiscountTag.setVisibility(View.GONE);
                holder.tvDiscountUnit.setVisibility(View.VISIBLE);
                holder.tvDicountPrice.setText(mVoucher.vouchers_money);
            } else {
                holder.tvDiscountTag.setVisibility(View.VISIBLE);
                holder.tvDiscountUnit.setVisibility(View.GONE);
                holder.tvDicountPrice.setText(disCountNew);
            }
            // The empty text is set explicitly because a recycled row would otherwise keep the
            // previous voucher's type.
            if (mVoucher.type_info != null && !"".equals(mVoucher.type_info)) {
                holder.tvVoucherType.setText(mVoucher.type_info);
            } else {
                holder.tvVoucherType.setText("");
            }
            if (mVoucher.vouchers_info != null && !"".equals(mVoucher.vouchers_info)) {
                holder.tvUseInfo.setText(mVoucher.vouchers_info);
            } else {
                holder.tvUseInfo.setText("");
            }
            // These four style settings run for every voucher, so a reused row always ends up with
            // the same colors, a status icon that is hidden but still takes up space, and a white
            // card background.
            setDiscountTextColor(holder, resources.getColor(R.color.cff4a39));
            holder.ivVoucherStatus.setVisibility(View.INVISIBLE);
            holder.tvUseInfo.setTextColor(resources.getColor(R.color.c666666));
            holder.llItem.setBackgroundResource(R.drawable.bg_wh_ticket_card_white);
        }
        return convertView;
    }

    /**
     * set Discount font color.
     */
    private void setDiscountTextColor(ViewHolder holder, int colors) {
        // Applies one color to the price, tag, unit and type labels; the usage text is colored
        // separately in getView.
        holder.tvDicountPrice.setTextColor(colors);
        holder.tvDiscountTag.setTextColor(colors);
        holder.tvDiscountUnit.setTextColor(colors);
        holder.tvVoucherType.setTextColor(colors);
    }

    /**
     * Holds a row's bound views; there is one instance per inflated row, stored as that row's tag.
     */
    class ViewHolder {
        @Bind(R.id.ll_item)
        LinearLayout llItem;
        @Bind(R.id.tv_discount_unit)
        TextView tvDiscountUnit;
        @Bind(R.id.tv_dicount_price)
        TextView tvDicountPrice;
        @Bind(R.id.tv_discount_tag)
        TextView tvDiscountTag;
        @Bind(R.id.tv_voucher_type)
        TextView tvVoucherType;
        @Bind(R.id.tv_use_info)
        TextView tvUseInfo;
        @Bind(R.id.iv_voucher_status)
        ImageView ivVoucherStatus;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
