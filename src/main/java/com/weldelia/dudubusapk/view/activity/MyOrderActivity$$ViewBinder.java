/*
 * Fills the four view fields of a MyOrderActivity from views found by id in source, failing if any
 * is missing, and sends clicks on back_layout to the activity's onClick through a debounced
 * listener. unbind clears the same four fields so the activity no longer holds those views.
 */
package com.weldelia.dudubusapk.view.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.weldelia.dodobusapk.R;

public class MyOrderActivity$$ViewBinder<T extends MyOrderActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tab_layout, "field 'tab_layout'");
    target.tab_layout = finder.castView(view, R.id.tab_layout, "field 'tab_layout'");
    view = finder.findRequiredView(source, R.id.vp_order, "field 'vp_order'");
    target.vp_order = finder.castView(view, R.id.vp_order, "field 'vp_order'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.back_layout, "field 'back_layout' and method 'onClick'");
    target.back_layout = finder.castView(view, R.id.back_layout, "field 'back_layout'");
    // The debouncing listener drops rapid repeat taps, so one tap on back leads to one onClick
    // call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.tab_layout = null;
    target.vp_order = null;
    target.title = null;
    target.back_layout = null;
  }
}
