/*
 * Looks up each view the sign-success screen uses by id in the given source, casts it into the
 * matching field of the target, and wires five of those views to the target's single onClick
 * method. bind must run before the target reads any of these fields, and unbind later clears them.
 * Each description string names the field or method that needed the view, and ButterKnife puts it
 * in the error raised when a required view is missing.
 */
package com.weldelia.dudubusapk.view.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.weldelia.dodobusapk.R;

public class SignSuccessActivity$$ViewBinder<T extends com.weldelia.dudubusapk.view.activity.SignSuccessActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The single local view is reused for every lookup, so each setOnClickListener call attaches to
   * the view found just before it. Keep each lookup and its listener together when reordering.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.llyt_container, "field 'llytContainer'");
    target.llytContainer = finder.castView(view, R.id.llyt_container, "field 'llytContainer'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.tv_top_remark, "field 'tvTopRemark'");
    target.tvTopRemark = finder.castView(view, R.id.tv_top_remark, "field 'tvTopRemark'");
    view = finder.findRequiredView(source, R.id.iv_qrcode, "field 'ivQrcode'");
    target.ivQrcode = finder.castView(view, R.id.iv_qrcode, "field 'ivQrcode'");
    view = finder.findRequiredView(source, R.id.tv_weixin, "field 'tvWeixin'");
    target.tvWeixin = finder.castView(view, R.id.tv_weixin, "field 'tvWeixin'");
    view = finder.findRequiredView(source, R.id.tv_weixin_copy, "field 'tvWeixinCopy' and method 'onClick'");
    target.tvWeixinCopy = finder.castView(view, R.id.tv_weixin_copy, "field 'tvWeixinCopy'");
    // DebouncingOnClickListener filters rapid repeat taps, so a double tap reaches target.onClick
    // once. The same pattern repeats for every clickable view below.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.onClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_qq, "field 'tvQq'");
    target.tvQq = finder.castView(view, R.id.tv_qq, "field 'tvQq'");
    view = finder.findRequiredView(source, R.id.tv_qq_copy, "field 'tvQqCopy' and method 'onClick'");
    target.tvQqCopy = finder.castView(view, R.id.tv_qq_copy, "field 'tvQqCopy'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.onClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_invite, "field 'tvInvite' and method 'onClick'");
    target.tvInvite = finder.castView(view, R.id.tv_invite, "field 'tvInvite'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.onClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_save_qrcode, "field 'tvSaveQrcode' and method 'onClick'");
    target.tvSaveQrcode = finder.castView(view, R.id.tv_save_qrcode, "field 'tvSaveQrcode'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.onClick(view);
        }
      });
    // back_layout has no field on the target, only a click handler, so unbind has nothing to clear
    // for it.
    view = finder.findRequiredView(source, R.id.back_layout, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.onClick(view);
        }
      });
  }

  /**
   * Only the ten view fields are nulled, so the activity stops holding its views. The click
   * listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.llytContainer = null;
    target.title = null;
    target.tvTopRemark = null;
    target.ivQrcode = null;
    target.tvWeixin = null;
    target.tvWeixinCopy = null;
    target.tvQq = null;
    target.tvQqCopy = null;
    target.tvInvite = null;
    target.tvSaveQrcode = null;
  }
}
