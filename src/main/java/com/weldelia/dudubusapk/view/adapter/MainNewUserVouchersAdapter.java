/*
 * Supplies rows for a list of new-user vouchers taken from the login response model. setVouchers
 * copies the caller's list into an internal list and asks the list view to redraw. getView then
 * inflates or reuses a row, keeps its views in a ViewHolder stored as the view's tag, and fills
 * the amount, type and usage text from one voucher. The red text colour, hidden status icon and
 * white card background are set for every non-null voucher, so each row gets the same styling.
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
import com.weldelia.dudubusapk.bean.UserResponseModel;

import java.util.ArrayList;
import java.util.List;

public class MainNewUserVouchersAdapter extends BaseAdapter {
    private static final String LOG_TAG = MyVouchersAdapter.class.getSimpleName();
    /**
     * 用于Adapter的布局填充器
     */
    private LayoutInflater inflater;

    /**
     * 优惠券数据集
     */
    private List<UserResponseModel.UserLoginResponse.Token.VouchersInfo> vouchers = new ArrayList<>();

    /**
     * Resources
     */

    private Resources resources;

    /**
     * 构造方法
     * @param context
     */
    public MainNewUserVouchersAdapter(Context context) {
        // The inflater and Resources are taken once here and reused for every row.
        inflater = LayoutInflater.from(context);
        resources=context.getResources();
    }

    /**
     * 将集合设置到数据源
     * @param vouchers
     */
    public void setVouchers(List<UserResponseModel.UserLoginResponse.Token.VouchersInfo> vouchers) {
        // Element references are copied rather than keeping the caller's list, so later adds or
        // removals on that list do not reach the adapter until setVouchers is called again; null
        // or empty input leaves the list empty.
        this.vouchers.clear();
        if (vouchers != null && vouchers.size() > 0) {
            this.vouchers.addAll(vouchers);
        }
        // 当数据源有变动时，提示适配器更改UI
        // 没有这句，则UI将不变。
        notifyDataSetChanged();
    }

    /**
     * 获取数据条数
     */
    @Override
    public int getCount() {
        // The count follows the internal copy, so it is 0 after setVouchers(null).
        return vouchers == null ? 0 : vouchers.size();
    }

    /**
     * 获取数据源中某一个对象
     */
    @Override
    public Object getItem(int position) {
        return vouchers.get(position);
    }

    /**
     * 当前项的Id
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * 创建每一条UI
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means there is no row to recycle. The row is inflated with
        // attachToRoot false so the list attaches it itself, and the holder is stored as the tag
        // so recycled rows skip the view lookups.
        if (convertView == null) {
            // 这里会自动填充每一个Item的布局
            convertView = inflater.inflate(R.layout.item_new_user_voucher_list, parent,
                    false);

            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final UserResponseModel.UserLoginResponse.Token.VouchersInfo voucher = vouchers.get(position);
        if (voucher != null) {
            String discount_new = voucher.discount_new;
            // A missing or "0" discount_new shows vouchers_money with the unit label. Any other
            // value, for example "8", shows that value with the discount tag and hides the unit.
            // Both branches set both visibilities because a recycled row may still carry the other
            // state.
            if (TextUtils.isEmpty(discount_new)||"0".equals(discount_new)) {
                holder.tvDiscountTag.setVisibility(View.GONE);
                holder.tvDiscountUnit.setVisibility(View.VISIBLE);
                holder.tvDicountPrice.setText(voucher.vouchers_money);
            } else {
                holder.tvDiscountTag.setVisibility(View.VISIBLE);
                holder.tvDiscountUnit.setVisibility(View.GONE);
                holder.tvDicountPrice.setText(discount_new);
            }
            // Null or empty text becomes "", so a recycled row never keeps the previous voucher's
            // type.
            if (voucher.type_info != null && !"".equals(voucher.type_info)) {
                holder.tvVoucherType.setText(voucher.type_info);
            } else {
                holder.tvVoucherType.setText("");
            }
            if (voucher.vouchers_info != null && !"".equals(voucher.vouchers_info)) {
                holder.tvUseInfo.setText(voucher.vouchers_info);
            } else {
                holder.tvUseInfo.setText("");
            }


            // These styling calls run on every bind of a non-null voucher and reset whatever a
            // recycled row had.
            setHolderTextColor(holder,resources.getColor(R.color.cff4a39));
            holder.ivVoucherStatus.setVisibility(View.INVISIBLE);
            holder.tvUseInfo.setTextColor(resources.getColor(R.color.c666666));
            holder.llItem.setBackgroundResource(R.drawable.bg_wh_ticket_card_white);

        }

        return convertView;
    }

    /**
     * 设置列表项中金额和类型文字的颜色
     */

    private void setHolderTextColor(ViewHolder holder, int color){
        holder.tvDicountPrice.setTextColor(color);
        holder.tvDiscountTag.setTextColor(color);
        holder.tvDiscountUnit.setTextColor(color);
        holder.tvVoucherType.setTextColor(color);
    }

    /**
     * 创建列表项的VIEW组件
     */
    class ViewHolder {
        /**
         * Each bound id must exist in item_new_user_voucher_list, because binding fails on a
         * missing required view.
         */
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
        @Bind(R.id.tv_use_info)
        TextView tvUseInfo;
        @Bind(R.id.ll_item)
        LinearLayout llItem;

        /**
         * 构造方法，将convertView传递进来，ButterKnife直接会使用当前的convertView，减去getView()和findViewById()
         * 这两个步骤。
         *
         * @param convertView
         */
        ViewHolder(View convertView) {
            // Runs once per inflated row; recycled rows get this holder back from the view tag.
            ButterKnife.bind(this, convertView);
        }
    }
}
