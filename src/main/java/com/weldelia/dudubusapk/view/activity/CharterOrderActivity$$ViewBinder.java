/*
 * Binds CharterOrderActivity's tvRightBtnName to the tv_right_btn_name view and sends that view's
 * clicks, through a DebouncingOnClickListener, to the activity's onClick. unbind clears the field
 * again.
 */
package com.weldelia.dudubusapk.view.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.weldelia.dodobusapk.R;

public class CharterOrderActivity$$ViewBinder<T extends com.weldelia.dudubusapk.view.activity.CharterOrderActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description if the layout has no view with this id, so
    // a missing view is reported at bind time rather than left as a null field.
    view = finder.findRequiredView(source, R.id.tv_right_btn_name, "field 'tvRightBtnName' and method 'onClick'");
    target.tvRightBtnName = finder.castView(view, R.id.tv_right_btn_name, "field 'tvRightBtnName'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
  }

  @Override
  public void unbind(T target) {
    target.tvRightBtnName = null;
  }
}
