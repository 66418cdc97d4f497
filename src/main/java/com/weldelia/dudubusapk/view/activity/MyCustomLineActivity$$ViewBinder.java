/*
 * Connects MyCustomLineActivity to its layout. bind looks up each required view by id, casts it
 * into the matching field on the target, and attaches debounced click listeners to three views:
 * back_layout, tv_right_btn_name and tv_start_line. Those listeners forward to target.onClick.
 * unbind later clears all twelve fields so the activity no longer holds its views. bind needs the
 * layout to be in place already, since every lookup is required.
 */
package com.weldelia.dudubusapk.view.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.weldelia.dodobusapk.R;

public class MyCustomLineActivity$$ViewBinder<T extends com.weldelia.dudubusapk.view.activity.MyCustomLineActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each listener must be attached right after its
    // cast, before view is reassigned to the next lookup.
    View view;
    // findRequiredView fails when the id is not found in source; the description string names the
    // field, and the method where there is one, for that failure message.
    view = finder.findRequiredView(source, R.id.back, "field 'back'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    view = finder.findRequiredView(source, R.id.back_layout, "field 'backLayout' and method 'onClick'");
    target.backLayout = finder.castView(view, R.id.back_layout, "field 'backLayout'");
    // Clicks pass through DebouncingOnClickListener, which drops rapid repeated clicks, and then
    // reach the same onClick switch that the activity declares for these ids.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(android.view.View clickedView) {
          target.onClick(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.tv_right_btn_name, "field 'tvRightBtnName' and method 'onClick'");
    target.tvRightBtnName = finder.castView(view, R.id.tv_right_btn_name, "field 'tvRightBtnName'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(android.view.View clickedView) {
          target.onClick(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_right_btn_name, "field 'llRightBtnName'");
    target.llRightBtnName = finder.castView(view, R.id.ll_right_btn_name, "field 'llRightBtnName'");
    view = finder.findRequiredView(source, R.id.llyt_title, "field 'llytTitle'");
    target.llytTitle = finder.castView(view, R.id.llyt_title, "field 'llytTitle'");
    view = finder.findRequiredView(source, R.id.rl_call_bar, "field 'rlCallBar'");
    target.rlCallBar = finder.castView(view, R.id.rl_call_bar, "field 'rlCallBar'");
    view = finder.findRequiredView(source, R.id.tv_tip1, "field 'tvTip1'");
    target.tvTip1 = finder.castView(view, R.id.tv_tip1, "field 'tvTip1'");
    view = finder.findRequiredView(source, R.id.tv_tip2, "field 'tvTip2'");
    target.tvTip2 = finder.castView(view, R.id.tv_tip2, "field 'tvTip2'");
    view = finder.findRequiredView(source, R.id.tv_start_line, "field 'tvStartLine' and method 'onClick'");
    target.tvStartLine = finder.castView(view, R.id.tv_start_line, "field 'tvStartLine'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(android.view.View clickedView) {
          target.onClick(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.llyt_noopen_result, "field 'llytNoopenResult'");
    target.llytNoopenResult = finder.castView(view, R.id.llyt_noopen_result, "field 'llytNoopenResult'");
    view = finder.findRequiredView(source, R.id.lv_custom_line, "field 'lvCustomLine'");
    target.lvCustomLine = finder.castView(view, R.id.lv_custom_line, "field 'lvCustomLine'");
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
    target.tvTip1 = null;
    target.tvTip2 = null;
    target.tvStartLine = null;
    target.llytNoopenResult = null;
    target.lvCustomLine = null;
  }
}
