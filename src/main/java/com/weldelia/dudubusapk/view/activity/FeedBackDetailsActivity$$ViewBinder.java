/*
 * Wires FeedBackDetailsActivity's view fields to the inflated layout and clears them again. bind
 * looks up each required view by id in the source, casts it into the matching field, and gives
 * three of them (back layout, finish button, again button) a debouncing click listener that
 * forwards to the activity's single onClick. unbind nulls the same twelve fields, so it belongs
 * after bind and before the activity is discarded.
 */
package com.weldelia.dudubusapk.view.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.weldelia.dodobusapk.R;

public class FeedBackDetailsActivity$$ViewBinder<T extends com.weldelia.dudubusapk.view.activity.FeedBackDetailsActivity> implements ButterKnife.ViewBinder<T> {

  /**
   * Each lookup is a required one: if an id is absent from the source, ButterKnife fails here, and
   * the quoted description names the field (and any method) in the error message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back, "field 'back'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    view = finder.findRequiredView(source, R.id.back_layout, "field 'backLayout' and method 'onClick'");
    target.backLayout = finder.castView(view, R.id.back_layout, "field 'backLayout'");
    // The debouncing listener drops rapid repeat taps so one press triggers one onClick, which
    // matters for the finish button since it fires a network request.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View clicked
      ) {
        // All three listeners call the same target.onClick, which tells them apart by switching on
        // the clicked view's id.
        target.onClick(clicked);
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
    view = finder.findRequiredView(source, R.id.lv_feedback_list, "field 'lvFeedbackList'");
    target.lvFeedbackList = finder.castView(view, R.id.lv_feedback_list, "field 'lvFeedbackList'");
    view = finder.findRequiredView(source, R.id.tv_feedback_finsh, "field 'tvFeedbackFinsh' and method 'onClick'");
    target.tvFeedbackFinsh = finder.castView(view, R.id.tv_feedback_finsh, "field 'tvFeedbackFinsh'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View clicked
      ) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_feedback_again, "field 'tvFeedbackAgain' and method 'onClick'");
    target.tvFeedbackAgain = finder.castView(view, R.id.tv_feedback_again, "field 'tvFeedbackAgain'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View clicked
      ) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_feedback_btn, "field 'llFeedbackBtn'");
    target.llFeedbackBtn = finder.castView(view, R.id.ll_feedback_btn, "field 'llFeedbackBtn'");
    view = finder.findRequiredView(source, R.id.ll_content, "field 'llContent'");
    target.llContent = finder.castView(view, R.id.ll_content, "field 'llContent'");
    view = finder.findRequiredView(source, R.id.tv_fix, "field 'tvFix'");
    target.tvFix = finder.castView(view, R.id.tv_fix, "field 'tvFix'");
  }

  /**
   * Nulling every bound field releases the view hierarchy; any code touching these fields after
   * this call would see null.
   */
  @Override public void unbind(T target) {
    target.back = null;
    target.backLayout = null;
    target.title = null;
    target.tvRightBtnName = null;
    target.llRightBtnName = null;
    target.llytTitle = null;
    target.lvFeedbackList = null;
    target.tvFeedbackFinsh = null;
    target.tvFeedbackAgain = null;
    target.llFeedbackBtn = null;
    target.llContent = null;
    target.tvFix = null;
  }
}
