/*
 * Generated ButterKnife binder that fills AffiliateActivity's view fields by resource id and
 * routes clicks to the activity. bind looks up each view with findRequiredView and casts it to the
 * field's type. For back_layout and tv_invite_btn it also installs a debouncing listener that
 * forwards to target.onClick, where the view id picks the action. unbind resets all ten fields to
 * null.
 */
package com.weldelia.dudubusapk.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.weldelia.dodobusapk.R;
import com.weldelia.dudubusapk.view.widget.NoNetLayout;

/**
 * Auto generated target class. Do not modify by hand.
 */
public class AffiliateActivity$$ViewBinder<T extends com.weldelia.dudubusapk.view.activity.AffiliateActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent, so every bound id
    // must exist in the view hierarchy passed as source.
    view = (View) finder.findRequiredView(source, R.id.ll_content, "field 'llContent'");
    target.llContent = (LinearLayout) finder.castView(view, R.id.ll_content, "field 'llContent'");
    view = (View) finder.findRequiredView(source, R.id.back, "field 'back'");
    target.back = (ImageView) finder.castView(view, R.id.back, "field 'back'");
    view = (View) finder.findRequiredView(source, R.id.back_layout, "field 'backLayout' and method 'onClick'");
    target.backLayout = (LinearLayout) finder.castView(view, R.id.back_layout, "field 'backLayout'");
    // DebouncingOnClickListener drops a click that follows another too closely, so a quick double
    // tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = (TextView) finder.castView(view, R.id.title, "field 'title'");
    view = (View) finder.findRequiredView(source, R.id.tv_right_btn_name, "field 'tvRightBtnName'");
    target.tvRightBtnName = (TextView) finder.castView(view, R.id.tv_right_btn_name, "field 'tvRightBtnName'");
    view = (View) finder.findRequiredView(source, R.id.ll_right_btn_name, "field 'llRightBtnName'");
    target.llRightBtnName = (LinearLayout) finder.castView(view, R.id.ll_right_btn_name, "field 'llRightBtnName'");
    view = (View) finder.findRequiredView(source, R.id.llyt_title, "field 'llytTitle'");
    target.llytTitle = (LinearLayout) finder.castView(view, R.id.llyt_title, "field 'llytTitle'");
    view = (View) finder.findRequiredView(source, R.id.llyt_nonet, "field 'noNetView'");
    target.noNetView = (NoNetLayout) finder.castView(view, R.id.llyt_nonet, "field 'noNetView'");
    view = (View) finder.findRequiredView(source, R.id.tv_invite_btn, "field 'tvInviteBtn' and method 'onClick'");
    target.tvInviteBtn = (TextView) finder.castView(view, R.id.tv_invite_btn, "field 'tvInviteBtn'");
    // The invite button gets the same forwarding as back_layout; onClick tells the two apart by
    // view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_share_result, "field 'tvShareResult'");
    target.tvShareResult = (TextView) finder.castView(view, R.id.tv_share_result, "field 'tvShareResult'");
  }

  /**
   * Only the fields are cleared; the click listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.llContent = null;
    target.back = null;
    target.backLayout = null;
    target.title = null;
    target.tvRightBtnName = null;
    target.llRightBtnName = null;
    target.llytTitle = null;
    target.noNetView = null;
    target.tvInviteBtn = null;
    target.tvShareResult = null;
  }
}
