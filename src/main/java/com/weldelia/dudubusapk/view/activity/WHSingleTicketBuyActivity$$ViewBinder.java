/*
 * Fills the activity's view fields by finding each id in the source, casting the result to the
 * field's type and assigning it. Clicks on seven of those views go through debounced listeners to
 * the activity's single onClick. bind must run against a layout that contains every id listed,
 * because each lookup is required; unbind nulls the same fields afterwards. Several fields have
 * names unlike their ids, so the pairings written here are the only link between layout and
 * activity for those views.
 */
package com.weldelia.dudubusapk.view.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.weldelia.dodobusapk.R;

/**
 * T extends the activity so the binder can assign its fields directly. This is why those fields
 * must stay visible within this package rather than private.
 */
public class WHSingleTicketBuyActivity$$ViewBinder<T extends WHSingleTicketBuyActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // rlTitle is bound to R.id.llyt_title and flTitle to R.id.rl_call_bar, so their prefixes do
    // not match their ids. An error mentioning rlTitle means searching the layout for llyt_title.
    target.rlTitle = finder.castView(finder.findRequiredView(source, R.id.llyt_title, "field 'rlTitle'"), R.id.llyt_title, "field 'rlTitle'");
    target.flTitle = finder.castView(finder.findRequiredView(source, R.id.rl_call_bar, "field 'flTitle'"), R.id.rl_call_bar, "field 'flTitle'");
    View view;
    view = finder.findRequiredView(source, R.id.back_layout, "field 'backLayout' and method 'onClick'");
    target.backLayout = finder.castView(view, R.id.back_layout, "field 'backLayout'");
    // The debounced listener accepts a click only while a flag shared by all such listeners is
    // enabled, and re-enables it through a posted runnable. A fast second tap on any of the seven
    // views is therefore dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All seven listeners call the same onClick with the clicked view. That view is the only
        // thing distinguishing back, right button, voucher, pay, rule and the two item rows.
        target.onClick(p0);
      }
    });
    // ivBack and tvAsk likewise take the ids back and tv_right_btn_name, which other layouts may
    // pair with differently named fields.
    target.ivBack = finder.castView(finder.findRequiredView(source, R.id.back, "field 'ivBack'"), R.id.back, "field 'ivBack'");
    target.tvAsk = finder.castView(finder.findRequiredView(source, R.id.tv_right_btn_name, "field 'tvAsk'"), R.id.tv_right_btn_name, "field 'tvAsk'");
    view = finder.findRequiredView(source, R.id.ll_right_btn_name, "field 'llRightBtnName' and method 'onClick'");
    target.llRightBtnName = finder.castView(view, R.id.ll_right_btn_name, "field 'llRightBtnName'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.title = finder.castView(finder.findRequiredView(source, R.id.title, "field 'title'"), R.id.title, "field 'title'");
    target.gvOrderDate = finder.castView(finder.findRequiredView(source, R.id.gv_order_date, "field 'gvOrderDate'"), R.id.gv_order_date, "field 'gvOrderDate'");
    view = finder.findRequiredView(source, R.id.tv_choose_voucher, "field 'tvChooseVoucher' and method 'onClick'");
    target.tvChooseVoucher = finder.castView(view, R.id.tv_choose_voucher, "field 'tvChooseVoucher'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTotalPrice = finder.castView(finder.findRequiredView(source, R.id.tv_total_price, "field 'tvTotalPrice'"), R.id.tv_total_price, "field 'tvTotalPrice'");
    target.tvOldPrice = finder.castView(finder.findRequiredView(source, R.id.tv_old_price, "field 'tvOldPrice'"), R.id.tv_old_price, "field 'tvOldPrice'");
    // tv_pay shares the debounce flag with the other six listeners, so a tap on it just after a
    // tap on another of them is ignored until the re-enable runnable has run.
    view = finder.findRequiredView(source, R.id.tv_pay, "field 'tvPay' and method 'onClick'");
    target.tvPay = finder.castView(view, R.id.tv_pay, "field 'tvPay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvDate = finder.castView(finder.findRequiredView(source, R.id.tv_date, "field 'tvDate'"), R.id.tv_date, "field 'tvDate'");
    target.llyt_container = finder.castView(finder.findRequiredView(source, R.id.llyt_container, "field 'llyt_container'"), R.id.llyt_container, "field 'llyt_container'");
    target.lvTicketCard = finder.castView(finder.findRequiredView(source, R.id.lv_ticket_card, "field 'lvTicketCard'"), R.id.lv_ticket_card, "field 'lvTicketCard'");
    target.ivSingleChoose = finder.castView(finder.findRequiredView(source, R.id.iv_single_choose, "field 'ivSingleChoose'"), R.id.iv_single_choose, "field 'ivSingleChoose'");
    target.tvSingleInfo = finder.castView(finder.findRequiredView(source, R.id.tv_single_info, "field 'tvSingleInfo'"), R.id.tv_single_info, "field 'tvSingleInfo'");
    target.tvSingleBasePrice = finder.castView(finder.findRequiredView(source, R.id.tv_single_base_price, "field 'tvSingleBasePrice'"), R.id.tv_single_base_price, "field 'tvSingleBasePrice'");
    // Only the row containers ll_single_item and ll_ticket_card_item get listeners. The image and
    // text views inside them, such as ivSingleChoose and tvSingleInfo, are bound without one, so
    // their taps reach onClick only if the row handles them.
    view = finder.findRequiredView(source, R.id.ll_single_item, "field 'llSingleItem' and method 'onClick'");
    target.llSingleItem = finder.castView(view, R.id.ll_single_item, "field 'llSingleItem'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llytWeekend = finder.castView(finder.findRequiredView(source, R.id.llyt_weekend, "field 'llytWeekend'"), R.id.llyt_weekend, "field 'llytWeekend'");
    view = finder.findRequiredView(source, R.id.tv_rule, "field 'tvRule' and method 'onClick'");
    target.tvRule = finder.castView(view, R.id.tv_rule, "field 'tvRule'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llSingleContent = finder.castView(finder.findRequiredView(source, R.id.ll_single_content, "field 'llSingleContent'"), R.id.ll_single_content, "field 'llSingleContent'");
    target.ivTicketCardChoose = finder.castView(finder.findRequiredView(source, R.id.iv_ticket_card_choose, "field 'ivTicketCardChoose'"), R.id.iv_ticket_card_choose, "field 'ivTicketCardChoose'");
    target.tvTicketCardBasePrice = finder.castView(finder.findRequiredView(source, R.id.tv_ticket_card_base_price, "field 'tvTicketCardBasePrice'"), R.id.tv_ticket_card_base_price, "field 'tvTicketCardBasePrice'");
    view = finder.findRequiredView(source, R.id.ll_ticket_card_item, "field 'llTicketCardItem' and method 'onClick'");
    target.llTicketCardItem = finder.castView(view, R.id.ll_ticket_card_item, "field 'llTicketCardItem'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llTicketCardContent = finder.castView(finder.findRequiredView(source, R.id.ll_ticket_card_content, "field 'llTicketCardContent'"), R.id.ll_ticket_card_content, "field 'llTicketCardContent'");
    target.imArrows03 = finder.castView(finder.findRequiredView(source, R.id.im_arrows03, "field 'imArrows03'"), R.id.im_arrows03, "field 'imArrows03'");
    target.llytChooseVoucher = finder.castView(finder.findRequiredView(source, R.id.llyt_choose_voucher, "field 'llytChooseVoucher'"), R.id.llyt_choose_voucher, "field 'llytChooseVoucher'");
    target.tvTicketCardInfo = finder.castView(finder.findRequiredView(source, R.id.tv_ticket_card_info, "field 'tvTicketCardInfo'"), R.id.tv_ticket_card_info, "field 'tvTicketCardInfo'");
    target.llSingleChoose = finder.castView(finder.findRequiredView(source, R.id.ll_single_choose, "field 'llSingleChoose'"), R.id.ll_single_choose, "field 'llSingleChoose'");
    target.llTicketCard = finder.castView(finder.findRequiredView(source, R.id.ll_ticket_card, "field 'llTicketCard'"), R.id.ll_ticket_card, "field 'llTicketCard'");
    target.svContent = finder.castView(finder.findRequiredView(source, R.id.sv_content, "field 'svContent'"), R.id.sv_content, "field 'svContent'");
    target.llMain = finder.castView(finder.findRequiredView(source, R.id.ll_main, "field 'llMain'"), R.id.ll_main, "field 'llMain'");
    target.llBottom = finder.castView(finder.findRequiredView(source, R.id.ll_bottom, "field 'llBottom'"), R.id.ll_bottom, "field 'llBottom'");
    target.ivChooseVoucher = finder.castView(finder.findRequiredView(source, R.id.iv_choose_voucher, "field 'ivChooseVoucher'"), R.id.iv_choose_voucher, "field 'ivChooseVoucher'");
  }

  /**
   * Nulls every field assigned in bind so the activity no longer references the views after
   * teardown. The listeners attached in bind remain on the views. A field added to bind needs a
   * matching line here, or its view stays referenced after unbind.
   */
  @Override
  public void unbind(T target) {
    target.rlTitle = null;
    target.flTitle = null;
    target.backLayout = null;
    target.ivBack = null;
    target.tvAsk = null;
    target.llRightBtnName = null;
    target.title = null;
    target.gvOrderDate = null;
    target.tvChooseVoucher = null;
    target.tvTotalPrice = null;
    target.tvOldPrice = null;
    target.tvPay = null;
    target.tvDate = null;
    target.llyt_container = null;
    target.lvTicketCard = null;
    target.ivSingleChoose = null;
    target.tvSingleInfo = null;
    target.tvSingleBasePrice = null;
    target.llSingleItem = null;
    target.llytWeekend = null;
    target.tvRule = null;
    target.llSingleContent = null;
    target.ivTicketCardChoose = null;
    target.tvTicketCardBasePrice = null;
    target.llTicketCardItem = null;
    target.llTicketCardContent = null;
    target.imArrows03 = null;
    target.llytChooseVoucher = null;
    target.tvTicketCardInfo = null;
    target.llSingleChoose = null;
    target.llTicketCard = null;
    target.svContent = null;
    target.llMain = null;
    target.llBottom = null;
    target.ivChooseVoucher = null;
  }
}
