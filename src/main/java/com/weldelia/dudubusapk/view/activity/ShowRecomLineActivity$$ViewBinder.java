/*
 * Connects ShowRecomLineActivity's layout views to its fields. bind looks up nine required ids in
 * source, casts each view into its field, and gives back_layout a DebouncingOnClickListener that
 * forwards to target.onClick. unbind sets the same nine fields back to null. Item clicks on
 * lv_open_result are not wired here; the activity attaches its own listener.
 */
package com.weldelia.dudubusapk.view.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.weldelia.dodobusapk.R;

public class ShowRecomLineActivity$$ViewBinder<T extends com.weldelia.dudubusapk.view.activity.ShowRecomLineActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back, "field 'back'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    // back_layout is the only click target, and every other id is bound to a field only.
    view = finder.findRequiredView(source, R.id.back_layout, "field 'backLayout' and method 'onClick'");
    target.backLayout = finder.castView(view, R.id.back_layout, "field 'backLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.tv_custom_open_line, "field 'tvCustomOpenLine'");
    target.tvCustomOpenLine = finder.castView(view, R.id.tv_custom_open_line, "field 'tvCustomOpenLine'");
    view = finder.findRequiredView(source, R.id.search_layout, "field 'searchLayout'");
    target.searchLayout = finder.castView(view, R.id.search_layout, "field 'searchLayout'");
    view = finder.findRequiredView(source, R.id.llyt_title, "field 'llytTitle'");
    target.llytTitle = finder.castView(view, R.id.llyt_title, "field 'llytTitle'");
    view = finder.findRequiredView(source, R.id.rl_call_bar, "field 'rlCallBar'");
    target.rlCallBar = finder.castView(view, R.id.rl_call_bar, "field 'rlCallBar'");
    // The view is cast to the field's NestedListView type, so a layout with a different view type
    // under this id makes castView fail during bind.
    view = finder.findRequiredView(source, R.id.lv_open_result, "field 'lvOpenResult'");
    target.lvOpenResult = finder.castView(view, R.id.lv_open_result, "field 'lvOpenResult'");
    view = finder.findRequiredView(source, R.id.scl_container, "field 'scl_container'");
    target.scl_container = finder.castView(view, R.id.scl_container, "field 'scl_container'");
  }

  /**
   * Reached through ButterKnife.unbind in the activity's onDestroy. After this, reading any of
   * these fields gives null.
   */
  @Override public void unbind(T target) {
    target.back = null;
    target.backLayout = null;
    target.title = null;
    target.tvCustomOpenLine = null;
    target.searchLayout = null;
    target.llytTitle = null;
    target.rlCallBar = null;
    target.lvOpenResult = null;
    target.scl_container = null;
  }
}
