/*
 * Wires the activity's layout views into its fields and sends clicks to its single onClick method.
 * bind looks up each id in the given source, failing if a required view is absent, then casts the
 * view to the field's type and assigns it. The six clickable views (two copy buttons, invite, two
 * save buttons and the back layout) each get a debouncing listener that passes the clicked view to
 * target.onClick, which then branches on the view id. unbind clears the same field references once
 * the screen is done with them.
 */
package com.weldelia.dudubusapk.view.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.weldelia.dodobusapk.R;

// Generated code from Butter Knife. Do not modify!
public class CheckTicketAddLineActivity$$ViewBinder<T extends CheckTicketAddLineActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup passes a description naming the field, and the method where a click is bound, so a
   * missing id reports which binding failed. No step depends on an earlier one.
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
    // The debouncing wrapper drops further clicks until the main thread has moved past the current
    // one, so a double tap does not, for example, start two saves.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_qq, "field 'tvQq'");
    target.tvQq = finder.castView(view, R.id.tv_qq, "field 'tvQq'");
    view = finder.findRequiredView(source, R.id.tv_qq_copy, "field 'tvQqCopy' and method 'onClick'");
    target.tvQqCopy = finder.castView(view, R.id.tv_qq_copy, "field 'tvQqCopy'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_invite, "field 'tvInvite' and method 'onClick'");
    target.tvInvite = finder.castView(view, R.id.tv_invite, "field 'tvInvite'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_save_qrcode, "field 'tvSaveQrcode' and method 'onClick'");
    target.tvSaveQrcode = finder.castView(view, R.id.tv_save_qrcode, "field 'tvSaveQrcode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_save_qr_code, "field 'tvSaveQrCode' and method 'onClick'");
    target.tvSaveQrCode = finder.castView(view, R.id.tv_save_qr_code, "field 'tvSaveQrCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.llyt_no_qrcode, "field 'llytNoQrcode'");
    target.llytNoQrcode = finder.castView(view, R.id.llyt_no_qrcode, "field 'llytNoQrcode'");
    view = finder.findRequiredView(source, R.id.view_second_line, "field 'viewSecondLine'");
    // This separator is a plain View, so it is assigned without a cast.
    target.viewSecondLine = view;
    // The back layout is bound only for its click and has no field behind it, so unbind has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.back_layout, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Releases only the field references set in bind; the click listeners stay attached to the views
   * themselves.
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
    target.tvSaveQrCode = null;
    target.llytNoQrcode = null;
    target.viewSecondLine = null;
  }
}
