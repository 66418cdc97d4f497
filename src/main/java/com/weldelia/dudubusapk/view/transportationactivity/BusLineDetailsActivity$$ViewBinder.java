/*
 * Binds the nine view fields of BusLineDetailsActivity to the views in its layout, and clears them
 * again on unbind. bind looks up each id with findRequiredView and casts the view to the field's
 * type with castView. It also attaches a DebouncingOnClickListener to the back layout and to the
 * reversal layout, and both listeners forward the click to target.onClick. unbind sets every bound
 * field back to null.
 */
package com.weldelia.dudubusapk.view.transportationactivity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.weldelia.dodobusapk.R;
import com.weldelia.dudubusapk.view.widget.NestedListView;

public class BusLineDetailsActivity$$ViewBinder<T extends BusLineDetailsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object the views are looked up in. The quoted description names the field, and
   * the method where there is one, and ButterKnife puts it in the exception it throws when a
   * required view is missing or has the wrong type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back_layout, "field 'backLayout' and method 'onClick'");
    target.backLayout = finder.castView(view, R.id.back_layout, "field 'backLayout'");
    // The debouncing listener stops rapid repeat clicks on the back button from each calling
    // onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.tv_line_name, "field 'tvLineName'");
    target.tvLineName = finder.castView(view, R.id.tv_line_name, "field 'tvLineName'");
    view = finder.findRequiredView(source, R.id.tv_start_time, "field 'tvStartTime'");
    target.tvStartTime = finder.castView(view, R.id.tv_start_time, "field 'tvStartTime'");
    view = finder.findRequiredView(source, R.id.tv_end_time, "field 'tvEndTime'");
    target.tvEndTime = finder.castView(view, R.id.tv_end_time, "field 'tvEndTime'");
    view = finder.findRequiredView(source, R.id.tv_total_price, "field 'tvTotalPrice'");
    target.tvTotalPrice = finder.castView(view, R.id.tv_total_price, "field 'tvTotalPrice'");
    view = finder.findRequiredView(source, R.id.lv_station_lines, "field 'lvStationLines'");
    target.lvStationLines = finder.castView(view, R.id.lv_station_lines, "field 'lvStationLines'");
    view = finder.findRequiredView(source, R.id.ll_reversal, "field 'llReversal' and method 'onClick'");
    target.llReversal = finder.castView(view, R.id.ll_reversal, "field 'llReversal'");
    // The reversal panel shares target.onClick with the back button, and onClick tells the two
    // apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.sv_staions, "field 'svStaions'");
    target.svStaions = finder.castView(view, R.id.sv_staions, "field 'svStaions'");
  }

  /**
   * Only the field references are cleared here; the click listeners set in bind stay attached to
   * the views.
   */
  @Override public void unbind(T target) {
    target.backLayout = null;
    target.title = null;
    target.tvLineName = null;
    target.tvStartTime = null;
    target.tvEndTime = null;
    target.tvTotalPrice = null;
    target.lvStationLines = null;
    target.llReversal = null;
    target.svStaions = null;
  }
}
