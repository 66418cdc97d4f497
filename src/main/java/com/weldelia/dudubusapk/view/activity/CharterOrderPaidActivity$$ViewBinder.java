/*
 * ButterKnife binder for the paid charter order screen. bind looks up the right-hand button label
 * and its container in the source, then stores both in the activity's fields. It routes container
 * taps through a debouncing listener to the activity's onClick. unbind sets both fields back to
 * null.
 */
package com.weldelia.dudubusapk.view.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.weldelia.dodobusapk.R;

public class CharterOrderPaidActivity$$ViewBinder<T extends CharterOrderPaidActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_right_btn_name, "field 'tvRightBtnName'");
    target.tvRightBtnName = finder.castView(view, R.id.tv_right_btn_name, "field 'tvRightBtnName'");
    view = finder.findRequiredView(source, R.id.ll_right_btn_name, "field 'llRightBtnName' and method 'onClick'");
    target.llRightBtnName = finder.castView(view, R.id.ll_right_btn_name, "field 'llRightBtnName'");
    // The debouncing listener suppresses closely repeated taps before they reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override public void unbind(T target) {
    target.tvRightBtnName = null;
    target.llRightBtnName = null;
  }
}
