/*
 * Connects a WHOrderTicketCardAdapter.ViewHolder to the views of one inflated row. bind looks up
 * each layout id in the source view, casts the view to the holder field's widget type and stores
 * it, and unbind sets the same fields back to null. ButterKnife runs bind when the holder
 * constructor calls ButterKnife.bind, so every listed id must exist in the row layout. Each field
 * set in bind has a matching reset in unbind.
 */
package com.weldelia.dudubusapk.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.weldelia.dodobusapk.R;

/**
 * The type bound on T lets this binder serve the holder class or any subclass, and because the
 * target fields are assigned directly they must stay non-private in the holder.
 */
public class WHOrderTicketCardAdapter$ViewHolder$$ViewBinder<T extends WHOrderTicketCardAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {

        // Each line follows the same pattern: findRequiredView fails with an error naming the
        // quoted field when the id is absent, and castView then checks the view against the field
        // type, so changing a widget class in the layout breaks binding here rather than later in
        // getView.
        target.tvTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
        target.tvTotlePriceTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_totle_price_title, "field 'tvTotlePriceTitle'"), R.id.tv_totle_price_title, "field 'tvTotlePriceTitle'");
        target.rlTitleTop = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_title_top, "field 'rlTitleTop'"), R.id.rl_title_top, "field 'rlTitleTop'");
        target.tvRealSinglePricePre = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_real_single_price_pre, "field 'tvRealSinglePricePre'"), R.id.tv_real_single_price_pre, "field 'tvRealSinglePricePre'");
        target.tvRealSinglePrice = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_real_single_price, "field 'tvRealSinglePrice'"), R.id.tv_real_single_price, "field 'tvRealSinglePrice'");
        target.tvRealSinglePricePoint = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_real_single_price_point, "field 'tvRealSinglePricePoint'"), R.id.tv_real_single_price_point, "field 'tvRealSinglePricePoint'");
        target.tvRealSinglePriceSuff = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_real_single_price_suff, "field 'tvRealSinglePriceSuff'"), R.id.tv_real_single_price_suff, "field 'tvRealSinglePriceSuff'");
        // The layout id is tv_total_price while the field is tvTotlePrice; the description string
        // carries the field name, so errors point at the holder and not at the layout.
        target.tvTotlePrice = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_total_price, "field 'tvTotlePrice'"), R.id.tv_total_price, "field 'tvTotlePrice'");
        target.rlPrice = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_price, "field 'rlPrice'"), R.id.rl_price, "field 'rlPrice'");
        target.tvTypeWork = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_type_work, "field 'tvTypeWork'"), R.id.tv_type_work, "field 'tvTypeWork'");
        target.tvTypeHome = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_type_home, "field 'tvTypeHome'"), R.id.tv_type_home, "field 'tvTypeHome'");
        target.tvTypeMultiline = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_type_multiline, "field 'tvTypeMultiline'"), R.id.tv_type_multiline, "field 'tvTypeMultiline'");
        target.tvTypeVoucher = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_type_voucher, "field 'tvTypeVoucher'"), R.id.tv_type_voucher, "field 'tvTypeVoucher'");
        target.tvTicketcardDate = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_ticketcard_date, "field 'tvTicketcardDate'"), R.id.tv_ticketcard_date, "field 'tvTicketcardDate'");
        // ivRefundInfo is bound as a TextView despite its prefix, because the cast must match the
        // field type declared in the holder.
        target.ivRefundInfo = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.iv_refund_info, "field 'ivRefundInfo'"), R.id.iv_refund_info, "field 'ivRefundInfo'");
        target.tvTicketcardInfo = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_ticketcard_info, "field 'tvTicketcardInfo'"), R.id.tv_ticketcard_info, "field 'tvTicketcardInfo'");
        target.llTicket = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_ticket, "field 'llTicket'"), R.id.ll_ticket, "field 'llTicket'");
        target.ivStatus = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_status, "field 'ivStatus'"), R.id.iv_status, "field 'ivStatus'");
    }

    /**
     * Nulling every reference drops the holder's hold on the row views; the fields must not be
     * used again until bind runs.
     */
    @Override
    public void unbind(T target) {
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
