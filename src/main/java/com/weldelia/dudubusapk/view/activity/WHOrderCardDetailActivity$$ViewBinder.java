/*
 * Binds a screen's views and click handlers from a layout, then releases them. bind looks up each
 * view by resource id, requiring every one of them, and stores it in a package-visible field of
 * the target screen. For eight views it also adds a click listener that forwards the tapped view
 * to the target's onClick. unbind clears those fields afterwards. bind must run after the layout
 * is set, and unbind when the screen is torn down.
 */
package com.weldelia.dudubusapk.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.weldelia.dodobusapk.R;
import com.weldelia.dudubusapk.view.widget.NestedListView;

/**
 * The generic bound T lets the same binder serve WHOrderCardDetailActivity or a subclass, and it
 * is how the assignments below reach fields declared on that activity.
 */
public class WHOrderCardDetailActivity$$ViewBinder<T extends WHOrderCardDetailActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Runs one step per bound view, in the order the fields are declared on the activity, so the
     * first missing id stops the whole bind.
     */
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup; each findRequiredView result is cast and stored
        // before the next lookup replaces it.
        View view;
        // findRequiredView throws when the id is not present in the source, and the quoted
        // description names the field (and method, where there is one) in that error, so an edited
        // layout fails loudly here rather than later with a null field.
        view = finder.findRequiredView(source, R.id.back, "field 'back'");
        // castView casts the found view to the field's declared type, so a layout that changes
        // this id to an incompatible widget class fails here with the field named.
        target.back = finder.castView(view, R.id.back, "field 'back'");
        view = finder.findRequiredView(source, R.id.back_layout, "field 'backLayout' and method 'onClick'");
        target.backLayout = finder.castView(view, R.id.back_layout, "field 'backLayout'");
        // The debouncing base class suppresses rapid repeat taps, which keeps a double tap from,
        // for example, sending two cancel requests. Every listener in this method passes the
        // tapped view on, so the activity's onClick must tell the buttons apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.title, "field 'title'");
        target.title = finder.castView(view, R.id.title, "field 'title'");
        // The tv_custom_open_line id is stored as tvCancelOrder, and the next binding stores
        // search_layout as llTitleCancel; only the latter gets a click listener, so taps go to the
        // enclosing layout.
        view = finder.findRequiredView(source, R.id.tv_custom_open_line, "field 'tvCancelOrder'");
        target.tvCancelOrder = finder.castView(view, R.id.tv_custom_open_line, "field 'tvCancelOrder'");
        view = finder.findRequiredView(source, R.id.search_layout, "field 'llTitleCancel' and method 'onClick'");
        target.llTitleCancel = finder.castView(view, R.id.search_layout, "field 'llTitleCancel'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.llyt_title, "field 'llytTitle'");
        target.llytTitle = finder.castView(view, R.id.llyt_title, "field 'llytTitle'");
        view = finder.findRequiredView(source, R.id.rl_call_bar, "field 'rlCallBar'");
        target.rlCallBar = finder.castView(view, R.id.rl_call_bar, "field 'rlCallBar'");
        view = finder.findRequiredView(source, R.id.tx_loading, "field 'txLoading'");
        target.txLoading = finder.castView(view, R.id.tx_loading, "field 'txLoading'");
        view = finder.findRequiredView(source, R.id.tv_pay_time, "field 'tvPayTime'");
        target.tvPayTime = finder.castView(view, R.id.tv_pay_time, "field 'tvPayTime'");
        view = finder.findRequiredView(source, R.id.ll_time, "field 'llTime'");
        target.llTime = finder.castView(view, R.id.ll_time, "field 'llTime'");
        view = finder.findRequiredView(source, R.id.tv_line_name, "field 'tvLineName'");
        target.tvLineName = finder.castView(view, R.id.tv_line_name, "field 'tvLineName'");
        view = finder.findRequiredView(source, R.id.tx_line_type, "field 'txLineType'");
        target.txLineType = finder.castView(view, R.id.tx_line_type, "field 'txLineType'");
        view = finder.findRequiredView(source, R.id.iv_tickets_list_arrow, "field 'ivTicketsListArrow'");
        target.ivTicketsListArrow = finder.castView(view, R.id.iv_tickets_list_arrow, "field 'ivTicketsListArrow'");
        // viewLine is declared as a plain View, so the found view is assigned directly with no
        // cast; viewLine2, viewLine3 and vBottomLine follow the same pattern.
        view = finder.findRequiredView(source, R.id.view_line, "field 'viewLine'");
        target.viewLine = view;
        // The cast targets the app's NestedListView type, so the layout must declare that widget
        // class for lv_kindof_ticket, not a plain ListView.
        view = finder.findRequiredView(source, R.id.lv_kindof_ticket, "field 'lvKindofTicket'");
        target.lvKindofTicket = finder.castView(view, R.id.lv_kindof_ticket, "field 'lvKindofTicket'");
        view = finder.findRequiredView(source, R.id.view_line2, "field 'viewLine2'");
        target.viewLine2 = view;
        view = finder.findRequiredView(source, R.id.tv_total_price, "field 'tvTotalPrice'");
        target.tvTotalPrice = finder.castView(view, R.id.tv_total_price, "field 'tvTotalPrice'");
        view = finder.findRequiredView(source, R.id.tv_line_discount, "field 'tvLineDiscount'");
        target.tvLineDiscount = finder.castView(view, R.id.tv_line_discount, "field 'tvLineDiscount'");
        view = finder.findRequiredView(source, R.id.tv_voucher_discount, "field 'tvVoucherDiscount'");
        target.tvVoucherDiscount = finder.castView(view, R.id.tv_voucher_discount, "field 'tvVoucherDiscount'");
        view = finder.findRequiredView(source, R.id.view_line3, "field 'viewLine3'");
        target.viewLine3 = view;
        view = finder.findRequiredView(source, R.id.tv_real_pay, "field 'tvRealPay'");
        target.tvRealPay = finder.castView(view, R.id.tv_real_pay, "field 'tvRealPay'");
        view = finder.findRequiredView(source, R.id.tv_line_remark, "field 'tvLineRemark'");
        target.tvLineRemark = finder.castView(view, R.id.tv_line_remark, "field 'tvLineRemark'");
        view = finder.findRequiredView(source, R.id.ll_line_remark, "field 'llLineRemark'");
        target.llLineRemark = finder.castView(view, R.id.ll_line_remark, "field 'llLineRemark'");
        view = finder.findRequiredView(source, R.id.tv_order_status, "field 'tvOrderStatus'");
        target.tvOrderStatus = finder.castView(view, R.id.tv_order_status, "field 'tvOrderStatus'");
        view = finder.findRequiredView(source, R.id.tv_order_type, "field 'tvOrderType'");
        target.tvOrderType = finder.castView(view, R.id.tv_order_type, "field 'tvOrderType'");
        view = finder.findRequiredView(source, R.id.tv_order_create_time, "field 'tvOrderCreateTime'");
        target.tvOrderCreateTime = finder.castView(view, R.id.tv_order_create_time, "field 'tvOrderCreateTime'");
        view = finder.findRequiredView(source, R.id.tv_order_num, "field 'tvOrderNum'");
        target.tvOrderNum = finder.castView(view, R.id.tv_order_num, "field 'tvOrderNum'");
        view = finder.findRequiredView(source, R.id.iv_remark, "field 'ivRemark'");
        target.ivRemark = finder.castView(view, R.id.iv_remark, "field 'ivRemark'");
        // tx_remark is a text view, but it also takes a click listener, so the activity's onClick
        // has to include it among the handled ids.
        view = finder.findRequiredView(source, R.id.tx_remark, "field 'txRemark' and method 'onClick'");
        target.txRemark = finder.castView(view, R.id.tx_remark, "field 'txRemark'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.linearLayout4, "field 'linearLayout4'");
        target.linearLayout4 = finder.castView(view, R.id.linearLayout4, "field 'linearLayout4'");
        view = finder.findRequiredView(source, R.id.linearLayout1, "field 'linearLayout1'");
        target.linearLayout1 = finder.castView(view, R.id.linearLayout1, "field 'linearLayout1'");
        view = finder.findRequiredView(source, R.id.iv_baidu_map, "field 'ivBaiduMap' and method 'onClick'");
        target.ivBaiduMap = finder.castView(view, R.id.iv_baidu_map, "field 'ivBaiduMap'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.scl_container, "field 'sclContainer'");
        target.sclContainer = finder.castView(view, R.id.scl_container, "field 'sclContainer'");
        view = finder.findRequiredView(source, R.id.bt_pay, "field 'btPay'");
        target.btPay = finder.castView(view, R.id.bt_pay, "field 'btPay'");
        view = finder.findRequiredView(source, R.id.llyt_bottom_pay, "field 'llytBottomPay'");
        target.llytBottomPay = finder.castView(view, R.id.llyt_bottom_pay, "field 'llytBottomPay'");
        // tv_repay_single and tv_repay, bound further down, both forward to the same onClick; the
        // activity chooses what to do from a label, not from which of the two was tapped.
        view = finder.findRequiredView(source, R.id.tv_repay_single, "field 'tvRepaySingle' and method 'onClick'");
        target.tvRepaySingle = finder.castView(view, R.id.tv_repay_single, "field 'tvRepaySingle'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.llyt_bottom_one, "field 'llytBottomOne'");
        target.llytBottomOne = finder.castView(view, R.id.llyt_bottom_one, "field 'llytBottomOne'");
        view = finder.findRequiredView(source, R.id.tv_refund, "field 'tvRefund' and method 'onClick'");
        target.tvRefund = finder.castView(view, R.id.tv_refund, "field 'tvRefund'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.v_bottom_line, "field 'vBottomLine'");
        target.vBottomLine = view;
        view = finder.findRequiredView(source, R.id.tv_repay, "field 'tvRepay' and method 'onClick'");
        target.tvRepay = finder.castView(view, R.id.tv_repay, "field 'tvRepay'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.llyt_bottom_two, "field 'llytBottomTwo'");
        target.llytBottomTwo = finder.castView(view, R.id.llyt_bottom_two, "field 'llytBottomTwo'");
        view = finder.findRequiredView(source, R.id.llyt_container, "field 'llytContainer'");
        target.llytContainer = finder.castView(view, R.id.llyt_container, "field 'llytContainer'");
        view = finder.findRequiredView(source, R.id.rl_line_discount, "field 'rlLineDiscount'");
        target.rlLineDiscount = finder.castView(view, R.id.rl_line_discount, "field 'rlLineDiscount'");
        // This is the last of the eight click bindings. Together they match the ids listed in the
        // activity's @OnClick annotation: back_layout, search_layout, tx_remark, iv_baidu_map,
        // tv_repay_single, tv_refund, tv_repay and rl_ticket_list.
        view = finder.findRequiredView(source, R.id.rl_ticket_list, "field 'rlTicketList' and method 'onClick'");
        target.rlTicketList = finder.castView(view, R.id.rl_ticket_list, "field 'rlTicketList'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Releases the screen's view references so later code does not hold the old layout through
     * these fields. Listeners set during bind stay attached to their views, and any code on the
     * target that reads these fields after this call gets null.
     */
    @Override
    public void unbind(T target) {
        // Each field that bind assigns is cleared here in the same order; a field added to bind
        // needs a matching line in this list.
        target.back = null;
        target.backLayout = null;
        target.title = null;
        target.tvCancelOrder = null;
        target.llTitleCancel = null;
        target.llytTitle = null;
        target.rlCallBar = null;
        target.txLoading = null;
        target.tvPayTime = null;
        target.llTime = null;
        target.tvLineName = null;
        target.txLineType = null;
        target.ivTicketsListArrow = null;
        target.viewLine = null;
        target.lvKindofTicket = null;
        target.viewLine2 = null;
        target.tvTotalPrice = null;
        target.tvLineDiscount = null;
        target.tvVoucherDiscount = null;
        target.viewLine3 = null;
        target.tvRealPay = null;
        target.tvLineRemark = null;
        target.llLineRemark = null;
        target.tvOrderStatus = null;
        target.tvOrderType = null;
        target.tvOrderCreateTime = null;
        target.tvOrderNum = null;
        target.ivRemark = null;
        target.txRemark = null;
        target.linearLayout4 = null;
        target.linearLayout1 = null;
        target.ivBaiduMap = null;
        target.sclContainer = null;
        target.btPay = null;
        target.llytBottomPay = null;
        target.tvRepaySingle = null;
        target.llytBottomOne = null;
        target.tvRefund = null;
        target.vBottomLine = null;
        target.tvRepay = null;
        target.llytBottomTwo = null;
        target.llytContainer = null;
        target.rlLineDiscount = null;
        target.rlTicketList = null;
    }

}
