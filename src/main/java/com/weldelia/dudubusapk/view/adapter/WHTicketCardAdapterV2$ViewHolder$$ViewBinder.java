/*
 * Binds the eighteen view fields of WHTicketCardAdapterV2.ViewHolder to the views of one inflated
 * ticket card row, and clears them again. The holder's constructor calls ButterKnife.bind, which
 * leads to bind here, so every field is filled before getView first reads it. bind looks up each
 * id in the source view and casts it to the field's type. unbind sets every field back to null.
 */
package com.weldelia.dudubusapk.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.weldelia.dodobusapk.R;

public class WHTicketCardAdapterV2$ViewHolder$$ViewBinder<T extends WHTicketCardAdapterV2.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field takes two steps. findRequiredView throws with the quoted field description when the
   * source has no view with that id, so an id renamed or removed in the row layout fails here at
   * bind time instead of leaving a null field. castView then converts the found View to the
   * field's declared type, so the view class in the layout must match that type.
   */
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    // This id comes from io.rong.imkit.R rather than the app's R, as in the @Bind on tvTitle. Both
    // places must name the same constant, or the lookup and the annotation will disagree.
    view = finder.findRequiredView(source, io.rong.imkit.R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, io.rong.imkit.R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_totle_price_title, "field 'tvTotlePriceTitle'");
    target.tvTotlePriceTitle = finder.castView(view, R.id.tv_totle_price_title, "field 'tvTotlePriceTitle'");
    view = finder.findRequiredView(source, R.id.rl_title_top, "field 'rlTitleTop'");
    target.rlTitleTop = finder.castView(view, R.id.rl_title_top, "field 'rlTitleTop'");
    view = finder.findRequiredView(source, R.id.tv_real_single_price_pre, "field 'tvRealSinglePricePre'");
    target.tvRealSinglePricePre = finder.castView(view, R.id.tv_real_single_price_pre, "field 'tvRealSinglePricePre'");
    view = finder.findRequiredView(source, R.id.tv_real_single_price, "field 'tvRealSinglePrice'");
    target.tvRealSinglePrice = finder.castView(view, R.id.tv_real_single_price, "field 'tvRealSinglePrice'");
    view = finder.findRequiredView(source, R.id.tv_real_single_price_point, "field 'tvRealSinglePricePoint'");
    target.tvRealSinglePricePoint = finder.castView(view, R.id.tv_real_single_price_point, "field 'tvRealSinglePricePoint'");
    view = finder.findRequiredView(source, R.id.tv_real_single_price_suff, "field 'tvRealSinglePriceSuff'");
    target.tvRealSinglePriceSuff = finder.castView(view, R.id.tv_real_single_price_suff, "field 'tvRealSinglePriceSuff'");
    view = finder.findRequiredView(source, R.id.tv_total_price, "field 'tvTotlePrice'");
    target.tvTotlePrice = finder.castView(view, R.id.tv_total_price, "field 'tvTotlePrice'");
    view = finder.findRequiredView(source, R.id.rl_price, "field 'rlPrice'");
    target.rlPrice = finder.castView(view, R.id.rl_price, "field 'rlPrice'");
    view = finder.findRequiredView(source, R.id.tv_type_work, "field 'tvTypeWork'");
    target.tvTypeWork = finder.castView(view, R.id.tv_type_work, "field 'tvTypeWork'");
    view = finder.findRequiredView(source, R.id.tv_type_home, "field 'tvTypeHome'");
    target.tvTypeHome = finder.castView(view, R.id.tv_type_home, "field 'tvTypeHome'");
    view = finder.findRequiredView(source, R.id.tv_type_multiline, "field 'tvTypeMultiline'");
    target.tvTypeMultiline = finder.castView(view, R.id.tv_type_multiline, "field 'tvTypeMultiline'");
    view = finder.findRequiredView(source, R.id.tv_type_voucher, "field 'tvTypeVoucher'");
    target.tvTypeVoucher = finder.castView(view, R.id.tv_type_voucher, "field 'tvTypeVoucher'");
    view = finder.findRequiredView(source, R.id.tv_ticketcard_date, "field 'tvTicketcardDate'");
    target.tvTicketcardDate = finder.castView(view, R.id.tv_ticketcard_date, "field 'tvTicketcardDate'");
    // ivRefundInfo is declared as a TextView in the holder, so castView expects a TextView here
    // despite the iv prefix.
    view = finder.findRequiredView(source, R.id.iv_refund_info, "field 'ivRefundInfo'");
    target.ivRefundInfo = finder.castView(view, R.id.iv_refund_info, "field 'ivRefundInfo'");
    view = finder.findRequiredView(source, R.id.tv_ticketcard_info, "field 'tvTicketcardInfo'");
    target.tvTicketcardInfo = finder.castView(view, R.id.tv_ticketcard_info, "field 'tvTicketcardInfo'");
    view = finder.findRequiredView(source, R.id.ll_ticket, "field 'llTicket'");
    target.llTicket = finder.castView(view, R.id.ll_ticket, "field 'llTicket'");
    view = finder.findRequiredView(source, R.id.iv_status, "field 'ivStatus'");
    target.ivStatus = finder.castView(view, R.id.iv_status, "field 'ivStatus'");
  }

  /**
   * Clears the fields in the same order that bind fills them, so the holder no longer references
   * the row's views. Any field added to bind needs a matching line here.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.tvTotlePriceTitle = null;
    target.rlTitleTop = null;
    target.tvRealSinglePricePre = null;
    target.tvRealSinglePrice = null;
    target.tvRealSinglePricePoint = null;
    target.tvRealSinglePriceSuff = null;
    target.tvTotlePrice = null;
    target.rlPrice = null;
    target.tvTypeWork = null;
    target.tvTypeHome = null;
    target.tvTypeMultiline = null;
    target.tvTypeVoucher = null;
    target.tvTicketcardDate = null;
    target.ivRefundInfo = null;
    target.tvTicketcardInfo = null;
    target.llTicket = null;
    target.ivStatus = null;
  }
}
