/*
 * Fills the five view fields of a MyTicketCardActivity from views found by id in source, failing
 * if any required view is missing. Clicks on both the buy button and the back area go to the
 * activity's onClick through debounced listeners. unbind nulls those five fields.
 */
package com.weldelia.dudubusapk.view.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.weldelia.dodobusapk.R;

public class MyTicketCardActivity$$ViewBinder<T extends MyTicketCardActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.lly_no_order, "field 'llNoRecord'");
    target.llNoRecord = finder.castView(view, R.id.lly_no_order, "field 'llNoRecord'");
    view = finder.findRequiredView(source, R.id.recycler_my_ticket_card, "field 'mTicketCardListView'");
    target.mTicketCardListView = finder.castView(view, R.id.recycler_my_ticket_card, "field 'mTicketCardListView'");
    view = finder.findRequiredView(source, R.id.tv_go_to_buy, "field 'tvGoToBuy' and method 'onClick'");
    target.tvGoToBuy = finder.castView(view, R.id.tv_go_to_buy, "field 'tvGoToBuy'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The view variable is reused, so each listener has to be attached before the next lookup
    // replaces it.
    view = finder.findRequiredView(source, R.id.llyt_nonet, "field 'llNoNetLayout'");
    target.llNoNetLayout = finder.castView(view, R.id.llyt_nonet, "field 'llNoNetLayout'");
    // The back area is looked up only to attach a click listener; it has no field, so unbind has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.back_layout, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.title = null;
    target.llNoRecord = null;
    target.mTicketCardListView = null;
    target.tvGoToBuy = null;
    target.llNoNetLayout = null;
  }
}
