/*
 * Connects the sign-up activity's fields to views in a layout and releases those links again. bind
 * looks up each of 18 ids in source through the finder, casts each view to its field's type and
 * stores it on target. The back area, the right-hand button area and the sign-up text also get
 * click listeners, and all three forward to the activity's single onClick, which then branches on
 * the view id. unbind clears the same 18 fields, so the activity no longer holds those views.
 */
package com.weldelia.dudubusapk.view.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.weldelia.dodobusapk.R;

public class SignUpActivity$$ViewBinder<T extends com.weldelia.dudubusapk.view.activity.SignUpActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local holds each found view just long enough to cast it and, for clickable views, to
    // attach a listener to that same instance.
    View view;
    // findRequiredView fails when the id is not present in source; the quoted text names the
    // field, and the method where there is one, in that failure message.
    view = finder.findRequiredView(source, R.id.back, "field 'back'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    view = finder.findRequiredView(source, R.id.back_layout, "field 'backLayout' and method 'onClick'");
    target.backLayout = finder.castView(view, R.id.back_layout, "field 'backLayout'");
    // The debouncing listener filters rapid repeat taps, so a double tap reaches onClick once
    // rather than twice; onClick gets the tapped view and decides by its id.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.tv_right_btn_name, "field 'tvRightBtnName'");
    target.tvRightBtnName = finder.castView(view, R.id.tv_right_btn_name, "field 'tvRightBtnName'");
    // Same pattern as back_layout: the field is stored first, then the listener goes onto the same
    // view object.
    view = finder.findRequiredView(source, R.id.ll_right_btn_name, "field 'llRightBtnName' and method 'onClick'");
    target.llRightBtnName = finder.castView(view, R.id.ll_right_btn_name, "field 'llRightBtnName'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.llyt_title, "field 'llytTitle'");
    target.llytTitle = finder.castView(view, R.id.llyt_title, "field 'llytTitle'");
    view = finder.findRequiredView(source, R.id.rl_call_bar, "field 'rlCallBar'");
    target.rlCallBar = finder.castView(view, R.id.rl_call_bar, "field 'rlCallBar'");
    view = finder.findRequiredView(source, R.id.bmapView, "field 'bmapView'");
    target.bmapView = finder.castView(view, R.id.bmapView, "field 'bmapView'");
    view = finder.findRequiredView(source, R.id.tv_start_space_suff, "field 'tvStartSpaceSuff'");
    target.tvStartSpaceSuff = finder.castView(view, R.id.tv_start_space_suff, "field 'tvStartSpaceSuff'");
    view = finder.findRequiredView(source, R.id.tv_start_space, "field 'tvStartSpace'");
    target.tvStartSpace = finder.castView(view, R.id.tv_start_space, "field 'tvStartSpace'");
    view = finder.findRequiredView(source, R.id.tv_end_space_suff, "field 'tvEndSpaceSuff'");
    target.tvEndSpaceSuff = finder.castView(view, R.id.tv_end_space_suff, "field 'tvEndSpaceSuff'");
    view = finder.findRequiredView(source, R.id.tv_end_space, "field 'tvEndSpace'");
    target.tvEndSpace = finder.castView(view, R.id.tv_end_space, "field 'tvEndSpace'");
    view = finder.findRequiredView(source, R.id.iv_sign_up, "field 'ivSignUp'");
    target.ivSignUp = finder.castView(view, R.id.iv_sign_up, "field 'ivSignUp'");
    view = finder.findRequiredView(source, R.id.tv_sign_up_num, "field 'tvSignUpNum'");
    target.tvSignUpNum = finder.castView(view, R.id.tv_sign_up_num, "field 'tvSignUpNum'");
    view = finder.findRequiredView(source, R.id.tv_line_remark, "field 'tvLineRemark'");
    target.tvLineRemark = finder.castView(view, R.id.tv_line_remark, "field 'tvLineRemark'");
    view = finder.findRequiredView(source, R.id.ll_line_remark, "field 'llLineRemark'");
    target.llLineRemark = finder.castView(view, R.id.ll_line_remark, "field 'llLineRemark'");
    // This view starts the sign-up path in onClick, so debouncing also keeps a double tap from
    // reaching that path twice.
    view = finder.findRequiredView(source, R.id.tv_to_sign_up, "field 'tvToSignUp' and method 'onClick'");
    target.tvToSignUp = finder.castView(view, R.id.tv_to_sign_up, "field 'tvToSignUp'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.llyt_container, "field 'llytContainer'");
    target.llytContainer = finder.castView(view, R.id.llyt_container, "field 'llytContainer'");
  }

  @Override
  public void unbind(T target) {
    target.back = null;
    target.backLayout = null;
    target.title = null;
    target.tvRightBtnName = null;
    target.llRightBtnName = null;
    target.llytTitle = null;
    target.rlCallBar = null;
    target.bmapView = null;
    target.tvStartSpaceSuff = null;
    target.tvStartSpace = null;
    target.tvEndSpaceSuff = null;
    target.tvEndSpace = null;
    target.ivSignUp = null;
    target.tvSignUpNum = null;
    target.tvLineRemark = null;
    target.llLineRemark = null;
    target.tvToSignUp = null;
    target.llytContainer = null;
  }
}
