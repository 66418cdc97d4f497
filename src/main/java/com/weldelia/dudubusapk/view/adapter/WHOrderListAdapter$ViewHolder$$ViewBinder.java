/*
 * Wires the order-row views of WHOrderListAdapter.ViewHolder to their layout ids, and clears them
 * again. bind looks up each id under source through the Finder, casts the view to the field's
 * declared type and stores it in the holder. unbind nulls the same eighteen fields.
 * ButterKnife.bind(this, v) in the ViewHolder constructor is what reaches bind, so the ids and
 * fields here have to stay in step with the @Bind annotations on that holder.
 */
package com.weldelia.dudubusapk.view.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.weldelia.dodobusapk.R;

public class WHOrderListAdapter$ViewHolder$$ViewBinder<T extends WHOrderListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Scratch reference reused for every lookup; each value is stored in the target before the
        // next lookup overwrites it.
        View view;
        view = (View) finder.findRequiredView(source, R.id.tx_order_type, "field 'txOrderType'");
        target.txOrderType = finder.castView(view, R.id.tx_order_type, "field 'txOrderType'");
        view = (View) finder.findRequiredView(source, R.id.tx_pay_status, "field 'txPayStatus'");
        target.txPayStatus = finder.castView(view, R.id.tx_pay_status, "field 'txPayStatus'");
        view = (View) finder.findRequiredView(source, R.id.tx_create_time, "field 'txCreateTime'");
        target.txCreateTime = finder.castView(view, R.id.tx_create_time, "field 'txCreateTime'");
        view = (View) finder.findRequiredView(source, R.id.tx_start_site, "field 'txStartSite'");
        target.txStartSite = finder.castView(view, R.id.tx_start_site, "field 'txStartSite'");
        view = (View) finder.findRequiredView(source, R.id.tx_end_site, "field 'txEndSite'");
        target.txEndSite = finder.castView(view, R.id.tx_end_site, "field 'txEndSite'");
        view = (View) finder.findRequiredView(source, R.id.tv_total_num, "field 'tvTotalNum'");
        target.tvTotalNum = finder.castView(view, R.id.tv_total_num, "field 'tvTotalNum'");
        view = (View) finder.findRequiredView(source, R.id.tx_real_pay, "field 'txRealPay'");
        target.txRealPay = finder.castView(view, R.id.tx_real_pay, "field 'txRealPay'");
        view = (View) finder.findRequiredView(source, R.id.tx_refund, "field 'txRefund'");
        target.txRefund = finder.castView(view, R.id.tx_refund, "field 'txRefund'");
        view = (View) finder.findRequiredView(source, R.id.tx_time_count, "field 'txTimeCount'");
        target.txTimeCount = finder.castView(view, R.id.tx_time_count, "field 'txTimeCount'");
        view = (View) finder.findRequiredView(source, R.id.bt_gotopay, "field 'btGotopay'");
        target.btGotopay = finder.castView(view, R.id.bt_gotopay, "field 'btGotopay'");
        view = (View) finder.findRequiredView(source, R.id.rl_gotopay_layout, "field 'rlGotopayLayout'");
        target.rlGotopayLayout = finder.castView(view, R.id.rl_gotopay_layout, "field 'rlGotopayLayout'");
        view = (View) finder.findRequiredView(source, R.id.iv_car_logo, "field 'ivCarLogo'");
        target.ivCarLogo = finder.castView(view, R.id.iv_car_logo, "field 'ivCarLogo'");
        view = (View) finder.findRequiredView(source, R.id.iv_start_site, "field 'ivStartSite'");
        target.ivStartSite = finder.castView(view, R.id.iv_start_site, "field 'ivStartSite'");
        view = (View) finder.findRequiredView(source, R.id.iv_end_site, "field 'ivEndSite'");
        target.ivEndSite = finder.castView(view, R.id.iv_end_site, "field 'ivEndSite'");
        view = (View) finder.findRequiredView(source, R.id.iv_total_num, "field 'ivTotalNum'");
        target.ivTotalNum = finder.castView(view, R.id.iv_total_num, "field 'ivTotalNum'");
        view = (View) finder.findRequiredView(source, R.id.tx_refund_info, "field 'txRefundInfo'");
        target.txRefundInfo = finder.castView(view, R.id.tx_refund_info, "field 'txRefundInfo'");
        view = (View) finder.findRequiredView(source, R.id.tv_money, "field 'tvMoney'");
        target.tvMoney = finder.castView(view, R.id.tv_money, "field 'tvMoney'");
        // vDashLine is declared as a plain View in the holder, so the found view is stored
        // directly without a castView step.
        view = (View) finder.findRequiredView(source, R.id.v_dash_line, "field 'vDashLine'");
        target.vDashLine = view;
    }
    @Override
    public void unbind(T target) {
        // Drops every view reference the holder took in bind, in the same set of eighteen fields.
        // Once this runs the holder must not be used to draw a row, since each field is null.
        target.txOrderType = null;
        target.txPayStatus = null;
        target.txCreateTime = null;
        target.txStartSite = null;
        target.txEndSite = null;
        target.tvTotalNum = null;
        target.txRealPay = null;
        target.txRefund = null;
        target.txTimeCount = null;
        target.btGotopay = null;
        target.rlGotopayLayout = null;
        target.ivCarLogo = null;
        target.ivStartSite = null;
        target.ivEndSite = null;
        target.ivTotalNum = null;
        target.txRefundInfo = null;
        target.tvMoney = null;
        target.vDashLine = null;
    }
}
