/*
 * Binds the nineteen views of a ticket card row into the fields of MyTicketCardAdapter.ViewHolder,
 * and clears them again. ButterKnife.bind on a holder finds this class by the holder's name plus
 * the $$ViewBinder suffix. It then calls bind with the row view as the source, and unbind later
 * sets every one of those fields back to null. Because each assignment names a holder field
 * directly, the fields handled here must match the holder's @Bind fields one for one.
 */
package com.weldelia.dudubusapk.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.weldelia.dodobusapk.R;

/**
 * T is bounded by the holder itself, so each target field can be reached directly. Those fields
 * have no access modifier, so this class has to stay in the holder's package to assign them.
 */
public class MyTicketCardAdapter$ViewHolder$$ViewBinder<T extends com.weldelia.dudubusapk.view.adapter.MyTicketCardAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of lines looks up one view by resource id in source and then casts it to the field's
   * declared type. The quoted text names the field only for the error raised when the id is
   * missing or the view has the wrong type. So a layout change that drops or retypes one of these
   * ids fails here at bind time, not later as a null.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup and cast is independent and reuses the one local view variable, so the order of
    // the pairs does not change the result.
    view = finder.findRequiredView(source, R.id.tv_create_time, "field 'tvCreateTime'");
    target.tvCreateTime = finder.castView(view, R.id.tv_create_time, "field 'tvCreateTime'");
    view = finder.findRequiredView(source, R.id.rl_title_top, "field 'rlTitleTop'");
    target.rlTitleTop = finder.castView(view, R.id.rl_title_top, "field 'rlTitleTop'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_totle_price, "field 'tvTotlePrice'");
    target.tvTotlePrice = finder.castView(view, R.id.tv_totle_price, "field 'tvTotlePrice'");
    view = finder.findRequiredView(source, R.id.tv_real_single_price_pre, "field 'tvRealSinglePricePre'");
    target.tvRealSinglePricePre = finder.castView(view, R.id.tv_real_single_price_pre, "field 'tvRealSinglePricePre'");
    view = finder.findRequiredView(source, R.id.tv_real_single_price, "field 'tvRealSinglePrice'");
    target.tvRealSinglePrice = finder.castView(view, R.id.tv_real_single_price, "field 'tvRealSinglePrice'");
    view = finder.findRequiredView(source, R.id.tv_real_single_price_suff, "field 'tvRealSinglePriceSuff'");
    target.tvRealSinglePriceSuff = finder.castView(view, R.id.tv_real_single_price_suff, "field 'tvRealSinglePriceSuff'");
    view = finder.findRequiredView(source, R.id.tv_orin_price, "field 'tvOrinPrice'");
    target.tvOrinPrice = finder.castView(view, R.id.tv_orin_price, "field 'tvOrinPrice'");
    view = finder.findRequiredView(source, R.id.tv_left_num, "field 'tvLeftNum'");
    target.tvLeftNum = finder.castView(view, R.id.tv_left_num, "field 'tvLeftNum'");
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
    view = finder.findRequiredView(source, R.id.tv_ticketcard_info, "field 'tvTicketcardInfo'");
    target.tvTicketcardInfo = finder.castView(view, R.id.tv_ticketcard_info, "field 'tvTicketcardInfo'");
    // llTicket and tvTicketcardInfo get click listeners in the adapter's getView, so both must be
    // found here for those listeners to be set.
    view = finder.findRequiredView(source, R.id.ll_ticket, "field 'llTicket'");
    target.llTicket = finder.castView(view, R.id.ll_ticket, "field 'llTicket'");
    view = finder.findRequiredView(source, R.id.iv_title_bottom, "field 'ivTitleBottom'");
    target.ivTitleBottom = finder.castView(view, R.id.iv_title_bottom, "field 'ivTitleBottom'");
    view = finder.findRequiredView(source, R.id.tv_totle_price_title, "field 'tvTotlePriceTitle'");
    target.tvTotlePriceTitle = finder.castView(view, R.id.tv_totle_price_title, "field 'tvTotlePriceTitle'");
  }

  /**
   * Drops the holder's reference to every view bound above, so the holder no longer points into
   * the row hierarchy. Any read of these fields after this call sees null.
   */
  @Override public void unbind(T target) {
    target.tvCreateTime = null;
    target.rlTitleTop = null;
    target.tvTitle = null;
    target.tvTotlePrice = null;
    target.tvRealSinglePricePre = null;
    target.tvRealSinglePrice = null;
    target.tvRealSinglePriceSuff = null;
    target.tvOrinPrice = null;
    target.tvLeftNum = null;
    target.rlPrice = null;
    target.tvTypeWork = null;
    target.tvTypeHome = null;
    target.tvTypeMultiline = null;
    target.tvTypeVoucher = null;
    target.tvTicketcardDate = null;
    target.tvTicketcardInfo = null;
    target.llTicket = null;
    target.ivTitleBottom = null;
    target.tvTotlePriceTitle = null;
  }
}
