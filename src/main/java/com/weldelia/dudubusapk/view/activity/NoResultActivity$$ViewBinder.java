/*
 * Connects NoResultActivity's annotated fields to views in its layout and routes taps on the back
 * area to the activity's onClick. bind fills the fields from the given view source, and unbind
 * clears them again.
 */
package com.weldelia.dudubusapk.view.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.weldelia.dodobusapk.R;

/**
 * Typed on T so the same binder also serves subclasses of NoResultActivity. It writes the target's
 * fields directly, so those fields must not be private.
 */
public class NoResultActivity$$ViewBinder<T extends NoResultActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field when the id is absent from the
    // bound layout, so every id used here must exist there.
    view = finder.findRequiredView(source, R.id.back, "field 'back'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    view = finder.findRequiredView(source, R.id.back_layout, "field 'backLayout' and method 'onClick'");
    target.backLayout = finder.castView(view, R.id.back_layout, "field 'backLayout'");
    // The debouncing listener lets only one of a burst of rapid taps through to the activity's
    // onClick.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clickedView
        ) {
          target.onClick(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.tv_right_btn_name, "field 'tvRightBtnName'");
    target.tvRightBtnName = finder.castView(view, R.id.tv_right_btn_name, "field 'tvRightBtnName'");
    view = finder.findRequiredView(source, R.id.tv_right_btn_name_two, "field 'tvRightBtnNameTwo'");
    target.tvRightBtnNameTwo = finder.castView(view, R.id.tv_right_btn_name_two, "field 'tvRightBtnNameTwo'");
    view = finder.findRequiredView(source, R.id.llyt_title, "field 'llytTitle'");
    target.llytTitle = finder.castView(view, R.id.llyt_title, "field 'llytTitle'");
    view = finder.findRequiredView(source, R.id.rl_call_bar, "field 'rlCallBar'");
    target.rlCallBar = finder.castView(view, R.id.rl_call_bar, "field 'rlCallBar'");
    view = finder.findRequiredView(source, R.id.ll_no_result, "field 'llNoResult'");
    target.llNoResult = finder.castView(view, R.id.ll_no_result, "field 'llNoResult'");
  }

  /**
   * After unbind every bound field is null, so the activity must not use them from then on.
   */
  @Override public void unbind(T target) {
    target.back = null;
    target.backLayout = null;
    target.title = null;
    target.tvRightBtnName = null;
    target.tvRightBtnNameTwo = null;
    target.llytTitle = null;
    target.rlCallBar = null;
    target.llNoResult = null;
  }
}
