/*
 * Binds seven views of the bus-line screen onto BusLineActivity fields and sends clicks on the
 * work tab, home tab and back area to its onClick. unbind nulls the same seven fields.
 */
package com.weldelia.dudubusapk.view.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.weldelia.dodobusapk.R;

public class BusLineActivity$$ViewBinder<T extends BusLineActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each required view throws with the quoted field name when its id is missing from the layout,
    // so binding fails as soon as the layout and the fields drift apart.
    view = finder.findRequiredView(source, R.id.tv_work, "field 'tvWork' and method 'onClick'");
    target.tvWork = finder.castView(view, R.id.tv_work, "field 'tvWork'");
    // Debouncing keeps a double tap in one frame on a tab from starting two line requests back to
    // back.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_home, "field 'tvHome' and method 'onClick'");
    target.tvHome = finder.castView(view, R.id.tv_home, "field 'tvHome'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_work_line, "field 'tvWorkLine'");
    target.tvWorkLine = finder.castView(view, R.id.tv_work_line, "field 'tvWorkLine'");
    view = finder.findRequiredView(source, R.id.tv_home_line, "field 'tvHomeLine'");
    target.tvHomeLine = finder.castView(view, R.id.tv_home_line, "field 'tvHomeLine'");
    // rvWork receives its layout manager and adapter in initView, which relies on this binding
    // having run first.
    view = finder.findRequiredView(source, R.id.rv_work, "field 'rvWork'");
    target.rvWork = finder.castView(view, R.id.rv_work, "field 'rvWork'");
    view = finder.findRequiredView(source, R.id.back_layout, "field 'backLayout' and method 'onClick'");
    target.backLayout = finder.castView(view, R.id.back_layout, "field 'backLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
  }

  @Override public void unbind(T target) {
    target.tvWork = null;
    target.tvHome = null;
    target.tvWorkLine = null;
    target.tvHomeLine = null;
    target.rvWork = null;
    target.backLayout = null;
    target.title = null;
  }
}
