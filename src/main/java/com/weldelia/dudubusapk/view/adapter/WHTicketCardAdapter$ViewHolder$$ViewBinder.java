/*
 * Wires a WHTicketCardAdapter.ViewHolder to the views of one ticket card row, and releases them
 * again. ButterKnife.bind in the holder's constructor calls bind, which looks up each of the
 * twenty holder fields by its resource id under the row view and stores the cast result in that
 * field. unbind clears the same twenty fields in the same order, so the holder no longer
 * references the row's views. Both methods must stay in step with the @Bind list in the holder: a
 * field added there needs a lookup here and a reset in unbind.
 */
package com.weldelia.dudubusapk.view.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.weldelia.dodobusapk.R;

/**
 * The type bound T lets one binder fill the holder or any subclass of it. The fields are written
 * directly, so they must not be private.
 */
public class WHTicketCardAdapter$ViewHolder$$ViewBinder<T extends WHTicketCardAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    /**
     * source is the row view handed to ButterKnife.bind, and finder decides how ids are looked up
     * under it. The single local view is reused for every lookup. The string argument names the
     * field, so a failed lookup or cast reports which field it was.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
      View view;
      // findRequiredView treats every view as mandatory. If the layout lacks this id, binding
      // fails here rather than leaving a null field for getView to hit later.
      view = finder.findRequiredView(source, R.id.rl_title_top, "field 'rlTitleTop'");
      // castView converts the found View to the field's declared type. That is LinearLayout for
      // rl_title_top, ll_ticket and ll_ticketcard_info, and TextView for the rest. A layout that
      // puts another widget type under the id fails at this point.
      target.rlTitleTop = finder.castView(view, R.id.rl_title_top, "field 'rlTitleTop'");
      view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
      target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
      view = finder.findRequiredView(source, R.id.tv_totle_price, "field 'tvTotlePrice'");
      target.tvTotlePrice = finder.castView(view, R.id.tv_totle_price, "field 'tvTotlePrice'");
      view = finder.findRequiredView(source, R.id.tv_real_single_price, "field 'tvRealSinglePrice'");
      target.tvRealSinglePrice = finder.castView(view, R.id.tv_real_single_price, "field 'tvRealSinglePrice'");
      view = finder.findRequiredView(source, R.id.tv_real_single_price_pre, "field 'tvRealSinglePricePre'");
      target.tvRealSinglePricePre = finder.castView(view, R.id.tv_real_single_price_pre, "field 'tvRealSinglePricePre'");
      view = finder.findRequiredView(source, R.id.tv_real_single_price_suff, "field 'tvRealSinglePriceSuff'");
      target.tvRealSinglePriceSuff = finder.castView(view, R.id.tv_real_single_price_suff, "field 'tvRealSinglePriceSuff'");
      view = finder.findRequiredView(source, R.id.tv_orin_price, "field 'tvOrinPrice'");
      target.tvOrinPrice = finder.castView(view, R.id.tv_orin_price, "field 'tvOrinPrice'");
      view = finder.findRequiredView(source, R.id.tv_left_num, "field 'tvLeftNum'");
      target.tvLeftNum = finder.castView(view, R.id.tv_left_num, "field 'tvLeftNum'");
      view = finder.findRequiredView(source, R.id.tv_create_time, "field 'tvCreateTime'");
      target.tvCreateTime = finder.castView(view, R.id.tv_create_time, "field 'tvCreateTime'");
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
      view = finder.findRequiredView(source, R.id.ll_ticket, "field 'llTicket'");
      target.llTicket = finder.castView(view, R.id.ll_ticket, "field 'llTicket'");
      view = finder.findRequiredView(source, R.id.tv_show_time, "field 'tvShowTime'");
      target.tvShowTime = finder.castView(view, R.id.tv_show_time, "field 'tvShowTime'");
      view = finder.findRequiredView(source, R.id.tv_totle_price_title, "field 'tvTotlePriceTitle'");
      target.tvTotlePriceTitle = finder.castView(view, R.id.tv_totle_price_title, "field 'tvTotlePriceTitle'");
      view = finder.findRequiredView(source, R.id.tv_real_single_price_point, "field 'tvRealSinglePricePoint'");
      target.tvRealSinglePricePoint = finder.castView(view, R.id.tv_real_single_price_point, "field 'tvRealSinglePricePoint'");
      view = finder.findRequiredView(source, R.id.ll_ticketcard_info, "field 'llTicketcardInfo'");
      target.llTicketcardInfo = finder.castView(view, R.id.ll_ticketcard_info, "field 'llTicketcardInfo'");
    }

    /**
     * Nulls each field that bind set, leaving the holder without views until it is bound again.
     */
    @Override public void unbind(T target) {
      target.rlTitleTop = null;
      target.tvTitle = null;
      target.tvTotlePrice = null;
      target.tvRealSinglePrice = null;
      target.tvRealSinglePricePre = null;
      target.tvRealSinglePriceSuff = null;
      target.tvOrinPrice = null;
      target.tvLeftNum = null;
      target.tvCreateTime = null;
      target.tvTypeWork = null;
      target.tvTypeHome = null;
      target.tvTypeMultiline = null;
      target.tvTypeVoucher = null;
      target.tvTicketcardDate = null;
      target.tvTicketcardInfo = null;
      target.llTicket = null;
      target.tvShowTime = null;
      target.tvTotlePriceTitle = null;
      target.tvRealSinglePricePoint = null;
      target.llTicketcardInfo = null;
    }
  }
