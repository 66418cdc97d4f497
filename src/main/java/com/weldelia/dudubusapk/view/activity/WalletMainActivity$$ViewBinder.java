/*
 * Connects the wallet screen's layout views to the fields of a WalletMainActivity and sends taps
 * on four of them to its onClick. bind looks up each view by id and casts it to the field's type,
 * in declaration order, and unbind clears the same fields afterwards. The quoted description
 * strings are only used in the error ButterKnife raises when a required view is missing from the
 * layout or has the wrong type. The back, balance, card and voucher layouts all share one handler,
 * and target.onClick tells them apart by view id.
 */
package com.weldelia.dudubusapk.view.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.weldelia.dodobusapk.R;

public class WalletMainActivity$$ViewBinder<T extends com.weldelia.dudubusapk.view.activity.WalletMainActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object whose view hierarchy is searched; for an activity bound with
   * ButterKnife.bind(this), it is the activity itself.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field \'title\'");
    target.title = finder.castView(view, R.id.title, "field \'title\'");
    view = finder.findRequiredView(source, R.id.back, "field \'back\'");
    target.back = finder.castView(view, R.id.back, "field \'back\'");
    // This description names both the field and the method, because the view is needed for the
    // assignment and also for the click listener attached below.
    view = finder.findRequiredView(source, R.id.back_layout, "field \'backLayout\' and method \'onClick\'");
    target.backLayout = finder.castView(view, R.id.back_layout, "field \'backLayout\'");
    // ButterKnife's DebouncingOnClickListener drops further clicks until the current one has been
    // handled, so a fast double tap calls onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_right_btn_name, "field \'tvRightBtnName\'");
    target.tvRightBtnName = finder.castView(view, R.id.tv_right_btn_name, "field \'tvRightBtnName\'");
    view = finder.findRequiredView(source, R.id.ll_right_btn_name, "field \'llRightBtnName\'");
    target.llRightBtnName = finder.castView(view, R.id.ll_right_btn_name, "field \'llRightBtnName\'");
    view = finder.findRequiredView(source, R.id.llyt_title, "field \'llytTitle\'");
    target.llytTitle = finder.castView(view, R.id.llyt_title, "field \'llytTitle\'");
    view = finder.findRequiredView(source, R.id.rl_call_bar, "field \'rlCallBar\'");
    target.rlCallBar = finder.castView(view, R.id.rl_call_bar, "field \'rlCallBar\'");
    view = finder.findRequiredView(source, R.id.tv_money, "field \'tvMoney\'");
    target.tvMoney = finder.castView(view, R.id.tv_money, "field \'tvMoney\'");
    // The balance, card and voucher blocks below follow the same pattern: bind the field, then
    // attach the shared debounced click listener.
    view = finder.findRequiredView(source, R.id.ll_balance, "field \'llBalance\' and method \'onClick\'");
    target.llBalance = finder.castView(view, R.id.ll_balance, "field \'llBalance\'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_card_num, "field \'tvCardNum\'");
    target.tvCardNum = finder.castView(view, R.id.tv_card_num, "field \'tvCardNum\'");
    view = finder.findRequiredView(source, R.id.ll_card, "field \'llCard\' and method \'onClick\'");
    target.llCard = finder.castView(view, R.id.ll_card, "field \'llCard\'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_voucher_num, "field \'tvVoucherNum\'");
    target.tvVoucherNum = finder.castView(view, R.id.tv_voucher_num, "field \'tvVoucherNum\'");
    view = finder.findRequiredView(source, R.id.ll_voucher, "field \'llVoucher\' and method \'onClick\'");
    target.llVoucher = finder.castView(view, R.id.ll_voucher, "field \'llVoucher\'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_banner, "field \'ivBanner\'");
    target.ivBanner = finder.castView(view, R.id.iv_banner, "field \'ivBanner\'");
    view = finder.findRequiredView(source, R.id.iv_voucher_red, "field \'ivVoucherRed\'");
    target.ivVoucherRed = finder.castView(view, R.id.iv_voucher_red, "field \'ivVoucherRed\'");
  }

  /**
   * Clears every field that bind set, so the activity no longer keeps references to its views. The
   * click listeners stay on the views themselves.
   */
  @Override public void unbind(T target) {
    target.title = null;
    target.back = null;
    target.backLayout = null;
    target.tvRightBtnName = null;
    target.llRightBtnName = null;
    target.llytTitle = null;
    target.rlCallBar = null;
    target.tvMoney = null;
    target.llBalance = null;
    target.tvCardNum = null;
    target.llCard = null;
    target.tvVoucherNum = null;
    target.llVoucher = null;
    target.ivBanner = null;
    target.ivVoucherRed = null;
  }
}
