/*
 * Binds the pay-success screen's views into the activity's fields and routes taps on five of them
 * to the activity's single onClick handler. bind looks up thirteen required views by resource id
 * in source, casts each to its field's widget type and stores it on target. unbind clears those
 * same thirteen fields. bind has to run before the activity reads any of these fields, and after
 * unbind every one of them is null.
 */
package com.weldelia.dudubusapk.view.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.weldelia.dodobusapk.R;
import com.weldelia.dudubusapk.view.widget.NestedListView;

public class TicketPaySuccessActivity$$ViewBinder<T extends com.weldelia.dudubusapk.view.activity.TicketPaySuccessActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with an error naming the quoted field when the id is absent from the
   * inflated layout, so any layout change that drops one of these ids breaks binding for the whole
   * screen.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    target.title = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.title, "field 'title'"), R.id.title,
        "field 'title'");
    // For views that also take a click listener, the view is looked up once and kept in a local,
    // so the field and the listener refer to the same instance.
    View view = (View) finder.findRequiredView(source, R.id.tv_join_group, "field 'tvJoinGroup' and method 'onClick'");
    target.tvJoinGroup = (TextView) finder.castView(view, R.id.tv_join_group, "field 'tvJoinGroup'");
    // DebouncingOnClickListener ignores a click that follows another too quickly, so a double tap
    // does not start the target screen twice; every listener here forwards the clicked view to
    // target.onClick, which dispatches by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    View takeBusView = (View) finder.findRequiredView(source, R.id.tv_take_bus, "field 'tvTakeBus' and method 'onClick'");
    target.tvTakeBus = (TextView) finder.castView(takeBusView, R.id.tv_take_bus, "field 'tvTakeBus'");
    takeBusView.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.llNewCustom = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_new_custom,
        "field 'llNewCustom'"), R.id.ll_new_custom, "field 'llNewCustom'");
    target.llOldCustom = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_old_custom,
        "field 'llOldCustom'"), R.id.ll_old_custom, "field 'llOldCustom'");
    View contactUsView = (View) finder.findRequiredView(source, R.id.tv_contact_us, "field 'tvContactUs' and method 'onClick'");
    target.tvContactUs = (TextView) finder.castView(contactUsView, R.id.tv_contact_us, "field 'tvContactUs'");
    contactUsView.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    View gotoBuyTicketView = (View) finder.findRequiredView(source, R.id.tv_goto_buy_ticket,
        "field 'tvGotoBuyTicket' and method 'onClick'");
    target.tvGotoBuyTicket = (TextView) finder.castView(gotoBuyTicketView, R.id.tv_goto_buy_ticket, "field 'tvGotoBuyTicket'");
    gotoBuyTicketView.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.llInit = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_init, "field 'llInit'"),
        R.id.ll_init, "field 'llInit'");
    target.lvLines = (NestedListView) finder.castView((View) finder.findRequiredView(source, R.id.lv_lines, "field 'lvLines'"),
        R.id.lv_lines, "field 'lvLines'");
    target.tvLineName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_line_name,
        "field 'tvLineName'"), R.id.tv_line_name, "field 'tvLineName'");
    target.svContent = (ScrollView) finder.castView((View) finder.findRequiredView(source, R.id.sv_content,
        "field 'svContent'"), R.id.sv_content, "field 'svContent'");
    // The id back_layout is stored in the field llBackLayout; the activity's onClick switches on
    // R.id.back_layout, not on the field name.
    View backLayoutView = (View) finder.findRequiredView(source, R.id.back_layout, "field 'llBackLayout' and method 'onClick'");
    target.llBackLayout = (LinearLayout) finder.castView(backLayoutView, R.id.back_layout, "field 'llBackLayout'");
    backLayoutView.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.rlCallBar = (FrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_call_bar,
        "field 'rlCallBar'"), R.id.rl_call_bar, "field 'rlCallBar'");
  }

  /**
   * Clears exactly the fields that bind assigned; the click listeners stay attached to their views
   * and still point at target.
   */
  @Override public void unbind(T target) {
    target.title = null;
    target.tvJoinGroup = null;
    target.tvTakeBus = null;
    target.llNewCustom = null;
    target.llOldCustom = null;
    target.tvContactUs = null;
    target.tvGotoBuyTicket = null;
    target.llInit = null;
    target.lvLines = null;
    target.tvLineName = null;
    target.svContent = null;
    target.llBackLayout = null;
    target.rlCallBar = null;
  }
}
