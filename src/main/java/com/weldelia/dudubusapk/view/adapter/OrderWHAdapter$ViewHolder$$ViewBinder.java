/*
 * Connects each field of an order row's holder to its view in the row layout, and clears those
 * links again. The bind method looks up each id in the source and stores the result in the
 * matching holder field, casting it to the field's declared type. The unbind method nulls the same
 * fields, so bind has to run before the holder is used and unbind after it is done.
 */
package com.weldelia.dudubusapk.view.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.weldelia.dodobusapk.R;

/**
 * Binder for OrderWHAdapter.ViewHolder, which the holder's constructor invokes through
 * ButterKnife.bind(this, view).
 */
public class OrderWHAdapter$ViewHolder$$ViewBinder<T extends OrderWHAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs once for each inflated row, with source being the row root. Each of the 20 ids must exist
   * in that layout: findRequiredView throws rather than returning null, and its description text
   * names the missing field in the error. castView fails in the same way when the view found is
   * not of the field's declared type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // One reused local holds each lookup until the next line casts it into its field.
    view = finder.findRequiredView(source, R.id.tv_item_title, "field 'tvItemTitle'");
    target.tvItemTitle = finder.castView(view, R.id.tv_item_title, "field 'tvItemTitle'");
    view = finder.findRequiredView(source, R.id.tv_order_type, "field 'tvOrderType'");
    target.tvOrderType = finder.castView(view, R.id.tv_order_type, "field 'tvOrderType'");
    view = finder.findRequiredView(source, R.id.tv_status, "field 'tvStatus'");
    target.tvStatus = finder.castView(view, R.id.tv_status, "field 'tvStatus'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.tv_date, "field 'tvDate'");
    target.tvDate = finder.castView(view, R.id.tv_date, "field 'tvDate'");
    view = finder.findRequiredView(source, R.id.tv_total_days, "field 'tvTotalDays'");
    target.tvTotalDays = finder.castView(view, R.id.tv_total_days, "field 'tvTotalDays'");
    view = finder.findRequiredView(source, R.id.iv_start_pass_by, "field 'ivStartPassBy'");
    target.ivStartPassBy = finder.castView(view, R.id.iv_start_pass_by, "field 'ivStartPassBy'");
    view = finder.findRequiredView(source, R.id.tv_start_adress, "field 'tvStartAdress'");
    target.tvStartAdress = finder.castView(view, R.id.tv_start_adress, "field 'tvStartAdress'");
    view = finder.findRequiredView(source, R.id.iv_end_pass_by, "field 'ivEndPassBy'");
    target.ivEndPassBy = finder.castView(view, R.id.iv_end_pass_by, "field 'ivEndPassBy'");
    view = finder.findRequiredView(source, R.id.tv_end_adress, "field 'tvEndAdress'");
    target.tvEndAdress = finder.castView(view, R.id.tv_end_adress, "field 'tvEndAdress'");
    view = finder.findRequiredView(source, R.id.tv_money, "field 'tvMoney'");
    target.tvMoney = finder.castView(view, R.id.tv_money, "field 'tvMoney'");
    view = finder.findRequiredView(source, R.id.v_left_time_line, "field 'vLeftTimeLine'");
    // The field is declared as a plain View, so the lookup result is stored without a cast.
    target.vLeftTimeLine = view;
    view = finder.findRequiredView(source, R.id.tv_left_time, "field 'tvLeftTime'");
    target.tvLeftTime = finder.castView(view, R.id.tv_left_time, "field 'tvLeftTime'");
    view = finder.findRequiredView(source, R.id.ll_content, "field 'llContent'");
    target.llContent = finder.castView(view, R.id.ll_content, "field 'llContent'");
    view = finder.findRequiredView(source, R.id.ll_bottom, "field 'llBottom'");
    target.llBottom = finder.castView(view, R.id.ll_bottom, "field 'llBottom'");
    view = finder.findRequiredView(source, R.id.tv_money_suff, "field 'tvMoneySuff'");
    target.tvMoneySuff = finder.castView(view, R.id.tv_money_suff, "field 'tvMoneySuff'");
    view = finder.findRequiredView(source, R.id.tv_has_refund, "field 'tvHasRefund'");
    target.tvHasRefund = finder.castView(view, R.id.tv_has_refund, "field 'tvHasRefund'");
    view = finder.findRequiredView(source, R.id.ll_left_time_info, "field 'llLeftTimeInfo'");
    target.llLeftTimeInfo = finder.castView(view, R.id.ll_left_time_info, "field 'llLeftTimeInfo'");
    // The description strings repeat the field names as written, including the underscored ones.
    view = finder.findRequiredView(source, R.id.tv_gotopay, "field 'tv_gotopay'");
    target.tv_gotopay = finder.castView(view, R.id.tv_gotopay, "field 'tv_gotopay'");
    view = finder.findRequiredView(source, R.id.tv_part_refund, "field 'tv_part_refund'");
    target.tv_part_refund = finder.castView(view, R.id.tv_part_refund, "field 'tv_part_refund'");
  }

  /**
   * Sets to null every field that bind assigned, all 20 of them, so the holder no longer refers to
   * the row's views.
   */
  @Override public void unbind(T target) {
    target.tvItemTitle = null;
    target.tvOrderType = null;
    target.tvStatus = null;
    target.tvTime = null;
    target.tvDate = null;
    target.tvTotalDays = null;
    target.ivStartPassBy = null;
    target.tvStartAdress = null;
    target.ivEndPassBy = null;
    target.tvEndAdress = null;
    target.tvMoney = null;
    target.vLeftTimeLine = null;
    target.tvLeftTime = null;
    target.llContent = null;
    target.llBottom = null;
    target.tvMoneySuff = null;
    target.tvHasRefund = null;
    target.llLeftTimeInfo = null;
    target.tv_gotopay = null;
    target.tv_part_refund = null;
  }
}
