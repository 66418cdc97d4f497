/*
 * Connects the views of LineSearchResultForAreaActivity's layout to its fields and later releases
 * them. bind looks up each of twelve views by id in source, casts it to the field's type and
 * stores it on the target. It also routes clicks on the back layout to the target's onClick.
 * unbind sets the same twelve fields back to null, so the target must not use them after it runs.
 */
package com.weldelia.dudubusapk.view.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.weldelia.dodobusapk.R;

public class LineSearchResultForAreaActivity$$ViewBinder<T extends LineSearchResultForAreaActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws an exception naming the quoted field when the id is not found in
   * source, so every one of these ids must exist in the inflated layout. castView then checks the
   * view against the field's declared type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back, "field 'back'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    view = finder.findRequiredView(source, R.id.back_layout, "field 'backLayout' and method 'onClick'");
    target.backLayout = finder.castView(view, R.id.back_layout, "field 'backLayout'");
    // The debouncing listener drops clicks that arrive in quick succession, so a fast double tap
    // on the back layout calls onClick only once. The clicked view is passed through so that
    // onClick can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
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
    view = finder.findRequiredView(source, R.id.ll_no_search_result_to_apply, "field 'llNoSearchResultToApply'");
    target.llNoSearchResultToApply = finder.castView(view, R.id.ll_no_search_result_to_apply, "field 'llNoSearchResultToApply'");
    view = finder.findRequiredView(source, R.id.lv_open_result, "field 'lvOpenResult'");
    target.lvOpenResult = finder.castView(view, R.id.lv_open_result, "field 'lvOpenResult'");
    view = finder.findRequiredView(source, R.id.scl_container, "field 'sclContainer'");
    target.sclContainer = finder.castView(view, R.id.scl_container, "field 'sclContainer'");
    view = finder.findRequiredView(source, R.id.mrl_appley_line, "field 'mrlAppleyLine'");
    target.mrlAppleyLine = finder.castView(view, R.id.mrl_appley_line, "field 'mrlAppleyLine'");
    view = finder.findRequiredView(source, R.id.ll_apply_line_btn, "field 'llApplyLineBtn'");
    target.llApplyLineBtn = finder.castView(view, R.id.ll_apply_line_btn, "field 'llApplyLineBtn'");
  }

  /**
   * Clears only the field references; the click listener set on the back layout in bind stays
   * attached to that view.
   */
  @Override public void unbind(T target) {
    target.back = null;
    target.backLayout = null;
    target.title = null;
    target.tvRightBtnName = null;
    target.llRightBtnName = null;
    target.llytTitle = null;
    target.rlCallBar = null;
    target.llNoSearchResultToApply = null;
    target.lvOpenResult = null;
    target.sclContainer = null;
    target.mrlAppleyLine = null;
    target.llApplyLineBtn = null;
  }
}
