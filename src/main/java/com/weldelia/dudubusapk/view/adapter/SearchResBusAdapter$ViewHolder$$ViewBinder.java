/*
 * Connects the three fields of a bus-line result row's holder to their views in the row layout,
 * and clears them again. bind looks up and casts each view by id, and unbind nulls the same
 * fields.
 */
package com.weldelia.dudubusapk.view.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.weldelia.dodobusapk.R;

public class SearchResBusAdapter$ViewHolder$$ViewBinder<T extends SearchResBusAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each id must exist in the row, since findRequiredView throws instead of returning null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_bus_name, "field 'tvBusName'");
    target.tvBusName = finder.castView(view, R.id.tv_bus_name, "field 'tvBusName'");
    view = finder.findRequiredView(source, R.id.tv_station_list, "field 'tvStationList'");
    target.tvStationList = finder.castView(view, R.id.tv_station_list, "field 'tvStationList'");
    view = finder.findRequiredView(source, R.id.ll_content, "field 'llContent'");
    target.llContent = finder.castView(view, R.id.ll_content, "field 'llContent'");
  }

  /**
   * Nulls the same three fields that bind set.
   */
  @Override public void unbind(T target) {
    target.tvBusName = null;
    target.tvStationList = null;
    target.llContent = null;
  }
}
