/*
 * Looks up each view of the activity's layout by resource id in the given source, casts it to the
 * type of the matching field on the activity and stores it there, then wires click listeners on
 * three of those views back to the activity's onClick. bind must run against a layout that already
 * contains every id listed, since each lookup is required and fails otherwise. unbind clears the
 * same fields afterwards. The class sits in the activity's package because it writes the target's
 * fields directly, so none of those fields may be private.
 */
package com.weldelia.dudubusapk.view.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.weldelia.dodobusapk.R;

/**
 * The type parameter lets one binder serve the activity and any subclass of it, while bind and
 * unbind still reach its fields with no cast.
 */
public class WHPaymentOrderActivity$$ViewBinder<T extends WHPaymentOrderActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object the finder searches, an activity or a view. target is final because the
   * anonymous listeners below capture it. Each findRequiredView throws if the id is absent, and
   * the quoted text names the field in that message. castView then throws if the found view cannot
   * be assigned to the field's type, so a layout change that swaps a view's class fails here at
   * bind time rather than later.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.back = finder.castView(finder.findRequiredView(source, R.id.back, "field 'back'"), R.id.back, "field 'back'");
    // Holds a found view for the entries that need both a field and a listener, so the same
    // instance is stored in the field and receives the listener.
    View view;
    view = finder.findRequiredView(source, R.id.back_layout, "field 'backLayout' and method 'onClick'");
    target.backLayout = finder.castView(view, R.id.back_layout, "field 'backLayout'");
    // DebouncingOnClickListener takes a click only while a shared flag is enabled, then posts a
    // runnable to re-enable it. A second click on any debounced view that lands before that
    // runnable runs is dropped, so a fast double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // back_layout, ll_right_btn_name and tv_pay_order all route here. The view passed in is
        // the only thing that tells them apart inside onClick.
        target.onClick(p0);
      }
    });
    target.title = finder.castView(finder.findRequiredView(source, R.id.title, "field 'title'"), R.id.title, "field 'title'");
    target.tvRightBtnName = finder.castView(finder.findRequiredView(source, R.id.tv_right_btn_name, "field 'tvRightBtnName'"), R.id.tv_right_btn_name, "field 'tvRightBtnName'");
    // This follows the same pattern as back_layout: one lookup feeds both the field and the
    // listener.
    view = finder.findRequiredView(source, R.id.ll_right_btn_name, "field 'llRightBtnName' and method 'onClick'");
    target.llRightBtnName = finder.castView(view, R.id.ll_right_btn_name, "field 'llRightBtnName'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llytTitle = finder.castView(finder.findRequiredView(source, R.id.llyt_title, "field 'llytTitle'"), R.id.llyt_title, "field 'llytTitle'");
    target.rlCallBar = finder.castView(finder.findRequiredView(source, R.id.rl_call_bar, "field 'rlCallBar'"), R.id.rl_call_bar, "field 'rlCallBar'");
    target.tvOrderLeftInfo = finder.castView(finder.findRequiredView(source, R.id.tv_order_left_info, "field 'tvOrderLeftInfo'"), R.id.tv_order_left_info, "field 'tvOrderLeftInfo'");
    target.tvOrderLeftTime = finder.castView(finder.findRequiredView(source, R.id.tv_order_left_time, "field 'tvOrderLeftTime'"), R.id.tv_order_left_time, "field 'tvOrderLeftTime'");
    target.llOrderPayTime = finder.castView(finder.findRequiredView(source, R.id.ll_order_pay_time, "field 'llOrderPayTime'"), R.id.ll_order_pay_time, "field 'llOrderPayTime'");
    target.tvLineStartName = finder.castView(finder.findRequiredView(source, R.id.tv_line_start_name, "field 'tvLineStartName'"), R.id.tv_line_start_name, "field 'tvLineStartName'");
    target.tvLineEndName = finder.castView(finder.findRequiredView(source, R.id.tv_line_end_name, "field 'tvLineEndName'"), R.id.tv_line_end_name, "field 'tvLineEndName'");
    target.tvLineShortName = finder.castView(finder.findRequiredView(source, R.id.tv_line_short_name, "field 'tvLineShortName'"), R.id.tv_line_short_name, "field 'tvLineShortName'");
    target.tvTicketNum = finder.castView(finder.findRequiredView(source, R.id.tv_ticket_num, "field 'tvTicketNum'"), R.id.tv_ticket_num, "field 'tvTicketNum'");
    target.llTicketNum = finder.castView(finder.findRequiredView(source, R.id.ll_ticket_num, "field 'llTicketNum'"), R.id.ll_ticket_num, "field 'llTicketNum'");
    target.tvDiscountInfo = finder.castView(finder.findRequiredView(source, R.id.tv_discount_info, "field 'tvDiscountInfo'"), R.id.tv_discount_info, "field 'tvDiscountInfo'");
    target.tvDiscountPrice = finder.castView(finder.findRequiredView(source, R.id.tv_discount_price, "field 'tvDiscountPrice'"), R.id.tv_discount_price, "field 'tvDiscountPrice'");
    target.llDiscountTotalPrice = finder.castView(finder.findRequiredView(source, R.id.ll_discount_total_price, "field 'llDiscountTotalPrice'"), R.id.ll_discount_total_price, "field 'llDiscountTotalPrice'");
    target.tvTotalInfo = finder.castView(finder.findRequiredView(source, R.id.tv_total_info, "field 'tvTotalInfo'"), R.id.tv_total_info, "field 'tvTotalInfo'");
    target.tvTotalPrice = finder.castView(finder.findRequiredView(source, R.id.tv_total_price, "field 'tvTotalPrice'"), R.id.tv_total_price, "field 'tvTotalPrice'");
    target.llTotalPrice = finder.castView(finder.findRequiredView(source, R.id.ll_total_price, "field 'llTotalPrice'"), R.id.ll_total_price, "field 'llTotalPrice'");
    target.tvBalanceInfo = finder.castView(finder.findRequiredView(source, R.id.tv_balance_info, "field 'tvBalanceInfo'"), R.id.tv_balance_info, "field 'tvBalanceInfo'");
    target.tvBalance = finder.castView(finder.findRequiredView(source, R.id.tv_balance, "field 'tvBalance'"), R.id.tv_balance, "field 'tvBalance'");
    target.ivRestSwitch = finder.castView(finder.findRequiredView(source, R.id.iv_rest_switch, "field 'ivRestSwitch'"), R.id.iv_rest_switch, "field 'ivRestSwitch'");
    target.llBalance = finder.castView(finder.findRequiredView(source, R.id.ll_balance, "field 'llBalance'"), R.id.ll_balance, "field 'llBalance'");
    target.cbWxpay = finder.castView(finder.findRequiredView(source, R.id.cb_wxpay, "field 'cbWxpay'"), R.id.cb_wxpay, "field 'cbWxpay'");
    target.llyWeixinPay = finder.castView(finder.findRequiredView(source, R.id.lly_weixin_pay, "field 'llyWeixinPay'"), R.id.lly_weixin_pay, "field 'llyWeixinPay'");
    target.cbAlipay = finder.castView(finder.findRequiredView(source, R.id.cb_alipay, "field 'cbAlipay'"), R.id.cb_alipay, "field 'cbAlipay'");
    target.svContent = finder.castView(finder.findRequiredView(source, R.id.sv_content, "field 'svContent'"), R.id.sv_content, "field 'svContent'");
    // The third debounced entry shares its flag with the other two, so a tap here right after a
    // tap on the back or right button may be ignored.
    view = finder.findRequiredView(source, R.id.tv_pay_order, "field 'tvPayOrder' and method 'onClick'");
    target.tvPayOrder = finder.castView(view, R.id.tv_pay_order, "field 'tvPayOrder'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llytContainer = finder.castView(finder.findRequiredView(source, R.id.llyt_container, "field 'llytContainer'"), R.id.llyt_container, "field 'llytContainer'");
    // The quoted descriptions copy the field names exactly, including snake_case ones such as
    // tv_need_price, so an error message names the activity field to look up.
    target.tv_need_price = finder.castView(finder.findRequiredView(source, R.id.tv_need_price, "field 'tv_need_price'"), R.id.tv_need_price, "field 'tv_need_price'");
    target.tv_need_price_point = finder.castView(finder.findRequiredView(source, R.id.tv_need_price_point, "field 'tv_need_price_point'"), R.id.tv_need_price_point, "field 'tv_need_price_point'");
    target.lv_ticket_card = finder.castView(finder.findRequiredView(source, R.id.lv_ticket_card, "field 'lv_ticket_card'"), R.id.lv_ticket_card, "field 'lv_ticket_card'");
    target.fl_ticket_date = finder.castView(finder.findRequiredView(source, R.id.fl_ticket_date, "field 'fl_ticket_date'"), R.id.fl_ticket_date, "field 'fl_ticket_date'");
    target.tv_end_station = finder.castView(finder.findRequiredView(source, R.id.tv_end_station, "field 'tv_end_station'"), R.id.tv_end_station, "field 'tv_end_station'");
    target.tv_start_station = finder.castView(finder.findRequiredView(source, R.id.tv_start_station, "field 'tv_start_station'"), R.id.tv_start_station, "field 'tv_start_station'");
    target.iv_line_name_arrow = finder.castView(finder.findRequiredView(source, R.id.iv_line_name_arrow, "field 'iv_line_name_arrow'"), R.id.iv_line_name_arrow, "field 'iv_line_name_arrow'");
    target.tvNeedPayInfo = finder.castView(finder.findRequiredView(source, R.id.tv_need_pay_info, "field 'tvNeedPayInfo'"), R.id.tv_need_pay_info, "field 'tvNeedPayInfo'");
  }

  /**
   * Sets every field assigned in bind to null, so the activity stops holding the views once they
   * are gone. The listeners set in bind stay on the views themselves and are not removed here. A
   * field added to bind needs a matching line here, or it keeps its view after unbind.
   */
  @Override
  public void unbind(T target) {
    target.back = null;
    target.backLayout = null;
    target.title = null;
    target.tvRightBtnName = null;
    target.llRightBtnName = null;
    target.llytTitle = null;
    target.rlCallBar = null;
    target.tvOrderLeftInfo = null;
    target.tvOrderLeftTime = null;
    target.llOrderPayTime = null;
    target.tvLineStartName = null;
    target.tvLineEndName = null;
    target.tvLineShortName = null;
    target.tvTicketNum = null;
    target.llTicketNum = null;
    target.tvDiscountInfo = null;
    target.tvDiscountPrice = null;
    target.llDiscountTotalPrice = null;
    target.tvTotalInfo = null;
    target.tvTotalPrice = null;
    target.llTotalPrice = null;
    target.tvBalanceInfo = null;
    target.tvBalance = null;
    target.ivRestSwitch = null;
    target.llBalance = null;
    target.cbWxpay = null;
    target.llyWeixinPay = null;
    target.cbAlipay = null;
    target.svContent = null;
    target.tvPayOrder = null;
    target.llytContainer = null;
    target.tv_need_price = null;
    target.tv_need_price_point = null;
    target.lv_ticket_card = null;
    target.fl_ticket_date = null;
    target.tv_end_station = null;
    target.tv_start_station = null;
    target.iv_line_name_arrow = null;
    target.tvNeedPayInfo = null;
  }
}
