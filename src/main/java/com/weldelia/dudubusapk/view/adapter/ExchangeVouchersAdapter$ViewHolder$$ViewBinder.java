/*
 * Binds the seven views of an ExchangeVouchersAdapter row by resource id into the holder: the
 * status icon, discount unit, price, discount tag, voucher type, usage text and item container.
 * Each view is cast to its field's type, and the call fails with the field name when a view is
 * missing or of the wrong type.
 */
package com.weldelia.dudubusapk.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.weldelia.dodobusapk.R;

public class ExchangeVouchersAdapter$ViewHolder$$ViewBinder<T extends ExchangeVouchersAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field is resolved on its own from source, so the order of these lookups has no effect.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.ivVoucherStatus = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_voucher_status, "field 'ivVoucherStatus'"), R.id.iv_voucher_status, "field 'ivVoucherStatus'");
    target.tvDiscountUnit = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_discount_unit, "field 'tvDiscountUnit'"), R.id.tv_discount_unit, "field 'tvDiscountUnit'");
    target.tvDicountPrice = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_dicount_price, "field 'tvDicountPrice'"), R.id.tv_dicount_price, "field 'tvDicountPrice'");
    target.tvDiscountTag = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_discount_tag, "field 'tvDiscountTag'"), R.id.tv_discount_tag, "field 'tvDiscountTag'");
    target.tvVoucherType = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_voucher_type, "field 'tvVoucherType'"), R.id.tv_voucher_type, "field 'tvVoucherType'");
    target.tvUseInfo = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_use_info, "field 'tvUseInfo'"), R.id.tv_use_info, "field 'tvUseInfo'");
    target.llItem = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_item, "field 'llItem'"), R.id.ll_item, "field 'llItem'");
  }

  /**
   * Nulls every bound field so the holder drops its references to the row's views.
   */
  @Override public void unbind(T target) {
    target.ivVoucherStatus = null;
    target.tvDiscountUnit = null;
    target.tvDicountPrice = null;
    target.tvDiscountTag = null;
    target.tvVoucherType = null;
    target.tvUseInfo = null;
    target.llItem = null;
  }
}
