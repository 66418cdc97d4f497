/*
 * Connects a fragment's fields to views in its inflated layout and routes the buy button's clicks
 * back to it. bind looks up each view by id, casts it and stores it in the target, then wraps the
 * button's handler in a debouncing listener. unbind clears the same four fields so the fragment
 * holds no views after its view is gone.
 */
package com.weldelia.dudubusapk.view.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.weldelia.dodobusapk.R;
import com.weldelia.dudubusapk.view.pulltorefresh.XListView;

public class OrderWorkFragment$$ViewBinder<T extends OrderWorkFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.lvOrderList = (XListView) finder.castView((View) finder.findRequiredView(source, R.id.lv_order_list, "field 'lvOrderList'"), R.id.lv_order_list, "field 'lvOrderList'");
    target.llytContainer = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.llyt_container, "field 'llytContainer'"), R.id.llyt_container, "field 'llytContainer'");
    target.lly_no_order = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.lly_no_order, "field 'lly_no_order'"), R.id.lly_no_order, "field 'lly_no_order'");
    // A single lookup serves both the field and the click listener, so the error text names both.
    View view = (View) finder.findRequiredView(source, R.id.tv_go_to_buy, "field 'tv_go_to_buy' and method 'onClick'");
    target.tv_go_to_buy = (TextView) finder.castView(view, R.id.tv_go_to_buy, "field 'tv_go_to_buy'");
       view.setOnClickListener(new DebouncingOnClickListener() {
         @Override public void doClick(
           View v
         ) {
           target.onClick(v);
         }
       });
  }

  @Override
  public void unbind(T target) {
      target.lvOrderList = null;
      target.llytContainer = null;
      target.lly_no_order = null;
      target.tv_go_to_buy = null;
    
  }
}
