/*
 * Binds the four views of a refund date cell into OrderRefundDateAdapter.ViewHolder, and sets them
 * back to null on unbind. ButterKnife.bind finds this class by the holder name plus the
 * $$ViewBinder suffix.
 */
package com.weldelia.dudubusapk.view.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.weldelia.dodobusapk.R;

public class OrderRefundDateAdapter$ViewHolder$$ViewBinder<T extends com.weldelia.dudubusapk.view.adapter.OrderRefundDateAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * If an id is missing from the inflated cell layout, or a view has the wrong type, the lookup or
   * cast throws with the quoted field name.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_order_date, "field 'tvOrderDate'");
    target.tvOrderDate = finder.castView(view, R.id.tv_order_date, "field 'tvOrderDate'");
    view = finder.findRequiredView(source, R.id.ll_order_date, "field 'llOrderDate'");
    target.llOrderDate = finder.castView(view, R.id.ll_order_date, "field 'llOrderDate'");
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
    target.tvPrice = finder.castView(view, R.id.tv_price, "field 'tvPrice'");
    view = finder.findRequiredView(source, R.id.tv_tag, "field 'tvTag'");
    target.tvTag = finder.castView(view, R.id.tv_tag, "field 'tvTag'");
  }

  @Override public void unbind(T target) {
    target.tvOrderDate = null;
    target.llOrderDate = null;
    target.tvPrice = null;
    target.tvTag = null;
  }
}
