/*
 * Connects the five view fields of an OrderToursFragment to views looked up by id in the source,
 * and releases them afterwards. bind uses findRequiredView, which fails with the quoted
 * description if an id is missing, then casts each view to its field's type. Only tv_go_to_buy
 * also gets a debounced click listener that calls the fragment's onClick. unbind resets all five
 * fields to null.
 */
package com.weldelia.dudubusapk.view.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.weldelia.dodobusapk.R;

public class OrderToursFragment$$ViewBinder<T extends OrderToursFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    target.ivNoOrder = finder.castView(finder.findRequiredView(source, R.id.iv_no_order, "field 'ivNoOrder'"), R.id.iv_no_order, "field 'ivNoOrder'");
    // Held in a local so the same view can be both stored in tvGoToBuy and given the click
    // listener.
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
