/*
 * Copies the activity's search box, its three result lists and its three heading text views from
 * an inflated layout into the target's fields, and clears them again. bind looks up each view in
 * turn, and unbind sets every one of those seven fields back to null so the target no longer holds
 * its views.
 */
package com.weldelia.dudubusapk.view.transportationactivity;

import android.view.View;

import butterknife.ButterKnife;

import com.weldelia.dodobusapk.R;

public class BusLineSearchDemo$$ViewBinder<T extends BusLineSearchDemo> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView raises an error naming the quoted field when the id is absent from source.
    // A layout lacking any of these ids therefore fails here instead of leaving a null field
    // behind.
    view = finder.findRequiredView(source, R.id.et_search, "field 'etSearch'");
    // castView hands the found view over as the field's declared type: EditText here, and
    // NestedListView or TextView below.
    target.etSearch = finder.castView(view, R.id.et_search, "field 'etSearch'");
    view = finder.findRequiredView(source, R.id.lv_line_result, "field 'lv_line_result'");
    target.lv_line_result = finder.castView(view, R.id.lv_line_result, "field 'lv_line_result'");
    view = finder.findRequiredView(source, R.id.lv_station_result, "field 'lv_station_result'");
    target.lv_station_result = finder.castView(view, R.id.lv_station_result, "field 'lv_station_result'");
    view = finder.findRequiredView(source, R.id.lv_point_result, "field 'lv_point_result'");
    target.lv_point_result = finder.castView(view, R.id.lv_point_result, "field 'lv_point_result'");
    view = finder.findRequiredView(source, R.id.tv_station_info, "field 'tv_station_info'");
    target.tv_station_info = finder.castView(view, R.id.tv_station_info, "field 'tv_station_info'");
    view = finder.findRequiredView(source, R.id.tv_location_info, "field 'tv_location_info'");
    target.tv_location_info = finder.castView(view, R.id.tv_location_info, "field 'tv_location_info'");
    view = finder.findRequiredView(source, R.id.tv_line_info, "field 'tv_line_info'");
    target.tv_line_info = finder.castView(view, R.id.tv_line_info, "field 'tv_line_info'");
  }

  @Override
  public void unbind(T target) {
    target.etSearch = null;
    target.lv_line_result = null;
    target.lv_station_result = null;
    target.lv_point_result = null;
    target.tv_station_info = null;
    target.tv_location_info = null;
    target.tv_line_info = null;
  }
}
