/*
 * Wires the charter-order payment screen's layout to the PaymentCharterOrderActivity fields
 * through ButterKnife's ViewBinder contract. bind looks up each required view by resource id in
 * the source and casts it to the field's declared type. It then stores the view on the target. For
 * the back area, the right-hand title button and the pay button, it also installs a click listener
 * that forwards to the target's onClick. unbind later clears every field that bind set, so bind
 * must run before any field is read, and unbind only once the views are no longer needed.
 */
package com.weldelia.dudubusapk.view.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.weldelia.dodobusapk.R;
import com.weldelia.dudubusapk.view.widget.NestedListView;
import com.weldelia.dudubusapk.view.widget.WHPayOrderScrollView;

/**
 * T is bounded by the activity type, so the same binder also serves subclasses. It can assign the
 * fields directly because they are package-private and this class sits in the same package.
 */
public class PaymentCharterOrderActivity$$ViewBinder<T extends com.weldelia.dudubusapk.view.activity.PaymentCharterOrderActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView only locates the view. castView then narrows it to the field type, an
    // ImageView here, and reports a mismatch using the same field description.
    view = finder.findRequiredView(source, R.id.back, "field 'back'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    // The description names both the field and the onClick method because this view feeds both.
    // The listener is attached to this same local before the local is reused for the next lookup.
    view = finder.findRequiredView(source, R.id.back_layout, "field 'backLayout' and method 'onClick'");
    target.backLayout = finder.castView(view, R.id.back_layout, "field 'backLayout'");
    // ButterKnife's debouncing listener filters rapid repeat taps before forwarding. doClick
    // passes on the real view, so onClick can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.tv_right_btn_name, "field 'tvRightBtnName'");
    target.tvRightBtnName = finder.castView(view, R.id.tv_right_btn_name, "field 'tvRightBtnName'");
    // Same pattern as the back area: the right-hand title button is both stored and routed to
    // onClick, where its id opens the cancel-order dialog.
    view = finder.findRequiredView(source, R.id.ll_right_btn_name, "field 'llRightBtnName' and method 'onClick'");
    target.llRightBtnName = finder.castView(view, R.id.ll_right_btn_name, "field 'llRightBtnName'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.llyt_title, "field 'llytTitle'");
    target.llytTitle = finder.castView(view, R.id.llyt_title, "field 'llytTitle'");
    view = finder.findRequiredView(source, R.id.tv_order_left_info, "field 'tvOrderLeftInfo'");
    target.tvOrderLeftInfo = finder.castView(view, R.id.tv_order_left_info, "field 'tvOrderLeftInfo'");
    view = finder.findRequiredView(source, R.id.tv_order_left_time, "field 'tvOrderLeftTime'");
    target.tvOrderLeftTime = finder.castView(view, R.id.tv_order_left_time, "field 'tvOrderLeftTime'");
    view = finder.findRequiredView(source, R.id.ll_order_pay_time, "field 'llOrderPayTime'");
    target.llOrderPayTime = finder.castView(view, R.id.ll_order_pay_time, "field 'llOrderPayTime'");
    view = finder.findRequiredView(source, R.id.tv_line_start_name, "field 'tvLineStartName'");
    target.tvLineStartName = finder.castView(view, R.id.tv_line_start_name, "field 'tvLineStartName'");
    view = finder.findRequiredView(source, R.id.iv_line_name_arrow, "field 'ivLineNameArrow'");
    target.ivLineNameArrow = finder.castView(view, R.id.iv_line_name_arrow, "field 'ivLineNameArrow'");
    view = finder.findRequiredView(source, R.id.tv_line_end_name, "field 'tvLineEndName'");
    target.tvLineEndName = finder.castView(view, R.id.tv_line_end_name, "field 'tvLineEndName'");
    view = finder.findRequiredView(source, R.id.tv_line_short_name, "field 'tvLineShortName'");
    target.tvLineShortName = finder.castView(view, R.id.tv_line_short_name, "field 'tvLineShortName'");
    // The pass-station list is cast to the app's NestedListView, so the lv_pass_station element in
    // the layout must be that class or castView fails.
    view = finder.findRequiredView(source, R.id.lv_pass_station, "field 'lvPassStation'");
    target.lvPassStation = finder.castView(view, R.id.lv_pass_station, "field 'lvPassStation'");
    view = finder.findRequiredView(source, R.id.tv_charter_days, "field 'tvCharterDays'");
    target.tvCharterDays = finder.castView(view, R.id.tv_charter_days, "field 'tvCharterDays'");
    view = finder.findRequiredView(source, R.id.tv_charter_date_end, "field 'tvCharterDateEnd'");
    target.tvCharterDateEnd = finder.castView(view, R.id.tv_charter_date_end, "field 'tvCharterDateEnd'");
    view = finder.findRequiredView(source, R.id.tv_seat_number, "field 'tvSeatNumber'");
    target.tvSeatNumber = finder.castView(view, R.id.tv_seat_number, "field 'tvSeatNumber'");
    view = finder.findRequiredView(source, R.id.tv_trunk, "field 'tvTrunk'");
    target.tvTrunk = finder.castView(view, R.id.tv_trunk, "field 'tvTrunk'");
    view = finder.findRequiredView(source, R.id.tv_balance_info, "field 'tvBalanceInfo'");
    target.tvBalanceInfo = finder.castView(view, R.id.tv_balance_info, "field 'tvBalanceInfo'");
    view = finder.findRequiredView(source, R.id.tv_balance, "field 'tvBalance'");
    target.tvBalance = finder.castView(view, R.id.tv_balance, "field 'tvBalance'");
    view = finder.findRequiredView(source, R.id.iv_rest_switch, "field 'ivRestSwitch'");
    target.ivRestSwitch = finder.castView(view, R.id.iv_rest_switch, "field 'ivRestSwitch'");
    view = finder.findRequiredView(source, R.id.ll_balance, "field 'llBalance'");
    target.llBalance = finder.castView(view, R.id.ll_balance, "field 'llBalance'");
    view = finder.findRequiredView(source, R.id.cb_wxpay, "field 'cbWxpay'");
    target.cbWxpay = finder.castView(view, R.id.cb_wxpay, "field 'cbWxpay'");
    view = finder.findRequiredView(source, R.id.lly_weixin_pay, "field 'llyWeixinPay'");
    target.llyWeixinPay = finder.castView(view, R.id.lly_weixin_pay, "field 'llyWeixinPay'");
    view = finder.findRequiredView(source, R.id.cb_alipay, "field 'cbAlipay'");
    target.cbAlipay = finder.castView(view, R.id.cb_alipay, "field 'cbAlipay'");
    // svContent likewise requires the layout element to be a WHPayOrderScrollView.
    view = finder.findRequiredView(source, R.id.sv_content, "field 'svContent'");
    target.svContent = finder.castView(view, R.id.sv_content, "field 'svContent'");
    view = finder.findRequiredView(source, R.id.tv_need_pay_info, "field 'tvNeedPayInfo'");
    target.tvNeedPayInfo = finder.castView(view, R.id.tv_need_pay_info, "field 'tvNeedPayInfo'");
    view = finder.findRequiredView(source, R.id.tv_need_price, "field 'tvNeedPrice'");
    target.tvNeedPrice = finder.castView(view, R.id.tv_need_price, "field 'tvNeedPrice'");
    view = finder.findRequiredView(source, R.id.tv_need_price_point, "field 'tvNeedPricePoint'");
    target.tvNeedPricePoint = finder.castView(view, R.id.tv_need_price_point, "field 'tvNeedPricePoint'");
    // Taps on the pay button reach onClick, which starts the payment flow. Debouncing keeps a
    // quick double tap from reaching onClick twice in a row.
    view = finder.findRequiredView(source, R.id.tv_pay_order, "field 'tvPayOrder' and method 'onClick'");
    target.tvPayOrder = finder.castView(view, R.id.tv_pay_order, "field 'tvPayOrder'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.llyt_container, "field 'llytContainer'");
    target.llytContainer = finder.castView(view, R.id.llyt_container, "field 'llytContainer'");
    view = finder.findRequiredView(source, R.id.ll_charter_day, "field 'llCharterDay'");
    target.llCharterDay = finder.castView(view, R.id.ll_charter_day, "field 'llCharterDay'");
    view = finder.findRequiredView(source, R.id.vp_car_type, "field 'vpCarType'");
    target.vpCarType = finder.castView(view, R.id.vp_car_type, "field 'vpCarType'");
    view = finder.findRequiredView(source, R.id.ll_dot, "field 'llDot'");
    target.llDot = finder.castView(view, R.id.ll_dot, "field 'llDot'");
    view = finder.findRequiredView(source, R.id.fl_car_type, "field 'flCarType'");
    target.flCarType = finder.castView(view, R.id.fl_car_type, "field 'flCarType'");
  }

  /**
   * Nulls the same fields that bind assigned, in the same order, while the click listeners stay on
   * the views themselves. After this, any bound field read on the activity is null, which is why
   * the activity null-checks tvPayOrder in resetPayButton.
   */
  @Override
  public void unbind(T target) {
    target.back = null;
    target.backLayout = null;
    target.title = null;
    target.tvRightBtnName = null;
    target.llRightBtnName = null;
    target.llytTitle = null;
    target.tvOrderLeftInfo = null;
    target.tvOrderLeftTime = null;
    target.llOrderPayTime = null;
    target.tvLineStartName = null;
    target.ivLineNameArrow = null;
    target.tvLineEndName = null;
    target.tvLineShortName = null;
    target.lvPassStation = null;
    target.tvCharterDays = null;
    target.tvCharterDateEnd = null;
    target.tvSeatNumber = null;
    target.tvTrunk = null;
    target.tvBalanceInfo = null;
    target.tvBalance = null;
    target.ivRestSwitch = null;
    target.llBalance = null;
    target.cbWxpay = null;
    target.llyWeixinPay = null;
    target.cbAlipay = null;
    target.svContent = null;
    target.tvNeedPayInfo = null;
    target.tvNeedPrice = null;
    target.tvNeedPricePoint = null;
    target.tvPayOrder = null;
    target.llytContainer = null;
    target.llCharterDay = null;
    target.vpCarType = null;
    target.llDot = null;
    target.flCarType = null;
  }
}
