/*
 * Connects SettingActivity's layout views to its fields and click handling. bind looks up each
 * required id in source, casts the view into the matching target field, and gives clickable ids a
 * DebouncingOnClickListener that forwards to target.onClick. unbind later sets the same ten fields
 * back to null. ll_vision gets only a click listener and no field, while tv_version, title,
 * iv_switch, iv_version_pic and ll_content get fields but no listener. bind must run after the
 * layout is set, because findRequiredView fails when an id is missing from source.
 */
package com.weldelia.dudubusapk.view.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.weldelia.dodobusapk.R;

public class SettingActivity$$ViewBinder<T extends com.weldelia.dudubusapk.view.activity.SettingActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * One local view variable is reused. Each lookup is cast into its field and, when the id is also
   * a click target, gets its listener before the next lookup overwrites the variable.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_protocol, "field 'llProtocol' and method 'onClick'");
    target.llProtocol = finder.castView(view, R.id.ll_protocol, "field 'llProtocol'");
    // Every clickable id forwards to the same target.onClick, which branches on the view id. The
    // debouncing wrapper ignores repeat clicks that arrive before the first one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_question, "field 'llQuestion' and method 'onClick'");
    target.llQuestion = finder.castView(view, R.id.ll_question, "field 'llQuestion'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_about, "field 'llAbout' and method 'onClick'");
    target.llAbout = finder.castView(view, R.id.ll_about, "field 'llAbout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.back_layout, "field 'backLayout' and method 'onClick'");
    target.backLayout = finder.castView(view, R.id.back_layout, "field 'backLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_version, "field 'tvVersion'");
    target.tvVersion = finder.castView(view, R.id.tv_version, "field 'tvVersion'");
    view = finder.findRequiredView(source, R.id.tv_exit, "field 'tvExit' and method 'onClick'");
    target.tvExit = finder.castView(view, R.id.tv_exit, "field 'tvExit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    // cbSwitch is bound to the iv_switch id, so renaming either side means updating this line, the
    // @Bind in the activity and the null-out in unbind.
    view = finder.findRequiredView(source, R.id.iv_switch, "field 'cbSwitch'");
    target.cbSwitch = finder.castView(view, R.id.iv_switch, "field 'cbSwitch'");
    view = finder.findRequiredView(source, R.id.iv_version_pic, "field 'ivVersionPic'");
    target.ivVersionPic = finder.castView(view, R.id.iv_version_pic, "field 'ivVersionPic'");
    view = finder.findRequiredView(source, R.id.ll_content, "field 'llContent'");
    target.llContent = finder.castView(view, R.id.ll_content, "field 'llContent'");
    // ll_vision is only a click target and no field holds it, which is why unbind has nothing to
    // clear for it.
    view = finder.findRequiredView(source, R.id.ll_vision, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears each field set in bind. The listeners attached in bind stay on the views themselves.
   */
  @Override public void unbind(T target) {
    target.llProtocol = null;
    target.llQuestion = null;
    target.llAbout = null;
    target.backLayout = null;
    target.tvVersion = null;
    target.tvExit = null;
    target.title = null;
    target.cbSwitch = null;
    target.ivVersionPic = null;
    target.llContent = null;
  }
}
