/*
 * Wires a CityChooseActivity's views to its fields by looking up each id in the given source
 * through the ButterKnife finder and casting it to the field's type. bind fills twelve fields and
 * attaches the back-layout click handler, and unbind clears the same twelve fields. bind must run
 * after the activity's layout is inflated, and unbind when the views are no longer needed, so that
 * the activity keeps no stale view references.
 */
package com.weldelia.dudubusapk.view.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.weldelia.dodobusapk.R;

public class CityChooseActivity$$ViewBinder<T extends CityChooseActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required: the finder fails with the quoted description if the id is not in
    // the source, so every id here must exist in the bound layout.
    view = finder.findRequiredView(source, R.id.back, "field 'back'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    // One lookup serves both the backLayout field and the click handler, so the same view is
    // reused for the listener below.
    view = finder.findRequiredView(source, R.id.back_layout, "field 'backLayout' and method 'onClick'");
    target.backLayout = finder.castView(view, R.id.back_layout, "field 'backLayout'");
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // processed, so a fast double tap on the back area calls target.onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.tv_right_btn_name, "field 'tvRightBtnName'");
    target.tvRightBtnName = finder.castView(view, R.id.tv_right_btn_name, "field 'tvRightBtnName'");
    view = finder.findRequiredView(source, R.id.ll_right_btn_name, "field 'llRightBtnName'");
    target.llRightBtnName = finder.castView(view, R.id.ll_right_btn_name, "field 'llRightBtnName'");
    view = finder.findRequiredView(source, R.id.llyt_title, "field 'llytTitle'");
    target.llytTitle = finder.castView(view, R.id.llyt_title, "field 'llytTitle'");
    view = finder.findRequiredView(source, R.id.rl_call_bar, "field 'rlCallBar'");
    target.rlCallBar = finder.castView(view, R.id.rl_call_bar, "field 'rlCallBar'");
    view = finder.findRequiredView(source, R.id.ll_nonet, "field 'llNonet'");
    target.llNonet = finder.castView(view, R.id.ll_nonet, "field 'llNonet'");
    view = finder.findRequiredView(source, R.id.tv_cur_city, "field 'tvCurCity'");
    target.tvCurCity = finder.castView(view, R.id.tv_cur_city, "field 'tvCurCity'");
    view = finder.findRequiredView(source, R.id.tv_current_city, "field 'tvCurrentCity'");
    target.tvCurrentCity = finder.castView(view, R.id.tv_current_city, "field 'tvCurrentCity'");
    view = finder.findRequiredView(source, R.id.lly_cur_city, "field 'llyCurCity'");
    target.llyCurCity = finder.castView(view, R.id.lly_cur_city, "field 'llyCurCity'");
    view = finder.findRequiredView(source, R.id.lv_city, "field 'lvCity'");
    target.lvCity = finder.castView(view, R.id.lv_city, "field 'lvCity'");
  }

  /**
   * Nulls the same twelve fields set in bind; the click listener set in bind is not removed here.
   */
  @Override public void unbind(T target) {
    target.back = null;
    target.backLayout = null;
    target.title = null;
    target.tvRightBtnName = null;
    target.llRightBtnName = null;
    target.llytTitle = null;
    target.rlCallBar = null;
    target.llNonet = null;
    target.tvCurCity = null;
    target.tvCurrentCity = null;
    target.llyCurCity = null;
    target.lvCity = null;
  }
}
