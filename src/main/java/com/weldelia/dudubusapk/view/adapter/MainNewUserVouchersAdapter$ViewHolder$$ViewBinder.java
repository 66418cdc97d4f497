/*
 * Wires each field of a voucher list row holder to its view in the inflated row, and clears the
 * fields again. bind looks up every view by id with findRequiredView, then castView converts it to
 * the field's declared type. The message string names the field in the error raised when a
 * required view is missing or has another type. unbind sets the same seven fields to null, so the
 * holder no longer keeps the row's views.
 */
package com.weldelia.dudubusapk.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.weldelia.dodobusapk.R;

public class MainNewUserVouchersAdapter$ViewHolder$$ViewBinder<T extends MainNewUserVouchersAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The single local view is reused for each lookup, and each field is assigned right after its
    // own view is found.
    view = finder.findRequiredView(source, R.id.iv_voucher_status, "field 'ivVoucherStatus'");
    target.ivVoucherStatus = finder.castView(view, R.id.iv_voucher_status, "field 'ivVoucherStatus'");
    view = finder.findRequiredView(source, R.id.tv_discount_unit, "field 'tvDiscountUnit'");
    target.tvDiscountUnit = finder.castView(view, R.id.tv_discount_unit, "field 'tvDiscountUnit'");
    view = finder.findRequiredView(source, R.id.tv_dicount_price, "field 'tvDicountPrice'");
    target.tvDicountPrice = finder.castView(view, R.id.tv_dicount_price, "field 'tvDicountPrice'");
    view = finder.findRequiredView(source, R.id.tv_discount_tag, "field 'tvDiscountTag'");
    target.tvDiscountTag = finder.castView(view, R.id.tv_discount_tag, "field 'tvDiscountTag'");
    view = finder.findRequiredView(source, R.id.tv_voucher_type, "field 'tvVoucherType'");
    target.tvVoucherType = finder.castView(view, R.id.tv_voucher_type, "field 'tvVoucherType'");
    view = finder.findRequiredView(source, R.id.tv_use_info, "field 'tvUseInfo'");
    target.tvUseInfo = finder.castView(view, R.id.tv_use_info, "field 'tvUseInfo'");
    view = finder.findRequiredView(source, R.id.ll_item, "field 'llItem'");
    target.llItem = finder.castView(view, R.id.ll_item, "field 'llItem'");
  }

  @Override
  public void unbind(T target) {
    // Clears exactly the fields assigned in bind, so the two methods must change together when a
    // field is added or removed.
    target.ivVoucherStatus = null;
    target.tvDiscountUnit = null;
    target.tvDicountPrice = null;
    target.tvDiscountTag = null;
    target.tvVoucherType = null;
    target.tvUseInfo = null;
    target.llItem = null;
  }
}
