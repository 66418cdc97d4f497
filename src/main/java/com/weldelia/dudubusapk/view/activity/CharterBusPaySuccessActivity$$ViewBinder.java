/*
 * Binds CharterBusPaySuccessActivity's annotated fields to the views of its layout through
 * ButterKnife. bind looks up each id in source, casts the view into the matching field, and gives
 * three of the views click listeners that forward to target.onClick. unbind clears the same twelve
 * fields. Because the fields are assigned directly from this class, they must stay non-private and
 * in the same package.
 */
package com.weldelia.dudubusapk.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.weldelia.dodobusapk.R;

public class CharterBusPaySuccessActivity$$ViewBinder<T extends CharterBusPaySuccessActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails, citing the quoted field description, when the id is absent from
    // source, so every id bound here must exist in the activity's layout.
    view = finder.findRequiredView(source, R.id.back, "field 'back'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    view = finder.findRequiredView(source, R.id.back_layout, "field 'backLayout' and method 'onClick'");
    target.backLayout = finder.castView(view, R.id.back_layout, "field 'backLayout'");
    // DebouncingOnClickListener ignores clicks that arrive in quick succession after one it has
    // just handled, so a fast double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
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
    view = finder.findRequiredView(source, R.id.imageView, "field 'imageView'");
    target.imageView = finder.castView(view, R.id.imageView, "field 'imageView'");
    view = finder.findRequiredView(source, R.id.ll_old_custom, "field 'llOldCustom'");
    target.llOldCustom = finder.castView(view, R.id.ll_old_custom, "field 'llOldCustom'");
    // The reading-order and online-consulting views get the same forwarding listener, and the
    // activity's onClick tells all three apart by view id.
    view = finder.findRequiredView(source, R.id.tv_reading_order, "field 'tvReadingOrder' and method 'onClick'");
    target.tvReadingOrder = finder.castView(view, R.id.tv_reading_order, "field 'tvReadingOrder'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rlyt_container, "field 'rlytContainer'");
    target.rlytContainer = finder.castView(view, R.id.rlyt_container, "field 'rlytContainer'");
    view = finder.findRequiredView(source, R.id.llyt_first_container, "field 'llytFirstContainer'");
    target.llytFirstContainer = finder.castView(view, R.id.llyt_first_container, "field 'llytFirstContainer'");
    view = finder.findRequiredView(source, R.id.tv_online_consulting, "field 'tvOnlineConsulting' and method 'onClick'");
    target.tvOnlineConsulting = finder.castView(view, R.id.tv_online_consulting, "field 'tvOnlineConsulting'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Nulls every field that bind set, so the activity keeps no view references after
    // ButterKnife.unbind runs in onDestroy.
    target.back = null;
    target.backLayout = null;
    target.title = null;
    target.tvRightBtnName = null;
    target.llRightBtnName = null;
    target.llytTitle = null;
    target.imageView = null;
    target.llOldCustom = null;
    target.tvReadingOrder = null;
    target.rlytContainer = null;
    target.llytFirstContainer = null;
    target.tvOnlineConsulting = null;
  }
}
