/*
 * Fills the twelve view fields of a BaiduLocationActivity from its layout, and clears them again.
 * bind looks up each view in source by resource id with findRequiredView, casts it to the field's
 * declared type, and assigns it to target. unbind sets the same twelve fields back to null. Each
 * string argument names the field being bound, so a lookup or cast failure can report which one.
 * bind must run before the activity uses any of these fields.
 */
package com.weldelia.dudubusapk.view.rongyun;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.weldelia.dodobusapk.R;

public class BaiduLocationActivity$$ViewBinder<T extends BaiduLocationActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of calls looks up one required view and then casts it. findRequiredView throws
   * instead of returning null when the id is absent, so a missing id fails at bind time rather
   * than at first use.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back, "field 'back'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    view = finder.findRequiredView(source, R.id.back_layout, "field 'backLayout'");
    target.backLayout = finder.castView(view, R.id.back_layout, "field 'backLayout'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.tv_right_btn_name, "field 'tvRightBtnName'");
    target.tvRightBtnName = finder.castView(view, R.id.tv_right_btn_name, "field 'tvRightBtnName'");
    view = finder.findRequiredView(source, R.id.ll_right_btn_name, "field 'llRightBtnName'");
    target.llRightBtnName = finder.castView(view, R.id.ll_right_btn_name, "field 'llRightBtnName'");
    view = finder.findRequiredView(source, R.id.tv_search, "field 'tvSearch'");
    target.tvSearch = finder.castView(view, R.id.tv_search, "field 'tvSearch'");
    view = finder.findRequiredView(source, R.id.ll_input_search, "field 'llInputSearch'");
    target.llInputSearch = finder.castView(view, R.id.ll_input_search, "field 'llInputSearch'");
    view = finder.findRequiredView(source, R.id.tv_location_name, "field 'tvLocationName'");
    target.tvLocationName = finder.castView(view, R.id.tv_location_name, "field 'tvLocationName'");
    view = finder.findRequiredView(source, R.id.tv_location_detail, "field 'tvLocationDetail'");
    target.tvLocationDetail = finder.castView(view, R.id.tv_location_detail, "field 'tvLocationDetail'");
    view = finder.findRequiredView(source, R.id.ll_location_detail, "field 'llLocationDetail'");
    target.llLocationDetail = finder.castView(view, R.id.ll_location_detail, "field 'llLocationDetail'");
    view = finder.findRequiredView(source, R.id.iv_navigation, "field 'ivNavigation'");
    target.ivNavigation = finder.castView(view, R.id.iv_navigation, "field 'ivNavigation'");
    view = finder.findRequiredView(source, R.id.iv_location_btn, "field 'ivLocationBtn'");
    target.ivLocationBtn = finder.castView(view, R.id.iv_location_btn, "field 'ivLocationBtn'");
  }

  /**
   * Nulls exactly the fields that bind assigned, so the target holds no views after unbind.
   */
  @Override public void unbind(T target) {
    target.back = null;
    target.backLayout = null;
    target.title = null;
    target.tvRightBtnName = null;
    target.llRightBtnName = null;
    target.tvSearch = null;
    target.llInputSearch = null;
    target.tvLocationName = null;
    target.tvLocationDetail = null;
    target.llLocationDetail = null;
    target.ivNavigation = null;
    target.ivLocationBtn = null;
  }
}
