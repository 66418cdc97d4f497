/*
 * Fills the five view fields of an OrderInterCityFragment from the given source and clears them
 * again. bind finds each id with findRequiredView, which fails with the quoted description when
 * the id is absent, and then casts the view to the field's type. Only the tv_go_to_buy view also
 * gets a click listener, which forwards debounced clicks to the fragment's onClick. unbind sets
 * all five fields back to null.
 */
package com.weldelia.dudubusapk.view.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.weldelia.dodobusapk.R;

public class OrderInterCityFragment$$ViewBinder<T extends OrderInterCityFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    target.ivNoOrder = finder.castView(finder.findRequiredView(source, R.id.iv_no_order, "field 'ivNoOrder'"), R.id.iv_no_order, "field 'ivNoOrder'");
    // The view is kept in a local because it is used twice: once cast into tvGoToBuy and once
    // given the click listener.
    view = finder.findRequiredView(source, R.id.tv_go_to_buy, "field 'tvGoToBuy' and method 'onClick'");
    target.tvGoToBuy = finder.castView(view, R.id.tv_go_to_buy, "field 'tvGoToBuy'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.llyNoOrder = finder.castView(finder.findRequiredView(source, R.id.lly_no_order, "field 'llyNoOrder'"), R.id.lly_no_order, "field 'llyNoOrder'");
    target.lvOrderList = finder.castView(finder.findRequiredView(source, R.id.lv_order_list, "field 'lvOrderList'"), R.id.lv_order_list, "field 'lvOrderList'");
    target.llytContainer = finder.castView(finder.findRequiredView(source, R.id.llyt_container, "field 'llytContainer'"), R.id.llyt_container, "field 'llytContainer'");
  }

  @Override public void unbind(T target) {
    target.ivNoOrder = null;
    target.tvGoToBuy = null;
    target.llyNoOrder = null;
    target.lvOrderList = null;
    target.llytContainer = null;
  }
}
