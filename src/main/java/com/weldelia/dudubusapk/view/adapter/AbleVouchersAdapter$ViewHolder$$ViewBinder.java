/*
 * Copies the row views of an AbleVouchersAdapter voucher item into the fields of its ViewHolder,
 * and clears those fields again. ButterKnife finds this class by name when the ViewHolder
 * constructor calls ButterKnife.bind. bind looks up every id in the inflated row and casts it to
 * the field's declared type. unbind sets the same eleven fields back to null. Each id used in bind
 * must exist in the row layout, or binding fails when the holder is created.
 */
package com.weldelia.dudubusapk.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.weldelia.dodobusapk.R;

/**
 * Its type parameter is limited to AbleVouchersAdapter.ViewHolder, so each field written below
 * must keep its name and visibility in that holder.
 */
public class AbleVouchersAdapter$ViewHolder$$ViewBinder<T extends AbleVouchersAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws if the id is absent under source, and castView throws if the view's
   * class does not match the field. The quoted field name goes into those error messages, so it
   * has to follow any rename of the field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_hema, "field 'ivHema'");
    target.ivHema = finder.castView(view, R.id.iv_hema, "field 'ivHema'");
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
    view = finder.findRequiredView(source, R.id.tv_voucher_tag, "field 'tvVoucherTag'");
    target.tvVoucherTag = finder.castView(view, R.id.tv_voucher_tag, "field 'tvVoucherTag'");
    view = finder.findRequiredView(source, R.id.tv_use_info, "field 'tvUseInfo'");
    target.tvUseInfo = finder.castView(view, R.id.tv_use_info, "field 'tvUseInfo'");
    view = finder.findRequiredView(source, R.id.tv_use_date, "field 'tvUseDate'");
    target.tvUseDate = finder.castView(view, R.id.tv_use_date, "field 'tvUseDate'");
    view = finder.findRequiredView(source, R.id.ll_item, "field 'llItem'");
    target.llItem = finder.castView(view, R.id.ll_item, "field 'llItem'");
    view = finder.findRequiredView(source, R.id.tv_item_title, "field 'tvItemTitle'");
    target.tvItemTitle = finder.castView(view, R.id.tv_item_title, "field 'tvItemTitle'");
  }

  /**
   * Nulls exactly the fields that bind filled, so the holder no longer keeps references to the row
   * views.
   */
  @Override public void unbind(T target) {
    target.ivHema = null;
    target.ivVoucherStatus = null;
    target.tvDiscountUnit = null;
    target.tvDicountPrice = null;
    target.tvDiscountTag = null;
    target.tvVoucherType = null;
    target.tvVoucherTag = null;
    target.tvUseInfo = null;
    target.tvUseDate = null;
    target.llItem = null;
    target.tvItemTitle = null;
  }
}
