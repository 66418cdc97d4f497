/*
 * Looks up the fragment's views by id in the given source, stores them in the fragment's fields
 * and attaches click handlers, while unbind clears the same fields. bind must run after the layout
 * is inflated, because every lookup is required, and the fragment keeps the views until unbind
 * sets them to null.
 */
package com.weldelia.dudubusapk.view.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.weldelia.dodobusapk.R;
import com.weldelia.dudubusapk.view.pulltorefresh.XListView;

public class OrderCharteredFragment$$ViewBinder<T extends com.weldelia.dudubusapk.view.fragment.OrderCharteredFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each required lookup fails with the quoted field description if the id is absent from source,
   * so every id here must exist in the inflated layout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.ivNoOrder = finder.castView((View) finder.findRequiredView(source, R.id.iv_no_order, "field 'ivNoOrder'"), R.id.iv_no_order, "field 'ivNoOrder'");
    View view;
    view = (View) finder.findRequiredView(source, R.id.tv_go_to_buy, "field 'tvGoToBuy' and method 'onClick'");
    target.tvGoToBuy = finder.castView(view, R.id.tv_go_to_buy, "field 'tvGoToBuy'");
    // Clicks pass through a debouncing listener, so a rapid second tap is dropped before it
    // reaches the fragment's onClick, which then switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clickedView
      ) {
        target.onClick(clickedView);
      }
    });
    target.llyNoOrder = finder.castView((View) finder.findRequiredView(source, R.id.lly_no_order, "field 'llyNoOrder'"), R.id.lly_no_order, "field 'llyNoOrder'");
    target.lvOrderList = finder.castView((View) finder.findRequiredView(source, R.id.lv_order_list, "field 'lvOrderList'"), R.id.lv_order_list, "field 'lvOrderList'");
    target.llytContainer = finder.castView((View) finder.findRequiredView(source, R.id.llyt_container, "field 'llytContainer'"), R.id.llyt_container, "field 'llytContainer'");
    target.tvOnlineConsulting = finder.castView((View) finder.findRequiredView(source, R.id.tv_online_consulting, "field 'tvOnlineConsulting'"), R.id.tv_online_consulting, "field 'tvOnlineConsulting'");
    view = (View) finder.findRequiredView(source, R.id.ll_online, "field 'llOnline' and method 'onClick'");
    target.llOnline = finder.castView(view, R.id.ll_online, "field 'llOnline'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clickedView
      ) {
        target.onClick(clickedView);
      }
    });
  }

  /**
   * Nulls all seven fields set in bind, so the fragment no longer holds views from a destroyed
   * layout.
   */
  @Override public void unbind(T target) {
    target.ivNoOrder = null;
    target.tvGoToBuy = null;
    target.llyNoOrder = null;
    target.lvOrderList = null;
    target.llytContainer = null;
    target.tvOnlineConsulting = null;
    target.llOnline = null;
  }
}
