/*
 * Attaches the line registration screen's views to the activity's fields, and detaches them again.
 * bind finds each of the nineteen views by id in the source, casts it to its field's type and
 * stores it. Five of them also get a debouncing click listener: the back row, both address texts
 * and both time texts. Each listener forwards to the activity's single onClick. unbind sets those
 * same nineteen fields back to null.
 */
package com.weldelia.dudubusapk.view.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.weldelia.dodobusapk.R;

public class LineRegistrationActivity$$ViewBinder<T extends com.weldelia.dudubusapk.view.activity.LineRegistrationActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails when the id is absent from the source. Its description string names the
   * field, and the method where there is one, so the failure says which binding broke. castView
   * then casts to the field's declared type, so a layout element of the wrong kind fails here
   * rather than at first use.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back, "field 'back'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    view = finder.findRequiredView(source, R.id.back_layout, "field 'backLayout' and method 'onClick'");
    target.backLayout = finder.castView(view, R.id.back_layout, "field 'backLayout'");
    // The debouncing listener suppresses repeat clicks that arrive before the main thread is free
    // again, so a quick double tap on the back row leads to one call to onClick.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clickedView
        ) {
          // All five listeners call the same onClick, which switches on the clicked view's id, so
          // the view passed here decides the action.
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
    view = finder.findRequiredView(source, R.id.tv_start_space_suff, "field 'tvStartSpaceSuff'");
    target.tvStartSpaceSuff = finder.castView(view, R.id.tv_start_space_suff, "field 'tvStartSpaceSuff'");
    // The start address text is both a field and a click target; its tap opens the address picker
    // for the start point.
    view = finder.findRequiredView(source, R.id.tv_start_space, "field 'tvStartSpace' and method 'onClick'");
    target.tvStartSpace = finder.castView(view, R.id.tv_start_space, "field 'tvStartSpace'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clickedView
        ) {
          target.onClick(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_end_space_suff, "field 'tvEndSpaceSuff'");
    target.tvEndSpaceSuff = finder.castView(view, R.id.tv_end_space_suff, "field 'tvEndSpaceSuff'");
    view = finder.findRequiredView(source, R.id.tv_end_space, "field 'tvEndSpace' and method 'onClick'");
    target.tvEndSpace = finder.castView(view, R.id.tv_end_space, "field 'tvEndSpace'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clickedView
        ) {
          target.onClick(clickedView);
        }
      });
    // Both time texts open the time picker on tap; the activity uses the id to tell work time from
    // home time.
    view = finder.findRequiredView(source, R.id.tv_start_time, "field 'tvStartTime' and method 'onClick'");
    target.tvStartTime = finder.castView(view, R.id.tv_start_time, "field 'tvStartTime'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clickedView
        ) {
          target.onClick(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_end_time, "field 'tvEndTime' and method 'onClick'");
    target.tvEndTime = finder.castView(view, R.id.tv_end_time, "field 'tvEndTime'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clickedView
        ) {
          target.onClick(clickedView);
        }
      });
    // The remaining views are bound without listeners. The apply-line ripple gets its click
    // handler in the activity's initViews instead.
    view = finder.findRequiredView(source, R.id.llyt_container, "field 'llytContainer'");
    target.llytContainer = finder.castView(view, R.id.llyt_container, "field 'llytContainer'");
    view = finder.findRequiredView(source, R.id.iv_bus_banner, "field 'iv_bus_banner'");
    target.iv_bus_banner = finder.castView(view, R.id.iv_bus_banner, "field 'iv_bus_banner'");
    view = finder.findRequiredView(source, R.id.sv_main_layout, "field 'sv_main_layout'");
    target.sv_main_layout = finder.castView(view, R.id.sv_main_layout, "field 'sv_main_layout'");
    view = finder.findRequiredView(source, R.id.ll_address, "field 'll_address'");
    target.ll_address = finder.castView(view, R.id.ll_address, "field 'll_address'");
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit'");
    target.btnSubmit = finder.castView(view, R.id.btn_submit, "field 'btnSubmit'");
    view = finder.findRequiredView(source, R.id.mrl_appley_line, "field 'mrlAppleyLine'");
    target.mrlAppleyLine = finder.castView(view, R.id.mrl_appley_line, "field 'mrlAppleyLine'");
  }

  /**
   * Clears exactly the fields that bind set. The listeners stay attached to the views, since only
   * the activity's references are dropped.
   */
  @Override public void unbind(T target) {
    target.back = null;
    target.backLayout = null;
    target.title = null;
    target.tvRightBtnName = null;
    target.llRightBtnName = null;
    target.llytTitle = null;
    target.rlCallBar = null;
    target.tvStartSpaceSuff = null;
    target.tvStartSpace = null;
    target.tvEndSpaceSuff = null;
    target.tvEndSpace = null;
    target.tvStartTime = null;
    target.tvEndTime = null;
    target.llytContainer = null;
    target.iv_bus_banner = null;
    target.sv_main_layout = null;
    target.ll_address = null;
    target.btnSubmit = null;
    target.mrlAppleyLine = null;
  }
}
