/*
 * Binds the four views of the web-page screen onto its fields and sends clicks on the back area
 * and the right-hand button to its onClick. unbind clears the same four fields.
 */
package com.weldelia.dudubusapk.view.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.weldelia.dodobusapk.R;

public class BaiduPanoWebViewActivity$$ViewBinder<T extends BaiduPanoWebViewActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is missing from the layout,
    // so a renamed or removed view shows up at bind time rather than as a later null.
    view = finder.findRequiredView(source, R.id.back_layout, "field 'llBack' and method 'onClick'");
    target.llBack = finder.castView(view, R.id.back_layout, "field 'llBack'");
    // The debouncing listener drops a repeat click in the same frame, so one tap gives one finish
    // or one share request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.ll_right_btn_name, "field 'll_right_btn_name' and method 'onClick'");
    target.ll_right_btn_name = finder.castView(view, R.id.ll_right_btn_name, "field 'll_right_btn_name'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.llyt_wv_activity, "field 'llWvActivity'");
    target.llWvActivity = finder.castView(view, R.id.llyt_wv_activity, "field 'llWvActivity'");
  }

  @Override public void unbind(T target) {
    target.llBack = null;
    target.tvTitle = null;
    target.ll_right_btn_name = null;
    target.llWvActivity = null;
  }
}
