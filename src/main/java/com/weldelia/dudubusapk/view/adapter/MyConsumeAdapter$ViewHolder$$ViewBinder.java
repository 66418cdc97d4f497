/*
 * Generated ButterKnife binder for MyConsumeAdapter's ViewHolder. It wires the title, price, date
 * and info texts, the rl_yue_consume_type layout and the yue_consume_info text of a consume_item
 * row. Each id is found with findRequiredView and cast to the field's declared type, so a missing
 * id or a view of another class fails when the holder is built. unbind sets all six fields back to
 * null.
 */
package com.weldelia.dudubusapk.view.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.weldelia.dodobusapk.R;

public class MyConsumeAdapter$ViewHolder$$ViewBinder<T extends MyConsumeAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.consume_title, "field 'consume_title'");
    target.consume_title = finder.castView(view, R.id.consume_title, "field 'consume_title'");
    view = finder.findRequiredView(source, R.id.consume_price, "field 'consume_price'");
    target.consume_price = finder.castView(view, R.id.consume_price, "field 'consume_price'");
    view = finder.findRequiredView(source, R.id.consume_date, "field 'consume_date'");
    target.consume_date = finder.castView(view, R.id.consume_date, "field 'consume_date'");
    view = finder.findRequiredView(source, R.id.consume_info, "field 'consume_info'");
    target.consume_info = finder.castView(view, R.id.consume_info, "field 'consume_info'");
    // castView takes its target type from the field, so the view with this id must be a
    // RelativeLayout or a subclass of it.
    view = finder.findRequiredView(source, R.id.rl_yue_consume_type, "field 'rl_yue_consume_type'");
    target.rl_yue_consume_type = finder.castView(view, R.id.rl_yue_consume_type, "field 'rl_yue_consume_type'");
    view = finder.findRequiredView(source, R.id.yue_consume_info, "field 'yue_consume_info'");
    target.yue_consume_info = finder.castView(view, R.id.yue_consume_info, "field 'yue_consume_info'");
  }

  @Override public void unbind(T target) {
    target.consume_title = null;
    target.consume_price = null;
    target.consume_date = null;
    target.consume_info = null;
    target.rl_yue_consume_type = null;
    target.yue_consume_info = null;
  }
}
