/*
 * Connects WHOrderDetailActivityV2's annotated view fields and its click handler to the inflated
 * layout. bind looks up each id through the ButterKnife Finder in the given source. It casts the
 * view to the field's declared type and stores it on the target. For the eight clickable views it
 * also attaches a debouncing listener that forwards to target.onClick. unbind later sets to null
 * every field that bind assigned, so the two methods must change together whenever a bound field
 * is added or removed. ButterKnife.bind(this) in the activity's onCreate reaches this binder, and
 * ButterKnife.unbind(this) in onDestroy reaches unbind.
 */
package com.weldelia.dudubusapk.view.activity;

import android.view.View;

import com.weldelia.dodobusapk.R;

/**
 * Every field this class writes is package-private in the activity, so it can be set from here.
 * Making one of those fields private would stop this class from compiling.
 */
public class WHOrderDetailActivityV2$$ViewBinder<T extends com.weldelia.dudubusapk.view.activity.WHOrderDetailActivityV2> implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * source is where the views are searched; for an activity bind this is the activity itself. The
   * single local view is reused for every lookup, so a listener must be attached before view is
   * reassigned to the next id.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws with the quoted description in its message when the id is absent
    // from the layout, so the layout must contain every id listed here. castView then checks the
    // view against the field's type and reports a mismatch the same way.
    view = finder.findRequiredView(source, R.id.back, "field 'back'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    // The description names both the field and onClick because this one lookup serves the @Bind
    // field and the @OnClick handler for the same id.
    view = finder.findRequiredView(source, R.id.back_layout, "field 'backLayout' and method 'onClick'");
    target.backLayout = finder.castView(view, R.id.back_layout, "field 'backLayout'");
    // DebouncingOnClickListener drops any click on a debounced view that arrives before the
    // re-enable it posts after the previous click. A fast double tap therefore runs onClick once.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          // Every clickable view forwards to the same target.onClick, which tells them apart by
          // v.getId(). A new clickable id needs a case there as well as a listener here.
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.tv_right_btn_name, "field 'tvRightBtnName'");
    target.tvRightBtnName = finder.castView(view, R.id.tv_right_btn_name, "field 'tvRightBtnName'");
    view = finder.findRequiredView(source, R.id.ll_right_btn_name, "field 'llRightBtnName'");
    target.llRightBtnName = finder.castView(view, R.id.ll_right_btn_name, "field 'llRightBtnName'");
    view = finder.findRequiredView(source, R.id.llyt_title, "field 'llytTitle'");
    target.llytTitle = finder.castView(view, R.id.llyt_title, "field 'llytTitle'");
    view = finder.findRequiredView(source, R.id.rl_call_bar, "field 'rlCallBar'");
    target.rlCallBar = finder.castView(view, R.id.rl_call_bar, "field 'rlCallBar'");
    view = finder.findRequiredView(source, R.id.tv_line_start_name, "field 'tvLineStartName'");
    target.tvLineStartName = finder.castView(view, R.id.tv_line_start_name, "field 'tvLineStartName'");
    view = finder.findRequiredView(source, R.id.iv_line_name_arrow, "field 'ivLineNameArrow'");
    target.ivLineNameArrow = finder.castView(view, R.id.iv_line_name_arrow, "field 'ivLineNameArrow'");
    view = finder.findRequiredView(source, R.id.tv_line_end_name, "field 'tvLineEndName'");
    target.tvLineEndName = finder.castView(view, R.id.tv_line_end_name, "field 'tvLineEndName'");
    view = finder.findRequiredView(source, R.id.tv_line_short_name, "field 'tvLineShortName'");
    target.tvLineShortName = finder.castView(view, R.id.tv_line_short_name, "field 'tvLineShortName'");
    view = finder.findRequiredView(source, R.id.tv_type, "field 'tvType'");
    target.tvType = finder.castView(view, R.id.tv_type, "field 'tvType'");
    view = finder.findRequiredView(source, R.id.tv_start_time, "field 'tvStartTime'");
    target.tvStartTime = finder.castView(view, R.id.tv_start_time, "field 'tvStartTime'");
    view = finder.findRequiredView(source, R.id.iv_start_pass_by, "field 'ivStartPassBy'");
    target.ivStartPassBy = finder.castView(view, R.id.iv_start_pass_by, "field 'ivStartPassBy'");
    view = finder.findRequiredView(source, R.id.tv_start_adress, "field 'tvStartAdress'");
    target.tvStartAdress = finder.castView(view, R.id.tv_start_adress, "field 'tvStartAdress'");
    view = finder.findRequiredView(source, R.id.tv_end_time, "field 'tvEndTime'");
    target.tvEndTime = finder.castView(view, R.id.tv_end_time, "field 'tvEndTime'");
    view = finder.findRequiredView(source, R.id.iv_end_pass_by, "field 'ivEndPassBy'");
    target.ivEndPassBy = finder.castView(view, R.id.iv_end_pass_by, "field 'ivEndPassBy'");
    view = finder.findRequiredView(source, R.id.tv_end_adress, "field 'tvEndAdress'");
    target.tvEndAdress = finder.castView(view, R.id.tv_end_adress, "field 'tvEndAdress'");
    view = finder.findRequiredView(source, R.id.tv_ticket_date, "field 'tvTicketDate'");
    target.tvTicketDate = finder.castView(view, R.id.tv_ticket_date, "field 'tvTicketDate'");
    view = finder.findRequiredView(source, R.id.gv_single_ticket, "field 'gvSingleTicket'");
    target.gvSingleTicket = finder.castView(view, R.id.gv_single_ticket, "field 'gvSingleTicket'");
    view = finder.findRequiredView(source, R.id.lv_card_list, "field 'lvCardList'");
    target.lvCardList = finder.castView(view, R.id.lv_card_list, "field 'lvCardList'");
    // This id comes from the com.qiyukf.unicorn R class rather than the app's R, matching the
    // activity's @Bind. The layout must carry a view with that library's id or binding fails.
    view = finder.findRequiredView(source, com.qiyukf.unicorn.R.id.textView, "field 'textView'");
    target.textView = finder.castView(view, com.qiyukf.unicorn.R.id.textView, "field 'textView'");
    view = finder.findRequiredView(source, R.id.tv_total_fee, "field 'tvTotalFee'");
    target.tvTotalFee = finder.castView(view, R.id.tv_total_fee, "field 'tvTotalFee'");
    view = finder.findRequiredView(source, R.id.tv_voucher_money, "field 'tvVoucherMoney'");
    target.tvVoucherMoney = finder.castView(view, R.id.tv_voucher_money, "field 'tvVoucherMoney'");
    view = finder.findRequiredView(source, R.id.tv_refund_money, "field 'tvRefundMoney'");
    target.tvRefundMoney = finder.castView(view, R.id.tv_refund_money, "field 'tvRefundMoney'");
    view = finder.findRequiredView(source, R.id.tv_real_pay, "field 'tvRealPay'");
    target.tvRealPay = finder.castView(view, R.id.tv_real_pay, "field 'tvRealPay'");
    view = finder.findRequiredView(source, R.id.tv_order_num, "field 'tvOrderNum'");
    target.tvOrderNum = finder.castView(view, R.id.tv_order_num, "field 'tvOrderNum'");
    view = finder.findRequiredView(source, R.id.tv_order_time, "field 'tvOrderTime'");
    target.tvOrderTime = finder.castView(view, R.id.tv_order_time, "field 'tvOrderTime'");
    // Same pattern as backLayout: the view is stored in its field and then gets its own debouncing
    // listener routed to onClick.
    view = finder.findRequiredView(source, R.id.ll_ticket_notice, "field 'llTicketNotice' and method 'onClick'");
    target.llTicketNotice = finder.castView(view, R.id.ll_ticket_notice, "field 'llTicketNotice'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_refund, "field 'tvRefund' and method 'onClick'");
    target.tvRefund = finder.castView(view, R.id.tv_refund, "field 'tvRefund'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.llyt_container, "field 'llytContainer'");
    target.llytContainer = finder.castView(view, R.id.llyt_container, "field 'llytContainer'");
    view = finder.findRequiredView(source, R.id.sl_content, "field 'slContent'");
    target.slContent = finder.castView(view, R.id.sl_content, "field 'slContent'");
    view = finder.findRequiredView(source, R.id.ll_left_time, "field 'll_left_time'");
    target.ll_left_time = finder.castView(view, R.id.ll_left_time, "field 'll_left_time'");
    view = finder.findRequiredView(source, R.id.tv_left_time, "field 'tv_left_time'");
    target.tv_left_time = finder.castView(view, R.id.tv_left_time, "field 'tv_left_time'");
    view = finder.findRequiredView(source, R.id.tv_status, "field 'tv_status'");
    target.tv_status = finder.castView(view, R.id.tv_status, "field 'tv_status'");
    view = finder.findRequiredView(source, R.id.ll_to_pay, "field 'll_to_pay'");
    target.ll_to_pay = finder.castView(view, R.id.ll_to_pay, "field 'll_to_pay'");
    view = finder.findRequiredView(source, R.id.tv_to_pay, "field 'tv_to_pay' and method 'onClick'");
    target.tv_to_pay = finder.castView(view, R.id.tv_to_pay, "field 'tv_to_pay'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_cancel, "field 'tv_cancel' and method 'onClick'");
    target.tv_cancel = finder.castView(view, R.id.tv_cancel, "field 'tv_cancel'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_payed, "field 'll_payed'");
    target.ll_payed = finder.castView(view, R.id.ll_payed, "field 'll_payed'");
    view = finder.findRequiredView(source, R.id.tv_pay_again, "field 'tv_pay_again' and method 'onClick'");
    target.tv_pay_again = finder.castView(view, R.id.tv_pay_again, "field 'tv_pay_again'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // tv_time_pass and the status panels bound around it have no listener; the activity's status
    // switch and countdown show or hide them.
    view = finder.findRequiredView(source, R.id.tv_time_pass, "field 'tv_time_pass'");
    target.tv_time_pass = finder.castView(view, R.id.tv_time_pass, "field 'tv_time_pass'");
    view = finder.findRequiredView(source, R.id.ll_line_info, "field 'll_line_info' and method 'onClick'");
    target.ll_line_info = finder.castView(view, R.id.ll_line_info, "field 'll_line_info'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_canceled, "field 'll_canceled'");
    target.ll_canceled = finder.castView(view, R.id.ll_canceled, "field 'll_canceled'");
    view = finder.findRequiredView(source, R.id.tv_cancel_pay_again, "field 'tv_cancel_pay_again' and method 'onClick'");
    target.tv_cancel_pay_again = finder.castView(view, R.id.tv_cancel_pay_again, "field 'tv_cancel_pay_again'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_ticket_type_info, "field 'tv_ticket_type_info'");
    target.tv_ticket_type_info = finder.castView(view, R.id.tv_ticket_type_info, "field 'tv_ticket_type_info'");
    // vLine is declared as a plain View, so the found view is stored without castView.
    view = finder.findRequiredView(source, R.id.v_line, "field 'vLine'");
    target.vLine = view;
    view = finder.findRequiredView(source, R.id.ll_refund, "field 'llRefund'");
    target.llRefund = finder.castView(view, R.id.ll_refund, "field 'llRefund'");
  }

  /**
   * Each field that bind assigned is set to null here, in the same order. The click listeners stay
   * attached to the views, and each listener still holds target until those views are released.
   */
  @Override public void unbind(T target) {
    target.back = null;
    target.backLayout = null;
    target.title = null;
    target.tvRightBtnName = null;
    target.llRightBtnName = null;
    target.llytTitle = null;
    target.rlCallBar = null;
    target.tvLineStartName = null;
    target.ivLineNameArrow = null;
    target.tvLineEndName = null;
    target.tvLineShortName = null;
    target.tvType = null;
    target.tvStartTime = null;
    target.ivStartPassBy = null;
    target.tvStartAdress = null;
    target.tvEndTime = null;
    target.ivEndPassBy = null;
    target.tvEndAdress = null;
    target.tvTicketDate = null;
    target.gvSingleTicket = null;
    target.lvCardList = null;
    target.textView = null;
    target.tvTotalFee = null;
    target.tvVoucherMoney = null;
    target.tvRefundMoney = null;
    target.tvRealPay = null;
    target.tvOrderNum = null;
    target.tvOrderTime = null;
    target.llTicketNotice = null;
    target.tvRefund = null;
    target.llytContainer = null;
    target.slContent = null;
    target.ll_left_time = null;
    target.tv_left_time = null;
    target.tv_status = null;
    target.ll_to_pay = null;
    target.tv_to_pay = null;
    target.tv_cancel = null;
    target.ll_payed = null;
    target.tv_pay_again = null;
    target.tv_time_pass = null;
    target.ll_line_info = null;
    target.ll_canceled = null;
    target.tv_cancel_pay_again = null;
    target.tv_ticket_type_info = null;
    target.vLine = null;
    target.llRefund = null;
  }
}
