/*
 * Draws a list of available vouchers. Each row shows an amount or a discount, the validity dates,
 * type and description texts, a colour scheme that depends on able_status, and either a selected
 * check icon or a tag label. The list is held by reference from the constructor.
 * setSelectedVoucherId stores which voucher is chosen and redraws, and getView compares each row's
 * identifier with it. applyStateColors holds the flag and date colouring that the status branches
 * share.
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
import com.weldelia.dudubusapk.bean.VoucherResponseModel;
import com.weldelia.dudubusapk.utils.LogUtil;

import java.util.List;

public class VoucherListAdapter extends BaseAdapter {

    private final static String TAG = VoucherListAdapter.class.getSimpleName();

    private Resources resource;
    private List<VoucherResponseModel.AvailableVouchersResponse.Vouchers> vouchers;
    private LayoutInflater inflater;

    /**
     * Matched against vouchers_Identifier. A null or empty value means no voucher shows as
     * selected.
     */
    private String selectedVoucherId;

    static class VoucherViewHolder {
        TextView titleView;
        TextView voucherMoney;
        TextView startTime;
        TextView startTimeLeft;
        TextView startTimeRight;

        TextView endTime;
        TextView typeInfo;
        TextView vouchersInfo;
        TextView discountView;

        TextView flagView;
        TextView moneySign;
        LinearLayout headerLayout;
        LinearLayout detailLayout;
        ImageView selectedIcon;
    }

    public VoucherListAdapter(Context context,
                              List<VoucherResponseModel.AvailableVouchersResponse.Vouchers> vouchers) {
        this.vouchers = vouchers;
        this.inflater = LayoutInflater.from(context);
        resource = context.getResources();
    }

    /**
     * Redraws right away, so only the matching row switches to the check icon.
     */
    public void setSelectedVoucherId(String voucherId) {
        this.selectedVoucherId = voucherId;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list can be shown before any data arrives.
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
        final VoucherViewHolder voucherViewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.my_vouchers_list, parent, false);
            voucherViewHolder = new VoucherViewHolder();
            voucherViewHolder.voucherMoney = (TextView) convertView.findViewById(R.id.vouchers_money);
            voucherViewHolder.endTime = (TextView) convertView.findViewById(R.id.end_time);
            voucherViewHolder.startTime = (TextView) convertView.findViewById(R.id.start_time);
            voucherViewHolder.startTimeLeft = (TextView) convertView
                    .findViewById(R.id.tv_start_time_left);
            voucherViewHolder.startTimeRight = (TextView) convertView
                    .findViewById(R.id.tv_start_time_right);
            voucherViewHolder.typeInfo = (TextView) convertView
                    .findViewById(R.id.tv_type_info);
            voucherViewHolder.vouchersInfo = (TextView) convertView
                    .findViewById(R.id.tv_vouchers_info);
            voucherViewHolder.moneySign = (TextView) convertView
                    .findViewById(R.id.tv_money_sign);
            voucherViewHolder.discountView = (TextView) convertView
                    .findViewById(R.id.tv_discount);
            voucherViewHolder.flagView = (TextView) convertView
                    .findViewById(R.id.tv_voucher_flag);
            voucherViewHolder.detailLayout = (LinearLayout) convertView
                    .findViewById(R.id.llyt_coupon_detail);
            voucherViewHolder.headerLayout = (LinearLayout) convertView
                    .findViewById(R.id.rlyt_vouchers_money);

            voucherViewHolder.detailLayout = (LinearLayout) convertView
                    .findViewById(R.id.llyt_coupon_detail);
            voucherViewHolder.selectedIcon = (ImageView) convertView.findViewById(R.id.iv_selected);
            convertView.setTag(voucherViewHolder);
        } else {
            voucherViewHolder = (VoucherViewHolder) convertView.getTag();
        }
        // A null voucher leaves every view in the recycled row as it was.
        VoucherResponseModel.AvailableVouchersResponse.Vouchers voucher = vouchers.get(position);
        if (voucher != null) {
            String startTime = voucher.start_date;
            voucherViewHolder.startTime.setText(startTime);
            String endTime = voucher.end_date;
            voucherViewHolder.endTime.setText(endTime);
            String discount = voucher.discount;
            // A non-empty discount other than "0" is shown in the amount slot with the discount
            // label and without the money sign. "0", empty or null falls back to vouchers_money
            // with the sign shown.
            if(discount != null && !"".equals(discount) && !"0".equals(discount)){ // 折扣不为空
                voucherViewHolder.moneySign.setVisibility(View.GONE);
                voucherViewHolder.voucherMoney.setText(discount);
                voucherViewHolder.discountView.setVisibility(View.VISIBLE);
            }else{
                voucherViewHolder.moneySign.setVisibility(View.VISIBLE);
                String money = voucher.vouchers_money;
                voucherViewHolder.voucherMoney.setText(money);
                voucherViewHolder.discountView.setVisibility(View.GONE);
            }
            // Status "1" gets the active header and colours. "0" and "-1" get the same grey look.
            // Any other value keeps the recycled row's styling.
            String ableStatus = voucher.able_status;
            // 可用
            if ("1".equals(ableStatus)) {
                // 标签可用，变色
                voucherViewHolder.headerLayout
                        .setBackgroundResource(R.drawable.coupon_header);
                // The first colour goes to the flag text and the second to all four date texts.
                applyStateColors(voucherViewHolder, R.color.cff4a39, R.color.c9d9da3);
                voucherViewHolder.vouchersInfo.setTextColor(resource
                        .getColor(R.color.c3f3f4d));
                voucherViewHolder.typeInfo.setTextColor(resource
                        .getColor(R.color.c3f3f4d));
                voucherViewHolder.flagView
                        .setBackgroundResource(R.drawable.button_bg_selector2);
            } else if ("0".equals(ableStatus)) {
                // 标签不可用颜色
                voucherViewHolder.headerLayout
                        .setBackgroundResource(R.drawable.coupon_header_fail);
                applyStateColors(voucherViewHolder, R.color.cc9c9d0, R.color.cc9c9d0);
                voucherViewHolder.vouchersInfo.setTextColor(resource
                        .getColor(R.color.cc9c9d0));
                voucherViewHolder.typeInfo.setTextColor(resource
                        .getColor(R.color.cc9c9d0));
                voucherViewHolder.flagView
                        .setBackgroundResource(R.drawable.button_bg_selector_type);
            } else if ("-1".equals(ableStatus)) {
                voucherViewHolder.headerLayout
                        .setBackgroundResource(R.drawable.coupon_header_fail);
                applyStateColors(voucherViewHolder, R.color.cc9c9d0, R.color.cc9c9d0);
                voucherViewHolder.vouchersInfo.setTextColor(resource
                        .getColor(R.color.cc9c9d0));
                voucherViewHolder.typeInfo.setTextColor(resource
                        .getColor(R.color.cc9c9d0));
                voucherViewHolder.flagView
                        .setBackgroundResource(R.drawable.button_bg_selector_type);
            }
            String typeInfo = voucher.type_info;
            LogUtil.info(TAG, "代金券类型：" + typeInfo);
            // A null or empty type_info keeps the text that the recycled row showed. vouchers_info
            // below follows the same rule.
            if (typeInfo != null && !"".equals(typeInfo)) {
                voucherViewHolder.typeInfo.setText(typeInfo);
            }
            String vouchersInfo = voucher.vouchers_info;
            if (vouchersInfo != null && !"".equals(vouchersInfo)) {
                voucherViewHolder.vouchersInfo.setText(vouchersInfo);
            }
            String vouchersIdentifier = voucher.vouchers_Identifier;
            // A selected voucher shows the check icon and hides the flag label, and any other
            // voucher does the reverse.
            if(selectedVoucherId != null && !"".equals(selectedVoucherId) && selectedVoucherId.equals(vouchersIdentifier)){
                voucherViewHolder.selectedIcon.setVisibility(View.VISIBLE);
                voucherViewHolder.flagView.setVisibility(View.GONE);
            }else{
                voucherViewHolder.selectedIcon.setVisibility(View.GONE);
                voucherViewHolder.flagView.setVisibility(View.VISIBLE);
            }
            // This check runs after the selection check, so it decides the flag's visibility in
            // the end. A non-empty tag shows the flag even on the selected voucher, and an empty
            // or null tag hides it.
            String flagText = voucher.tag;
            if(flagText != null && !"".equals(flagText)){
                voucherViewHolder.flagView.setText(flagText);
                voucherViewHolder.flagView.setVisibility(View.VISIBLE);
            }else{
                voucherViewHolder.flagView.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    /**
     * Both arguments are colour resource ids resolved through the adapter's Resources. Header,
     * type and description colours are set by the caller.
     */
    private void applyStateColors(VoucherViewHolder voucherViewHolder, int flagLayoutRsId, int timeTextRsId) {
        voucherViewHolder.flagView.setTextColor(resource
                .getColor(flagLayoutRsId));
        voucherViewHolder.endTime.setTextColor(resource
                .getColor(timeTextRsId));
        voucherViewHolder.startTime.setTextColor(resource
                .getColor(timeTextRsId));
        voucherViewHolder.startTimeLeft.setTextColor(resource
                .getColor(timeTextRsId));
        voucherViewHolder.startTimeRight.setTextColor(resource
                .getColor(timeTextRsId));
    }
}
