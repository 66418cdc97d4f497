/*
 * Looks up the twelve views of one transit search result row by resource id and stores each in the
 * matching field of a SearchResTransitAdapter.ViewHolder, then clears those same fields in unbind.
 * ButterKnife.bind in the holder's constructor drives bind, so the fields are set before the
 * adapter first reads them. Every lookup is required: if the row layout lacks an id,
 * findRequiredView throws, and the quoted field description names the field that failed.
 */
package com.weldelia.dudubusapk.view.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.weldelia.dodobusapk.R;

public class SearchResTransitAdapter$ViewHolder$$ViewBinder<T extends SearchResTransitAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {

  /**
   * Each pair of calls first finds the view under source, which is the inflated row handed to the
   * holder. castView then converts it to the declared type of the target field, so an id that
   * names a different widget class fails here rather than later in getView.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_bus_name, "field 'tvBusName'");
    target.tvBusName = finder.castView(view, R.id.tv_bus_name, "field 'tvBusName'");
    view = finder.findRequiredView(source, R.id.tv_line_start_name, "field 'tvLineStartName'");
    target.tvLineStartName = finder.castView(view, R.id.tv_line_start_name, "field 'tvLineStartName'");
    view = finder.findRequiredView(source, R.id.tv_line_end_name, "field 'tvLineEndName'");
    target.tvLineEndName = finder.castView(view, R.id.tv_line_end_name, "field 'tvLineEndName'");
    view = finder.findRequiredView(source, R.id.ll_line_name, "field 'llLineName'");
    target.llLineName = finder.castView(view, R.id.ll_line_name, "field 'llLineName'");
    view = finder.findRequiredView(source, R.id.iv_type, "field 'ivType'");
    target.ivType = finder.castView(view, R.id.iv_type, "field 'ivType'");
    view = finder.findRequiredView(source, R.id.tv_station_list, "field 'tvStationList'");
    target.tvStationList = finder.castView(view, R.id.tv_station_list, "field 'tvStationList'");
    view = finder.findRequiredView(source, R.id.tv_transit_time, "field 'tvTransitTime'");
    target.tvTransitTime = finder.castView(view, R.id.tv_transit_time, "field 'tvTransitTime'");
    view = finder.findRequiredView(source, R.id.tv_transit_distance, "field 'tvTransitDistance'");
    target.tvTransitDistance = finder.castView(view, R.id.tv_transit_distance, "field 'tvTransitDistance'");
    view = finder.findRequiredView(source, R.id.tv_transit_walking, "field 'tvTransitWalking'");
    target.tvTransitWalking = finder.castView(view, R.id.tv_transit_walking, "field 'tvTransitWalking'");
    view = finder.findRequiredView(source, R.id.ll_transit_info, "field 'llTransitInfo'");
    target.llTransitInfo = finder.castView(view, R.id.ll_transit_info, "field 'llTransitInfo'");
    view = finder.findRequiredView(source, R.id.ll_station_list, "field 'llStationList'");
    target.llStationList = finder.castView(view, R.id.ll_station_list, "field 'llStationList'");
    view = finder.findRequiredView(source, R.id.ll_content, "field 'llContent'");
    target.llContent = finder.castView(view, R.id.ll_content, "field 'llContent'");
  }

  /**
   * Sets the same twelve fields back to null, dropping the holder's references to the row's views;
   * the holder must be bound again before it is used.
   */
  @Override public void unbind(T target) {
    target.tvBusName = null;
    target.tvLineStartName = null;
    target.tvLineEndName = null;
    target.llLineName = null;
    target.ivType = null;
    target.tvStationList = null;
    target.tvTransitTime = null;
    target.tvTransitDistance = null;
    target.tvTransitWalking = null;
    target.llTransitInfo = null;
    target.llStationList = null;
    target.llContent = null;
  }
}
